/*
 * Attaches the two header tabs of AddHomeActivity to its selectTilte handler through debounced
 * click listeners, keeping each tab view so that unbind can remove its listener. unbind works
 * once; a second call throws.
 */
package net.galbemex.syy.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class AddHomeActivity_ViewBinding implements Unbinder {
  private AddHomeActivity target;

  private View view2131297520;

  private View view2131297519;

  @UiThread
  public AddHomeActivity_ViewBinding(AddHomeActivity target) {
    // Binding from an activity searches its whole window decor view, so the tabs can be anywhere
    // in the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHomeActivity_ViewBinding(final AddHomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_customer, "method 'selectTilte'");
    view2131297520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTilte(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_chance, "method 'selectTilte'");
    view2131297519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTilte(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so any later unbind fails this check before it touches the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297520.setOnClickListener(null);
    view2131297520 = null;
    view2131297519.setOnClickListener(null);
    view2131297519 = null;
  }
}
