/*
 * Connects a DemandInfoActivity2 to its layout. The constructor finds each required view by id and
 * stores it in an activity field. It routes three views to the activity's single onViewClicked
 * handler and fills the activity's option arrays from string-array resources. The binding keeps
 * its own references to the clickable views so that unbind can detach their listeners later.
 * unbind may run only once; a second call throws because the target reference has already been
 * cleared.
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

public class DemandInfoActivity2_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind and null afterwards, which is how unbind detects a
     * repeated call.
     */
    private DemandInfoActivity2 target;

    /**
     * The clickable views are kept here rather than read back from the activity, because
     * tv_bg_base and tv_bx_base have no field on the activity at all.
     */
    private View viewCarBase;
    private View viewBgBase;
    private View viewBxBase;

    /**
     * Searches the window's decor view, so every id below must already be in the content view set
     * on the activity before this runs.
     */
    @UiThread
    public DemandInfoActivity2_ViewBinding(DemandInfoActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DemandInfoActivity2_ViewBinding(final DemandInfoActivity2 target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not of the named
        // class; the quoted text only labels that error.
        target.tvIntentionLevel = Utils.findRequiredViewAsType(source, R.id.tv_intention_level, "field 'tvIntentionLevel'", TextView.class);
        target.tvBuyType = Utils.findRequiredViewAsType(source, R.id.tv_buy_type, "field 'tvBuyType'", ClearTextView.class);
        target.tvBuyWay = Utils.findRequiredViewAsType(source, R.id.tv_buy_way, "field 'tvBuyWay'", ClearTextView.class);
        target.tvGoalIndustry = Utils.findRequiredViewAsType(source, R.id.tv_goal_industry, "field 'tvGoalIndustry'", ClearTextView.class);
        // tv_car_base is both a field and a click target, so it is found once as a plain View and
        // then cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.tv_car_base, "field 'tvCarBase' and method 'onViewClicked'");
        target.tvCarBase = Utils.castView(view, R.id.tv_car_base, "field 'tvCarBase'", TextView.class);
        viewCarBase = view;
        // The debouncing listener drops a click that arrives before it re-enables itself, so a
        // fast double tap does not call onViewClicked twice. Because one handler serves all three
        // views, it must tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etBuyNum = Utils.findRequiredViewAsType(source, R.id.et_buy_num, "field 'etBuyNum'", ClearEditText.class);
        target.etBuyPrice = Utils.findRequiredViewAsType(source, R.id.et_buy_price, "field 'etBuyPrice'", ClearEditText.class);
        target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", ClearTextView.class);
        target.tvCompetitor = Utils.findRequiredViewAsType(source, R.id.tv_competitor, "field 'tvCompetitor'", ClearTextView.class);
        target.etChoiceEquip = Utils.findRequiredViewAsType(source, R.id.et_choice_equip, "field 'etChoiceEquip'", EditText.class);
        target.etDifferentiation = Utils.findRequiredViewAsType(source, R.id.et_differentiation, "field 'etDifferentiation'", EditText.class);
        target.bgPrice = Utils.findRequiredViewAsType(source, R.id.bg_price, "field 'bgPrice'", ClearEditText.class);
        target.etBgCarNum = Utils.findRequiredViewAsType(source, R.id.et_bg_car_num, "field 'etBgCarNum'", ClearEditText.class);
        target.bgDifferentiation = Utils.findRequiredViewAsType(source, R.id.bg_differentiation, "field 'bgDifferentiation'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.recycleView_car = Utils.findRequiredViewAsType(source, R.id.recycleView_car, "field 'recycleView_car'", RecyclerView.class);
        target.recycleView_bgcar = Utils.findRequiredViewAsType(source, R.id.recycleView_bgcar, "field 'recycleView_bgcar'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_bg_base, "method 'onViewClicked'");
        viewBgBase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bx_base, "method 'onViewClicked'");
        viewBxBase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Option labels are read once from the context's resources; nothing here refreshes them
        // later, and unbind leaves them in place.
        Context context = source.getContext();
        Resources res = context.getResources();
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
     * Subclasses that override this must call it, or the listeners and view fields stay attached.
     */
    @CallSuper
    @Override
    public void unbind() {
        DemandInfoActivity2 target = this.target;
        // this.target is cleared before any view is touched, so a second unbind fails fast here
        // instead of on a null view reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Removing each listener drops the anonymous class's reference to the activity, so a view
        // that outlives the activity cannot keep it reachable or call into it.
        viewCarBase.setOnClickListener(null);
        viewCarBase = null;
        viewBgBase.setOnClickListener(null);
        viewBgBase = null;
        viewBxBase.setOnClickListener(null);
        viewBxBase = null;
    }
}
