/*
 * Connects the three filter tabs, their underlines and the filter string array to
 * ReportGoalActivity, and routes each tab's click to onClickSelect. The views are looked up in the
 * activity's decor view, so the content view must already be set when a constructor runs. unbind
 * then clears the fields and listeners and may run only once.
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

public class ReportGoalActivity_ViewBinding implements Unbinder {
  private ReportGoalActivity target;

  private View filter1View;
  private View filter2View;
  private View filter3View;

  @UiThread
  public ReportGoalActivity_ViewBinding(ReportGoalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportGoalActivity_ViewBinding(final ReportGoalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_filter_1, "method 'onClickSelect'");
    filter1View = view;
    // DebouncingOnClickListener ignores clicks that come in before the previous one has been
    // handled, so a quick double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_2, "method 'onClickSelect'");
    filter2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_3, "method 'onClickSelect'");
    filter3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    target.filterTitle = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_filter_3, "field 'filterTitle'", TextView.class));
    target.viewList = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_1, "field 'viewList'"), Utils.findRequiredView(source, R.id.line_2, "field 'viewList'"), Utils.findRequiredView(source, R.id.line_3, "field 'viewList'"));
    Context context = source.getContext();
    Resources res = context.getResources();
    // The string array is read once at bind time and stays on the activity after unbind.
    target.chance_filter1 = res.getStringArray(R.array.report_goal_filter1);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportGoalActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTitle = null;
    target.viewList = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // click classes.
    filter1View.setOnClickListener(null);
    filter1View = null;
    filter2View.setOnClickListener(null);
    filter2View = null;
    filter3View.setOnClickListener(null);
    filter3View = null;
  }
}
