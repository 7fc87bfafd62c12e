/*
 * Connects ReportTargetActivity to its layout: the three filter titles get debounced click
 * listeners that forward to onClickSelect, filterTitle and viewList are filled in title order, and
 * chance_filter1 is loaded from its string array. unbind clears the target, its view lists and
 * each click listener, and calling it twice throws.
 */
package net.galbemex.syy.ui.report;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class ReportTargetActivity_ViewBinding implements Unbinder {
    private ReportTargetActivity target;

    private View view2131297301;
    private View view2131297302;
    private View view2131297303;

    @UiThread
    public ReportTargetActivity_ViewBinding(ReportTargetActivity target) {
        // Uses the window's decor view as root, so the ids are looked up in the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportTargetActivity_ViewBinding(final ReportTargetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, naming the method in its error; the view
        // is kept so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_filter_1, "method 'onClickSelect'");
        view2131297301 = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap opens a single popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSelect(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_2, "method 'onClickSelect'");
        view2131297302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSelect(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_3, "method 'onClickSelect'");
        view2131297303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSelect(clicked);
            }
        });
        // List order sets the indices setFilter uses: tv_filter_1 is 0, tv_filter_2 is 1,
        // tv_filter_3 is 2.
        target.filterTitle = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_filter_3, "field 'filterTitle'", TextView.class));
        target.viewList = Utils.listOf(
                Utils.findRequiredView(source, R.id.line_1, "field 'viewList'"),
                Utils.findRequiredView(source, R.id.line_2, "field 'viewList'"),
                Utils.findRequiredView(source, R.id.line_3, "field 'viewList'"));
        Context context = source.getContext();
        target.chance_filter1 = context.getResources().getStringArray(R.array.report_goal_filter1);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportTargetActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterTitle = null;
        target.viewList = null;

        // Removing the listeners stops clicks from reaching the activity after unbinding.
        view2131297301.setOnClickListener(null);
        view2131297301 = null;
        view2131297302.setOnClickListener(null);
        view2131297302 = null;
        view2131297303.setOnClickListener(null);
        view2131297303 = null;
    }
}
