/*
 * Shows one stock record, chosen by the "id" intent extra, together with its photos. initView
 * checks the id, builds a four-column image grid and then requests the record. A reply with status
 * 1 stores the data bean, and initDatas fills the text views and refills the shared image list
 * that the grid adapter reads. Tapping an image opens a photo viewer over every non-empty image
 * URL, starting at the tapped position.
 */
package net.galbemex.syy.ui.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.bean.StoreDetailVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.record.PhotoviewListActivity;
import net.galbemex.syy.utils.ImageUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreDetailActivity extends BaseActivity {

  /**
   * Record id from the launching intent; it is also the only argument of the detail request.
   */
  private String id;

  /**
   * Data from the latest reply with status 1; it stays null until then, and initDatas does nothing
   * while it is null.
   */
  private StoreDetailVO.DataBean bean;
  /**
   * Image URLs shown by the grid. The adapter holds this same list object, so initDatas clears and
   * refills it in place rather than assigning a new list.
   */
  private List<String> ImgList = new ArrayList<>();

  @BindView(R.id.recycleView)
  RecyclerView recycleView;

  @Override
  protected void initView(Bundle savedInstanceState) {
    id = getIntent().getStringExtra("id");

    initTitle("库存详情");
    // Without an id there is nothing to request, so the screen shows a toast and closes before the
    // grid is set up or the request is sent.
    if (TextUtils.isEmpty(id)) {
      ToastUtils.longToast(mActivity, "缺少必要参数！");
      onBackPressed();
      return;
    }

    // The grid adapter must exist before the request, because initDatas calls
    // getAdapter().notifyDataSetChanged() on this view.
    initImageList();
    getBaseMessage(id);
  }

  private void initImageList() {
    // Four images per row; nested scrolling is turned off so the grid moves with its parent
    // instead of scrolling on its own.
    recycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));
    recycleView.setNestedScrollingEnabled(false);
    recycleView.setAdapter(new CommonAdapter<String>(mActivity, R.layout.item_imageview, ImgList) {
      @Override
      protected void convert(ViewHolder holder, final String datas, final int position) {
        //图片
        ImageUtils.getInstance().displayImage(datas, mActivity, ((ImageView) holder.getView(R.id.iv)),
                R.mipmap.mis_default_error, R.mipmap.mis_default_error);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The viewer list is rebuilt on every tap from the current ImgList, leaving out empty
            // strings.
            List<ImageVO> imageVOList = new ArrayList<>();
            if (ImgList.size() > 0) {
              for (String string : ImgList) {
                if (!TextUtils.isEmpty(string)) {
                  imageVOList.add(new ImageVO(string));
                }
              }
              // The list goes out as the Serializable extra "paths", and the tapped adapter
              // position goes out as "position".
              startActivity(new Intent(mActivity, PhotoviewListActivity.class)
                      .putExtra("paths", ((Serializable) imageVOList))
                      .putExtra("position", position));
            }
          }
        });


      }
    });
  }

  /**
   * 顶部基本信息
   */
  private void getBaseMessage(String id) {
    // The request runs on the io scheduler and delivers on the main thread, so initDatas can touch
    // views. The progress dialog is dismissed on completion or error, but this method never shows
    // it.
    RetrofitUtils.getInstance().getCarService()
            .getStoreDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<StoreDetailVO>() {
              @Override
              public void onCompleted() {
                ProgressUtils.disShowProgress();
              }

              @Override
              public void onError(Throwable e) {
                ProgressUtils.disShowProgress();
                // Failures are only logged; the screen keeps whatever it already showed.
                LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
              }

              @Override
              public void onNext(StoreDetailVO vo) {
                // Only replies with status 1 are applied; any other status is dropped without a
                // message.
                if (vo.getStatus() == 1) {
                  bean = vo.getData();
                  initDatas();
                }
              }
            });
  }

  /**
   * 初始化数据
   */
  private void initDatas() {
    // Guards against a reply whose data is missing.
    if (null == bean) return;


    //车型
    textView(R.id.tv_car_name).setText(bean.getCar_name() + "");
    //展店
    textView(R.id.tv_address_name).setText(bean.getAddress_name() + "");
    //状态
    textView(R.id.tv_status).setText(bean.getStatus() + "");
    //警告
    textView(R.id.tv_warning).setText("" + bean.getWarning());
    //预警
    textView(R.id.tv_yujing).setText("" + bean.getIs_yujing());
    //底盘号
    textView(R.id.tv_chassis_num).setText(bean.getChassis_num() + "");
    //发动机号
    textView(R.id.tv_engine_number).setText(bean.getEngine_number() + "");
    //颜色
    textView(R.id.tv_color).setText("" + bean.getColor_name());
    //生产时间
    textView(R.id.tv_production_time).setText(bean.getProduction_time() + "");
    //入库时间
    textView(R.id.tv_warehousing_time).setText(bean.getWarehousing_time() + "");
    //入库编号
    textView(R.id.tv_warehousing_number).setText(bean.getWarehousing_number() + "");
    //类别
    textView(R.id.tv_type).setText(bean.getType() + "");
    //价格
    textView(R.id.tv_price).setText(bean.getPrice() + "万");
    // Appending "" turns each value into text before setText, so numbers and strings share the
    // same call.
    textView(R.id.tv_differentiation).setText(bean.getDifferentiation() + "");
    textView(R.id.tv_churu_type).setText(bean.getChuru_type() + "");

    // Outbound number and time, shown as the server returned them.
    textView(R.id.tv_outof_number).setText(bean.getOutof_number() + "");
    textView(R.id.tv_outof_time).setText(bean.getOutof_time() + "");
    List<String> imgarr = bean.getImgarr();
    // Refilled in place and then announced to the adapter, so the grid shows the new URLs without
    // a new adapter.
    ImgList.clear();
    ImgList.addAll(imgarr);
    recycleView.getAdapter().notifyDataSetChanged();

    // An empty image list hides the grid and shows tv_produce_img; one or more images does the
    // reverse.
    if (ImgList.size() > 0) {
      textView(R.id.tv_produce_img).setVisibility(View.GONE);
      recycleView.setVisibility(View.VISIBLE);
    } else {
      textView(R.id.tv_produce_img).setVisibility(View.VISIBLE);
      recycleView.setVisibility(View.GONE);
    }

  }

  /**
   * Layout inflated by BaseActivity for this screen.
   */
  @Override
  protected int getLayout() {
    return R.layout.activity_store_detail;
  }
}
