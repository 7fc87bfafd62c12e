/*
 * A bottom popup list for picking items, used either directly with a plain string list or, through
 * the protected constructor, by the titled pickers. Subclasses fill it with setItems and may
 * override onSelect. In single mode a tap calls onSelect and then Cancel; in multi mode taps only
 * record the check order, and the confirm button reports the picked indexes. Nothing is reported
 * until a listener is set.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.listener.PopWndListListener;

/**
 * 描述: 底部弹出的单项选择列表。条目形如 "名称|值" 时只显示名称，回调的下标对应调用方的列表。
 * 各选择器（员工、公司、车型、挂车、顾问）在此基础上使用带标题栏的布局
 */
public class PupWndList extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected PopWndListListener popWndListListener;
    protected ListView listView;
    private TextView tvEmpty;
    private ArrayAdapter<String> adapter;
    /**
     * Backing list of the adapter; it is cleared and refilled in place, so the adapter always sees
     * the same list object.
     */
    private final List<String> labels = new ArrayList<>();
    /**
     * 多选时按勾选顺序记录的下标
     */
    private final List<Integer> picked = new ArrayList<>();
    /**
     * Fixed by the constructor; the public constructor leaves it false.
     */
    private boolean multi;

    public PupWndList(Context context, List<String> list) {
        super(context);
        init(R.layout.pupwnd_list, R.layout.pupwnd_item_text);
        List<String> items = new ArrayList<>();
        for (String s : list) {
            // Keeps the text before the first '|'. Example: "Red|3" shows "Red", and an entry
            // without '|' shows whole.
            items.add(s.split("\\|")[0]);
        }
        setItems(items);
    }

    /**
     * 选择器：标题栏左侧取消，多选时右侧有确定；列表占屏幕下方三分之二
     */
    protected PupWndList(Context context, String title, boolean multi) {
        super(context);
        this.multi = multi;
        View view = init(R.layout.pupwnd_select, multi ? R.layout.pupwnd_item_check : R.layout.pupwnd_item_text);
        ((TextView) view.findViewById(R.id.pupwnd_title)).setText(title);
        // tvEmpty exists only in the titled layout, hence the null check in setEmptyText.
        tvEmpty = (TextView) view.findViewById(R.id.pupwnd_tv_empty);
        listView.setEmptyView(tvEmpty);
        if (multi) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            View ok = view.findViewById(R.id.pupwnd_ok);
            ok.setVisibility(VISIBLE);
            ok.setOnClickListener(this);
        }
    }

    private View init(int layout, int itemLayout) {
        // Inflated without attaching and added below, so the returned root can be used for view
        // lookups.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        // The blank area and cancel share this listener; onClick treats any id other than ok as
        // close only.
        view.findViewById(R.id.pupwnd_empty).setOnClickListener(this);
        view.findViewById(R.id.pupwnd_cancel).setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.pupwnd_lv);
        adapter = new ArrayAdapter<>(getContext(), itemLayout, R.id.pupwnd_item_tv, labels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        addView(view);
        return view;
    }

    /**
     * 替换显示的条目，并清除已勾选的项
     */
    protected void setItems(List<String> items) {
        labels.clear();
        labels.addAll(items);
        picked.clear();
        // Clearing the choices keeps ListView's check state in step with the emptied picked list,
        // so old checks do not remain on new rows.
        listView.clearChoices();
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表为空时的提示，如 "加载中..."
     */
    protected void setEmptyText(String text) {
        if (tvEmpty != null) {
            tvEmpty.setText(text);
        }
    }

    /**
     * 单选的回报，子类可改为回报 id 与名称
     */
    protected void onSelect(int position) {
        popWndListListener.SelectSingle(position);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (multi) {
            // ListView 已切换该项的勾选状态，这里只记下勾选顺序
            if (listView.isItemChecked(position)) {
                // Example: checking 4 and then 1 gives [4, 1]; unchecking 4 then leaves [1].
                picked.add(position);
            } else {
                // Boxing makes remove drop the value rather than the element at that index.
                picked.remove(Integer.valueOf(position));
            }
        } else if (popWndListListener != null) {
            // 单选：先回报选择，再请监听关闭弹窗
            onSelect(position);
            popWndListListener.Cancel();
        }
    }

    /**
     * 空白处和取消只关闭；确定（多选）先回报已勾选的下标，未勾选时为空列表
     */
    @Override
    public void onClick(View view) {
        if (popWndListListener == null) {
            return;
        }
        if (view.getId() == R.id.pupwnd_ok) {
            // A copy is passed, so later taps do not change the list the caller received.
            popWndListListener.Select(new ArrayList<>(picked));
        }
        popWndListListener.Cancel();
    }
}
