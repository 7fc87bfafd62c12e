/*
 * Looks up the fragment's four tab labels, four underline views and two filter string arrays from
 * the root view, and clears the two view lists on unbind. Each required lookup fails at bind time
 * if an id is missing or has the wrong type.
 */
package net.galbemex.syy.ui.report;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class ReportCVRRepurchaseFragment_ViewBinding implements Unbinder {
  private ReportCVRRepurchaseFragment target;

  @UiThread
  public ReportCVRRepurchaseFragment_ViewBinding(ReportCVRRepurchaseFragment target, View source) {
    this.target = target;

    // Lookups follow the order tv_filter_1 to 4 and line_1 to 4, so the two lists line up by
    // index.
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
    Resources res = source.getContext().getResources();
    target.chance_filter1 = res.getStringArray(R.array.report_repurchase_filter1);
    target.chance_filter2 = res.getStringArray(R.array.report_repurchase_filter2);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportCVRRepurchaseFragment target = this.target;
    // unbind works only once, because a second call finds target null and throws. Only the view
    // lists are cleared; the string arrays stay set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTitle = null;
    target.viewList = null;
  }
}
