/*
 * Binds the activity's layout views to the activity's fields, attaches click handlers to the
 * clickable ones, and fills the activity's string-array fields from resources. All lookups run
 * once, in the two-argument constructor, against one root view, so the layout must already be in
 * place when the binding is created. Each clickable view is also kept in a private View field so
 * that unbind can later remove its listener. A binding is meant to be unbound exactly once; a
 * second unbind throws because the target reference is cleared on the first.
 */
package net.galbemex.syy.ui.customer;

import android.content.Context;
import android.content.res.Resources;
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

public class AddRetainCarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that the bindings
   * were already cleared.
   */
  private AddRetainCarActivity target;

  /**
   * The clicked* fields hold the same view objects as the matching target fields, but they are
   * private to the binding, so unbind can still reach each view to detach its listener after the
   * target's fields are nulled.
   */
  private View clickedTvModel1;

  private View clickedTvModel12;

  private View clickedTvModel13;

  private View clickedTvModel14;

  private View clickedTvModel17;

  private View clickedTvModel18;

  private View clickedTvModel19;

  private View clickedTvModel110;

  private View clickedTvModel111;

  private View clickedTvModel2;

  private View clickedTvModel21;

  private View clickedTvModel23;

  private View clickedTvModel24;

  private View clickedTvModel26;

  private View clickedBtnOk;

  private View clickedBtnOk1;

  private View clickedBtnOk2;

  /**
   * Binds against the window's decor view, so setContentView must already have run; otherwise the
   * required lookups below fail.
   */
  @UiThread
  public AddRetainCarActivity_ViewBinding(AddRetainCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup raises an exception carrying its description string if the id is absent
   * from source or the view has the wrong type, so a layout change that drops or retypes one of
   * these ids fails here at bind time.
   */
  @UiThread
  public AddRetainCarActivity_ViewBinding(final AddRetainCarActivity target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because the untyped view is needed twice: as the TextView field
    // and as the click target stored in clickedTvModel1.
    view = Utils.findRequiredView(source, R.id.tv_model_1, "field 'tvModel1' and method 'onTextOK'");
    target.tvModel1 = Utils.castView(view, R.id.tv_model_1, "field 'tvModel1'", TextView.class);
    clickedTvModel1 = view;
    // Butter Knife's debouncing listener ignores further debounced clicks until the main thread
    // has moved past the current one, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onTextOK is shared by tvModel1, tvModel2 and the three btn_ok views, so the handler has
        // to tell them apart through the passed view, for example by its id.
        target.onTextOK(v);
      }
    });
    // Views with no click handler are found and cast in one call and get no clicked* field.
    target.tvModel11 = Utils.findRequiredViewAsType(source, R.id.tv_model1_1, "field 'tvModel11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_model1_2, "field 'tvModel12' and method 'onClickSelect'");
    target.tvModel12 = Utils.castView(view, R.id.tv_model1_2, "field 'tvModel12'", TextView.class);
    clickedTvModel12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickSelect serves every selector view in both groups (tvModel12 through tvModel111,
        // then tvModel21 to tvModel26), receiving the tapped view as its only clue to which one
        // fired.
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model1_3, "field 'tvModel13' and method 'onClickSelect'");
    target.tvModel13 = Utils.castView(view, R.id.tv_model1_3, "field 'tvModel13'", TextView.class);
    clickedTvModel13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model1_4, "field 'tvModel14' and method 'onClickSelect'");
    target.tvModel14 = Utils.castView(view, R.id.tv_model1_4, "field 'tvModel14'", TextView.class);
    clickedTvModel14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    // The EditText fields get no listener here; whatever the activity reads from them is read
    // directly from these fields.
    target.etModel15 = Utils.findRequiredViewAsType(source, R.id.et_model1_5, "field 'etModel15'", EditText.class);
    target.etModel16 = Utils.findRequiredViewAsType(source, R.id.et_model1_6, "field 'etModel16'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_model1_7, "field 'tvModel17' and method 'onClickSelect'");
    target.tvModel17 = Utils.castView(view, R.id.tv_model1_7, "field 'tvModel17'", TextView.class);
    clickedTvModel17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model1_8, "field 'tvModel18' and method 'onClickSelect'");
    target.tvModel18 = Utils.castView(view, R.id.tv_model1_8, "field 'tvModel18'", TextView.class);
    clickedTvModel18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model1_9, "field 'tvModel19' and method 'onClickSelect'");
    target.tvModel19 = Utils.castView(view, R.id.tv_model1_9, "field 'tvModel19'", TextView.class);
    clickedTvModel19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model1_10, "field 'tvModel110' and method 'onClickSelect'");
    target.tvModel110 = Utils.castView(view, R.id.tv_model1_10, "field 'tvModel110'", TextView.class);
    clickedTvModel110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model1_11, "field 'tvModel111' and method 'onClickSelect'");
    target.tvModel111 = Utils.castView(view, R.id.tv_model1_11, "field 'tvModel111'", TextView.class);
    clickedTvModel111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    target.etModel112 = Utils.findRequiredViewAsType(source, R.id.et_model1_12, "field 'etModel112'", EditText.class);
    target.llModel1 = Utils.findRequiredViewAsType(source, R.id.ll_model_1, "field 'llModel1'", LinearLayout.class);
    // The second group of views mirrors the first: tvModel2 routes to onTextOK, and its selectors
    // route to onClickSelect.
    view = Utils.findRequiredView(source, R.id.tv_model_2, "field 'tvModel2' and method 'onTextOK'");
    target.tvModel2 = Utils.castView(view, R.id.tv_model_2, "field 'tvModel2'", TextView.class);
    clickedTvModel2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextOK(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model2_1, "field 'tvModel21' and method 'onClickSelect'");
    target.tvModel21 = Utils.castView(view, R.id.tv_model2_1, "field 'tvModel21'", TextView.class);
    clickedTvModel21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    target.etModel22 = Utils.findRequiredViewAsType(source, R.id.et_model2_2, "field 'etModel22'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_model2_3, "field 'tvModel23' and method 'onClickSelect'");
    target.tvModel23 = Utils.castView(view, R.id.tv_model2_3, "field 'tvModel23'", TextView.class);
    clickedTvModel23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model2_4, "field 'tvModel24' and method 'onClickSelect'");
    target.tvModel24 = Utils.castView(view, R.id.tv_model2_4, "field 'tvModel24'", TextView.class);
    clickedTvModel24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    target.etModel25 = Utils.findRequiredViewAsType(source, R.id.et_model2_5, "field 'etModel25'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_model2_6, "field 'tvModel26' and method 'onClickSelect'");
    target.tvModel26 = Utils.castView(view, R.id.tv_model2_6, "field 'tvModel26'", TextView.class);
    clickedTvModel26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect(v);
      }
    });
    target.etModel27 = Utils.findRequiredViewAsType(source, R.id.et_model2_7, "field 'etModel27'", EditText.class);
    target.etModel28 = Utils.findRequiredViewAsType(source, R.id.et_model2_8, "field 'etModel28'", EditText.class);
    target.etModel29 = Utils.findRequiredViewAsType(source, R.id.et_model2_9, "field 'etModel29'", EditText.class);
    target.etModel210 = Utils.findRequiredViewAsType(source, R.id.et_model2_10, "field 'etModel210'", EditText.class);
    target.etModel211 = Utils.findRequiredViewAsType(source, R.id.et_model2_11, "field 'etModel211'", EditText.class);
    target.etModel212 = Utils.findRequiredViewAsType(source, R.id.et_model2_12, "field 'etModel212'", EditText.class);
    target.llModel2 = Utils.findRequiredViewAsType(source, R.id.ll_model_2, "field 'llModel2'", LinearLayout.class);
    // Declared as TextView, so the cast also accepts a Button or any other TextView subclass
    // placed under this id.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onTextOK'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
    clickedBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextOK(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok1, "field 'btn_ok1' and method 'onTextOK'");
    target.btn_ok1 = Utils.castView(view, R.id.btn_ok1, "field 'btn_ok1'", TextView.class);
    clickedBtnOk1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextOK(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok2, "field 'btn_ok2' and method 'onTextOK'");
    target.btn_ok2 = Utils.castView(view, R.id.btn_ok2, "field 'btn_ok2'", TextView.class);
    clickedBtnOk2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextOK(v);
      }
    });
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);

    // The string arrays come from the resources of the source view's context, are read once at
    // bind time, and are left in place by unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.goal_brands = res.getStringArray(R.array.goal_brands);
    target.goal_strain = res.getStringArray(R.array.goal_strain);
    target.driver = res.getStringArray(R.array.driver);
    target.car_drive = res.getStringArray(R.array.car_drive);
    target.is_or_not = res.getStringArray(R.array.is_or_not);
    target.buy_channel = res.getStringArray(R.array.buy_channel);
    target.buy_reason = res.getStringArray(R.array.buy_reason);
    target.car_maintain = res.getStringArray(R.array.car_maintain);
    target.goal_industry = res.getStringArray(R.array.goal_industry);
    target.Traffic = res.getStringArray(R.array.Traffic);
    target.resource_info = res.getStringArray(R.array.resource_info);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first because the field is nulled right after the check, and the rest of
    // the method still needs the activity.
    AddRetainCarActivity target = this.target;
    // Catches a repeated unbind; since the field is nulled only after this check passes, unbind
    // succeeds once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops the activity from holding on to the view hierarchy
    // after unbinding.
    target.tvModel1 = null;
    target.tvModel11 = null;
    target.tvModel12 = null;
    target.tvModel13 = null;
    target.tvModel14 = null;
    target.etModel15 = null;
    target.etModel16 = null;
    target.tvModel17 = null;
    target.tvModel18 = null;
    target.tvModel19 = null;
    target.tvModel110 = null;
    target.tvModel111 = null;
    target.etModel112 = null;
    target.llModel1 = null;
    target.tvModel2 = null;
    target.tvModel21 = null;
    target.etModel22 = null;
    target.tvModel23 = null;
    target.tvModel24 = null;
    target.etModel25 = null;
    target.tvModel26 = null;
    target.etModel27 = null;
    target.etModel28 = null;
    target.etModel29 = null;
    target.etModel210 = null;
    target.etModel211 = null;
    target.etModel212 = null;
    target.llModel2 = null;
    target.btn_ok = null;
    target.btn_ok1 = null;
    target.btn_ok2 = null;
    target.ll_btn = null;

    // The anonymous listeners capture the activity, so each one is removed from its view before
    // the reference is dropped; otherwise a view that outlives the binding would keep the activity
    // reachable.
    clickedTvModel1.setOnClickListener(null);
    clickedTvModel1 = null;
    clickedTvModel12.setOnClickListener(null);
    clickedTvModel12 = null;
    clickedTvModel13.setOnClickListener(null);
    clickedTvModel13 = null;
    clickedTvModel14.setOnClickListener(null);
    clickedTvModel14 = null;
    clickedTvModel17.setOnClickListener(null);
    clickedTvModel17 = null;
    clickedTvModel18.setOnClickListener(null);
    clickedTvModel18 = null;
    clickedTvModel19.setOnClickListener(null);
    clickedTvModel19 = null;
    clickedTvModel110.setOnClickListener(null);
    clickedTvModel110 = null;
    clickedTvModel111.setOnClickListener(null);
    clickedTvModel111 = null;
    clickedTvModel2.setOnClickListener(null);
    clickedTvModel2 = null;
    clickedTvModel21.setOnClickListener(null);
    clickedTvModel21 = null;
    clickedTvModel23.setOnClickListener(null);
    clickedTvModel23 = null;
    clickedTvModel24.setOnClickListener(null);
    clickedTvModel24 = null;
    clickedTvModel26.setOnClickListener(null);
    clickedTvModel26 = null;
    clickedBtnOk.setOnClickListener(null);
    clickedBtnOk = null;
    clickedBtnOk1.setOnClickListener(null);
    clickedBtnOk1 = null;
    clickedBtnOk2.setOnClickListener(null);
    clickedBtnOk2 = null;
  }
}
