/*
 * Binds the fragment's views: the constructor wires each of the three tab containers to
 * onFilterTitle through debouncing click listeners and collects the three tab TextViews into
 * filterTitle. unbind undoes this by dropping the list and removing the listeners.
 */
package net.galbemex.syy.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class TopClientFragment_ViewBinding implements Unbinder {
  private TopClientFragment target;

  private View viewLlTf1;

  private View viewLlTf2;

  private View viewLlTf3;

  @UiThread
  public TopClientFragment_ViewBinding(final TopClientFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_tf_1, "method 'onFilterTitle'");
    viewLlTf1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tf_2, "method 'onFilterTitle'");
    viewLlTf2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tf_3, "method 'onFilterTitle'");
    viewLlTf3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterTitle(p0);
      }
    });
    // The order tv_filter_1, tv_filter_2, tv_filter_3 gives the 0, 1 and 2 indexes that the
    // fragment relies on.
    target.filterTitle = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_filter_3, "field 'filterTitle'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TopClientFragment target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of touching
    // detached views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTitle = null;

    viewLlTf1.setOnClickListener(null);
    viewLlTf1 = null;
    viewLlTf2.setOnClickListener(null);
    viewLlTf2 = null;
    viewLlTf3.setOnClickListener(null);
    viewLlTf3 = null;
  }
}
