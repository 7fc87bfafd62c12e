/*
 * Binds ReportWorkActivity to its views and resources. The constructor gives the three filter
 * headers debounced click listeners that call onClickSelect, fills filterTitle and viewList in id
 * order, and loads the period-type array into chance_filter1. unbind removes the listeners and
 * lists, and may run only once.
 */
package net.galbemex.syy.ui.report;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class ReportWorkActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already released.
     */
    private ReportWorkActivity target;

    private View filter1View;
    private View filter2View;
    private View filter3View;

    @UiThread
    public ReportWorkActivity_ViewBinding(ReportWorkActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportWorkActivity_ViewBinding(final ReportWorkActivity target, View source) {
        this.target = target;

        filter1View = Utils.findRequiredView(source, R.id.tv_filter_1, "method 'onClickSelect'");
        // The debouncing listener filters out rapid repeat taps before they reach onClickSelect.
        filter1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });

        filter2View = Utils.findRequiredView(source, R.id.tv_filter_2, "method 'onClickSelect'");
        filter2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });
        filter3View = Utils.findRequiredView(source, R.id.tv_filter_3, "method 'onClickSelect'");
        filter3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });
        // The order tv_filter_1, 2, 3 gives the indices 0, 1, 2 that setFilter and
        // setFilterVisibility rely on.
        target.filterTitle = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_filter_3, "field 'filterTitle'", TextView.class));
        target.viewList = Utils.listOf(
                Utils.findRequiredView(source, R.id.line_1, "field 'viewList'"),
                Utils.findRequiredView(source, R.id.line_2, "field 'viewList'"),
                Utils.findRequiredView(source, R.id.line_3, "field 'viewList'"));
        Context context = source.getContext();
        Resources res = context.getResources();
        target.chance_filter1 = res.getStringArray(R.array.report_filter_date_dmy);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportWorkActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterTitle = null;
        target.viewList = null;

        // Removing the listeners stops the headers from keeping references to the activity.
        filter1View.setOnClickListener(null);
        filter1View = null;
        filter2View.setOnClickListener(null);
        filter2View = null;
        filter3View.setOnClickListener(null);
        filter3View = null;
    }
}
