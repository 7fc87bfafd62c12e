/*
 * Connects ReportAnalysisActivity's view fields to views in its layout and loads two filter string
 * arrays from resources. The constructor looks up each id under the given root view, and unbind
 * later clears the view fields. Binding must happen after the activity's layout is in place,
 * because Butter Knife's findRequired lookups throw when an id is missing or has the wrong view
 * type. The quoted field names appear only in those error messages.
 */
package net.galbemex.syy.ui.report;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class ReportAnalysisActivity_ViewBinding implements Unbinder {
  private ReportAnalysisActivity target;

  @UiThread
  public ReportAnalysisActivity_ViewBinding(ReportAnalysisActivity target) {
    // Uses the window's decor view as the search root, so it covers the whole layout the activity
    // has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportAnalysisActivity_ViewBinding(ReportAnalysisActivity target, View source) {
    this.target = target;

    target.left = Utils.findRequiredViewAsType(source, R.id.view_report_list2_filter_left, "field 'left'", ListView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.view_report_list2_filter_right, "field 'right'", ListView.class);
    target.right2 = Utils.findRequiredViewAsType(source, R.id.view_report_list2_filter_right2, "field 'right2'", ListView.class);
    target.lin_analysis_filter2 = Utils.findRequiredViewAsType(source, R.id.view_report_analysis_filter2, "field 'lin_analysis_filter2'", LinearLayout.class);
    target.et7 = Utils.findRequiredViewAsType(source, R.id.view_report_list2_filter_et, "field 'et7'", EditText.class);
    target.lin_list7 = Utils.findRequiredViewAsType(source, R.id.lin_list7, "field 'lin_list7'", LinearLayout.class);
    target.tv_list7_reset = Utils.findRequiredViewAsType(source, R.id.tv_list7_reset, "field 'tv_list7_reset'", TextView.class);
    target.tv_list7_ok = Utils.findRequiredViewAsType(source, R.id.tv_list7_ok, "field 'tv_list7_ok'", TextView.class);
    // Order matters: index 0 is tv_filter_1, index 1 is tv_filter_2 and index 2 is tv_filter_3.
    target.filterTitle = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_filter_3, "field 'filterTitle'", TextView.class));
    // Follows the same order as filterTitle, so each title's line has the same index as that
    // title.
    target.viewList = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_1, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.line_2, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.line_3, "field 'viewList'"));

    // The string arrays are read through the root view's context, and unbind does not clear them.
    Resources res = source.getContext().getResources();
    target.chance_filter1 = res.getStringArray(R.array.report_analysis_filter1);
    target.analysis_filter2 = res.getStringArray(R.array.report_analysis_filter2_left);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAnalysisActivity target = this.target;
    // A second unbind call throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer keeps the activity
    // reachable.
    this.target = null;

    target.left = null;
    target.right = null;
    target.right2 = null;
    target.lin_analysis_filter2 = null;
    target.et7 = null;
    target.lin_list7 = null;
    target.tv_list7_reset = null;
    target.tv_list7_ok = null;
    target.filterTitle = null;
    target.viewList = null;
  }
}
