/*
 * Attaches the fragment's three filter tabs to onClickSelect and fills its filterTitle, viewList
 * and chance_filter1 fields from the root view and resources. Those fields stay null until this
 * constructor has run. unbind detaches the click listeners and clears the two view lists, and it
 * may be called only once.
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

public class ReportPermeabilityPerFragment_ViewBinding implements Unbinder {
    private ReportPermeabilityPerFragment target;

    private View tvFilter1View;
    private View tvFilter2View;
    private View tvFilter3View;

    @UiThread
    public ReportPermeabilityPerFragment_ViewBinding(final ReportPermeabilityPerFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_filter_1, "method 'onClickSelect'");
        tvFilter1View = view;
        // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
        // double tap cannot open two popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_2, "method 'onClickSelect'");
        tvFilter2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_3, "method 'onClickSelect'");
        tvFilter3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelect(p0);
            }
        });
        // The order tv_filter_1, tv_filter_2, tv_filter_3 gives indexes 0 to 2, which setFilter
        // and setFilterVisibility rely on.
        target.filterTitle = Utils.listOf(
            Utils.<TextView>findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class),
            Utils.<TextView>findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class),
            Utils.<TextView>findRequiredViewAsType(source, R.id.tv_filter_3, "field 'filterTitle'", TextView.class));
        // Underlines are listed in the same order as the tabs, so the same index highlights a tab
        // and its line.
        target.viewList = Utils.listOf(
            Utils.<View>findRequiredView(source, R.id.line_1, "field 'viewList'"),
            Utils.<View>findRequiredView(source, R.id.line_2, "field 'viewList'"),
            Utils.<View>findRequiredView(source, R.id.line_3, "field 'viewList'"));
        Context context = source.getContext();
        Resources res = context.getResources();
        // The string array is read once here and is not cleared in unbind.
        target.chance_filter1 = res.getStringArray(R.array.report_permeability_filter1);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportPermeabilityPerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the other fields, so a second call to unbind fails the null
        // check above.
        this.target = null;

        target.filterTitle = null;
        target.viewList = null;

        // Removing the listeners stops detached views from calling back into the fragment.
        tvFilter1View.setOnClickListener(null);
        tvFilter1View = null;
        tvFilter2View.setOnClickListener(null);
        tvFilter2View = null;
        tvFilter3View.setOnClickListener(null);
        tvFilter3View = null;
    }
}
