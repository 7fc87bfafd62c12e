/*
 * Butter Knife binding that looks up the filter title and its underline in the fragment's layout
 * and stores each as a one-item list; unbind clears both fields.
 */
package net.galbemex.syy.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class ReportStatisticsClientFragment_ViewBinding implements Unbinder {
  private ReportStatisticsClientFragment target;

  @UiThread
  public ReportStatisticsClientFragment_ViewBinding(ReportStatisticsClientFragment target,
      View source) {
    this.target = target;

    target.filterTitle = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class));
    target.viewList = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_1, "field 'viewList'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportStatisticsClientFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTitle = null;
    target.viewList = null;
  }
}
