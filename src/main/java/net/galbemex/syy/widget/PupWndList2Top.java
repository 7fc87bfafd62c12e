/*
 * Shows two side-by-side ListViews: the left lists categories, and choosing one fills the right
 * with that category's options. A left tap highlights the row, reports its index through
 * SelectSingle, refills list2 from the matching string-array resource and builds a new right
 * adapter in setList2Adapter. A right tap reports its index through SelectSingleTwo and then calls
 * Cancel, while the empty area only calls Cancel. The right list is filled only after a left tap,
 * and only once a listener has been set.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.ui.report.FirstClassAdapter;

/**
 * 描述: 添加左右联动的两个滚动列表
 */
public class PupWndList2Top extends LinearLayout implements View.OnClickListener {

    private PopWndListListener popWndListListener;
    private Context mContext;
    private ListView left;
    private ListView right;
    private FirstClassAdapter adapter;
    private FirstClassAdapter adapter2;
    private List<String> list = new ArrayList<>();
    /**
     * Options for the right list; this one object is refilled on each left tap and given to each
     * new right adapter.
     */
    private List<String> list2 = new ArrayList<>();

    public PupWndList2Top(Context context, List<String> list) {
        super(context);
        this.mContext = context;
        this.list = list;
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.view_report_list2_filter, null);
        left = (ListView) view.findViewById(R.id.view_report_list2_filter_left);
        right = (ListView) view.findViewById(R.id.view_report_list2_filter_right);
        addView(view);
        view.findViewById(R.id.empty).setOnClickListener(this);
        adapter = new FirstClassAdapter(mContext, list, 1);
        left.setAdapter(adapter);
        left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight changes even with no listener set, but list2 is refilled only
                // inside the listener check below.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                String title = PupWndList2Top.this.list.get(position);
                if (popWndListListener != null) {
                    popWndListListener.SelectSingle(position);
                    // Titles are compared by their full text, including the '|' and number. Two
                    // titles clear list2 and add nothing, so the right list shows empty; a title
                    // that matches no branch leaves list2 as the previous tap left it.
                    if ("区域|1".equals(title)) {
                        list2.clear();
                    } else if ("行业|2".equals(title)) {
                        list2.clear();
                        // This entry is put first, so array item k sits at right-hand position k+1
                        // and position 0 is this entry.
                        list2.add("全部");
                        list2.addAll(Arrays.asList(getResources().getStringArray(R.array.goal_industry)));
                    } else if ("意向级别|3".equals(title)) {
                        list2.clear();
                        list2.add("全部");
                        list2.addAll(Arrays.asList(getResources().getStringArray(R.array.intention_level)));
                    } else if ("客户类别|4".equals(title)) {
                        list2.clear();
                        list2.add("全部");
                        list2.addAll(Arrays.asList(getResources().getStringArray(R.array.customer_type)));
                    } else if ("销售方式|5".equals(title)) {
                        list2.clear();
                        list2.add("全部");
                        list2.addAll(Arrays.asList(getResources().getStringArray(R.array.show_type)));
                    } else if ("品系|6".equals(title)) {
                        list2.clear();
                        list2.add("全部");
                        list2.addAll(Arrays.asList(getResources().getStringArray(R.array.goal_strain)));
                    } else if ("车型|7".equals(title)) {
                        list2.clear();
                    } else if ("战败原因|8".equals(title)) {
                        list2.clear();
                        list2.add("全部");
                        list2.addAll(Arrays.asList(getResources().getStringArray(R.array.fail_reason)));
                    }
                    setList2Adapter();
                }
            }
        });
    }

    //设置二级联动的列表的数据
    public void setList2Adapter() {
        // Runs after each left tap and replaces both the right adapter and its click listener, so
        // the right list shows the current list2.
        adapter2 = new FirstClassAdapter(mContext, list2, 2);
        right.setAdapter(adapter2);
        right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popWndListListener != null) {
                    // The index counts within list2, including the leading entry where one was
                    // added.
                    popWndListListener.SelectSingleTwo(position);
                    popWndListListener.Cancel();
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
