/*
 * Binds ModelVO items to bordered text cells whose colours show each item's select flag, and flips
 * that flag on tap. Selection is stored in the ModelVO objects of the list passed in, so callers
 * read the user's choice back from that same list. In single-select mode every item is cleared
 * before the tapped one is toggled, so after any tap at most one item is selected.
 */
package net.galbemex.syy.ui.customer;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.bean.ModelVO;

public class FilterAdapter extends CommonAdapter<ModelVO> {

    private List<ModelVO> list;
    private Context mContext;
    /**
     * False when built with the three-argument constructor, which gives independent multi-select
     * toggling.
     */
    private boolean singleSelect;

    public FilterAdapter(Context context, int layoutId, List<ModelVO> datas) {
        super(context, layoutId, datas);
        list = datas;
        mContext = context;
        singleSelect = false;
    }

    public FilterAdapter(Context context, int layoutId, List<ModelVO> datas,
                         boolean singleSelect) {
        super(context, layoutId, datas);
        list = datas;
        mContext = context;
        this.singleSelect = singleSelect;
    }

    @Override
    protected void convert(ViewHolder holder, final ModelVO textBean, final int position) {
        holder.setText(R.id.tv_filter_text, textBean.getName());
        if (textBean.isSelect()) {
            holder.setBackgroundRes(R.id.tv_filter_text, R.drawable.rect_blue_border);
            holder.setTextColorRes(R.id.tv_filter_text, R.color.text_blue);
        } else {
            holder.setBackgroundRes(R.id.tv_filter_text, R.drawable.rect_gray_border);
            holder.setTextColorRes(R.id.tv_filter_text, R.color.text_black);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!singleSelect) {
                    // Only the tapped row can change here, so only its position is rebound.
                    textBean.setSelect(!textBean.isSelect());
                    notifyItemChanged(position);
                } else {
                    // The old state is saved before the loop clears it, so tapping the item that
                    // is already selected leaves nothing selected instead of selecting it again.
                    boolean isSelect = textBean.isSelect();
                    for (ModelVO textVo : list) {
                        textVo.setSelect(false);
                    }
                    textBean.setSelect(!isSelect);
                    // Any row may have lost its selection, so the whole list is rebound.
                    notifyDataSetChanged();
                }
            }
        });
    }

}
