/*
 * Fills one retained-vehicle row, choosing between two layouts by the deal id. When the deal id is
 * anything but "0", the brand, strain, purchase way, purchase type and car name come from the
 * nested car info, and the status comes from the item. Label 2 to 4 are shown only when their text
 * is non-empty. When the deal id is "0", the brand and strain come from the item itself, labels 2
 * to 4 are hidden, and the model line shows the fixed "无" text.
 */
package net.galbemex.syy.ui.customer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.bean.RetainCarEntity;

public class RetainCarAdapter extends CommonAdapter<RetainCarEntity.DataBean> {
    private Context context;
    private List<RetainCarEntity.DataBean> list = null;
    private LayoutInflater mInflater;

    public RetainCarAdapter(Context context, int layoutId, List<RetainCarEntity.DataBean> list) {
        super(context, layoutId, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }


    @Override
    protected void convert(ViewHolder holder, RetainCarEntity.DataBean item, int position) {
        RetainCarEntity.DataBean bean = item;
        // The literal comes first, so a null deal id counts as not "0" and takes this branch,
        // which reads getCar_info.
        if(!"0".equals(bean.getDeal_id())){
            holder.setText(R.id.tv_title, bean.getCar_info().getGoal_brands());
            String goal_strain = bean.getCar_info().getGoal_strain();
            // An empty or null strain is shown as the fixed "半挂" text instead of a blank label.
            goal_strain = TextUtils.isEmpty(goal_strain) ? "半挂" : goal_strain;
            holder.setText(R.id.tv_label_1, goal_strain);
            // Visibility is set in both branches because a recycled holder keeps the label state
            // of the row it showed before.
            holder.setVisible(R.id.tv_label_2, !TextUtils.isEmpty(bean.getCar_info().getBuy_way()));
            holder.setVisible(R.id.tv_label_3, !TextUtils.isEmpty(bean.getCar_info().getBuy_type()));
            holder.setVisible(R.id.tv_label_4, !TextUtils.isEmpty(bean.getStatus()));
            holder.setText(R.id.tv_label_2, bean.getCar_info().getBuy_way());
            holder.setText(R.id.tv_label_3, bean.getCar_info().getBuy_type());
            holder.setText(R.id.tv_label_4, bean.getStatus());
            holder.setText(R.id.item_tv,"车型："+bean.getCar_info().getCar_name());
        } else {
            holder.setText(R.id.tv_title, bean.getGoal_brands());
            holder.setText(R.id.tv_label_1, bean.getGoal_strain());
            holder.setVisible(R.id.tv_label_2, false);
            holder.setVisible(R.id.tv_label_3, false);
            holder.setVisible(R.id.tv_label_4, false);
            holder.setText(R.id.item_tv,"车型：无");
        }
    }
}
