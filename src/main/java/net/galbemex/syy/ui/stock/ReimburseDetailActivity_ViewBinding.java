/*
 * Connects ReimburseDetailActivity's annotated fields and click handler to its layout views. The
 * constructor looks each view up under source, by default the activity's decor view, fills the
 * four fields, and gives every clickable view a debouncing listener that forwards to
 * onViewClicked, keeping that view so unbind can detach it. unbind may run only once: it nulls the
 * fields and removes every listener it attached.
 */
package net.galbemex.syy.ui.stock;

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

public class ReimburseDetailActivity_ViewBinding implements Unbinder {
    private ReimburseDetailActivity target;

    /**
     * Each field keeps one clickable view so unbind can remove its listener later.
     */
    private View view2131296357;
    private View view2131296714;
    private View view2131296358;
    private View view2131297278;
    private View view2131297274;
    private View view2131296359;

    @UiThread
    public ReimburseDetailActivity_ViewBinding(ReimburseDetailActivity target) {
        // Uses the whole window as the search root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReimburseDetailActivity_ViewBinding(final ReimburseDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the layout lacks the id, so a
        // missing view shows up at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.tv_daily_person, "field 'tv_daily_person' and method 'onViewClicked'");
        target.tv_daily_person = Utils.castView(view, R.id.tv_daily_person, "field 'tv_daily_person'", TextView.class);
        view2131297278 = view;
        // Debouncing drops a second click arriving right after the first, so a double tap can't
        // trigger onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cs, "field 'tv_cs' and method 'onViewClicked'");
        target.tv_cs = Utils.castView(view, R.id.tv_cs, "field 'tv_cs'", TextView.class);
        view2131297274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views get fields only; onViewClicked handles no clicks for them.
        target.et_sh_content = Utils.findRequiredViewAsType(source, R.id.et_sh_content, "field 'et_sh_content'", EditText.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok3, "method 'onViewClicked'");
        view2131296359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice1, "method 'onViewClicked'");
        view2131296714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok2, "method 'onViewClicked'");
        view2131296358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok1, "method 'onViewClicked'");
        view2131296357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReimburseDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_daily_person = null;
        target.tv_cs = null;
        target.et_sh_content = null;
        target.recycleView = null;

        // Listeners are removed so the views no longer hold the activity through the forwarding
        // callbacks.
        view2131297278.setOnClickListener(null);
        view2131297278 = null;
        view2131297274.setOnClickListener(null);
        view2131297274 = null;
        view2131296359.setOnClickListener(null);
        view2131296359 = null;
        view2131296714.setOnClickListener(null);
        view2131296714 = null;
        view2131296358.setOnClickListener(null);
        view2131296358 = null;
        view2131296357.setOnClickListener(null);
        view2131296357 = null;
    }
}
