/*
 * Wires a CarDetailInfoFragment to its inflated layout using Butter Knife helpers. The constructor
 * looks up each required view by id, casts it and stores it in a fragment field. It gives the
 * seven section header text views debounced click listeners that all forward to the fragment's
 * onViewClicked, then copies fifteen string arrays from resources into the fragment. The
 * constructor must run with the inflated root before the fragment touches those fields, and unbind
 * later nulls the view fields and detaches the listeners; a second unbind is rejected.
 */
package net.galbemex.syy.ui.record;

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
 * Implements Unbinder so whoever creates the binding can keep the returned object and call unbind
 * once the fragment's view is torn down.
 */
public class CarDetailInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind; a null value here is how unbind
     * tells that the bindings were already released.
     */
    private CarDetailInfoFragment target;
    // Clickable section headers, kept so their listeners can be cleared on unbind
    private View addDemandTv2CarView;
    /**
     * Each of these holds the uncast View found for a header, separate from the typed TextView
     * field on the fragment, so unbind can remove its listener after the fragment field is nulled.
     */
    private View addDemandTv3InfoView;
    private View addDemandTv4EngineView;
    private View addDemandTv5GearboxView;
    private View addDemandTv6ChassisView;
    private View addDemandTv7TopsView;
    private View addDemandTv8OtherView;

    /**
     * Every lookup uses a findRequired variant, so if an id is absent from the layout or the view
     * has another type, construction fails with a message naming the field from the description
     * string instead of leaving a null field behind.
     */
    @UiThread
    public CarDetailInfoFragment_ViewBinding(final CarDetailInfoFragment target, View view) {
        this.target = target;
        target.imgLeft = Utils.findRequiredViewAsType(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Bound as a TextView despite the field name, so the layout element with this id has to be
        // a TextView or a subclass for the cast to succeed.
        target.imgRight = Utils.findRequiredViewAsType(view, R.id.img_right, "field 'imgRight'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(view, R.id.layout_header, "field 'layoutHeader'",
                RelativeLayout.class);
        // Clickable headers take two steps: findRequiredView returns a plain View that is kept for
        // listener removal, and castView then checks and narrows it to TextView for the fragment
        // field.
        View carView = Utils.findRequiredView(view, R.id.add_demand_tv2_car,
                "field 'addDemandTv2Car' and method 'onViewClicked'");
        target.addDemandTv2Car = Utils.castView(carView, R.id.add_demand_tv2_car, "field 'addDemandTv2Car'",
                TextView.class);
        addDemandTv2CarView = carView;
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been handled, so a fast double tap on any header reaches the fragment only
        // once.
        carView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every header forwards the clicked view itself, so the fragment has to tell the
                // sections apart by the view's id inside onViewClicked.
                target.onViewClicked(clicked);
            }
        });
        target.tvCarName = Utils.findRequiredViewAsType(view, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // Each section's LinearLayout is bound right after its header and value fields; its type
        // is checked as LinearLayout, so swapping the container type in the layout breaks the
        // bind.
        target.addDemandLin2Car = Utils.findRequiredViewAsType(view, R.id.add_demand_lin2_car,
                "field 'addDemandLin2Car'", LinearLayout.class);
        // The info header repeats the car header pattern: lookup, cast, remember the raw view,
        // then attach a listener that forwards to onViewClicked.
        View infoView = Utils.findRequiredView(view, R.id.add_demand_tv3_info,
                "field 'addDemandTv3Info' and method 'onViewClicked'");
        target.addDemandTv3Info = Utils.castView(infoView, R.id.add_demand_tv3_info, "field 'addDemandTv3Info'",
                TextView.class);
        addDemandTv3InfoView = infoView;
        infoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvGoalBrands = Utils.findRequiredViewAsType(view, R.id.tv_goal_brands, "field 'tvGoalBrands'",
                TextView.class);
        target.tvGoalStrain = Utils.findRequiredViewAsType(view, R.id.tv_goal_strain, "field 'tvGoalStrain'",
                TextView.class);
        target.tvCarDrive = Utils.findRequiredViewAsType(view, R.id.tv_car_drive, "field 'tvCarDrive'", TextView.class);
        target.tvCarWeight = Utils.findRequiredViewAsType(view, R.id.tv_car_weight, "field 'tvCarWeight'",
                TextView.class);
        target.tvWheelBase = Utils.findRequiredViewAsType(view, R.id.tv_wheel_base, "field 'tvWheelBase'",
                TextView.class);
        target.addDemandLin3Info = Utils.findRequiredViewAsType(view, R.id.add_demand_lin3_info,
                "field 'addDemandLin3Info'", LinearLayout.class);
        // Engine header, same pattern; removing the line that stores engineView would leave unbind
        // with a null field when it clears the listener.
        View engineView = Utils.findRequiredView(view, R.id.add_demand_tv4_engine,
                "field 'addDemandTv4Engine' and method 'onViewClicked'");
        target.addDemandTv4Engine = Utils.castView(engineView, R.id.add_demand_tv4_engine, "field 'addDemandTv4Engine'",
                TextView.class);
        addDemandTv4EngineView = engineView;
        engineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvEngineBrand = Utils.findRequiredViewAsType(view, R.id.tv_engine_brand, "field 'tvEngineBrand'",
                TextView.class);
        target.tvEngineModel = Utils.findRequiredViewAsType(view, R.id.tv_engine_model, "field 'tvEngineModel'",
                TextView.class);
        target.tvDischarge = Utils.findRequiredViewAsType(view, R.id.tv_discharge, "field 'tvDischarge'",
                TextView.class);
        target.tvEnginePower = Utils.findRequiredViewAsType(view, R.id.tv_engine_power, "field 'tvEnginePower'",
                TextView.class);
        target.addDemandLin4Engine = Utils.findRequiredViewAsType(view, R.id.add_demand_lin4_engine,
                "field 'addDemandLin4Engine'", LinearLayout.class);
        // Gearbox header, following the same lookup, store and listener steps as the headers
        // above.
        View gearboxView = Utils.findRequiredView(view, R.id.add_demand_tv5_gearbox,
                "field 'addDemandTv5Gearbox' and method 'onViewClicked'");
        target.addDemandTv5Gearbox = Utils.castView(gearboxView, R.id.add_demand_tv5_gearbox, "field 'addDemandTv5Gearbox'",
                TextView.class);
        addDemandTv5GearboxView = gearboxView;
        gearboxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTransmission = Utils.findRequiredViewAsType(view, R.id.tv_transmission, "field 'tvTransmission'",
                TextView.class);
        target.tvTransmissionType = Utils.findRequiredViewAsType(view, R.id.tv_transmission_type,
                "field 'tvTransmissionType'", TextView.class);
        target.addDemandLin5Gearbox = Utils.findRequiredViewAsType(view, R.id.add_demand_lin5_gearbox,
                "field 'addDemandLin5Gearbox'", LinearLayout.class);
        // Chassis header, following the same pattern; its value fields below are plain lookups
        // with no listeners.
        View chassisView = Utils.findRequiredView(view, R.id.add_demand_tv6_chassis,
                "field 'addDemandTv6Chassis' and method 'onViewClicked'");
        target.addDemandTv6Chassis = Utils.castView(chassisView, R.id.add_demand_tv6_chassis, "field 'addDemandTv6Chassis'",
                TextView.class);
        addDemandTv6ChassisView = chassisView;
        chassisView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvRearAxle = Utils.findRequiredViewAsType(view, R.id.tv_rear_axle, "field 'tvRearAxle'", TextView.class);
        target.tvRearWrite = Utils.findRequiredViewAsType(view, R.id.tv_rear_write, "field 'tvRearWrite'",
                TextView.class);
        target.tvRearAxleRatio = Utils.findRequiredViewAsType(view, R.id.tv_rear_axle_ratio, "field 'tvRearAxleRatio'",
                TextView.class);
        // The field name is kept exactly as the fragment declares it, because the description
        // string must match that field.
        target.tvLeavelNumber = Utils.findRequiredViewAsType(view, R.id.tv_leavel_number, "field 'tvLeavelNumber'",
                TextView.class);
        target.addDemandLin6Chassis = Utils.findRequiredViewAsType(view, R.id.add_demand_lin6_chassis,
                "field 'addDemandLin6Chassis'", LinearLayout.class);
        // Tops header, following the same pattern as the other clickable sections.
        View topsView = Utils.findRequiredView(view, R.id.add_demand_tv7_tops,
                "field 'addDemandTv7Tops' and method 'onViewClicked'");
        target.addDemandTv7Tops = Utils.castView(topsView, R.id.add_demand_tv7_tops, "field 'addDemandTv7Tops'",
                TextView.class);
        addDemandTv7TopsView = topsView;
        topsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvGoalUp = Utils.findRequiredViewAsType(view, R.id.tv_goal_up, "field 'tvGoalUp'", TextView.class);
        target.tvJacketVender = Utils.findRequiredViewAsType(view, R.id.tv_jacket_vender, "field 'tvJacketVender'",
                TextView.class);
        target.tvCarLength = Utils.findRequiredViewAsType(view, R.id.tv_car_length, "field 'tvCarLength'",
                TextView.class);
        target.addDemandLin7Tops = Utils.findRequiredViewAsType(view, R.id.add_demand_lin7_tops,
                "field 'addDemandLin7Tops'", LinearLayout.class);
        // Other header, the seventh and last view that receives a listener and a matching entry in
        // unbind.
        View otherView = Utils.findRequiredView(view, R.id.add_demand_tv8_other,
                "field 'addDemandTv8Other' and method 'onViewClicked'");
        target.addDemandTv8Other = Utils.castView(otherView, R.id.add_demand_tv8_other, "field 'addDemandTv8Other'",
                TextView.class);
        addDemandTv8OtherView = otherView;
        otherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvCab = Utils.findRequiredViewAsType(view, R.id.tv_cab, "field 'tvCab'", TextView.class);
        target.tvTyre = Utils.findRequiredViewAsType(view, R.id.tv_tyre, "field 'tvTyre'", TextView.class);
        target.tvCapacityTank = Utils.findRequiredViewAsType(view, R.id.tv_capacity_tank, "field 'tvCapacityTank'",
                TextView.class);
        target.tvIsAir = Utils.findRequiredViewAsType(view, R.id.tv_is_air, "field 'tvIsAir'", TextView.class);
        target.addDemandLin8Other = Utils.findRequiredViewAsType(view, R.id.add_demand_lin8_other,
                "field 'addDemandLin8Other'", LinearLayout.class);
        // content1 is looked up last and has no listener, so unbind only nulls the fragment field.
        target.content1 = Utils.findRequiredViewAsType(view, R.id.content_1, "field 'content1'", LinearLayout.class);
        // Bound string-array resources
        Resources resources = view.getContext().getResources();
        // The arrays are read from the root view's context once, at bind time, so they reflect the
        // configuration, such as locale, in effect at that moment; unbind leaves them on the
        // fragment.
        target.intention_level = resources.getStringArray(R.array.intention_level);
        target.buy_type = resources.getStringArray(R.array.buy_type);
        target.buy_way = resources.getStringArray(R.array.buy_way);
        target.goal_brands = resources.getStringArray(R.array.goal_brands);
        target.goal_strain = resources.getStringArray(R.array.goal_strain);
        target.car_drive = resources.getStringArray(R.array.car_drive);
        target.engine_brand = resources.getStringArray(R.array.engine_brand);
        target.discharge = resources.getStringArray(R.array.discharge);
        target.transmission = resources.getStringArray(R.array.transmission);
        target.rear_axle = resources.getStringArray(R.array.rear_axle);
        target.goal_up = resources.getStringArray(R.array.goal_up);
        target.is_air = resources.getStringArray(R.array.is_air);
        target.goal_industry = resources.getStringArray(R.array.goal_industry);
        target.buy_content = resources.getStringArray(R.array.buy_content);
        target.bg_type = resources.getStringArray(R.array.bg_type);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, otherwise the
     * fields and listeners below stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        CarDetailInfoFragment target = this.target;
        // Calling unbind twice reaches this branch, because the first call already set target to
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views so that even if a later step throws, a repeat call fails here
        // instead of running the teardown again.
        this.target = null;
        // Nulls every view field assigned in the constructor, so the fragment no longer references
        // the old view hierarchy; any fragment code reading these after unbind sees null.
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
        // Each listener captures the fragment through target, so detaching it stops the old views
        // from calling onViewClicked or holding the fragment; the stored view is then dropped too.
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
        // This is the last of the seven listener removals, one for each header that received a
        // listener in the constructor.
        addDemandTv8OtherView.setOnClickListener(null);
        addDemandTv8OtherView = null;
    }
}
