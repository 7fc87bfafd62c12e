/*
 * Connects NewRecordDeliverActivity's fields to views in its layout, sends clicks on eight views
 * to its one ClickSelect handler, and loads seven string arrays from resources into it. The
 * constructor finds each view by id, casts it and stores it on the target. It also keeps a private
 * reference to every clickable view, so unbind can later remove that view's listener. unbind is
 * meant to run once, after binding: it clears the target's view fields and all listeners, and a
 * second call throws.
 */
package net.galbemex.syy.ui.record;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;

public class NewRecordDeliverActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null so that a repeated unbind can be detected.
   */
  private NewRecordDeliverActivity target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners. tv_cj_2 and
   * tv_dipan_go have no field on the target, so their fields here are the only references held to
   * them.
   */
  private View viewTvCj3;
  private View viewTvCj4;
  private View viewTvCj8;
  private View viewTvCj9;
  private View viewTvFu13;
  private View viewTvFu14;
  private View viewTvCj2;
  private View viewTvDipanGo;

  @UiThread
  public NewRecordDeliverActivity_ViewBinding(NewRecordDeliverActivity target) {
    // Uses the window's decor view as the root, so every id below is looked up across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRecordDeliverActivity_ViewBinding(final NewRecordDeliverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.etDingjin = Utils.findRequiredViewAsType(source, R.id.et_cj_6, "field 'etDingjin'", ClearEditText.class);
    target.etJiage = Utils.findRequiredViewAsType(source, R.id.et_cj_7, "field 'etJiage'", ClearEditText.class);
    target.etDipan = Utils.findRequiredViewAsType(source, R.id.et_dipan, "field 'etDipan'", ClearEditText.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The local variable view is reused for each clickable view: it is found, cast into the target
    // field, saved for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cj_3, "field 'tv_goal_industry' and method 'ClickSelect'");
    target.tv_goal_industry = Utils.castView(view, R.id.tv_cj_3, "field 'tv_goal_industry'", ClearTextView.class);
    viewTvCj3 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not run ClickSelect twice. Every view passes itself to ClickSelect, so the handler must
    // tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cj_4, "field 'tv_goal_up' and method 'ClickSelect'");
    target.tv_goal_up = Utils.castView(view, R.id.tv_cj_4, "field 'tv_goal_up'", ClearTextView.class);
    viewTvCj4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cj_8, "field 'tvDingcheTime' and method 'ClickSelect'");
    target.tvDingcheTime = Utils.castView(view, R.id.tv_cj_8, "field 'tvDingcheTime'", TextView.class);
    viewTvCj8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cj_9, "field 'tvYjiaocheTime' and method 'ClickSelect'");
    target.tvYjiaocheTime = Utils.castView(view, R.id.tv_cj_9, "field 'tvYjiaocheTime'", TextView.class);
    viewTvCj9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fu_13, "field 'tv_fu_13' and method 'ClickSelect'");
    target.tv_fu_13 = Utils.castView(view, R.id.tv_fu_13, "field 'tv_fu_13'", TextView.class);
    viewTvFu13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fu_14, "field 'tv_fu_14' and method 'ClickSelect'");
    target.tv_fu_14 = Utils.castView(view, R.id.tv_fu_14, "field 'tv_fu_14'", TextView.class);
    viewTvFu14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    // Only the click is bound for this view; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_cj_2, "method 'ClickSelect'");
    viewTvCj2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dipan_go, "method 'ClickSelect'");
    viewTvDipanGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });

    // The arrays are read through the root view's context. They are plain data rather than views,
    // so unbind leaves them set on the target.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.goal_upstr = res.getStringArray(R.array.goal_up);
    target.goal_industrystr = res.getStringArray(R.array.goal_industry);
    target.is_or_not = res.getStringArray(R.array.is_or_not);
    target.have_or_not = res.getStringArray(R.array.have_or_not);
    target.buy_type = res.getStringArray(R.array.buy_type);
    target.buy_way = res.getStringArray(R.array.buy_way);
    target.show_type = res.getStringArray(R.array.show_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRecordDeliverActivity target = this.target;
    // target is set to null just below, so a second call throws here instead of reaching the
    // listener views, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's view fields so that it no longer holds views after unbind.
    target.etDingjin = null;
    target.etJiage = null;
    target.etDipan = null;
    target.recycleView = null;
    target.tv_goal_industry = null;
    target.tv_goal_up = null;
    target.tvDingcheTime = null;
    target.tvYjiaocheTime = null;
    target.tv_fu_13 = null;
    target.tv_fu_14 = null;

    // Removing each listener detaches the anonymous listener, which holds the target, from the
    // view.
    viewTvCj3.setOnClickListener(null);
    viewTvCj3 = null;
    viewTvCj4.setOnClickListener(null);
    viewTvCj4 = null;
    viewTvCj8.setOnClickListener(null);
    viewTvCj8 = null;
    viewTvCj9.setOnClickListener(null);
    viewTvCj9 = null;
    viewTvFu13.setOnClickListener(null);
    viewTvFu13 = null;
    viewTvFu14.setOnClickListener(null);
    viewTvFu14 = null;
    viewTvCj2.setOnClickListener(null);
    viewTvCj2 = null;
    viewTvDipanGo.setOnClickListener(null);
    viewTvDipanGo = null;
  }
}
