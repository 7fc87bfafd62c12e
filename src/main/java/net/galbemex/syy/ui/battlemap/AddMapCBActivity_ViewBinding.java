/*
 * Binds AddMapCBActivity to its layout in one pass of the constructor. Required views are looked
 * up under a root view and stored in eighteen activity fields. Ten of those views also get
 * debounced click listeners that all call onViewClicked, and six string arrays are read from
 * resources into the activity. A missing view, or one of the wrong type, makes the constructor
 * throw at that view. unbind, allowed once, clears the eighteen view fields and detaches the ten
 * listeners, leaving the string arrays in place.
 */
package net.galbemex.syy.ui.battlemap;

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

public class AddMapCBActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind reads and then clears it, so it is non-null only between
     * construction and the first unbind.
     */
    private AddMapCBActivity target;

    /**
     * One field per view that gets a click listener, kept here so unbind can reach each view to
     * detach it without relying on the activity's fields, which unbind nulls first.
     */
    private View view2131297406;
    private View view2131297405;
    private View view2131297407;
    private View view2131297403;
    private View view2131296647;
    private View view2131297404;
    private View view2131296662;
    private View view2131296480;
    private View view2131296657;
    private View view2131297458;

    @UiThread
    public AddMapCBActivity_ViewBinding(AddMapCBActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set; the string arrays are then read through that view's context.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMapCBActivity_ViewBinding(final AddMapCBActivity target, View source) {
        this.target = target;

        View view;
        target.etMarketName = Utils.findRequiredViewAsType(source, R.id.et_market_name, "field 'etMarketName'", EditText.class);
        // Each clickable view follows the same steps: find it, cast and store it on the activity,
        // remember it for unbind, then attach a listener. The descriptive string appears in the
        // exception message when the id is missing or the cast fails.
        view = Utils.findRequiredView(source, R.id.tv_market_type, "field 'tvMarketType' and method 'onViewClicked'");
        target.tvMarketType = Utils.castView(view, R.id.tv_market_type, "field 'tvMarketType'", TextView.class);
        view2131297406 = view;
        // onViewClicked receives the tapped view itself, so that view is what tells the ten
        // sources apart; the debouncing listener ignores a repeat tap that arrives too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_market_msg, "field 'tvMarketMsg' and method 'onViewClicked'");
        target.tvMarketMsg = Utils.castView(view, R.id.tv_market_msg, "field 'tvMarketMsg'", TextView.class);
        view2131297405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound without a listener, so the activity gets the view but clicks on it are not routed
        // anywhere by this binding.
        target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_market_wltype, "field 'tvMarketWltype' and method 'onViewClicked'");
        target.tvMarketWltype = Utils.castView(view, R.id.tv_market_wltype, "field 'tvMarketWltype'", TextView.class);
        view2131297407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_market_brands, "field 'tvMarketBrands' and method 'onViewClicked'");
        target.tvMarketBrands = Utils.castView(view, R.id.tv_market_brands, "field 'tvMarketBrands'", TextView.class);
        view2131297403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etMarketPerson = Utils.findRequiredViewAsType(source, R.id.et_market_person, "field 'etMarketPerson'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_contacts, "field 'ivContacts' and method 'onViewClicked'");
        target.ivContacts = Utils.castView(view, R.id.iv_contacts, "field 'ivContacts'", ImageView.class);
        view2131296647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etMarketPhone = Utils.findRequiredViewAsType(source, R.id.et_market_phone, "field 'etMarketPhone'", EditText.class);
        target.llType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_market_hd, "field 'tvMarketHd' and method 'onViewClicked'");
        target.tvMarketHd = Utils.castView(view, R.id.tv_market_hd, "field 'tvMarketHd'", TextView.class);
        view2131297404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llType3 = Utils.findRequiredViewAsType(source, R.id.ll_type3, "field 'llType3'", LinearLayout.class);
        target.etInfoVoice = Utils.findRequiredViewAsType(source, R.id.et_info_voice, "field 'etInfoVoice'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_info_voice, "field 'ivInfoVoice' and method 'onViewClicked'");
        target.ivInfoVoice = Utils.castView(view, R.id.iv_info_voice, "field 'ivInfoVoice'", ImageView.class);
        view2131296662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike the plain lookups, this view is both stored as a TextView and clickable, so the
        // activity field must be a TextView or a supertype.
        view = Utils.findRequiredView(source, R.id.et_info_address_detail, "field 'etInfoAddressDetail' and method 'onViewClicked'");
        target.etInfoAddressDetail = Utils.castView(view, R.id.et_info_address_detail, "field 'etInfoAddressDetail'", TextView.class);
        view2131296480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fu_map, "field 'ivFuMap' and method 'onViewClicked'");
        target.ivFuMap = Utils.castView(view, R.id.iv_fu_map, "field 'ivFuMap'", ImageView.class);
        view2131296657 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        view2131297458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        // Resources come from the root view's context; each getStringArray throws
        // Resources.NotFoundException if its array id is not defined.
        Resources res = source.getContext().getResources();
        // The six arrays hold only strings, so unbind leaves them on the activity and they stay
        // readable after unbinding.
        target.market = res.getStringArray(R.array.market);
        target.market_act = res.getStringArray(R.array.market_act);
        target.market_msg = res.getStringArray(R.array.market_msg);
        target.market_type = res.getStringArray(R.array.market_type);
        target.market_msg_ids = res.getStringArray(R.array.market_msg_ids);
        target.goal_brands = res.getStringArray(R.array.goal_brands);
    }

    /**
     * A subclass that overrides unbind must call this version, or these fields and listeners stay
     * in place.
     */
    @CallSuper
    @Override
    public void unbind() {
        AddMapCBActivity target = this.target;
        // Guards against a second unbind: the first call set target to null, so a repeat call
        // throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the binding already counts as released even if a
        // later step throws.
        this.target = null;

        // Nulls every view field the constructor set, in the same order, so the activity holds no
        // references to the bound views afterwards.
        target.etMarketName = null;
        target.tvMarketType = null;
        target.tvMarketMsg = null;
        target.llType1 = null;
        target.tvMarketWltype = null;
        target.tvMarketBrands = null;
        target.etMarketPerson = null;
        target.ivContacts = null;
        target.etMarketPhone = null;
        target.llType2 = null;
        target.tvMarketHd = null;
        target.llType3 = null;
        target.etInfoVoice = null;
        target.ivInfoVoice = null;
        target.etInfoAddressDetail = null;
        target.ivFuMap = null;
        target.tvOk = null;
        target.recycleView = null;

        // Detaching a listener breaks the link from its view back to the activity, which every
        // listener captured; the field is then nulled so this binding object drops the view too.
        view2131297406.setOnClickListener(null);
        view2131297406 = null;
        view2131297405.setOnClickListener(null);
        view2131297405 = null;
        view2131297407.setOnClickListener(null);
        view2131297407 = null;
        view2131297403.setOnClickListener(null);
        view2131297403 = null;
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
        view2131297404.setOnClickListener(null);
        view2131297404 = null;
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131296480.setOnClickListener(null);
        view2131296480 = null;
        view2131296657.setOnClickListener(null);
        view2131296657 = null;
        view2131297458.setOnClickListener(null);
        view2131297458 = null;
    }
}
