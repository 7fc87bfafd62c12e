/*
 * Binds FollowUpDetailActivity's views from a root view with ButterKnife helpers and wires five
 * views to a debounced click listener that calls target.Click, then loads the is_or_not string
 * array into the activity. Twenty view fields are assigned in the constructor. unbind reverses
 * this: it nulls those fields, detaches each listener and drops the stored click views. The target
 * reference is the shared state between the two phases, so unbind can run only once per binding.
 */
package net.galbemex.syy.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class FollowUpDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards; unbind uses this to detect a
   * repeated call.
   */
  private FollowUpDetailActivity target;

  /**
   * The five click views are kept here rather than on the target so that unbind can remove their
   * listeners, including views such as model_1 that have no field on the activity.
   */
  private View model2ClickView;

  private View model1ClickView;

  private View btnOk1ClickView;

  private View btnOk2ClickView;

  private View ivVoiceClickView;

  @UiThread
  public FollowUpDetailActivity_ViewBinding(FollowUpDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window and the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpDetailActivity_ViewBinding(final FollowUpDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description strings are used only in the exception message ButterKnife raises
    // when a required view is missing or of the wrong type.
    target.tvFu0 = Utils.findRequiredViewAsType(source, R.id.tv_fu_0, "field 'tvFu0'", TextView.class);
    target.tvFu1 = Utils.findRequiredViewAsType(source, R.id.tv_fu_1, "field 'tvFu1'", TextView.class);
    target.tvFu2 = Utils.findRequiredViewAsType(source, R.id.tv_fu_2, "field 'tvFu2'", TextView.class);
    target.tvFu3 = Utils.findRequiredViewAsType(source, R.id.tv_fu_3, "field 'tvFu3'", TextView.class);
    target.tvFu4 = Utils.findRequiredViewAsType(source, R.id.tv_fu_4, "field 'tvFu4'", TextView.class);
    target.tvFu5 = Utils.findRequiredViewAsType(source, R.id.tv_fu_5, "field 'tvFu5'", TextView.class);
    target.tvFu6 = Utils.findRequiredViewAsType(source, R.id.tv_fu_6, "field 'tvFu6'", TextView.class);
    target.tvFu7 = Utils.findRequiredViewAsType(source, R.id.tv_fu_7, "field 'tvFu7'", TextView.class);
    target.tvFu8 = Utils.findRequiredViewAsType(source, R.id.tv_fu_8, "field 'tvFu8'", TextView.class);
    target.tvFu9 = Utils.findRequiredViewAsType(source, R.id.tv_fu_9, "field 'tvFu9'", TextView.class);
    target.tvFu10 = Utils.findRequiredViewAsType(source, R.id.tv_fu_10, "field 'tvFu10'", TextView.class);
    target.tvFu11 = Utils.findRequiredViewAsType(source, R.id.tv_fu_11, "field 'tvFu11'", TextView.class);
    target.llModel1 = Utils.findRequiredViewAsType(source, R.id.ll_model_1, "field 'llModel1'", LinearLayout.class);
    target.ll_model_0 = Utils.findRequiredViewAsType(source, R.id.ll_model_0, "field 'll_model_0'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // model_2 is both a field and a click target, so it is found once as a plain View, cast to
    // TextView for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.model_2, "field 'model2' and method 'Click'");
    target.model2 = Utils.castView(view, R.id.model_2, "field 'model2'", TextView.class);
    model2ClickView = view;
    // All five listeners forward the clicked view to the single target.Click method, which must
    // tell the source apart by the view's id; debouncing drops a click that arrives before an
    // earlier debounced click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // These three fields are bound to ids tv_fu_12 to tv_fu_14, so their names do not match their
    // ids.
    target.tvP1 = Utils.findRequiredViewAsType(source, R.id.tv_fu_12, "field 'tvP1'", TextView.class);
    target.tvP2 = Utils.findRequiredViewAsType(source, R.id.tv_fu_13, "field 'tvP2'", TextView.class);
    target.tvP3 = Utils.findRequiredViewAsType(source, R.id.tv_fu_14, "field 'tvP3'", TextView.class);
    target.et_sh_content = Utils.findRequiredViewAsType(source, R.id.et_sh_content, "field 'et_sh_content'", EditText.class);
    // model_1 is bound only for its click, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.model_1, "method 'Click'");
    model1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok1, "method 'Click'");
    btnOk1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok2, "method 'Click'");
    btnOk2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "method 'Click'");
    ivVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // Read from resources once at bind time; unbind does not clear it because it holds no view.
    target.is_or_not = source.getContext().getResources().getStringArray(R.array.is_or_not);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpDetailActivity target = this.target;
    // Calling unbind a second time fails here instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFu0 = null;
    target.tvFu1 = null;
    target.tvFu2 = null;
    target.tvFu3 = null;
    target.tvFu4 = null;
    target.tvFu5 = null;
    target.tvFu6 = null;
    target.tvFu7 = null;
    target.tvFu8 = null;
    target.tvFu9 = null;
    target.tvFu10 = null;
    target.tvFu11 = null;
    target.llModel1 = null;
    target.ll_model_0 = null;
    target.tv_status = null;
    target.model2 = null;
    target.tvP1 = null;
    target.tvP2 = null;
    target.tvP3 = null;
    target.et_sh_content = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity.
    model2ClickView.setOnClickListener(null);
    model2ClickView = null;
    model1ClickView.setOnClickListener(null);
    model1ClickView = null;
    btnOk1ClickView.setOnClickListener(null);
    btnOk1ClickView = null;
    btnOk2ClickView.setOnClickListener(null);
    btnOk2ClickView = null;
    ivVoiceClickView.setOnClickListener(null);
    ivVoiceClickView = null;
  }
}
