/*
 * Connects a DemandInfoActivity to its layout. The constructor finds every required view by id and
 * assigns it to an activity field. It routes nine section views to the one onViewClicked handler,
 * gathers a subset of inputs into two lists, and loads the activity's option arrays from
 * string-array resources. The binding keeps the clickable views so that unbind can detach their
 * listeners. Many widgets are reachable two ways, through an individual field and through
 * editTextList or textViewList, so both paths act on the same objects. unbind clears everything
 * once and throws if called again.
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

/**
 * Its only state is the target and the nine clickable views; after unbind all of them are null.
 */
public class DemandInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which tests it for null to reject a second call.
     */
    private DemandInfoActivity target;

    /**
     * These nine views have no activity fields of their own, so the binding must keep them in
     * order to remove their listeners in unbind.
     */
    private View viewIntention;
    private View viewCar;
    private View viewInfo;
    private View viewEngine;
    private View viewGearbox;
    private View viewChassis;
    private View viewTops;
    private View viewOther;
    private View viewAlternative;

    /**
     * Searches the window's decor view, so the activity must have set its content view first;
     * otherwise the first required lookup throws.
     */
    @UiThread
    public DemandInfoActivity_ViewBinding(DemandInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id, and target receives the results, so the same
     * activity can be bound against a different view tree.
     */
    @UiThread
    public DemandInfoActivity_ViewBinding(final DemandInfoActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup throws when the id is absent from source or the view is not of the
        // requested class; the quoted string only names the field in that error message.
        target.tvModel11 = Utils.findRequiredViewAsType(source, R.id.tv_model1_1, "field 'tvModel11'", TextView.class);
        target.tvModel10 = Utils.findRequiredViewAsType(source, R.id.tv_model1_0, "field 'tvModel10'", TextView.class);
        target.tvModel12 = Utils.findRequiredViewAsType(source, R.id.tv_model1_2, "field 'tvModel12'", TextView.class);
        target.tvModel13 = Utils.findRequiredViewAsType(source, R.id.tv_model1_3, "field 'tvModel13'", TextView.class);
        target.tvModel14 = Utils.findRequiredViewAsType(source, R.id.tv_model1_4, "field 'tvModel14'", TextView.class);
        target.tvModel15 = Utils.findRequiredViewAsType(source, R.id.tv_model1_5, "field 'tvModel15'", TextView.class);
        target.tvModel15b = Utils.findRequiredViewAsType(source, R.id.tv_model1_5b, "field 'tvModel15b'", TextView.class);
        target.tvModel21 = Utils.findRequiredViewAsType(source, R.id.tv_model2_1, "field 'tvModel21'", TextView.class);
        // Ids starting with et are bound as EditText and those starting with tv as TextView, so a
        // layout change that moves one of these ids to a view of another class breaks binding on
        // entry.
        target.etModel22 = Utils.findRequiredViewAsType(source, R.id.et_model2_2, "field 'etModel22'", EditText.class);
        target.tvModel23 = Utils.findRequiredViewAsType(source, R.id.tv_model2_3, "field 'tvModel23'", TextView.class);
        target.tvModel31 = Utils.findRequiredViewAsType(source, R.id.tv_model3_1, "field 'tvModel31'", TextView.class);
        target.tvModel32 = Utils.findRequiredViewAsType(source, R.id.tv_model3_2, "field 'tvModel32'", TextView.class);
        target.tvModel33 = Utils.findRequiredViewAsType(source, R.id.tv_model3_3, "field 'tvModel33'", TextView.class);
        target.etModel34 = Utils.findRequiredViewAsType(source, R.id.et_model3_4, "field 'etModel34'", EditText.class);
        target.etModel35 = Utils.findRequiredViewAsType(source, R.id.et_model3_5, "field 'etModel35'", EditText.class);
        target.tvModel41 = Utils.findRequiredViewAsType(source, R.id.tv_model4_1, "field 'tvModel41'", TextView.class);
        target.etModel42 = Utils.findRequiredViewAsType(source, R.id.et_model4_2, "field 'etModel42'", EditText.class);
        target.tvModel43 = Utils.findRequiredViewAsType(source, R.id.tv_model4_3, "field 'tvModel43'", TextView.class);
        target.etModel44 = Utils.findRequiredViewAsType(source, R.id.et_model4_4, "field 'etModel44'", EditText.class);
        target.tvModel51 = Utils.findRequiredViewAsType(source, R.id.tv_model5_1, "field 'tvModel51'", TextView.class);
        target.etModel52 = Utils.findRequiredViewAsType(source, R.id.et_model5_2, "field 'etModel52'", EditText.class);
        target.tvModel61 = Utils.findRequiredViewAsType(source, R.id.tv_model6_1, "field 'tvModel61'", TextView.class);
        target.etModel62 = Utils.findRequiredViewAsType(source, R.id.et_model6_2, "field 'etModel62'", EditText.class);
        target.etModel63 = Utils.findRequiredViewAsType(source, R.id.et_model6_3, "field 'etModel63'", EditText.class);
        target.etModel64 = Utils.findRequiredViewAsType(source, R.id.et_model6_4, "field 'etModel64'", EditText.class);
        target.tvModel71 = Utils.findRequiredViewAsType(source, R.id.tv_model7_1, "field 'tvModel71'", TextView.class);
        target.etModel72 = Utils.findRequiredViewAsType(source, R.id.et_model7_2, "field 'etModel72'", EditText.class);
        target.tvModel73 = Utils.findRequiredViewAsType(source, R.id.tv_model7_3, "field 'tvModel73'", TextView.class);
        target.etModel81 = Utils.findRequiredViewAsType(source, R.id.et_model8_1, "field 'etModel81'", EditText.class);
        target.etModel82 = Utils.findRequiredViewAsType(source, R.id.et_model8_2, "field 'etModel82'", EditText.class);
        target.etModel83 = Utils.findRequiredViewAsType(source, R.id.et_model8_3, "field 'etModel83'", EditText.class);
        target.tvModel84 = Utils.findRequiredViewAsType(source, R.id.tv_model8_4, "field 'tvModel84'", TextView.class);
        target.tvModel85 = Utils.findRequiredViewAsType(source, R.id.tv_model8_5, "field 'tvModel85'", TextView.class);
        target.etModel86 = Utils.findRequiredViewAsType(source, R.id.et_model8_6, "field 'etModel86'", EditText.class);
        target.etModel87 = Utils.findRequiredViewAsType(source, R.id.et_model8_7, "field 'etModel87'", EditText.class);
        target.etModel88 = Utils.findRequiredViewAsType(source, R.id.et_model8_8, "field 'etModel88'", EditText.class);
        // content_1 and content_2 are the only containers bound here, typed as LinearLayout.
        target.content_1 = Utils.findRequiredViewAsType(source, R.id.content_1, "field 'content_1'", LinearLayout.class);
        target.content_2 = Utils.findRequiredViewAsType(source, R.id.content_2, "field 'content_2'", LinearLayout.class);
        target.bgModel1 = Utils.findRequiredViewAsType(source, R.id.bg_model_1, "field 'bgModel1'", TextView.class);
        target.bgModel2 = Utils.findRequiredViewAsType(source, R.id.bg_model_2, "field 'bgModel2'", TextView.class);
        target.bgModel3 = Utils.findRequiredViewAsType(source, R.id.bg_model_3, "field 'bgModel3'", TextView.class);
        target.bgModel4 = Utils.findRequiredViewAsType(source, R.id.bg_model_4, "field 'bgModel4'", TextView.class);
        target.bgModel5 = Utils.findRequiredViewAsType(source, R.id.bg_model_5, "field 'bgModel5'", TextView.class);
        target.bgModel6 = Utils.findRequiredViewAsType(source, R.id.bg_model_6, "field 'bgModel6'", TextView.class);
        target.bgModel7 = Utils.findRequiredViewAsType(source, R.id.bg_model_7, "field 'bgModel7'", TextView.class);
        target.bgModel8 = Utils.findRequiredViewAsType(source, R.id.bg_model_8, "field 'bgModel8'", TextView.class);
        // Each of the nine section views gets its own listener instance, and all of them forward
        // to the same onViewClicked, which must branch on the view's id. The debouncing wrapper
        // drops a click that arrives before it re-enables, so rapid taps do not run the handler
        // twice.
        view = Utils.findRequiredView(source, R.id.add_demand_tv1_intention, "method 'onViewClicked'");
        viewIntention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_demand_tv2_car, "method 'onViewClicked'");
        viewCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_demand_tv3_info, "method 'onViewClicked'");
        viewInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_demand_tv4_engine, "method 'onViewClicked'");
        viewEngine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_demand_tv5_gearbox, "method 'onViewClicked'");
        viewGearbox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_demand_tv6_chassis, "method 'onViewClicked'");
        viewChassis = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_demand_tv7_tops, "method 'onViewClicked'");
        viewTops = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_demand_tv8_other, "method 'onViewClicked'");
        viewOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Adding another clickable view after this one also needs a field above and a matching
        // release in unbind.
        view = Utils.findRequiredView(source, R.id.add_demand_tv9_alternative, "method 'onViewClicked'");
        viewAlternative = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Collects fourteen EditText views that are already bound above into one list, in argument
        // order: index 0 is et_model3_4 and index 13 is et_model8_7. et_model2_2 and et_model8_8
        // are left out. Any code that walks or indexes this list depends on that order and
        // membership.
        target.editTextList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.et_model3_4, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model3_5, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model4_2, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model4_4, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model5_2, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model6_2, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model6_3, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model6_4, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model7_2, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model8_1, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model8_2, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model8_3, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model8_6, "field 'editTextList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_model8_7, "field 'editTextList'", EditText.class));
        // Eleven label views in argument order, from tv_model3_1 at index 0 to tv_model8_5 at
        // index 10. The tv_model1_* and tv_model2_* labels are not included. Each entry is the
        // same object as its individual field, since both are found by the same id.
        target.textViewList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_model3_1, "field 'textViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_model3_2, "field 'textViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_model3_3, "field 'textViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_model4_1, "field 'textViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_model4_3, "field 'textViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_model5_1, "field 'textViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_model6_1, "field 'textViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_model7_1, "field 'textViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_model7_3, "field 'textViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_model8_4, "field 'textViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_model8_5, "field 'textViewList'", TextView.class));

        // Option labels are read once from the context's resources; unbind does not clear these
        // arrays, so they stay on the activity after the views are released.
        Context context = source.getContext();
        Resources res = context.getResources();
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
     * An overriding subclass must call this so that the views and listeners are released.
     */
    @Override
    @CallSuper
    public void unbind() {
        DemandInfoActivity target = this.target;
        // target is cleared just below, before any view is touched, so a repeated call fails here
        // rather than with a null view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling each field lets the views be collected even if the activity object itself stays
        // referenced.
        target.tvModel11 = null;
        target.tvModel10 = null;
        target.tvModel12 = null;
        target.tvModel13 = null;
        target.tvModel14 = null;
        target.tvModel15 = null;
        target.tvModel15b = null;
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
        target.etModel86 = null;
        target.etModel87 = null;
        target.etModel88 = null;
        target.content_1 = null;
        target.content_2 = null;
        target.bgModel1 = null;
        target.bgModel2 = null;
        target.bgModel3 = null;
        target.bgModel4 = null;
        target.bgModel5 = null;
        target.bgModel6 = null;
        target.bgModel7 = null;
        target.bgModel8 = null;
        // The lists are dropped as whole references; their elements are the same views already
        // nulled individually above.
        target.editTextList = null;
        target.textViewList = null;

        // Listeners are removed before the references go, because each anonymous listener holds
        // the activity and would otherwise keep it reachable through any view that outlives it.
        viewIntention.setOnClickListener(null);
        viewIntention = null;
        viewCar.setOnClickListener(null);
        viewCar = null;
        viewInfo.setOnClickListener(null);
        viewInfo = null;
        viewEngine.setOnClickListener(null);
        viewEngine = null;
        viewGearbox.setOnClickListener(null);
        viewGearbox = null;
        viewChassis.setOnClickListener(null);
        viewChassis = null;
        viewTops.setOnClickListener(null);
        viewTops = null;
        viewOther.setOnClickListener(null);
        viewOther = null;
        viewAlternative.setOnClickListener(null);
        viewAlternative = null;


    }
}
