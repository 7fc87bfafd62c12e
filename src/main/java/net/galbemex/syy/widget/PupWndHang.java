/*
 * Shows a list of strings in a RecyclerView with a search field that filters the list as the user
 * types, and reports taps to a PopWndListListener. listall keeps a snapshot of every entry, while
 * list is the caller's list object, which also backs the adapter and is cleared and refilled in
 * place on each text change. A row tap reports the row's index in the list as currently shown and
 * then calls Cancel; taps on the two empty areas only call Cancel.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.listener.PopWndListListener;

/**
 * 描述: 带搜索框的单项选择列表
 */
public class PupWndHang extends LinearLayout implements View.OnClickListener {

    private PopWndListListener popWndListListener;
    private Context mContext;
    private RecyclerView recyclerView;
    private List<String> list = new ArrayList<>();
    /**
     * Filled once in the constructor and never filtered, so entries dropped from list can be
     * restored from here.
     */
    private List<String> listall = new ArrayList<>();
    private CommonAdapter adapter;

    public PupWndHang(Context context, List<String> list) {
        super(context);
        this.mContext = context;
        // The caller's list is kept as is, not copied, so the filtering below also changes the
        // caller's list contents.
        this.list = list;
        listall.addAll(list);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pup_list_single_hang,null);
        view.findViewById(R.id.empty).setOnClickListener(this);
        view.findViewById(R.id.empty2).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        addView(view);
        adapter = new CommonAdapter<String>(context, R.layout.item_text_s, this.list) {
            @Override
            protected void convert(ViewHolder holder, String o, final int position) {
                // Only the text before the first '|' is shown, so an entry "Beijing|3" appears as
                // "Beijing"; an entry without '|' is shown whole.
                holder.setText(R.id.item_tv, o.split("\\|")[0]);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popWndListListener != null) {
                            // This is the index in the filtered list, not in listall, so after a
                            // search it can differ from the entry's original index.
                            popWndListListener.SelectSingle(position);
                            popWndListListener.Cancel();
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        ClearEditText et_search = (ClearEditText) view.findViewById(R.id.et_search);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Non-empty text keeps each entry of listall that contains
                // it as a case-sensitive substring of the whole entry, '|' suffix included, so
                // typing "ij" or "3" keeps "Beijing|3". Empty text restores every entry in its
                // original order.
                String search = s.toString();
                if (search.length()>0){
                    PupWndHang.this.list.clear();
                    for (String item: listall) {
                        if (item.contains(search)){
                            PupWndHang.this.list.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    PupWndHang.this.list.clear();
                    PupWndHang.this.list.addAll(listall);
                    adapter.notifyDataSetChanged();
                }
            }
        });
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
}
