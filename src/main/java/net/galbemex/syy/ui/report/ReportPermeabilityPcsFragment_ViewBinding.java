/*
 * Binds the fragment's annotated fields. The three filter titles and three underline views are
 * looked up by id in the inflated layout and stored as ordered lists, and the category string
 * array is loaded from resources. unbind clears the two view lists so the fragment stops holding
 * those views.
 */
package net.galbemex.syy.ui.report;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class ReportPermeabilityPcsFragment_ViewBinding implements Unbinder {
    private ReportPermeabilityPcsFragment target;

    @UiThread
    public ReportPermeabilityPcsFragment_ViewBinding(ReportPermeabilityPcsFragment target, View source) {
        this.target = target;

        // listOf keeps argument order, so indices 0 to 2 match tv_filter_1 to tv_filter_3, as
        // setFilterVisibility assumes. Each lookup throws if the id is missing or has the wrong
        // type.
        target.filterTitle = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_filter_3, "field 'filterTitle'", TextView.class));
        target.viewList = Utils.listOf(
                Utils.findRequiredView(source, R.id.line_1, "field 'viewList'"),
                Utils.findRequiredView(source, R.id.line_2, "field 'viewList'"),
                Utils.findRequiredView(source, R.id.line_3, "field 'viewList'"));
        Context context = source.getContext();
        target.chance_filter1 = context.getResources().getStringArray(R.array.report_permeability_filter1);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportPermeabilityPcsFragment target = this.target;
        // A second unbind call fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterTitle = null;
        target.viewList = null;
    }
}
