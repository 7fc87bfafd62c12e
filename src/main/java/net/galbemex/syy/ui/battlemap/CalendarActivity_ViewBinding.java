/*
 * Binds CalendarActivity to its layout: the constructor finds each required view under a root
 * view, assigns twenty activity fields, and installs twelve debounced click listeners. Ten of
 * those listeners call ClickData, and two, on iv_c_left and iv_c_right, call ClickOn; each handler
 * receives the tapped view. Some views get a field and no listener, while four get a listener and
 * no field. unbind, allowed once, nulls the twenty fields and then detaches all twelve listeners.
 */
package net.galbemex.syy.ui.battlemap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class CalendarActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses its nullness to detect a
     * repeat call.
     */
    private CalendarActivity target;

    /**
     * The twelve views that have listeners, kept so unbind can detach each one, including the four
     * that have no activity field.
     */
    private View view2131297223;
    private View view2131296356;
    private View view2131296357;
    private View view2131296367;
    private View view2131296363;
    private View view2131296364;
    private View view2131296365;
    private View view2131296366;
    private View view2131296685;
    private View view2131296686;
    private View view2131296642;
    private View view2131296643;

    @UiThread
    public CalendarActivity_ViewBinding(CalendarActivity target) {
        // The decor view is the root for every lookup, so the activity's content must already be
        // set; otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
        this.target = target;

        View view;
        // The field name differs from the layout id here: the view with id recycleView is stored
        // in recyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        // Looks up, casts and stores the view; a missing id, or a view that is not a TextView,
        // makes this throw IllegalStateException quoting the description string.
        view = Utils.findRequiredView(source, R.id.tvCurrdata, "field 'tvCurrdata' and method 'ClickData'");
        target.tvCurrdata = Utils.castView(view, R.id.tvCurrdata, "field 'tvCurrdata'", TextView.class);
        view2131297223 = view;
        // Like the nine other ClickData listeners, this one passes only the tapped view, so that
        // view is what tells the ten sources apart; the debouncing listener drops taps repeated
        // too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickData(p0);
            }
        });
        target.tv_meaddress = Utils.findRequiredViewAsType(source, R.id.tv_meaddress, "field 'tv_meaddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'ClickData'");
        target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
        view2131296356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickData(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok1, "field 'btn_ok1' and method 'ClickData'");
        target.btn_ok1 = Utils.castView(view, R.id.btn_ok1, "field 'btn_ok1'", TextView.class);
        view2131296357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickData(p0);
            }
        });
        // btn_ok2 and btn_ok3 are bound without listeners, unlike btn_ok and btn_ok1 above, so
        // clicks on them never reach ClickData through this binding.
        target.btn_ok2 = Utils.findRequiredViewAsType(source, R.id.btn_ok2, "field 'btn_ok2'", TextView.class);
        target.btn_ok3 = Utils.findRequiredViewAsType(source, R.id.btn_ok3, "field 'btn_ok3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_xb_dk, "field 'btn_xb_dk' and method 'ClickData'");
        target.btn_xb_dk = Utils.castView(view, R.id.btn_xb_dk, "field 'btn_xb_dk'", TextView.class);
        view2131296367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickData(p0);
            }
        });
        // The next eight lookups give fields only; none of these views routes clicks to the
        // activity.
        target.tv_sb_hint = Utils.findRequiredViewAsType(source, R.id.tv_sb_hint, "field 'tv_sb_hint'", TextView.class);
        target.ll_sb_hint = Utils.findRequiredViewAsType(source, R.id.ll_sb_hint, "field 'll_sb_hint'", LinearLayout.class);
        target.tv_xb_hint = Utils.findRequiredViewAsType(source, R.id.tv_xb_hint, "field 'tv_xb_hint'", TextView.class);
        target.ll_xb_hint = Utils.findRequiredViewAsType(source, R.id.ll_xb_hint, "field 'll_xb_hint'", LinearLayout.class);
        target.tv_sb_time = Utils.findRequiredViewAsType(source, R.id.tv_sb_time, "field 'tv_sb_time'", TextView.class);
        target.tv_sb_address = Utils.findRequiredViewAsType(source, R.id.tv_sb_address, "field 'tv_sb_address'", TextView.class);
        target.tv_xb_time = Utils.findRequiredViewAsType(source, R.id.tv_xb_time, "field 'tv_xb_time'", TextView.class);
        target.tv_xb_address = Utils.findRequiredViewAsType(source, R.id.tv_xb_address, "field 'tv_xb_address'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sb_bk, "field 'btn_sb_bk' and method 'ClickData'");
        target.btn_sb_bk = Utils.castView(view, R.id.btn_sb_bk, "field 'btn_sb_bk'", TextView.class);
        view2131296363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickData(p0);
            }
        });
        // btn_sb_bk, btn_sb_bk2, btn_sbb_bk and btn_sbb_bk2 all route to the same ClickData as the
        // buttons above, and each is both stored on the activity and clickable.
        view = Utils.findRequiredView(source, R.id.btn_sb_bk2, "field 'btn_sb_bk2' and method 'ClickData'");
        target.btn_sb_bk2 = Utils.castView(view, R.id.btn_sb_bk2, "field 'btn_sb_bk2'", TextView.class);
        view2131296364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickData(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sbb_bk, "field 'btn_sbb_bk' and method 'ClickData'");
        target.btn_sbb_bk = Utils.castView(view, R.id.btn_sbb_bk, "field 'btn_sbb_bk'", TextView.class);
        view2131296365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickData(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sbb_bk2, "field 'btn_sbb_bk2' and method 'ClickData'");
        target.btn_sbb_bk2 = Utils.castView(view, R.id.btn_sbb_bk2, "field 'btn_sbb_bk2'", TextView.class);
        view2131296366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickData(p0);
            }
        });
        // From here on, the views are wanted only for their listeners, so they are stored in this
        // binding and not on the activity.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'ClickData'");
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickData(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'ClickData'");
        view2131296686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickData(p0);
            }
        });
        // iv_c_left and iv_c_right go to ClickOn instead of ClickData, so ClickOn handles just
        // these two views.
        view = Utils.findRequiredView(source, R.id.iv_c_left, "method 'ClickOn'");
        view2131296642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickOn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_c_right, "method 'ClickOn'");
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickOn(p0);
            }
        });
    }

    /**
     * An overriding subclass must call this, since only this method removes the twelve listeners.
     */
    @CallSuper
    @Override
    public void unbind() {
        CalendarActivity target = this.target;
        // Reached on a second unbind, because the first one set target to null before anything
        // else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are reset here; the four listener-only views never had an activity
        // field to clear.
        target.recyclerView = null;
        target.tvCurrdata = null;
        target.tv_meaddress = null;
        target.btn_ok = null;
        target.btn_ok1 = null;
        target.btn_ok2 = null;
        target.btn_ok3 = null;
        target.btn_xb_dk = null;
        target.tv_sb_hint = null;
        target.ll_sb_hint = null;
        target.tv_xb_hint = null;
        target.ll_xb_hint = null;
        target.tv_sb_time = null;
        target.tv_sb_address = null;
        target.tv_xb_time = null;
        target.tv_xb_address = null;
        target.btn_sb_bk = null;
        target.btn_sb_bk2 = null;
        target.btn_sbb_bk = null;
        target.btn_sbb_bk2 = null;

        // Every listener holds the activity, so each one is removed before its view field is
        // nulled; otherwise a view that survives the activity would keep it from being collected.
        view2131297223.setOnClickListener(null);
        view2131297223 = null;
        view2131296356.setOnClickListener(null);
        view2131296356 = null;
        view2131296357.setOnClickListener(null);
        view2131296357 = null;
        view2131296367.setOnClickListener(null);
        view2131296367 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;
        view2131296364.setOnClickListener(null);
        view2131296364 = null;
        view2131296365.setOnClickListener(null);
        view2131296365 = null;
        view2131296366.setOnClickListener(null);
        view2131296366 = null;
        // These last four views are reachable only through this binding's fields, so skipping them
        // here would leave their listeners attached.
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131296686.setOnClickListener(null);
        view2131296686 = null;
        view2131296642.setOnClickListener(null);
        view2131296642 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
    }
}
