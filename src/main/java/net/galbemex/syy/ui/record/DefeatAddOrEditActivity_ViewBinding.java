/*
 * Wires the views of a DefeatAddOrEditActivity layout into that activity's fields, sends clicks on
 * eight views to its ClickSelect method, and loads four string arrays from resources into it. The
 * constructor looks each view up by id under a root view, which is the window's decor view by
 * default. unbind later clears the fields and detaches the listeners. It may run only once per
 * binding, and only after construction has completed.
 */
package net.galbemex.syy.ui.record;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class DefeatAddOrEditActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs; null afterwards marks the binding as cleared.
   */
  private DefeatAddOrEditActivity target;

  /**
   * Each of these fields keeps a view whose click listener this class installed, so that unbind
   * can remove it; model1 and tvOk have no matching activity field.
   */
  private View tvZb2ClickView;
  private View tvZb7ClickView;
  private View ivZb8ClickView;
  private View model2ClickView;
  private View tvFu13ClickView;
  private View tvFu14ClickView;
  private View model1ClickView;
  private View tvOkClickView;

  @UiThread
  public DefeatAddOrEditActivity_ViewBinding(DefeatAddOrEditActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content can be
    // found from it; the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefeatAddOrEditActivity_ViewBinding(final DefeatAddOrEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has a different view type, so every id
    // used here must exist in the layout; the quoted text only names the member in that error
    // message.
    target.tvZb0 = Utils.findRequiredViewAsType(source, R.id.tv_zb_0, "field 'tvZb0'", TextView.class);
    target.tvZb1 = Utils.findRequiredViewAsType(source, R.id.tv_zb_1, "field 'tvZb1'", TextView.class);
    // A view that both fills a field and takes clicks is found once, cast for the field, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_zb_2, "field 'tvZb2' and method 'ClickSelect'");
    target.tvZb2 = Utils.castView(view, R.id.tv_zb_2, "field 'tvZb2'", TextView.class);
    tvZb2ClickView = view;
    // The debouncing listener drops clicks that arrive before its re-enable step has run on the
    // main thread, so a quick double tap reaches ClickSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    target.tvZb3 = Utils.findRequiredViewAsType(source, R.id.tv_zb_3, "field 'tvZb3'", TextView.class);
    target.tvZb4 = Utils.findRequiredViewAsType(source, R.id.tv_zb_4, "field 'tvZb4'", TextView.class);
    target.tvZb5 = Utils.findRequiredViewAsType(source, R.id.tv_zb_5, "field 'tvZb5'", TextView.class);
    target.tvZb6 = Utils.findRequiredViewAsType(source, R.id.tv_zb_6, "field 'tvZb6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zb_7, "field 'tvZb7' and method 'ClickSelect'");
    target.tvZb7 = Utils.castView(view, R.id.tv_zb_7, "field 'tvZb7'", TextView.class);
    tvZb7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    target.tvZbNum = Utils.findRequiredViewAsType(source, R.id.tv_zb_num, "field 'tvZbNum'", TextView.class);
    target.etZb8 = Utils.findRequiredViewAsType(source, R.id.et_zb_8, "field 'etZb8'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_zb_8, "field 'ivZb8' and method 'ClickSelect'");
    target.ivZb8 = Utils.castView(view, R.id.iv_zb_8, "field 'ivZb8'", ImageView.class);
    ivZb8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    target.llModel1 = Utils.findRequiredViewAsType(source, R.id.ll_model_1, "field 'llModel1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.model_2, "field 'model2' and method 'ClickSelect'");
    target.model2 = Utils.castView(view, R.id.model_2, "field 'model2'", TextView.class);
    model2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    target.tv_fu_12 = Utils.findRequiredViewAsType(source, R.id.tv_fu_12, "field 'tv_fu_12'", TextView.class);
    target.et_sh_content = Utils.findRequiredViewAsType(source, R.id.et_sh_content, "field 'et_sh_content'", EditText.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fu_13, "field 'tv_fu_13' and method 'ClickSelect'");
    target.tv_fu_13 = Utils.castView(view, R.id.tv_fu_13, "field 'tv_fu_13'", TextView.class);
    tvFu13ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fu_14, "field 'tv_fu_14' and method 'ClickSelect'");
    target.tv_fu_14 = Utils.castView(view, R.id.tv_fu_14, "field 'tv_fu_14'", TextView.class);
    tvFu14ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    // model_1 and tv_ok are looked up only to attach the click handler; the activity gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.model_1, "method 'ClickSelect'");
    model1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'ClickSelect'");
    tvOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    // The arrays come from the source view's context and overwrite whatever arrays the activity
    // held before binding.
    Resources res = source.getContext().getResources();
    target.fail_reason = res.getStringArray(R.array.fail_reason);
    target.goal_brands = res.getStringArray(R.array.goal_brands);
    target.goal_strain = res.getStringArray(R.array.goal_strain);
    target.is_or_not = res.getStringArray(R.array.is_or_not);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefeatAddOrEditActivity target = this.target;
    // Calling unbind a second time throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any of these activity fields reads as null, so activity code must not touch
    // them after unbind.
    target.tvZb0 = null;
    target.tvZb1 = null;
    target.tvZb2 = null;
    target.tvZb3 = null;
    target.tvZb4 = null;
    target.tvZb5 = null;
    target.tvZb6 = null;
    target.tvZb7 = null;
    target.tvZbNum = null;
    target.etZb8 = null;
    target.ivZb8 = null;
    target.llModel1 = null;
    target.model2 = null;
    target.tv_fu_12 = null;
    target.et_sh_content = null;
    target.tv_status = null;
    target.tv_fu_13 = null;
    target.tv_fu_14 = null;

    // Removing the listeners drops their hold on target, because each anonymous listener captures
    // it.
    tvZb2ClickView.setOnClickListener(null);
    tvZb2ClickView = null;
    tvZb7ClickView.setOnClickListener(null);
    tvZb7ClickView = null;
    ivZb8ClickView.setOnClickListener(null);
    ivZb8ClickView = null;
    model2ClickView.setOnClickListener(null);
    model2ClickView = null;
    tvFu13ClickView.setOnClickListener(null);
    tvFu13ClickView = null;
    tvFu14ClickView.setOnClickListener(null);
    tvFu14ClickView = null;
    model1ClickView.setOnClickListener(null);
    model1ClickView = null;
    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;
  }
}
