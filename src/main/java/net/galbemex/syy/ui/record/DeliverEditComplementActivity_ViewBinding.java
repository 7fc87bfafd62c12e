/*
 * Connects DeliverEditComplementActivity to its layout. The constructor finds each view by id
 * under a root view, stores it in the activity's fields, attaches debounced click handlers and
 * loads two string arrays from resources. unbind reverses the view work: it clears the view fields
 * and detaches the listeners, and it may run only once per binding.
 */
package net.galbemex.syy.ui.record;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;

public class DeliverEditComplementActivity_ViewBinding implements Unbinder {
  private DeliverEditComplementActivity target;

  private View tvCompanyView;
  private View tvWuliuView;
  private View tvOkView;

  @UiThread
  public DeliverEditComplementActivity_ViewBinding(DeliverEditComplementActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set. Otherwise the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliverEditComplementActivity_ViewBinding(final DeliverEditComplementActivity target,
      View source) {
    this.target = target;

    View view;
    target.etCarNo = Utils.findRequiredViewAsType(source, R.id.et_car_no, "field 'etCarNo'", ClearEditText.class);
    // tv_company is both a field and a click source, so the view is looked up once, cast for the
    // field and reused for the listener. tv_company and tv_wuliu both call ClickSelect, which has
    // to tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'ClickSelect'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", ClearTextView.class);
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wuliu, "field 'tvWuliu' and method 'ClickSelect'");
    target.tvWuliu = Utils.castView(view, R.id.tv_wuliu, "field 'tvWuliu'", TextView.class);
    tvWuliuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.recycleView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recycleView2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClickSelect'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // These arrays stay on the activity after unbind, which clears only the view fields.
    target.insurance_company = res.getStringArray(R.array.insurance_company);
    target.is_or_not = res.getStringArray(R.array.is_or_not);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverEditComplementActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCarNo = null;
    target.tvCompany = null;
    target.tvWuliu = null;
    target.recycleView2 = null;

    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    tvWuliuView.setOnClickListener(null);
    tvWuliuView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
