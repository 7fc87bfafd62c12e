/*
 * Connects HalfCarListActivity's annotated fields and click handlers to views found under a root
 * view, and loads its bg_type string array from resources. The constructor looks up each view by
 * id and assigns it to a field. The click views get debounced listeners that forward to
 * ClickSelect or ClickOK. Unbind reverses all of this, and a second call throws.
 */
package net.galbemex.syy.ui.record;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class HalfCarListActivity_ViewBinding implements Unbinder {
  private HalfCarListActivity target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View rybgSelectView;

  private View okbgView;

  private View resetbgView;

  private View filterViewbgView;

  @UiThread
  public HalfCarListActivity_ViewBinding(HalfCarListActivity target) {
    // With no root given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HalfCarListActivity_ViewBinding(final HalfCarListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found or the view is not of the requested
    // class, so the layout must contain all these ids.
    target.tv_filter_msg = Utils.findRequiredViewAsType(source, R.id.tv_filter_msg, "field 'tv_filter_msg'", TextView.class);
    target.layout_filer_5 = Utils.findRequiredViewAsType(source, R.id.layout_filer_6, "field 'layout_filer_5'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycleViewbg1, "field 'recyclerView1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_rybg_1, "method 'ClickSelect'");
    rybgSelectView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ClickSelect(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_okbg, "method 'ClickOK'");
    okbgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ClickOK(clicked);
      }
    });
    // Reset and the backdrop share ClickOK, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_resetbg, "method 'ClickOK'");
    resetbgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ClickOK(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_filter_viewbg, "method 'ClickOK'");
    filterViewbgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ClickOK(clicked);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The activity's getConfig also assigns this field from the menu config.
    target.bg_type = res.getStringArray(R.array.bg_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    HalfCarListActivity target = this.target;
    // Clearing target first makes any later unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_filter_msg = null;
    target.layout_filer_5 = null;
    target.et_search = null;
    target.recyclerView1 = null;

    // Removing listeners drops the anonymous classes' references to the activity.
    rybgSelectView.setOnClickListener(null);
    rybgSelectView = null;
    okbgView.setOnClickListener(null);
    okbgView = null;
    resetbgView.setOnClickListener(null);
    resetbgView = null;
    filterViewbgView.setOnClickListener(null);
    filterViewbgView = null;
  }
}
