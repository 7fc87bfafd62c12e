/*
 * Looks up DefeatDetailActivity's views under a root view, stores them in its fields, routes
 * clicks on six of them to its ClickSelect method, and copies two string arrays from resources
 * into it. All of this happens in the constructor, in one pass. A missing id or wrong view type
 * throws there, and no later view is bound. unbind reverses the view part: it nulls the fields and
 * detaches every listener the constructor set. It may run only once after construction.
 */
package net.galbemex.syy.ui.record;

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

public class DefeatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null means the bindings were already cleared and blocks a second
   * unbind.
   */
  private DefeatDetailActivity target;

  /**
   * Each clicked view is kept so unbind can remove the listener from exactly the view that
   * received it; five of these (all but model2Click) have no field on the target.
   */
  private View model2Click;
  private View llResultModelClick;
  private View model1Click;
  private View btnOk1Click;
  private View btnOk2Click;
  private View ivVoiceClick;

  @UiThread
  public DefeatDetailActivity_ViewBinding(DefeatDetailActivity target) {
    // The decor view is the window's root, so the layout must already be set on the activity or
    // every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefeatDetailActivity_ViewBinding(final DefeatDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent under source or the view is another type; the
    // quoted text names the field in that error.
    target.tvZb0 = Utils.findRequiredViewAsType(source, R.id.tv_zb_0, "field 'tvZb0'", TextView.class);
    target.tvZb1 = Utils.findRequiredViewAsType(source, R.id.tv_zb_1, "field 'tvZb1'", TextView.class);
    target.tvZb2 = Utils.findRequiredViewAsType(source, R.id.tv_zb_2, "field 'tvZb2'", TextView.class);
    target.tvZb3 = Utils.findRequiredViewAsType(source, R.id.tv_zb_3, "field 'tvZb3'", TextView.class);
    target.tvZb4 = Utils.findRequiredViewAsType(source, R.id.tv_zb_4, "field 'tvZb4'", TextView.class);
    target.tvZb5 = Utils.findRequiredViewAsType(source, R.id.tv_zb_5, "field 'tvZb5'", TextView.class);
    target.tvZb51 = Utils.findRequiredViewAsType(source, R.id.tv_zb_51, "field 'tvZb51'", TextView.class);
    target.tvZb6 = Utils.findRequiredViewAsType(source, R.id.tv_zb_6, "field 'tvZb6'", TextView.class);
    target.tvZb7 = Utils.findRequiredViewAsType(source, R.id.tv_zb_7, "field 'tvZb7'", TextView.class);
    target.tvZb8 = Utils.findRequiredViewAsType(source, R.id.tv_zb_8, "field 'tvZb8'", TextView.class);
    target.llModel1 = Utils.findRequiredViewAsType(source, R.id.ll_model_1, "field 'llModel1'", LinearLayout.class);
    target.ll_model_0 = Utils.findRequiredViewAsType(source, R.id.ll_model_0, "field 'll_model_0'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // model_2 is both a field and a click source, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.model_2, "field 'model2' and method 'ClickSelect'");
    target.model2 = Utils.castView(view, R.id.model_2, "field 'model2'", TextView.class);
    model2Click = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap reaches ClickSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.tvP1 = Utils.findRequiredViewAsType(source, R.id.tv_p_1, "field 'tvP1'", TextView.class);
    target.tvP2 = Utils.findRequiredViewAsType(source, R.id.tv_p_2, "field 'tvP2'", TextView.class);
    target.tvP3 = Utils.findRequiredViewAsType(source, R.id.tv_p_3, "field 'tvP3'", TextView.class);
    target.et_sh_content = Utils.findRequiredViewAsType(source, R.id.et_sh_content, "field 'et_sh_content'", EditText.class);
    // Bound for clicks only; ClickSelect gets the tapped view as its argument and must tell the
    // six sources apart from it.
    view = Utils.findRequiredView(source, R.id.ll_result_model, "method 'ClickSelect'");
    llResultModelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_1, "method 'ClickSelect'");
    model1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok1, "method 'ClickSelect'");
    btnOk1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok2, "method 'ClickSelect'");
    btnOk2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "method 'ClickSelect'");
    ivVoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });

    // The arrays come from the source view's context, so they follow that context's configuration,
    // such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fail_reason = res.getStringArray(R.array.fail_reason);
    target.is_or_not = res.getStringArray(R.array.is_or_not);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefeatDetailActivity target = this.target;
    // A second call stops here rather than failing on the click views that were already set to
    // null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZb0 = null;
    target.tvZb1 = null;
    target.tvZb2 = null;
    target.tvZb3 = null;
    target.tvZb4 = null;
    target.tvZb5 = null;
    target.tvZb51 = null;
    target.tvZb6 = null;
    target.tvZb7 = null;
    target.tvZb8 = null;
    target.llModel1 = null;
    target.ll_model_0 = null;
    target.tv_status = null;
    target.model2 = null;
    target.tvP1 = null;
    target.tvP2 = null;
    target.tvP3 = null;
    target.et_sh_content = null;

    // Each listener holds target, so removing them keeps views that outlive this binding from
    // keeping the activity reachable.
    model2Click.setOnClickListener(null);
    model2Click = null;
    llResultModelClick.setOnClickListener(null);
    llResultModelClick = null;
    model1Click.setOnClickListener(null);
    model1Click = null;
    btnOk1Click.setOnClickListener(null);
    btnOk1Click = null;
    btnOk2Click.setOnClickListener(null);
    btnOk2Click = null;
    ivVoiceClick.setOnClickListener(null);
    ivVoiceClick = null;
  }
}
