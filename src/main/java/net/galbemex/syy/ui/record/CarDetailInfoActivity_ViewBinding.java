/*
 * Binds the views of a car-details screen to fields of the CarDetailInfoActivity passed in, and
 * loads fifteen string arrays from resources into it. The constructor looks up each view by id
 * under a root view, casts it to the expected widget type, and wires seven section header text
 * views to the activity's single onViewClicked handler through debouncing listeners. The binder
 * keeps its own references to those seven clickable views so that unbind can detach their
 * listeners after the activity fields are cleared. Construct it once after the layout is in place,
 * and call unbind at most once, since a second call throws.
 */
package net.galbemex.syy.ui.record;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

/**
 * Implements the ButterKnife Unbinder contract, so whoever creates this object owns it and is
 * responsible for calling unbind when the views are no longer needed.
 */
public class CarDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private CarDetailInfoActivity target;

  /**
   * Views that received click listeners, kept apart from the activity's fields because unbind
   * nulls those fields first and still needs these references to remove the listeners.
   */
  private View addDemandTv2CarView;
  private View addDemandTv3InfoView;
  private View addDemandTv4EngineView;
  private View addDemandTv5GearboxView;
  private View addDemandTv6ChassisView;
  private View addDemandTv7TopsView;
  private View addDemandTv8OtherView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs; otherwise every required lookup below fails.
   */
  @UiThread
  public CarDetailInfoActivity_ViewBinding(CarDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the bindings can run against a view other than the decor view, but
   * every id used below must exist somewhere under source.
   */
  @UiThread
  public CarDetailInfoActivity_ViewBinding(final CarDetailInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result until it is cast into the
    // activity field and saved for unbind.
    View view;
    // Each required lookup throws with the quoted description when the id is missing under source,
    // and the typed variant also fails when the found view is not the requested class.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound as a TextView, so the widget with this id in the layout has to be a TextView or a
    // subclass for the cast to succeed.
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // The lookup and the cast are split so the same view object can both fill the activity field
    // and be kept for listener removal.
    view = Utils.findRequiredView(source, R.id.add_demand_tv2_car, "field 'addDemandTv2Car' and method 'onViewClicked'");
    target.addDemandTv2Car = Utils.castView(view, R.id.add_demand_tv2_car, "field 'addDemandTv2Car'", TextView.class);
    addDemandTv2CarView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables
    // clicking after one is handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven section headers call this same method with the tapped view, so the activity
        // has to branch on that view's id to know which section was hit.
        target.onViewClicked(p0);
      }
    });
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Each header text view is paired with a LinearLayout bound right after its section's detail
    // fields, numbered from 2 to 8 in the id names.
    target.addDemandLin2Car = Utils.findRequiredViewAsType(source, R.id.add_demand_lin2_car, "field 'addDemandLin2Car'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_demand_tv3_info, "field 'addDemandTv3Info' and method 'onViewClicked'");
    target.addDemandTv3Info = Utils.castView(view, R.id.add_demand_tv3_info, "field 'addDemandTv3Info'", TextView.class);
    addDemandTv3InfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoalBrands = Utils.findRequiredViewAsType(source, R.id.tv_goal_brands, "field 'tvGoalBrands'", TextView.class);
    target.tvGoalStrain = Utils.findRequiredViewAsType(source, R.id.tv_goal_strain, "field 'tvGoalStrain'", TextView.class);
    target.tvCarDrive = Utils.findRequiredViewAsType(source, R.id.tv_car_drive, "field 'tvCarDrive'", TextView.class);
    target.tvCarWeight = Utils.findRequiredViewAsType(source, R.id.tv_car_weight, "field 'tvCarWeight'", TextView.class);
    target.tvWheelBase = Utils.findRequiredViewAsType(source, R.id.tv_wheel_base, "field 'tvWheelBase'", TextView.class);
    target.addDemandLin3Info = Utils.findRequiredViewAsType(source, R.id.add_demand_lin3_info, "field 'addDemandLin3Info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_demand_tv4_engine, "field 'addDemandTv4Engine' and method 'onViewClicked'");
    target.addDemandTv4Engine = Utils.castView(view, R.id.add_demand_tv4_engine, "field 'addDemandTv4Engine'", TextView.class);
    addDemandTv4EngineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEngineBrand = Utils.findRequiredViewAsType(source, R.id.tv_engine_brand, "field 'tvEngineBrand'", TextView.class);
    target.tvEngineModel = Utils.findRequiredViewAsType(source, R.id.tv_engine_model, "field 'tvEngineModel'", TextView.class);
    target.tvDischarge = Utils.findRequiredViewAsType(source, R.id.tv_discharge, "field 'tvDischarge'", TextView.class);
    target.tvEnginePower = Utils.findRequiredViewAsType(source, R.id.tv_engine_power, "field 'tvEnginePower'", TextView.class);
    target.addDemandLin4Engine = Utils.findRequiredViewAsType(source, R.id.add_demand_lin4_engine, "field 'addDemandLin4Engine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_demand_tv5_gearbox, "field 'addDemandTv5Gearbox' and method 'onViewClicked'");
    target.addDemandTv5Gearbox = Utils.castView(view, R.id.add_demand_tv5_gearbox, "field 'addDemandTv5Gearbox'", TextView.class);
    addDemandTv5GearboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTransmission = Utils.findRequiredViewAsType(source, R.id.tv_transmission, "field 'tvTransmission'", TextView.class);
    target.tvTransmissionType = Utils.findRequiredViewAsType(source, R.id.tv_transmission_type, "field 'tvTransmissionType'", TextView.class);
    target.addDemandLin5Gearbox = Utils.findRequiredViewAsType(source, R.id.add_demand_lin5_gearbox, "field 'addDemandLin5Gearbox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_demand_tv6_chassis, "field 'addDemandTv6Chassis' and method 'onViewClicked'");
    target.addDemandTv6Chassis = Utils.castView(view, R.id.add_demand_tv6_chassis, "field 'addDemandTv6Chassis'", TextView.class);
    addDemandTv6ChassisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRearAxle = Utils.findRequiredViewAsType(source, R.id.tv_rear_axle, "field 'tvRearAxle'", TextView.class);
    target.tvRearWrite = Utils.findRequiredViewAsType(source, R.id.tv_rear_write, "field 'tvRearWrite'", TextView.class);
    target.tvRearAxleRatio = Utils.findRequiredViewAsType(source, R.id.tv_rear_axle_ratio, "field 'tvRearAxleRatio'", TextView.class);
    target.tvLeavelNumber = Utils.findRequiredViewAsType(source, R.id.tv_leavel_number, "field 'tvLeavelNumber'", TextView.class);
    target.addDemandLin6Chassis = Utils.findRequiredViewAsType(source, R.id.add_demand_lin6_chassis, "field 'addDemandLin6Chassis'", LinearLayout.class);
    // Same pattern as the earlier headers; a header added here needs its own saved view field and
    // a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.add_demand_tv7_tops, "field 'addDemandTv7Tops' and method 'onViewClicked'");
    target.addDemandTv7Tops = Utils.castView(view, R.id.add_demand_tv7_tops, "field 'addDemandTv7Tops'", TextView.class);
    addDemandTv7TopsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoalUp = Utils.findRequiredViewAsType(source, R.id.tv_goal_up, "field 'tvGoalUp'", TextView.class);
    target.tvJacketVender = Utils.findRequiredViewAsType(source, R.id.tv_jacket_vender, "field 'tvJacketVender'", TextView.class);
    target.tvCarLength = Utils.findRequiredViewAsType(source, R.id.tv_car_length, "field 'tvCarLength'", TextView.class);
    target.addDemandLin7Tops = Utils.findRequiredViewAsType(source, R.id.add_demand_lin7_tops, "field 'addDemandLin7Tops'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_demand_tv8_other, "field 'addDemandTv8Other' and method 'onViewClicked'");
    target.addDemandTv8Other = Utils.castView(view, R.id.add_demand_tv8_other, "field 'addDemandTv8Other'", TextView.class);
    addDemandTv8OtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCab = Utils.findRequiredViewAsType(source, R.id.tv_cab, "field 'tvCab'", TextView.class);
    target.tvTyre = Utils.findRequiredViewAsType(source, R.id.tv_tyre, "field 'tvTyre'", TextView.class);
    target.tvCapacityTank = Utils.findRequiredViewAsType(source, R.id.tv_capacity_tank, "field 'tvCapacityTank'", TextView.class);
    target.tvIsAir = Utils.findRequiredViewAsType(source, R.id.tv_is_air, "field 'tvIsAir'", TextView.class);
    target.addDemandLin8Other = Utils.findRequiredViewAsType(source, R.id.add_demand_lin8_other, "field 'addDemandLin8Other'", LinearLayout.class);
    // The last view binding; only views listed before this point are cleared in unbind, so a new
    // field needs a line in both places.
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content_1, "field 'content1'", LinearLayout.class);

    // String arrays are read through the context of source, which for the one-argument constructor
    // is the context of the activity's decor view.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These arrays are loaded once at bind time, and unbind does not clear them, so they stay
    // assigned on the activity after unbinding.
    target.intention_level = res.getStringArray(R.array.intention_level);
    target.buy_type = res.getStringArray(R.array.buy_type);
    target.buy_way = res.getStringArray(R.array.buy_way);
    target.goal_brands = res.getStringArray(R.array.goal_brands);
    target.goal_strain = res.getStringArray(R.array.goal_strain);
    target.car_drive = res.getStringArray(R.array.car_drive);
    target.engine_brand = res.getStringArray(R.array.engine_brand);
    target.discharge = res.getStringArray(R.array.discharge);
    target.transmission = res.getStringArray(R.array.transmission);
    target.rear_axle = res.getStringArray(R.array.rear_axle);
    target.goal_up = res.getStringArray(R.array.goal_up);
    target.is_air = res.getStringArray(R.array.is_air);
    target.goal_industry = res.getStringArray(R.array.goal_industry);
    target.buy_content = res.getStringArray(R.array.buy_content);
    target.bg_type = res.getStringArray(R.array.bg_type);
  }

  /**
   * Callers that extend this binder must call the superclass version, as the CallSuper annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarDetailInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields is what makes the check above reject any repeated call.
    this.target = null;

    // Nulling the view fields drops the activity's references into the view tree; activity code
    // that reads them after unbinding gets null.
    target.imgLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.layoutHeader = null;
    target.addDemandTv2Car = null;
    target.tvCarName = null;
    target.tvPrice = null;
    target.addDemandLin2Car = null;
    target.addDemandTv3Info = null;
    target.tvGoalBrands = null;
    target.tvGoalStrain = null;
    target.tvCarDrive = null;
    target.tvCarWeight = null;
    target.tvWheelBase = null;
    target.addDemandLin3Info = null;
    target.addDemandTv4Engine = null;
    target.tvEngineBrand = null;
    target.tvEngineModel = null;
    target.tvDischarge = null;
    target.tvEnginePower = null;
    target.addDemandLin4Engine = null;
    target.addDemandTv5Gearbox = null;
    target.tvTransmission = null;
    target.tvTransmissionType = null;
    target.addDemandLin5Gearbox = null;
    target.addDemandTv6Chassis = null;
    target.tvRearAxle = null;
    target.tvRearWrite = null;
    target.tvRearAxleRatio = null;
    target.tvLeavelNumber = null;
    target.addDemandLin6Chassis = null;
    target.addDemandTv7Tops = null;
    target.tvGoalUp = null;
    target.tvJacketVender = null;
    target.tvCarLength = null;
    target.addDemandLin7Tops = null;
    target.addDemandTv8Other = null;
    target.tvCab = null;
    target.tvTyre = null;
    target.tvCapacityTank = null;
    target.tvIsAir = null;
    target.addDemandLin8Other = null;
    target.content1 = null;

    // Each anonymous listener captured target, so removing it breaks the path from the view back
    // to the activity; the saved references are then dropped as well.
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
  }
}
