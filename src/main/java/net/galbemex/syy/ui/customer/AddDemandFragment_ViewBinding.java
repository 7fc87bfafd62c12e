/*
 * Binds the fragment passed in to the views inside a given root view. The constructor looks up
 * each required view by ID, casts it to the declared widget type and stores it in a field of that
 * fragment. It attaches debounced click listeners that forward to one of four handler methods,
 * gathers two ordered lists of input views, and loads fifteen string arrays from the root view's
 * resources. Thirty of the clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners. The constructor runs once on the UI thread after the layout
 * exists, and unbind runs once after that; a second unbind throws.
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
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;

/**
 * Implements the library's Unbinder so whoever holds this object can later release everything
 * bound here by calling unbind.
 */
public class AddDemandFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that it has
   * already run.
   */
  private AddDemandFragment target;

  /**
   * Each ...View field keeps the exact view that got a click listener, separate from the
   * fragment's own field, because unbind nulls the fragment's fields first and still needs these
   * references to remove the listeners.
   */
  private View tvModel10View;

  private View tvModel11View;

  private View tvModel12View;

  private View tvModel13View;

  private View tvModel14View;

  private View tvModel21View;

  private View tvModel31View;

  private View tvModel32View;

  private View tvModel33View;

  private View tvModel41View;

  private View tvModel43View;

  private View tvModel51View;

  private View tvModel61View;

  private View tvModel71View;

  private View tvModel84View;

  private View tvModel85View;

  private View bgModel2View;

  private View bgModel1View;

  /**
   * The two voice icons, ban_gua and the nine add_demand views have no field on the fragment, so
   * these fields are the only references to them kept here.
   */
  private View ivInfoVoice88View;

  private View ivInfoVoice87View;

  private View banGuaView;

  private View addDemandTv1IntentionView;

  private View addDemandTv2CarView;

  private View addDemandTv3InfoView;

  private View addDemandTv4EngineView;

  private View addDemandTv5GearboxView;

  private View addDemandTv6ChassisView;

  private View addDemandTv7TopsView;

  private View addDemandTv8OtherView;

  private View addDemandTv9AlternativeView;

  /**
   * Must run on the main thread because it reads views and sets listeners. Every lookup is
   * required: a missing ID or a view of the wrong class stops binding with an exception naming the
   * description string, leaving the fields of target that were assigned before it already set.
   */
  @UiThread
  public AddDemandFragment_ViewBinding(AddDemandFragment target, View source) {
    // Set first so unbind can later check whether bindings are still active. The listeners below
    // capture the parameter, not this field, so clearing this field alone does not release the
    // fragment.
    this.target = target;

    // Reused for each clickable view; it is copied into the matching ...View field before the next
    // lookup overwrites it.
    View view;
    // The description names both the field and the handler, so a failure message shows everything
    // that depends on this ID.
    view = Utils.findRequiredView(source, R.id.tv_model1_0, "field 'tvModel10' and method 'onPupClick'");
    target.tvModel10 = Utils.castView(view, R.id.tv_model1_0, "field 'tvModel10'", TextView.class);
    tvModel10View = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // it after the previous debounced click, and that state is shared by all such listeners, so a
    // rapid second tap on this or any other debounced view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the one onPupClick method, shared by eight views
        // here, can branch on which view fired.
        target.onPupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model1_1, "field 'tvModel11' and method 'onPupClick'");
    // Cast to ClearTextView, while tv_model1_0 uses plain TextView; the layout must put a
    // ClearTextView, or a subclass of it, at this ID or the cast fails.
    target.tvModel11 = Utils.castView(view, R.id.tv_model1_1, "field 'tvModel11'", ClearTextView.class);
    tvModel11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model1_2, "field 'tvModel12' and method 'onPupClick'");
    target.tvModel12 = Utils.castView(view, R.id.tv_model1_2, "field 'tvModel12'", TextView.class);
    tvModel12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model1_3, "field 'tvModel13' and method 'onPupClick'");
    target.tvModel13 = Utils.castView(view, R.id.tv_model1_3, "field 'tvModel13'", TextView.class);
    tvModel13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model1_4, "field 'tvModel14' and method 'onPupClick'");
    target.tvModel14 = Utils.castView(view, R.id.tv_model1_4, "field 'tvModel14'", ClearTextView.class);
    tvModel14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    // Views without listeners use findRequiredViewAsType, which does lookup and cast in one step
    // and keeps no local reference because there is nothing to detach later.
    target.etModel15 = Utils.findRequiredViewAsType(source, R.id.et_model1_5, "field 'etModel15'", ClearEditText.class);
    target.etModel15b = Utils.findRequiredViewAsType(source, R.id.et_model1_5_b, "field 'etModel15b'", ClearEditText.class);
    // Routed to onPupOnClick, a different handler from onPupClick; ten views use onPupOnClick and
    // eight use onPupClick.
    view = Utils.findRequiredView(source, R.id.tv_model2_1, "field 'tvModel21' and method 'onPupOnClick'");
    target.tvModel21 = Utils.castView(view, R.id.tv_model2_1, "field 'tvModel21'", TextView.class);
    tvModel21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    // etModel22 is bound only as a field and is not part of editTextList below.
    target.etModel22 = Utils.findRequiredViewAsType(source, R.id.et_model2_2, "field 'etModel22'", ClearEditText.class);
    target.tvModel23 = Utils.findRequiredViewAsType(source, R.id.tv_model2_3, "field 'tvModel23'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_model3_1, "field 'tvModel31' and method 'onPupOnClick'");
    target.tvModel31 = Utils.castView(view, R.id.tv_model3_1, "field 'tvModel31'", ClearTextView.class);
    tvModel31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model3_2, "field 'tvModel32' and method 'onPupOnClick'");
    target.tvModel32 = Utils.castView(view, R.id.tv_model3_2, "field 'tvModel32'", ClearTextView.class);
    tvModel32View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model3_3, "field 'tvModel33' and method 'onPupOnClick'");
    target.tvModel33 = Utils.castView(view, R.id.tv_model3_3, "field 'tvModel33'", ClearTextView.class);
    tvModel33View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    // etModel34 and etModel35 are looked up again further down for editTextList, so each ends up
    // in both the field and the list.
    target.etModel34 = Utils.findRequiredViewAsType(source, R.id.et_model3_4, "field 'etModel34'", ClearEditText.class);
    target.etModel35 = Utils.findRequiredViewAsType(source, R.id.et_model3_5, "field 'etModel35'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_model4_1, "field 'tvModel41' and method 'onPupOnClick'");
    target.tvModel41 = Utils.castView(view, R.id.tv_model4_1, "field 'tvModel41'", ClearTextView.class);
    tvModel41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    target.etModel42 = Utils.findRequiredViewAsType(source, R.id.et_model4_2, "field 'etModel42'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_model4_3, "field 'tvModel43' and method 'onPupOnClick'");
    target.tvModel43 = Utils.castView(view, R.id.tv_model4_3, "field 'tvModel43'", ClearTextView.class);
    tvModel43View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    target.etModel44 = Utils.findRequiredViewAsType(source, R.id.et_model4_4, "field 'etModel44'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_model5_1, "field 'tvModel51' and method 'onPupOnClick'");
    target.tvModel51 = Utils.castView(view, R.id.tv_model5_1, "field 'tvModel51'", ClearTextView.class);
    tvModel51View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    target.etModel52 = Utils.findRequiredViewAsType(source, R.id.et_model5_2, "field 'etModel52'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_model6_1, "field 'tvModel61' and method 'onPupOnClick'");
    target.tvModel61 = Utils.castView(view, R.id.tv_model6_1, "field 'tvModel61'", ClearTextView.class);
    tvModel61View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    target.etModel62 = Utils.findRequiredViewAsType(source, R.id.et_model6_2, "field 'etModel62'", ClearEditText.class);
    target.etModel63 = Utils.findRequiredViewAsType(source, R.id.et_model6_3, "field 'etModel63'", ClearEditText.class);
    target.etModel64 = Utils.findRequiredViewAsType(source, R.id.et_model6_4, "field 'etModel64'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_model7_1, "field 'tvModel71' and method 'onPupOnClick'");
    target.tvModel71 = Utils.castView(view, R.id.tv_model7_1, "field 'tvModel71'", ClearTextView.class);
    tvModel71View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    target.etModel72 = Utils.findRequiredViewAsType(source, R.id.et_model7_2, "field 'etModel72'", ClearEditText.class);
    // Typed as TextView here, but textViewList below casts the same ID to ClearTextView, so the
    // layout view must be a ClearTextView for both bindings to succeed.
    target.tvModel73 = Utils.findRequiredViewAsType(source, R.id.tv_model7_3, "field 'tvModel73'", TextView.class);
    target.etModel81 = Utils.findRequiredViewAsType(source, R.id.et_model8_1, "field 'etModel81'", ClearEditText.class);
    target.etModel82 = Utils.findRequiredViewAsType(source, R.id.et_model8_2, "field 'etModel82'", ClearEditText.class);
    target.etModel83 = Utils.findRequiredViewAsType(source, R.id.et_model8_3, "field 'etModel83'", ClearEditText.class);
    // tv_model8_4 is the last view routed to onPupOnClick.
    view = Utils.findRequiredView(source, R.id.tv_model8_4, "field 'tvModel84' and method 'onPupOnClick'");
    target.tvModel84 = Utils.castView(view, R.id.tv_model8_4, "field 'tvModel84'", ClearTextView.class);
    tvModel84View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    // tv_model8_5 goes to onPupClick, unlike tv_model8_4 just above, which uses onPupOnClick.
    view = Utils.findRequiredView(source, R.id.tv_model8_5, "field 'tvModel85' and method 'onPupClick'");
    target.tvModel85 = Utils.castView(view, R.id.tv_model8_5, "field 'tvModel85'", ClearTextView.class);
    tvModel85View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    // tvModel86 sits between two clickable views yet gets no listener.
    target.tvModel86 = Utils.findRequiredViewAsType(source, R.id.tv_model8_6, "field 'tvModel86'", ClearTextView.class);
    // etModel87 and etModel88 are typed as plain EditText, so any EditText in the layout passes
    // this cast; neither appears in editTextList.
    target.etModel87 = Utils.findRequiredViewAsType(source, R.id.et_model8_7, "field 'etModel87'", EditText.class);
    target.etModel88 = Utils.findRequiredViewAsType(source, R.id.et_model8_8, "field 'etModel88'", EditText.class);
    // bgModel3 and bgModel8 are ClearEditText fields with no listener and are not in editTextList.
    target.bgModel3 = Utils.findRequiredViewAsType(source, R.id.bg_model_3, "field 'bgModel3'", ClearEditText.class);
    target.bgModel8 = Utils.findRequiredViewAsType(source, R.id.bg_model_8, "field 'bgModel8'", ClearEditText.class);
    // bg_model_2 and bg_model_1 are bound after bg_model_3 and bg_model_8; the order only changes
    // which missing view is reported first.
    view = Utils.findRequiredView(source, R.id.bg_model_2, "field 'bgModel2' and method 'onPupClick'");
    target.bgModel2 = Utils.castView(view, R.id.bg_model_2, "field 'bgModel2'", TextView.class);
    bgModel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_model_1, "field 'bgModel1' and method 'onPupClick'");
    target.bgModel1 = Utils.castView(view, R.id.bg_model_1, "field 'bgModel1'", ClearTextView.class);
    bgModel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    // bg_model_4 to bg_model_7 get no listener here.
    target.bgModel4 = Utils.findRequiredViewAsType(source, R.id.bg_model_4, "field 'bgModel4'", TextView.class);
    target.bgModel5 = Utils.findRequiredViewAsType(source, R.id.bg_model_5, "field 'bgModel5'", TextView.class);
    target.bgModel6 = Utils.findRequiredViewAsType(source, R.id.bg_model_6, "field 'bgModel6'", TextView.class);
    target.bgModel7 = Utils.findRequiredViewAsType(source, R.id.bg_model_7, "field 'bgModel7'", TextView.class);
    // The cast fails if the layout uses any other kind of ViewGroup for content_1 or content_2.
    target.content_1 = Utils.findRequiredViewAsType(source, R.id.content_1, "field 'content_1'", LinearLayout.class);
    target.content_2 = Utils.findRequiredViewAsType(source, R.id.content_2, "field 'content_2'", LinearLayout.class);
    // Only a handler is attached, with no fragment field, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_info_voice_88, "method 'onVoiceClick'");
    ivInfoVoice88View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_voice_87, "method 'onVoiceClick'");
    ivInfoVoice87View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick(p0);
      }
    });
    // The ten views from here to add_demand_tv9_alternative share onViewClicked, which receives
    // the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.ban_gua, "method 'onViewClicked'");
    banGuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_demand_tv1_intention, "method 'onViewClicked'");
    addDemandTv1IntentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_demand_tv2_car, "method 'onViewClicked'");
    addDemandTv2CarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_demand_tv3_info, "method 'onViewClicked'");
    addDemandTv3InfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_demand_tv4_engine, "method 'onViewClicked'");
    addDemandTv4EngineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_demand_tv5_gearbox, "method 'onViewClicked'");
    addDemandTv5GearboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_demand_tv6_chassis, "method 'onViewClicked'");
    addDemandTv6ChassisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_demand_tv7_tops, "method 'onViewClicked'");
    addDemandTv7TopsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_demand_tv8_other, "method 'onViewClicked'");
    addDemandTv8OtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click binding; after it all thirty ...View fields are non-null, which unbind relies on
    // when it dereferences them without checks.
    view = Utils.findRequiredView(source, R.id.add_demand_tv9_alternative, "method 'onViewClicked'");
    addDemandTv9AlternativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looks the twelve IDs up again instead of reusing etModel34 and the others, so the list holds
    // the same view instances as those fields, in this order from et_model3_4 to et_model8_3.
    // Every element carries the description editTextList, so a missing ID is reported against the
    // list.
    target.editTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_model3_4, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model3_5, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model4_2, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model4_4, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model5_2, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model6_2, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model6_3, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model6_4, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model7_2, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model8_1, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model8_2, "field 'editTextList'", ClearEditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_model8_3, "field 'editTextList'", ClearEditText.class));
    // Nine entries, ordered from tv_model3_1 to tv_model8_4; tv_model3_2 and the model 1, 2_1 and
    // 8_5 text views are not included, so code looping over this list touches only these nine.
    target.textViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_model3_1, "field 'textViewList'", ClearTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_model3_3, "field 'textViewList'", ClearTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_model4_1, "field 'textViewList'", ClearTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_model4_3, "field 'textViewList'", ClearTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_model5_1, "field 'textViewList'", ClearTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_model6_1, "field 'textViewList'", ClearTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_model7_1, "field 'textViewList'", ClearTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_model7_3, "field 'textViewList'", ClearTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_model8_4, "field 'textViewList'", ClearTextView.class));

    // The context comes from the root view, so the arrays follow that view's resource
    // configuration at bind time and are not reloaded unless binding runs again.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getStringArray throws Resources.NotFoundException if an array is absent; every view is
    // already bound by now, so a missing view fails before any array is read.
    target.intention_level = res.getStringArray(R.array.intention_level);
    target.buy_type = res.getStringArray(R.array.buy_type);
    target.buy_way = res.getStringArray(R.array.buy_way);
    target.goal_strain = res.getStringArray(R.array.goal_strain);
    target.car_drive = res.getStringArray(R.array.car_drive);
    target.engine_brand = res.getStringArray(R.array.engine_brand);
    target.discharge = res.getStringArray(R.array.discharge);
    target.transmission = res.getStringArray(R.array.transmission);
    target.rear_axle = res.getStringArray(R.array.rear_axle);
    target.goal_up = res.getStringArray(R.array.goal_up);
    target.is_air = res.getStringArray(R.array.is_air);
    target.goal_industry = res.getStringArray(R.array.goal_industry);
    target.goal_brands = res.getStringArray(R.array.goal_brands);
    target.buy_content = res.getStringArray(R.array.buy_content);
    target.bg_type = res.getStringArray(R.array.bg_type);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before anything else, so a second call throws
    // IllegalStateException instead of clearing again.
    AddDemandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field set in the constructor, both lists included, so the fragment
    // keeps no references to views after its layout is gone; fragment code must not read these
    // fields after unbind.
    target.tvModel10 = null;
    target.tvModel11 = null;
    target.tvModel12 = null;
    target.tvModel13 = null;
    target.tvModel14 = null;
    target.etModel15 = null;
    target.etModel15b = null;
    target.tvModel21 = null;
    target.etModel22 = null;
    target.tvModel23 = null;
    target.tvModel31 = null;
    target.tvModel32 = null;
    target.tvModel33 = null;
    target.etModel34 = null;
    target.etModel35 = null;
    target.tvModel41 = null;
    target.etModel42 = null;
    target.tvModel43 = null;
    target.etModel44 = null;
    target.tvModel51 = null;
    target.etModel52 = null;
    target.tvModel61 = null;
    target.etModel62 = null;
    target.etModel63 = null;
    target.etModel64 = null;
    target.tvModel71 = null;
    target.etModel72 = null;
    target.tvModel73 = null;
    target.etModel81 = null;
    target.etModel82 = null;
    target.etModel83 = null;
    target.tvModel84 = null;
    target.tvModel85 = null;
    target.tvModel86 = null;
    target.etModel87 = null;
    target.etModel88 = null;
    target.bgModel3 = null;
    target.bgModel8 = null;
    target.bgModel2 = null;
    target.bgModel1 = null;
    target.bgModel4 = null;
    target.bgModel5 = null;
    target.bgModel6 = null;
    target.bgModel7 = null;
    target.content_1 = null;
    target.content_2 = null;
    target.editTextList = null;
    target.textViewList = null;

    // Removing each listener matters because every anonymous listener holds the fragment; left in
    // place, any view still alive would keep the fragment reachable.
    tvModel10View.setOnClickListener(null);
    tvModel10View = null;
    tvModel11View.setOnClickListener(null);
    tvModel11View = null;
    tvModel12View.setOnClickListener(null);
    tvModel12View = null;
    tvModel13View.setOnClickListener(null);
    tvModel13View = null;
    tvModel14View.setOnClickListener(null);
    tvModel14View = null;
    tvModel21View.setOnClickListener(null);
    tvModel21View = null;
    tvModel31View.setOnClickListener(null);
    tvModel31View = null;
    tvModel32View.setOnClickListener(null);
    tvModel32View = null;
    tvModel33View.setOnClickListener(null);
    tvModel33View = null;
    tvModel41View.setOnClickListener(null);
    tvModel41View = null;
    tvModel43View.setOnClickListener(null);
    tvModel43View = null;
    tvModel51View.setOnClickListener(null);
    tvModel51View = null;
    tvModel61View.setOnClickListener(null);
    tvModel61View = null;
    tvModel71View.setOnClickListener(null);
    tvModel71View = null;
    tvModel84View.setOnClickListener(null);
    tvModel84View = null;
    tvModel85View.setOnClickListener(null);
    tvModel85View = null;
    bgModel2View.setOnClickListener(null);
    bgModel2View = null;
    bgModel1View.setOnClickListener(null);
    bgModel1View = null;
    // The voice icons, ban_gua and the add_demand views are released only here, since the fragment
    // never had fields for them.
    ivInfoVoice88View.setOnClickListener(null);
    ivInfoVoice88View = null;
    ivInfoVoice87View.setOnClickListener(null);
    ivInfoVoice87View = null;
    banGuaView.setOnClickListener(null);
    banGuaView = null;
    addDemandTv1IntentionView.setOnClickListener(null);
    addDemandTv1IntentionView = null;
    addDemandTv2CarView.setOnClickListener(null);
    addDemandTv2CarView = null;
    addDemandTv3InfoView.setOnClickListener(null);
    addDemandTv3InfoView = null;
    addDemandTv4EngineView.setOnClickListener(null);
    addDemandTv4EngineView = null;
    addDemandTv5GearboxView.setOnClickListener(null);
    addDemandTv5GearboxView = null;
    addDemandTv6ChassisView.setOnClickListener(null);
    addDemandTv6ChassisView = null;
    addDemandTv7TopsView.setOnClickListener(null);
    addDemandTv7TopsView = null;
    addDemandTv8OtherView.setOnClickListener(null);
    addDemandTv8OtherView = null;
    addDemandTv9AlternativeView.setOnClickListener(null);
    addDemandTv9AlternativeView = null;
  }
}
