/*
 * Wires AddCheckPositionActivity to its layout: the constructor looks up each required view under
 * a root view, stores it in an activity field, and routes clicks on four views to the activity's
 * onViewClicked. A lookup throws at once if its view is missing or of the wrong type. unbind
 * reverses the work by clearing the activity's fields and detaching the four listeners, and it may
 * run only once.
 */
package net.galbemex.syy.ui.battlemap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class AddCheckPositionActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings were already released.
     */
    private AddCheckPositionActivity target;

    private View view2131297406;
    private View view2131296662;
    private View view2131297458;
    private View view2131296678;

    @UiThread
    public AddCheckPositionActivity_ViewBinding(AddCheckPositionActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCheckPositionActivity_ViewBinding(final AddCheckPositionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, when the id is
        // not under source, so a missing view fails here rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.tv_market_type, "field 'tvMarketType' and method 'onViewClicked'");
        target.tvMarketType = Utils.castView(view, R.id.tv_market_type, "field 'tvMarketType'", TextView.class);
        view2131297406 = view;
        // All four listeners call the same onViewClicked with the tapped view, which is the only
        // thing telling the sources apart; the debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        // Cast to TextView, so the activity field must be a TextView or a supertype.
        target.etInfoAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_info_address_detail, "field 'etInfoAddressDetail'", TextView.class);
        target.ivFuMap = Utils.findRequiredViewAsType(source, R.id.iv_fu_map, "field 'ivFuMap'", ImageView.class);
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
        // The activity has no field for this view, so view2131296678 keeps it only so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_poi_photo, "method 'onViewClicked'");
        view2131296678 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddCheckPositionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMarketType = null;
        target.etInfoVoice = null;
        target.ivInfoVoice = null;
        target.etInfoAddressDetail = null;
        target.ivFuMap = null;
        target.tvOk = null;
        target.recycleView = null;

        // Each listener captures the activity, so leaving one attached would keep the activity
        // reachable from any view that outlives it.
        view2131297406.setOnClickListener(null);
        view2131297406 = null;
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131297458.setOnClickListener(null);
        view2131297458 = null;
        view2131296678.setOnClickListener(null);
        view2131296678 = null;
    }
}
