/*
 * Connects the two title views of StoreHomeActivity to its selectTilte handler and detaches them
 * again. The constructor looks up each view in the source view, failing if it is missing, and
 * gives it a debouncing click listener. unbind clears those listeners and the stored references,
 * and it may run only once.
 */
package net.galbemex.syy.ui.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class StoreHomeActivity_ViewBinding implements Unbinder {
  private StoreHomeActivity target;

  private View view2131297520;
  private View view2131297519;

  @UiThread
  public StoreHomeActivity_ViewBinding(StoreHomeActivity target) {
    // Searches from the activity's decor view, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreHomeActivity_ViewBinding(final StoreHomeActivity target, View source) {
    this.target = target;

    View view;
    // The text argument appears in the exception message if the view is absent.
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
    // A null target marks that the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297520.setOnClickListener(null);
    view2131297520 = null;
    view2131297519.setOnClickListener(null);
    view2131297519 = null;
  }
}
