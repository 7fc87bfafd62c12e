/*
 * Connects a CarListActivity to its layout and resources. The constructor finds thirteen required
 * widgets and stores them in the activity's fields. It attaches debounced click listeners that
 * send twelve views to the activity's ClickSelect or ClickOK handlers, and it copies ten string
 * arrays from resources into the activity. Views that receive a listener are also kept in this
 * object's own fields so that unbind can detach them. The order of calls is fixed: construct once
 * on the UI thread after the layout exists, then call unbind at most once, because a second call
 * throws.
 */
package net.galbemex.syy.ui.record;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class CarListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null here means the bindings were already
     * cleared.
     */
    private CarListActivity target;

    /**
     * Each of these fields keeps one clicked view so that unbind can remove its listener later;
     * the constructor sets them all and unbind sets them back to null.
     */
    private View view7f09089d;
    private View view7f09088f;
    private View view7f0908b6;
    private View view7f09088d;
    private View view7f09088e;
    private View view7f09088c;
    private View view7f0908b4;
    private View view7f09088b;
    private View view7f0908b3;
    private View view7f0909f5;
    private View view7f090a40;
    private View view7f09086b;

    @UiThread
    public CarListActivity_ViewBinding(CarListActivity target) {
        // Uses the window's decor view as the search root, so every lookup covers the whole
        // activity window; the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarListActivity_ViewBinding(final CarListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type; the quoted description is what names the field in that error.
        target.tv_filter_msg = Utils.findRequiredViewAsType(source, R.id.tv_filter_msg, "field 'tv_filter_msg'", TextView.class);
        target.layout_filer_5 = Utils.findRequiredViewAsType(source, R.id.layout_filer_5, "field 'layout_filer_5'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The layout ids are spelled recycleView1 to recycleView10 while the fields are
        // recyclerView1 to recyclerView10, so renaming either side means changing these lines to
        // match.
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycleView1, "field 'recyclerView1'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recyclerView2'", RecyclerView.class);
        target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recycleView3, "field 'recyclerView3'", RecyclerView.class);
        target.recyclerView4 = Utils.findRequiredViewAsType(source, R.id.recycleView4, "field 'recyclerView4'", RecyclerView.class);
        target.recyclerView5 = Utils.findRequiredViewAsType(source, R.id.recycleView5, "field 'recyclerView5'", RecyclerView.class);
        target.recyclerView6 = Utils.findRequiredViewAsType(source, R.id.recycleView6, "field 'recyclerView6'", RecyclerView.class);
        target.recyclerView7 = Utils.findRequiredViewAsType(source, R.id.recycleView7, "field 'recyclerView7'", RecyclerView.class);
        target.recyclerView8 = Utils.findRequiredViewAsType(source, R.id.recycleView8, "field 'recyclerView8'", RecyclerView.class);
        target.recyclerView9 = Utils.findRequiredViewAsType(source, R.id.recycleView9, "field 'recyclerView9'", RecyclerView.class);
        target.recyclerView10 = Utils.findRequiredViewAsType(source, R.id.recycleView10, "field 'recyclerView10'", RecyclerView.class);
        // The shared local view is stored in its field before the listener is attached, so unbind
        // later reaches exactly the view that got the listener.
        view = Utils.findRequiredView(source, R.id.iv_ry_1, "method 'ClickSelect'");
        view7f09089d = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its next posted task, so a rapid double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; because nine views share ClickSelect, the handler can
                // tell them apart only by this view's id.
                target.ClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ry_2, "method 'ClickSelect'");
        view7f09088f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ry_3, "method 'ClickSelect'");
        view7f0908b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ry_4, "method 'ClickSelect'");
        view7f09088d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ry_5, "method 'ClickSelect'");
        view7f09088e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ry_6, "method 'ClickSelect'");
        view7f09088c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ry_7, "method 'ClickSelect'");
        view7f0908b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ry_8, "method 'ClickSelect'");
        view7f09088b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickSelect(p0);
            }
        });
        // iv_ry_10 is the last of the nine views that share ClickSelect; adding another such view
        // means adding a field, a block here and a matching cleanup step in unbind.
        view = Utils.findRequiredView(source, R.id.iv_ry_10, "method 'ClickSelect'");
        view7f0908b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickSelect(p0);
            }
        });
        // tv_ok, tv_reset and view_filter_view all call ClickOK, so that method has to branch on
        // the id of the passed view to act differently for each of them.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'ClickOK'");
        view7f0909f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickOK(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'ClickOK'");
        view7f090a40 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickOK(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_filter_view, "method 'ClickOK'");
        view7f09086b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickOK(p0);
            }
        });

        // The arrays are read through the source view's context, so they follow that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        // These arrays are copied into the activity once, at bind time; unbind does not clear
        // them, unlike the view fields.
        target.goal_strain = res.getStringArray(R.array.goal_strain);
        target.goal_up = res.getStringArray(R.array.goal_up);
        target.car_drive = res.getStringArray(R.array.car_drive);
        target.goal_brands = res.getStringArray(R.array.goal_brands);
        target.engine_brand = res.getStringArray(R.array.engine_brand);
        target.discharge = res.getStringArray(R.array.discharge);
        target.transmission = res.getStringArray(R.array.transmission);
        target.rear_axle = res.getStringArray(R.array.rear_axle);
        target.is_air = res.getStringArray(R.array.is_air);
        target.goal_industry = res.getStringArray(R.array.goal_industry);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarListActivity target = this.target;
        // A second call fails fast here instead of dereferencing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks this binding as spent before any field is touched.
        this.target = null;

        // Nulling the widget fields drops the activity's references to its views after teardown.
        target.tv_filter_msg = null;
        target.layout_filer_5 = null;
        target.et_search = null;
        target.recyclerView1 = null;
        target.recyclerView2 = null;
        target.recyclerView3 = null;
        target.recyclerView4 = null;
        target.recyclerView5 = null;
        target.recyclerView6 = null;
        target.recyclerView7 = null;
        target.recyclerView8 = null;
        target.recyclerView9 = null;
        target.recyclerView10 = null;

        // The listener is removed before the field is cleared, because each anonymous listener
        // captures the activity and would otherwise keep it reachable through the view.
        view7f09089d.setOnClickListener(null);
        view7f09089d = null;
        view7f09088f.setOnClickListener(null);
        view7f09088f = null;
        view7f0908b6.setOnClickListener(null);
        view7f0908b6 = null;
        view7f09088d.setOnClickListener(null);
        view7f09088d = null;
        view7f09088e.setOnClickListener(null);
        view7f09088e = null;
        view7f09088c.setOnClickListener(null);
        view7f09088c = null;
        view7f0908b4.setOnClickListener(null);
        view7f0908b4 = null;
        view7f09088b.setOnClickListener(null);
        view7f09088b = null;
        view7f0908b3.setOnClickListener(null);
        view7f0908b3 = null;
        view7f0909f5.setOnClickListener(null);
        view7f0909f5 = null;
        view7f090a40.setOnClickListener(null);
        view7f090a40 = null;
        view7f09086b.setOnClickListener(null);
        view7f09086b = null;
    }
}
