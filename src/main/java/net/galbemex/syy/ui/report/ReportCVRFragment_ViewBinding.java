/*
 * Fills the fragment's bound fields when it binds: the four tab titles and four underlines as
 * lists, and the two filter arrays from resources. unbind drops the view lists and may run only
 * once per binding.
 */
package net.galbemex.syy.ui.report;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class ReportCVRFragment_ViewBinding implements Unbinder {
    private ReportCVRFragment target;

    @UiThread
    public ReportCVRFragment_ViewBinding(ReportCVRFragment target, View source) {
        this.target = target;

        // The order of views here sets the list index, and setFilterVisibility relies on it; a
        // missing id or the wrong type makes findRequiredViewAsType throw.
        target.filterTitle = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_filter_3, "field 'filterTitle'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_filter_4, "field 'filterTitle'", TextView.class));
        target.viewList = Utils.listOf(
                Utils.findRequiredView(source, R.id.line_1, "field 'viewList'"),
                Utils.findRequiredView(source, R.id.line_2, "field 'viewList'"),
                Utils.findRequiredView(source, R.id.line_3, "field 'viewList'"),
                Utils.findRequiredView(source, R.id.line_4, "field 'viewList'"));
        Context context = source.getContext();
        Resources res = context.getResources();
        // The arrays come from the resources of the source view's context.
        target.chance_filter1 = res.getStringArray(R.array.report_cvr_filter1);
        target.chance_filter2 = res.getStringArray(R.array.report_cvr_filter2);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReportCVRFragment target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are dropped, and the string arrays stay set.
        target.filterTitle = null;
        target.viewList = null;
    }
}
