/*
 * Wires a DeliverEditActivity to its layout through ButterKnife. The constructor finds each
 * required view, stores it in the activity's field, attaches debounced click listeners and copies
 * ten string arrays from resources. Clicks go to one of two activity methods, onClickSelect or
 * ClickSelect, and each receives the clicked view. unbind reverses this: it clears the activity's
 * view fields, removes every listener and forgets the views it kept. It may run only once per
 * binding.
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
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;

/**
 * One instance binds one activity. All writes go straight into the target's fields, so those
 * fields must stay non-private for this class to reach them.
 */
public class DeliverEditActivity_ViewBinding implements Unbinder {
  /**
   * Holding the target also marks the binding as live: unbind sets it to null, and a second unbind
   * then fails at the null check.
   */
  private DeliverEditActivity target;

  /**
   * Each of these 25 view fields keeps one clickable view only so that unbind can remove its
   * listener; views bound without a listener are not kept here.
   */
  private View view2131297458;

  private View view2131297255;

  private View view2131297512;

  private View view2131297283;

  private View view2131297287;

  private View view2131297552;

  private View view2131297388;

  private View view2131297467;

  private View view2131297229;

  private View view2131297259;

  private View view2131297368;

  private View view2131297371;

  private View view2131297530;

  private View view2131297264;

  private View view2131297541;

  private View view2131297330;

  private View view2131297331;

  private View view2131297369;

  private View view2131296859;

  private View view2131296871;

  private View view2131296882;

  private View view2131296893;

  private View view2131296905;

  private View view2131297292;

  private View view2131297296;

