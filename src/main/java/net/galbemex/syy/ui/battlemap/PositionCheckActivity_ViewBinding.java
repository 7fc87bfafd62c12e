/*
 * Wires PositionCheckActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that wiring in unbind. The one-argument constructor uses the window's decor
 * view as that root. Each clickable view is kept in its own field so unbind can later remove its
 * listener. Clicks pass through DebouncingOnClickListener, which drops a click that arrives before
 * the previous one has been handled, and then reach ClickData or ClickOn.
 */
package net.galbemex.syy.ui.battlemap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class PositionCheckActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is nulled by unbind, which marks the bindings as cleared.
   */
  private PositionCheckActivity target;

  private View view2131297223;

  private View view2131296356;

  private View view2131296686;

  private View view2131296642;

  private View view2131296643;

  @UiThread
  public PositionCheckActivity_ViewBinding(PositionCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PositionCheckActivity_ViewBinding(final PositionCheckActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recyclerView2'", RecyclerView.class);
    // tvCurrdata is both an injected field and a ClickData target, so it is fetched once, cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tvCurrdata, "field 'tvCurrdata' and method 'ClickData'");
    target.tvCurrdata = Utils.castView(view, R.id.tvCurrdata, "field 'tvCurrdata'", TextView.class);
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickData(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'ClickData'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickData(p0);
      }
    });
    // iv_right, iv_c_left and iv_c_right only get click listeners; no activity field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'ClickData'");
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickData(p0);
      }
    });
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

  @Override
  @CallSuper
  public void unbind() {
    PositionCheckActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so they are not used after unbinding.
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.tvCurrdata = null;
    target.btn_ok = null;

    // Removes every listener so the views stop calling back into the activity.
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
  }
}
