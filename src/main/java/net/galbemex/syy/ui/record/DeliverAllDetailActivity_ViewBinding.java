/*
 * Looks up DeliverAllDetailActivity's views under a root view, stores them in its fields, routes
 * clicks on nine of them to its ClickSelect method, and loads seven string arrays from resources
 * into it. Every clicked view here is also stored in a field, so each is found once, cast, and
 * then given a listener. Views are all bound before any resource is read. A missing id or a view
 * of the wrong type throws during construction, leaving the fields after it unset. unbind nulls
 * every view field and detaches all nine listeners. It may be called only once.
 */
package net.galbemex.syy.ui.record;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class DeliverAllDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on it.
   */
  private DeliverAllDetailActivity target;

  /**
   * Kept only so unbind can clear the listener on each of the nine clicked views; the target's own
   * fields are nulled separately.
   */
  private View llResultModelClick;
  private View ivVoiceClick;
  private View model1Click;
  private View model2Click;
  private View model3Click;
  private View model4Click;
  private View btnOk2Click;
  private View btnOk1Click;
  private View model5Click;

  @UiThread
  public DeliverAllDetailActivity_ViewBinding(DeliverAllDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set first
    // or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliverAllDetailActivity_ViewBinding(final DeliverAllDetailActivity target, View source) {
    // target is final because every anonymous listener below captures it, which ties the views to
    // the activity until unbind.
    this.target = target;

    View view;
    // Throws with the quoted field name if tv_realname is missing or is not a TextView.
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The description names both the field and the method, because this one view serves both
    // purposes and an error here concerns both.
    view = Utils.findRequiredView(source, R.id.ll_result_model, "field 'llResultModel' and method 'ClickSelect'");
    // castView checks the found view against LinearLayout and throws, naming the field, on a
    // mismatch.
    target.llResultModel = Utils.castView(view, R.id.ll_result_model, "field 'llResultModel'", LinearLayout.class);
    llResultModelClick = view;
    // Debounced, so a second tap arriving too soon after the first is dropped and ClickSelect sees
    // one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all nine click sources; it receives the tapped view and must
        // tell them apart from it.
        target.ClickSelect(p0);
      }
    });
    target.etShContent = Utils.findRequiredViewAsType(source, R.id.et_sh_content, "field 'etShContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'ClickSelect'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    ivVoiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    // Bound as a field only; no click handling is attached to this layout.
    target.llResultFaceback = Utils.findRequiredViewAsType(source, R.id.ll_result_faceback, "field 'llResultFaceback'", LinearLayout.class);
    target.llModel0 = Utils.findRequiredViewAsType(source, R.id.ll_model_0, "field 'llModel0'", LinearLayout.class);
    // Stored as a plain View with no type check, since any view type is accepted for this field.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.model_1, "field 'model1' and method 'ClickSelect'");
    target.model1 = Utils.castView(view, R.id.model_1, "field 'model1'", TextView.class);
    model1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.tvIntentionName = Utils.findRequiredViewAsType(source, R.id.tv_intention_name, "field 'tvIntentionName'", TextView.class);
    target.tvDemandWay = Utils.findRequiredViewAsType(source, R.id.tv_demand_way, "field 'tvDemandWay'", TextView.class);
    target.tvGoalIns = Utils.findRequiredViewAsType(source, R.id.tv_goal_ins, "field 'tvGoalIns'", TextView.class);
    target.tvGoalUp = Utils.findRequiredViewAsType(source, R.id.tv_goal_up, "field 'tvGoalUp'", TextView.class);
    target.tvDingjin = Utils.findRequiredViewAsType(source, R.id.tv_dingjin, "field 'tvDingjin'", TextView.class);
    target.tvJiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tvJiage'", TextView.class);
    target.tvDingcheTime = Utils.findRequiredViewAsType(source, R.id.tv_dingche_time, "field 'tvDingcheTime'", TextView.class);
    target.tvYjiaocheTime = Utils.findRequiredViewAsType(source, R.id.tv_yjiaoche_time, "field 'tvYjiaocheTime'", TextView.class);
    target.llModel1 = Utils.findRequiredViewAsType(source, R.id.ll_model_1, "field 'llModel1'", LinearLayout.class);
    // Same pattern as model_1: one lookup feeds the field, the kept click view and the listener.
    view = Utils.findRequiredView(source, R.id.model_2, "field 'model2' and method 'ClickSelect'");
    target.model2 = Utils.castView(view, R.id.model_2, "field 'model2'", TextView.class);
    model2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    // Plain text fields need no listener, so unbind only nulls them.
    target.tvJiaocheTime = Utils.findRequiredViewAsType(source, R.id.tv_jiaoche_time, "field 'tvJiaocheTime'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvChanl = Utils.findRequiredViewAsType(source, R.id.tv_chanl, "field 'tvChanl'", TextView.class);
    target.tv_baopai = Utils.findRequiredViewAsType(source, R.id.tv_baopai, "field 'tv_baopai'", TextView.class);
    target.tvInstance = Utils.findRequiredViewAsType(source, R.id.tv_instance, "field 'tvInstance'", TextView.class);
    target.tvInstanceTime = Utils.findRequiredViewAsType(source, R.id.tv_instance_time, "field 'tvInstanceTime'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.llModel2 = Utils.findRequiredViewAsType(source, R.id.ll_model_2, "field 'llModel2'", LinearLayout.class);
    // model_3 and model_4 each get their own listener instance, though both call the same handler.
    view = Utils.findRequiredView(source, R.id.model_3, "field 'model3' and method 'ClickSelect'");
    target.model3 = Utils.castView(view, R.id.model_3, "field 'model3'", TextView.class);
    model3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_4, "field 'model4' and method 'ClickSelect'");
    target.model4 = Utils.castView(view, R.id.model_4, "field 'model4'", TextView.class);
    model4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.tv_wuliu = Utils.findRequiredViewAsType(source, R.id.tv_wuliu, "field 'tv_wuliu'", TextView.class);
    target.tvPidname = Utils.findRequiredViewAsType(source, R.id.tv_pidname, "field 'tvPidname'", TextView.class);
    target.tvCcids = Utils.findRequiredViewAsType(source, R.id.tv_ccids, "field 'tvCcids'", TextView.class);
    target.tvSms = Utils.findRequiredViewAsType(source, R.id.tv_sms, "field 'tvSms'", TextView.class);
    // btn_ok2 is bound before btn_ok1, and unbind clears their listeners in that same order; the
    // order has no effect on the result.
    view = Utils.findRequiredView(source, R.id.btn_ok2, "field 'btnOk2' and method 'ClickSelect'");
    target.btnOk2 = Utils.castView(view, R.id.btn_ok2, "field 'btnOk2'", TextView.class);
    btnOk2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok1, "field 'btnOk1' and method 'ClickSelect'");
    target.btnOk1 = Utils.castView(view, R.id.btn_ok1, "field 'btnOk1'", TextView.class);
    btnOk1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // The field is named Model5 while the kept click view is model5Click; both refer to the same
    // view, model_5.
    view = Utils.findRequiredView(source, R.id.model_5, "field 'Model5' and method 'ClickSelect'");
    target.Model5 = Utils.castView(view, R.id.model_5, "field 'Model5'", TextView.class);
    model5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.tvDipan = Utils.findRequiredViewAsType(source, R.id.tv_dipan, "field 'tvDipan'", TextView.class);
    // Like viewLine, stored as a plain View without a type check.
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.tvShenfen = Utils.findRequiredViewAsType(source, R.id.tv_shenfen, "field 'tvShenfen'", TextView.class);
    target.tvIdcompany = Utils.findRequiredViewAsType(source, R.id.tv_idcompany, "field 'tvIdcompany'", TextView.class);
    target.tv_instance_company = Utils.findRequiredViewAsType(source, R.id.tv_instance_company, "field 'tv_instance_company'", TextView.class);
    // Both lists are bound as RecyclerView fields only; setting adapters and layout managers is
    // left to the target.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.recycleView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recycleView2'", RecyclerView.class);

    // Resources are read through the source view's context, so the arrays follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each array is read once here and assigned to the target; unbind leaves all seven in place.
    target.insurance_company = res.getStringArray(R.array.insurance_company);
    target.cusdeal_status = res.getStringArray(R.array.cusdeal_status);
    target.is_or_not = res.getStringArray(R.array.is_or_not);
    target.show_type = res.getStringArray(R.array.show_type);
    target.goal_up = res.getStringArray(R.array.goal_up);
    target.goal_industry = res.getStringArray(R.array.goal_industry);
    // This is the last binding step, so a missing array id throws only after every view above has
    // been bound.
    target.channel_id = res.getStringArray(R.array.channel_id);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverAllDetailActivity target = this.target;
    // A second unbind stops here with a clear message instead of a NullPointerException on the
    // already-cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above catches any later call.
    this.target = null;

    // All forty-six view fields are nulled so the target no longer refers to views from this
    // layout after unbind.
    target.tvRealname = null;
    target.tvStatus = null;
    target.llResultModel = null;
    target.etShContent = null;
    target.ivVoice = null;
    target.llResultFaceback = null;
    target.llModel0 = null;
    target.viewLine = null;
    target.model1 = null;
    target.tvIntentionName = null;
    target.tvDemandWay = null;
    target.tvGoalIns = null;
    target.tvGoalUp = null;
    target.tvDingjin = null;
    target.tvJiage = null;
    target.tvDingcheTime = null;
    target.tvYjiaocheTime = null;
    target.llModel1 = null;
    target.model2 = null;
    target.tvJiaocheTime = null;
    target.tvOpenTime = null;
    target.tvChanl = null;
    target.tv_baopai = null;
    target.tvInstance = null;
    target.tvInstanceTime = null;
    target.tvUp = null;
    target.tvCarNo = null;
    target.tvCompany = null;
    target.llModel2 = null;
    target.model3 = null;
    target.model4 = null;
    target.tv_wuliu = null;
    target.tvPidname = null;
    target.tvCcids = null;
    target.tvSms = null;
    target.btnOk2 = null;
    target.btnOk1 = null;
    target.llBtn = null;
    target.Model5 = null;
    target.tvDipan = null;
    target.line5 = null;
    target.tvShenfen = null;
    target.tvIdcompany = null;
    target.tv_instance_company = null;
    target.recycleView = null;
    target.recycleView2 = null;

    // Each listener captures target, so it must be removed from its view as well as having its
    // reference dropped.
    llResultModelClick.setOnClickListener(null);
    llResultModelClick = null;
    ivVoiceClick.setOnClickListener(null);
    ivVoiceClick = null;
    model1Click.setOnClickListener(null);
    model1Click = null;
    model2Click.setOnClickListener(null);
    model2Click = null;
    model3Click.setOnClickListener(null);
    model3Click = null;
    model4Click.setOnClickListener(null);
    model4Click = null;
    btnOk2Click.setOnClickListener(null);
    btnOk2Click = null;
    btnOk1Click.setOnClickListener(null);
    btnOk1Click = null;
    // After this last pair, the binding holds no reference to the target or to any of its views.
    model5Click.setOnClickListener(null);
    model5Click = null;
  }
}
