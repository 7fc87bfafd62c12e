/*
 * Shows a read-only detail screen for one trailer record passed in the "Trailer" intent extra.
 * initView loads the trailer-type labels, using the menu configuration when it is available, and
 * then fills five text views from the record. If the extra is missing, the screen shows a toast
 * and closes without filling anything.
 */
package net.galbemex.syy.ui.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.TrailerVO;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.ToastUtils;

/***
 * 车辆录入信息----详情
 */
public class HalfCarDetailInfoActivity extends BaseActivity {

    @BindView(R.id.bg_version_no)
    TextView bgVersionNo;
    @BindView(R.id.bg_trailer_type)
    TextView bgTrailerType;
    @BindView(R.id.bg_vender_name)
    TextView bgVenderName;
    @BindView(R.id.bg_outline)
    TextView bgOutline;
    @BindView(R.id.bg_weight)
    TextView bgWeight;

    /**
     * Filled from the bg_type resource array when views are bound; getConfig can replace it with
     * configured labels.
     */
    @BindArray(R.array.bg_type)
    String[] bg_type;


    /**
     * Replaces bg_type only when both the configuration and its data are non-null, so otherwise
     * the existing array is used for the lookup.
     */
    private void getConfig(){
        MenuConfigEntity mCnfiguration = MenuConfig.getInstance(mActivity).getConfig();
        if(mCnfiguration != null && mCnfiguration.getData() != null) {
            //半挂车
            bg_type = mCnfiguration.getStrModelVO(mCnfiguration.getData().getTrailer_type());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_info_bgcar;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("半挂信息");
        getConfig();
        TrailerVO bgVo=(TrailerVO)getIntent().getSerializableExtra("Trailer");
        // The return stops initCar from being reached with a null record after the screen has been
        // asked to close.
        if(bgVo==null){
            ToastUtils.longToast(mActivity,"缺少必要参数");
            onBackPressed();
            return;
        }
        initCar(bgVo);
    }

    //回显数据
    private void initCar(TrailerVO vo){
        bgVersionNo.setText(vo.getVersion_no());
        // The trailer type code is turned into display text through the bg_type label array, so it
        // depends on getConfig having run first.
        bgTrailerType.setText(MenuUtil.getSplit(bg_type,vo.getTrailer_type()));
        bgVenderName.setText(vo.getVender_name());
        bgOutline.setText(vo.getOutline());
        bgWeight.setText(vo.getWeight());
    }



}
