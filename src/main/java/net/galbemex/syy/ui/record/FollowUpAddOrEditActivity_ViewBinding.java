/*
 * Connects FollowUpAddOrEditActivity to its layout. The constructor finds views by id under a root
 * view and assigns five of them to activity fields. It attaches a debounced click listener to
 * thirteen views, all of which call the single onClickSelect handler, and it loads two string
 * arrays. unbind clears the five view fields and detaches all thirteen listeners, and it throws if
 * the binding was already cleared.
 */
package net.galbemex.syy.ui.record;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class FollowUpAddOrEditActivity_ViewBinding implements Unbinder {
  private FollowUpAddOrEditActivity target;

  /**
   * Each clickable view is held here only so unbind can detach its listener. From model1View
   * onward, none of them also has an activity field.
   */
  private View tvFu1View;
  private View tvFu13View;
  private View tvFu14View;
  private View model1View;
  private View model2View;
  private View tvFu2View;
  private View tvFu4View;
  private View tvFu5View;
  private View ivFu9View;
  private View ivFu10View;
  private View ivFu11View;
  private View ivFu61View;
  private View btnOkView;

  @UiThread
  public FollowUpAddOrEditActivity_ViewBinding(FollowUpAddOrEditActivity target) {
    // The decor view is the search root, so the layout must be inflated before this constructor
    // runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpAddOrEditActivity_ViewBinding(final FollowUpAddOrEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Field-only views are found and cast in one step. A missing id or a view of the wrong type
    // throws at bind time, with the quoted field name in the message.
    target.et_sh_content = Utils.findRequiredViewAsType(source, R.id.et_sh_content, "field 'et_sh_content'", EditText.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // tv_fu_1, tv_fu_13 and tv_fu_14 are both fields and click sources. The view found here is
    // cast for the field, and the same instance then gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_fu_1, "field 'tv_fu_1' and method 'onClickSelect'");
    target.tv_fu_1 = Utils.castView(view, R.id.tv_fu_1, "field 'tv_fu_1'", TextView.class);
    tvFu1View = view;
    // ButterKnife's debounced listener drops further clicks on any debounced view until the main
    // thread re-enables it after the current click, so a double tap triggers onClickSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fu_13, "field 'tv_fu_13' and method 'onClickSelect'");
    target.tv_fu_13 = Utils.castView(view, R.id.tv_fu_13, "field 'tv_fu_13'", TextView.class);
    tvFu13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fu_14, "field 'tv_fu_14' and method 'onClickSelect'");
    target.tv_fu_14 = Utils.castView(view, R.id.tv_fu_14, "field 'tv_fu_14'", TextView.class);
    tvFu14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    // From here on, views are bound only for clicks. Because every listener calls onClickSelect
    // the same way, that method must branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.model_1, "method 'onClickSelect'");
    model1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_2, "method 'onClickSelect'");
    model2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fu_2, "method 'onClickSelect'");
    tvFu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fu_4, "method 'onClickSelect'");
    tvFu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fu_5, "method 'onClickSelect'");
    tvFu5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fu_9, "method 'onClickSelect'");
    ivFu9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fu_10, "method 'onClickSelect'");
    ivFu10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fu_11, "method 'onClickSelect'");
    ivFu11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fu_61, "method 'onClickSelect'");
    ivFu61View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    // The confirm button goes through the same onClickSelect as the selection views, so submitting
    // is also decided by view id inside the activity.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickSelect'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The string arrays are not cleared by unbind, so they stay on the activity.
    target.is_or_not = res.getStringArray(R.array.is_or_not);
    target.visit_type = res.getStringArray(R.array.visit_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpAddOrEditActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_sh_content = null;
    target.tv_status = null;
    target.tv_fu_1 = null;
    target.tv_fu_13 = null;
    target.tv_fu_14 = null;

    // Listeners are removed so that views still held elsewhere cannot call back into the unbound
    // activity. The references are then dropped.
    tvFu1View.setOnClickListener(null);
    tvFu1View = null;
    tvFu13View.setOnClickListener(null);
    tvFu13View = null;
    tvFu14View.setOnClickListener(null);
    tvFu14View = null;
    model1View.setOnClickListener(null);
    model1View = null;
    model2View.setOnClickListener(null);
    model2View = null;
    tvFu2View.setOnClickListener(null);
    tvFu2View = null;
    tvFu4View.setOnClickListener(null);
    tvFu4View = null;
    tvFu5View.setOnClickListener(null);
    tvFu5View = null;
    ivFu9View.setOnClickListener(null);
    ivFu9View = null;
    ivFu10View.setOnClickListener(null);
    ivFu10View = null;
    ivFu11View.setOnClickListener(null);
    ivFu11View = null;
    ivFu61View.setOnClickListener(null);
    ivFu61View = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