  @UiThread
  public DeliverEditActivity_ViewBinding(DeliverEditActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's layout
    // is set; before that, the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliverEditActivity_ViewBinding(final DeliverEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is not in the layout or the
    // view is of another class; the quoted text names the field in that message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.recycleView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recycleView2'", RecyclerView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    // Clickable views are first found as a plain View, so the same reference can be kept for the
    // listener, and then cast to the field's type by castView.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClickSelect'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131297458 = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread has run its
    // re-enable step after the last one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickSelect receives the clicked view, so this one handler tells tv_ok, the five model
        // views and both dipan_go views apart by that view.
        target.onClickSelect(p0);
      }
    });
    // Containers and labels that have no listener need only the typed lookup and are not kept for
    // unbind.
    target.llModel0 = Utils.findRequiredViewAsType(source, R.id.ll_model_0, "field 'llModel0'", LinearLayout.class);
    target.llModel1 = Utils.findRequiredViewAsType(source, R.id.ll_model_1, "field 'llModel1'", LinearLayout.class);
    target.llModel2 = Utils.findRequiredViewAsType(source, R.id.ll_model_2, "field 'llModel2'", LinearLayout.class);
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    target.tvIntentionName = Utils.findRequiredViewAsType(source, R.id.tv_intention_name, "field 'tvIntentionName'", TextView.class);
    target.tvPidname = Utils.findRequiredViewAsType(source, R.id.tv_pidname, "field 'tvPidname'", TextView.class);
    // tv_ccids is the first of 17 views routed to ClickSelect, a handler separate from
    // onClickSelect that also receives the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_ccids, "field 'tvCcids' and method 'ClickSelect'");
    target.tvCcids = Utils.castView(view, R.id.tv_ccids, "field 'tvCcids'", TextView.class);
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'tvSms' and method 'ClickSelect'");
    target.tvSms = Utils.castView(view, R.id.tv_sms, "field 'tvSms'", TextView.class);
    view2131297512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_demand_way, "field 'tvDemandWay' and method 'ClickSelect'");
    // castView checks the found view against ClearTextView, so changing this row's widget class in
    // the layout makes binding throw unless the field type changes too.
    target.tvDemandWay = Utils.castView(view, R.id.tv_demand_way, "field 'tvDemandWay'", ClearTextView.class);
    view2131297283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    // etDingjin and etJiage are ClearEditText, while etDipan and etShContent further down are
    // bound as plain EditText.
    target.etDingjin = Utils.findRequiredViewAsType(source, R.id.et_dingjin, "field 'etDingjin'", ClearEditText.class);
    target.etJiage = Utils.findRequiredViewAsType(source, R.id.et_jiage, "field 'etJiage'", ClearEditText.class);
    // The five time rows tvDingcheTime, tvYjiaocheTime, tvJiaocheTime, tvOpenTime and
    // tvInstanceTime share ClickSelect, so that handler must tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.tv_dingche_time, "field 'tvDingcheTime' and method 'ClickSelect'");
    target.tvDingcheTime = Utils.castView(view, R.id.tv_dingche_time, "field 'tvDingcheTime'", ClearTextView.class);
    view2131297287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yjiaoche_time, "field 'tvYjiaocheTime' and method 'ClickSelect'");
    target.tvYjiaocheTime = Utils.castView(view, R.id.tv_yjiaoche_time, "field 'tvYjiaocheTime'", ClearTextView.class);
    view2131297552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.etShenfen = Utils.findRequiredViewAsType(source, R.id.et_shenfen, "field 'etShenfen'", ClearEditText.class);
    target.etDipan = Utils.findRequiredViewAsType(source, R.id.et_dipan, "field 'etDipan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_jiaoche_time, "field 'tvJiaocheTime' and method 'ClickSelect'");
    target.tvJiaocheTime = Utils.castView(view, R.id.tv_jiaoche_time, "field 'tvJiaocheTime'", ClearTextView.class);
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_time, "field 'tvOpenTime' and method 'ClickSelect'");
    target.tvOpenTime = Utils.castView(view, R.id.tv_open_time, "field 'tvOpenTime'", ClearTextView.class);
    view2131297467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baopai, "field 'tvBaopai' and method 'ClickSelect'");
    // tvBaopai and tvWuliu are cast to TextView, not ClearTextView, unlike most ClickSelect rows.
    target.tvBaopai = Utils.castView(view, R.id.tv_baopai, "field 'tvBaopai'", TextView.class);
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chanl, "field 'tvChanl' and method 'ClickSelect'");
    target.tvChanl = Utils.castView(view, R.id.tv_chanl, "field 'tvChanl'", ClearTextView.class);
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instance, "field 'tvInstance' and method 'ClickSelect'");
    target.tvInstance = Utils.castView(view, R.id.tv_instance, "field 'tvInstance'", ClearTextView.class);
    view2131297368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instance_time, "field 'tvInstanceTime' and method 'ClickSelect'");
    target.tvInstanceTime = Utils.castView(view, R.id.tv_instance_time, "field 'tvInstanceTime'", ClearTextView.class);
    view2131297371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up, "field 'tvUp' and method 'ClickSelect'");
    target.tvUp = Utils.castView(view, R.id.tv_up, "field 'tvUp'", ClearTextView.class);
    view2131297530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'ClickSelect'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", ClearTextView.class);
    view2131297264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wuliu, "field 'tvWuliu' and method 'ClickSelect'");
    target.tvWuliu = Utils.castView(view, R.id.tv_wuliu, "field 'tvWuliu'", TextView.class);
    view2131297541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    // etCarNo and tvStatus are bound without listeners, so no view field is kept for them.
    target.etCarNo = Utils.findRequiredViewAsType(source, R.id.et_car_no, "field 'etCarNo'", ClearEditText.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goal_ins, "field 'tvGoalIns' and method 'ClickSelect'");
    target.tvGoalIns = Utils.castView(view, R.id.tv_goal_ins, "field 'tvGoalIns'", ClearTextView.class);
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goal_up, "field 'tvGoalUp' and method 'ClickSelect'");
    target.tvGoalUp = Utils.castView(view, R.id.tv_goal_up, "field 'tvGoalUp'", ClearTextView.class);
    view2131297331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instance_company, "field 'tv_instance_company' and method 'ClickSelect'");
    target.tv_instance_company = Utils.castView(view, R.id.tv_instance_company, "field 'tv_instance_company'", ClearTextView.class);
    view2131297369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    // etShContent and the two result containers are plain lookups with no listener.
    target.etShContent = Utils.findRequiredViewAsType(source, R.id.et_sh_content, "field 'etShContent'", EditText.class);
    target.llResultFaceback = Utils.findRequiredViewAsType(source, R.id.ll_result_faceback, "field 'llResultFaceback'", LinearLayout.class);
    target.llResultModel = Utils.findRequiredViewAsType(source, R.id.ll_result_model, "field 'llResultModel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.model_1, "field 'model1' and method 'onClickSelect'");
    target.model1 = Utils.castView(view, R.id.model_1, "field 'model1'", TextView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_2, "field 'model2' and method 'onClickSelect'");
    target.model2 = Utils.castView(view, R.id.model_2, "field 'model2'", TextView.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_3, "field 'model3' and method 'onClickSelect'");
    target.model3 = Utils.castView(view, R.id.model_3, "field 'model3'", TextView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_4, "field 'model4' and method 'onClickSelect'");
    target.model4 = Utils.castView(view, R.id.model_4, "field 'model4'", TextView.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_5, "field 'model5' and method 'onClickSelect'");
    target.model5 = Utils.castView(view, R.id.model_5, "field 'model5'", TextView.class);
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    // line5 and viewLine use findRequiredView without a type, so any View class satisfies them.
    target.line5 = Utils.findRequiredView(source, R.id.line_model5, "field 'line5'");
    // etIdcompany is a ClearEditText and etDipan0 a plain EditText; both are bound for input only.
    target.etIdcompany = Utils.findRequiredViewAsType(source, R.id.et_idcompany, "field 'etIdcompany'", ClearEditText.class);
    target.etDipan0 = Utils.findRequiredViewAsType(source, R.id.et_dipan0, "field 'etDipan0'", EditText.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // tv_dipan_go and tv_dipan_go0 are bound for clicks only: the activity gets no field for them,
    // so the kept view field is their only reference here.
    view = Utils.findRequiredView(source, R.id.tv_dipan_go, "method 'onClickSelect'");
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dipan_go0, "method 'onClickSelect'");
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });

    // The arrays are read through the source view's context; with the one-argument constructor,
    // that is the decor view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The ten arrays are copied into target fields at bind time, and unbind does not clear them.
    target.have_or_not = res.getStringArray(R.array.have_or_not);
    target.cusdeal_status = res.getStringArray(R.array.cusdeal_status);
    target.is_or_not = res.getStringArray(R.array.is_or_not);
    target.buy_way = res.getStringArray(R.array.buy_way);
    target.channel_id = res.getStringArray(R.array.channel_id);
    target.buy_type = res.getStringArray(R.array.buy_type);
    target.goal_industry = res.getStringArray(R.array.goal_industry);
    target.goal_up = res.getStringArray(R.array.goal_up);
    target.show_type = res.getStringArray(R.array.show_type);
    target.insurance_company = res.getStringArray(R.array.insurance_company);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared before any other work, so a repeat call
    // hits the null check.
    DeliverEditActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled, so the activity keeps no view references
    // after unbind; the string arrays are left in place.
    target.recycleView = null;
    target.recycleView2 = null;
    target.ivVoice = null;
    // tvOk's view is also kept in a separate field, so nulling it here does not detach its
    // listener; that happens below.
    target.tvOk = null;
    target.llModel0 = null;
    target.llModel1 = null;
    target.llModel2 = null;
    target.tvRealname = null;
    target.tvIntentionName = null;
    target.tvPidname = null;
    target.tvCcids = null;
    target.tvSms = null;
    target.tvDemandWay = null;
    target.etDingjin = null;
    target.etJiage = null;
    target.tvDingcheTime = null;
    target.tvYjiaocheTime = null;
    target.etShenfen = null;
    target.etDipan = null;
    target.tvJiaocheTime = null;
    target.tvOpenTime = null;
    target.tvBaopai = null;
    target.tvChanl = null;
    target.tvInstance = null;
    target.tvInstanceTime = null;
    target.tvUp = null;
    target.tvCompany = null;
    target.tvWuliu = null;
    target.etCarNo = null;
    target.tvStatus = null;
    target.tvGoalIns = null;
    target.tvGoalUp = null;
    target.tv_instance_company = null;
    target.etShContent = null;
    target.llResultFaceback = null;
    target.llResultModel = null;
    target.model1 = null;
    target.model2 = null;
    target.model3 = null;
    target.model4 = null;
    target.model5 = null;
    target.line5 = null;
    target.etIdcompany = null;
    target.etDipan0 = null;
    target.viewLine = null;

    // Each kept view has its listener removed before its field is nulled. Once the field is null
    // the view can no longer be reached to detach it. The removed listeners capture target, so
    // this also ends the views' links to the activity.
    view2131297458.setOnClickListener(null);
    view2131297458 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131297512.setOnClickListener(null);
    view2131297512 = null;
    view2131297283.setOnClickListener(null);
    view2131297283 = null;
    view2131297287.setOnClickListener(null);
    view2131297287 = null;
    view2131297552.setOnClickListener(null);
    view2131297552 = null;
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131297467.setOnClickListener(null);
    view2131297467 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131297371.setOnClickListener(null);
    view2131297371 = null;
    view2131297530.setOnClickListener(null);
    view2131297530 = null;
    view2131297264.setOnClickListener(null);
    view2131297264 = null;
    view2131297541.setOnClickListener(null);
    view2131297541 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131297331.setOnClickListener(null);
    view2131297331 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
    // The model views' listeners also capture target and are cleared the same way as the rows
    // above.
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    // Last come the two click-only views, whose kept fields are their only reference in this
    // class.
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
    view2131297296.setOnClickListener(null);
    // After this line the binding holds nothing: target, the view fields and the listeners are all
    // cleared.
    view2131297296 = null;
  }
}
