/*
 * Shows a single-choice list of strings in a RecyclerView, reports the tapped row's index to a
 * PopWndListListener and then calls Cancel. The two constructors give the same behavior over
 * different layouts: one shows a title and each entry in full, while the other has no title and
 * shows only the text before the first '|'. Taps on either empty area only call Cancel.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.listener.PopWndListListener;

/**
 * 描述: 单项选择
 */
public class PupWndListTop extends LinearLayout implements View.OnClickListener {

    private PopWndListListener popWndListListener;
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Each constructor assigns the caller's list here, so the initial empty list is replaced
     * before use.
     */
    private List<String> list = new ArrayList<>();
    private CommonAdapter adapter;

    public PupWndListTop(Context context, String title, List<String> list) {
        super(context);
        this.mContext = context;
        this.list = list;
        // Inflated without a parent and then attached with addView, so the layout root sits inside
        // this LinearLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pup_list_single,null,false);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText(title);
        view.findViewById(R.id.empty).setOnClickListener(this);
        view.findViewById(R.id.empty2).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        addView(view);
        // The constructor parameter passed here is the same object as this.list.
        adapter = new CommonAdapter<String>(context, R.layout.item_text_s, list) {
            @Override
            protected void convert(ViewHolder holder, String o, final int position) {
                holder.setText(R.id.item_tv, o);
                // Every bind sets a new click listener that captures the position the row is bound
                // at.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popWndListListener!=null){
                            // The listener field is read at tap time, so a listener set after
                            // construction still receives taps.
                            popWndListListener.SelectSingle(position);
                            popWndListListener.Cancel();
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置监听
     *
     * @param popWndListListener 监听
     */
    public void setPopWndListListener(PopWndListListener popWndListListener) {
        this.popWndListListener = popWndListListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty:
            case R.id.empty2:
                if (popWndListListener != null) {
                    popWndListListener.Cancel();
                }
                break;
            default:
                break;
        }
    }

    public PupWndListTop(Context context,  List<String> list) {
        super(context);
        this.mContext = context;
        this.list = list;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pup_list_top,null);
        view.findViewById(R.id.empty).setOnClickListener(this);
        view.findViewById(R.id.empty2).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        addView(view);
        adapter = new CommonAdapter<String>(context, R.layout.item_text_s, list) {
            @Override
            protected void convert(ViewHolder holder, String o, final int position) {
                // An entry "Sales|2" shows as "Sales"; an entry with no '|' is shown whole.
                holder.setText(R.id.item_tv, o.split("\\|")[0]);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popWndListListener!=null){
                            popWndListListener.SelectSingle(position);
                            popWndListListener.Cancel();
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
