/*
 * Multi-select screen: turns option strings into ModelVO rows, lists them in a RecyclerView where
 * tapping a row flips its selection, and on the title-bar button returns the selected rows and
 * finishes. The list field is the one state shared by the adapter and the button. Rows are built
 * once in initView, and every later change is a select flag flipped in place.
 */
package net.galbemex.syy.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.bean.ModelVO;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;

/**
 * 行业选择（多选）。选项取自菜单配置的 goal_industry，没有配置时用资源数组 goal_industry（"名称|值"）。
 * “确定”以 RESULT_OK 返回，extra "mList" 为选中项的 ArrayList&lt;ModelVO&gt;（id 为值、name 为名称、select 为 true），
 * 一个也没选时为空列表。
 */
public class GoalInsturyListActivity extends BaseActivity {

    /**
     * The adapter is given this same list object, so flags flipped in rows are exactly what the
     * confirm button reads. Nothing else adds or removes entries after initView.
     */
    private final List<ModelVO> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_goal_industry_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("行业选择");
        textView(R.id.tv_right).setText("确定");
        // Registered before the list is filled, which is fine because the list is read only when
        // the button is clicked.
        textView(R.id.tv_right).setOnClickListener(v -> {
            // Keeps list order. For example, with options A, B, C and only C then A tapped, the
            // result is [A, C], not tap order.
            ArrayList<ModelVO> selected = new ArrayList<>();
            for (ModelVO vo : list) {
                if (vo.isSelect()) {
                    selected.add(vo);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("mList", selected));
            finish();
        });

        // The resource array is the default. It is used whenever there is no config or the config
        // has no data.
        String[] goal_industry = getResources().getStringArray(R.array.goal_industry);
        MenuConfigEntity config = MenuConfig.getInstance(mActivity).getConfig();
        if (config != null && config.getData() != null) {
            // Replaces the resource options completely rather than merging with them.
            goal_industry = config.getStrModelVO(config.getData().getGoal_industry());
        }
        // Each string becomes one row. Duplicate strings become separate rows that are selected
        // independently.
        for (String item : goal_industry) {
            list.add(new ModelVO(MenuUtil.getArraysValue(item), MenuUtil.getArraysKey(item)));
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new CommonAdapter<ModelVO>(mActivity, R.layout.item_goal_industry, list) {
            @Override
            protected void convert(ViewHolder holder, final ModelVO vo, final int position) {
                holder.setText(R.id.item_industry_tv_name, vo.getName());
                // A selected row shows text_blue text and the cb_on image; an unselected row shows
                // text_black and cb_off.
                holder.setTextColorRes(R.id.item_industry_tv_name, vo.isSelect() ? R.color.text_blue : R.color.text_black);
                holder.setImageResource(R.id.item_industry_iv_check, vo.isSelect() ? R.mipmap.cb_on : R.mipmap.cb_off);
                // The listener is set on each bind, so it always refers to the vo and position of
                // the current binding.
                holder.itemView.setOnClickListener(v -> {
                    vo.setSelect(!vo.isSelect());
                    // Rebinds only this row, so convert runs again and the color and checkbox
                    // image follow the new flag.
                    notifyItemChanged(position);
                });
            }
        });
    }
}
