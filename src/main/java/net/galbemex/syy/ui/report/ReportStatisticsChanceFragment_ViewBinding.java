/*
 * Binds the fragment's four filter headers and four underline views into `filterTitle` and
 * `viewList`, and loads both filter string arrays from resources, using ButterKnife's
 * required-view lookups on the fragment's root view. `unbind` clears the view lists and rejects a
 * second call.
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

public class ReportStatisticsChanceFragment_ViewBinding implements Unbinder {
  private ReportStatisticsChanceFragment target;

  @UiThread
  public ReportStatisticsChanceFragment_ViewBinding(ReportStatisticsChanceFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type, so the layout must contain
    // all four headers as `TextView`s.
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
    // Arrays are read once at bind time, not per popup.
    target.chance_filter1 = res.getStringArray(R.array.report_statistics_chance_filter1);
    target.chance_filter2 = res.getStringArray(R.array.report_filter_date_my);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportStatisticsChanceFragment target = this.target;
    // A second `unbind` is rejected because `target` is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the string arrays stay on the fragment.
    target.filterTitle = null;
    target.viewList = null;
  }
}
