/*
 * Connects InOutReportActivity to its layout. Both filter containers get click listeners that
 * forward to onClickSelect. The two header texts and the two indicator lines are collected into
 * the activity's lists in index order, and the filter string array is loaded from resources.
 * unbind clears the list fields and listeners and may run only once.
 */
package net.galbemex.syy.ui.stock;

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

public class InOutReportActivity_ViewBinding implements Unbinder {
  private InOutReportActivity target;

  private View view2131296828;

  private View view2131296829;

  @UiThread
  public InOutReportActivity_ViewBinding(InOutReportActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InOutReportActivity_ViewBinding(final InOutReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string names the member for that error
    // message.
    view = Utils.findRequiredView(source, R.id.ll_tf_1, "method 'onClickSelect'");
    view2131296828 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tf_2, "method 'onClickSelect'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    // The order fixes the indices: tv_filter_1 at 0 and tv_filter_2 at 1, and likewise line_1 and
    // line_2.
    target.filterTitle = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class));
    target.viewList = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_1, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.line_2, "field 'viewList'"));
    Context context = source.getContext();
    Resources res = context.getResources();
    target.chance_filter1 = res.getStringArray(R.array.report_filter_date_dmy2);
  }

  @Override
  @CallSuper
  public void unbind() {
    InOutReportActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTitle = null;
    target.viewList = null;

    // Listeners are removed so the views no longer hold the activity.
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
  }
}
