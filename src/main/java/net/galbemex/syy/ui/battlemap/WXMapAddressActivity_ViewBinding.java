/*
 * Connects the activity's views and click handlers by resource id. The constructor looks up three
 * fields with a type check, then gives four views debouncing listeners that all forward to
 * ClickSelect. unbind undoes this once, clearing the fields and listeners; a second call throws.
 */
package net.galbemex.syy.ui.battlemap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class WXMapAddressActivity_ViewBinding implements Unbinder {
  private WXMapAddressActivity target;

  /**
   * Each clicked view is kept only so that unbind can detach its listener.
   */
  private View view2131296848;

  private View view2131297506;

  private View view2131297496;

  private View view2131296769;

  @UiThread
  public WXMapAddressActivity_ViewBinding(WXMapAddressActivity target) {
    // Views are searched from the window's decor view, so the layout must be in place first;
    // findRequiredView fails if an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXMapAddressActivity_ViewBinding(final WXMapAddressActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_address_select = Utils.findRequiredViewAsType(source, R.id.iv_address_select, "field 'iv_address_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.map_meselfposition, "method 'ClickSelect'");
    view2131296848 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post has run, so a fast
    // double tap reaches ClickSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'ClickSelect'");
    view2131297506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'ClickSelect'");
    view2131297496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'ClickSelect'");
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXMapAddressActivity target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_address = null;
    target.iv_address_select = null;

    // Removing the listeners drops their references to the activity.
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131297496.setOnClickListener(null);
    view2131297496 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
  }
}
