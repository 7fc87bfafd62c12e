/*
 * Connects an AddDemandFragment2 to its inflated layout. The constructor looks up each required
 * view under source, stores it in the fragment's fields, attaches click handlers and loads eight
 * string arrays from resources into the fragment. Clicks go to four fragment methods: onPupClick,
 * onViewClicked, onPupOnClick and onVoiceClick. Every view that receives a listener is also kept
 * in a private field of this class so that unbind can detach it later. unbind works once:
 * afterwards the fragment's view fields are null and the listeners are removed, and a second call
 * throws.
 */
package net.galbemex.syy.ui.customer;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;

public class AddDemandFragment2_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, the bindings count as cleared.
   */
  private AddDemandFragment2 target;

  /**
   * This field and the thirteen like it keep the fourteen clickable views only so that unbind can
   * remove their listeners; no other method reads them.
   */
  private View view2131297372;

  private View view2131297238;

  private View view2131297239;

  private View view2131297328;

  private View view2131297245;

  private View view2131297268;

  private View view2131296780;

  private View view2131296770;

  private View view2131296772;

  private View view2131296664;

  private View view2131296663;

  private View view2131296665;

  private View view2131297234;

  private View view2131297240;

  /**
   * Must run on the UI thread after the fragment's view is inflated. findRequiredView throws
   * IllegalStateException when an id is absent from source, and castView throws when the view has
   * another type; the quoted text names the field or method in that error.
   */
  @UiThread
  public AddDemandFragment2_ViewBinding(final AddDemandFragment2 target, View source) {
    this.target = target;

    View view;
    // Each clickable field follows the same four steps: find the view, cast it into the fragment's
    // field, keep it here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_intention_level, "field 'tvIntentionLevel' and method 'onPupClick'");
    target.tvIntentionLevel = Utils.castView(view, R.id.tv_intention_level, "field 'tvIntentionLevel'", TextView.class);
    view2131297372 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    // Several views share onPupClick; the handler receives the clicked view as its argument, which
    // is how it can tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_buy_type, "field 'tvBuyType' and method 'onPupClick'");
    target.tvBuyType = Utils.castView(view, R.id.tv_buy_type, "field 'tvBuyType'", ClearTextView.class);
    view2131297238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_way, "field 'tvBuyWay' and method 'onPupClick'");
    target.tvBuyWay = Utils.castView(view, R.id.tv_buy_way, "field 'tvBuyWay'", ClearTextView.class);
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goal_industry, "field 'tvGoalIndustry' and method 'onPupClick'");
    target.tvGoalIndustry = Utils.castView(view, R.id.tv_goal_industry, "field 'tvGoalIndustry'", ClearTextView.class);
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    // tvCarBase routes to onViewClicked, as do tv_bg_base and tv_bx_base further down, rather than
    // to the picker handler.
    view = Utils.findRequiredView(source, R.id.tv_car_base, "field 'tvCarBase' and method 'onViewClicked'");
    target.tvCarBase = Utils.castView(view, R.id.tv_car_base, "field 'tvCarBase'", TextView.class);
    view2131297245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a handler are found and cast in one step. Because no listener is attached,
    // they are not kept in a field of this class.
    target.etBuyNum = Utils.findRequiredViewAsType(source, R.id.et_buy_num, "field 'etBuyNum'", ClearEditText.class);
    target.etBuyPrice = Utils.findRequiredViewAsType(source, R.id.et_buy_price, "field 'etBuyPrice'", ClearEditText.class);
    // tvCarColor is bound as a ClearTextView but gets no click handler here, unlike the other
    // ClearTextView fields.
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", ClearTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_competitor, "field 'tvCompetitor' and method 'onPupClick'");
    target.tvCompetitor = Utils.castView(view, R.id.tv_competitor, "field 'tvCompetitor'", ClearTextView.class);
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupClick(p0);
      }
    });
    target.etChoiceEquip = Utils.findRequiredViewAsType(source, R.id.et_choice_equip, "field 'etChoiceEquip'", EditText.class);
    target.etDifferentiation = Utils.findRequiredViewAsType(source, R.id.et_differentiation, "field 'etDifferentiation'", EditText.class);
    target.bgPrice = Utils.findRequiredViewAsType(source, R.id.bg_price, "field 'bgPrice'", ClearEditText.class);
    target.etBgCarNum = Utils.findRequiredViewAsType(source, R.id.et_bg_car_num, "field 'etBgCarNum'", ClearEditText.class);
    target.bgDifferentiation = Utils.findRequiredViewAsType(source, R.id.bg_differentiation, "field 'bgDifferentiation'", EditText.class);
    // The three RecyclerViews are only bound here; their adapters and layout managers must be set
    // by the fragment itself.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.recycleView_car = Utils.findRequiredViewAsType(source, R.id.recycleView_car, "field 'recycleView_car'", RecyclerView.class);
    target.recycleView_bgcar = Utils.findRequiredViewAsType(source, R.id.recycleView_bgcar, "field 'recycleView_bgcar'", RecyclerView.class);
    // These layout rows have no field on the fragment, so the reference kept here is the only one,
    // and it is used solely to unhook the listener.
    view = Utils.findRequiredView(source, R.id.ll_car_name, "method 'onPupOnClick'");
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_beixuan, "method 'onPupOnClick'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_car_name, "method 'onPupOnClick'");
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPupOnClick(p0);
      }
    });
    // All three voice icons call the same onVoiceClick with themselves as the argument.
    view = Utils.findRequiredView(source, R.id.iv_info_voice_88, "method 'onVoiceClick'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_voice_87, "method 'onVoiceClick'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_voice_bg, "method 'onVoiceClick'");
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick(p0);
      }
    });
    // tv_bg_base and tv_bx_base share onViewClicked with tvCarBase but are not exposed as fragment
    // fields.
    view = Utils.findRequiredView(source, R.id.tv_bg_base, "method 'onViewClicked'");
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bx_base, "method 'onViewClicked'");
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The arrays come from the resources of the view's own context, so they follow the current
    // locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each assignment sets a fragment field to the strings of the matching array resource; the
    // fragment reads these fields for its choices.
    target.intention_level = res.getStringArray(R.array.intention_level);
    target.buy_type = res.getStringArray(R.array.buy_type);
    target.buy_way = res.getStringArray(R.array.buy_way);
    target.goal_brands = res.getStringArray(R.array.goal_brands);
    target.goal_industry = res.getStringArray(R.array.goal_industry);
    target.goal_up = res.getStringArray(R.array.goal_up);
    target.goal_strain = res.getStringArray(R.array.goal_strain);
    target.bg_type = res.getStringArray(R.array.bg_type);
  }

  /**
   * Must be called when the fragment's view is destroyed so the fragment stops referencing views
   * that no longer exist.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddDemandFragment2 target = this.target;
    // A second unbind, or one after a failed clear, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call fails the check above.
    this.target = null;

    // Setting the fragment's view fields to null stops the fragment from keeping the old view
    // hierarchy alive after its view is gone.
    target.tvIntentionLevel = null;
    target.tvBuyType = null;
    target.tvBuyWay = null;
    target.tvGoalIndustry = null;
    target.tvCarBase = null;
    target.etBuyNum = null;
    target.etBuyPrice = null;
    target.tvCarColor = null;
    target.tvCompetitor = null;
    target.etChoiceEquip = null;
    target.etDifferentiation = null;
    target.bgPrice = null;
    target.etBgCarNum = null;
    target.bgDifferentiation = null;
    target.recyclerView = null;
    target.recycleView_car = null;
    target.recycleView_bgcar = null;

    // Each stored view loses its listener, which held a reference to the fragment, and then the
    // stored reference is dropped.
    view2131297372.setOnClickListener(null);
    view2131297372 = null;
    view2131297238.setOnClickListener(null);
    view2131297238 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
  }
}
