/*
 * Binds a CustomerInfoActivity to its layout. Three TextViews are stored in the activity, and six
 * clickable views get debounced listeners: four route to Dophone(View) and two to
 * DoMeMessage(View). The customer_type string array is also loaded. The clickable views live only
 * in this object's private fields, so unbind, which may run just once, can detach their listeners
 * after clearing the activity's fields.
 */
package net.galbemex.syy.ui.customer;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class CustomerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; its null value is what makes a second unbind throw.
   */
  private CustomerInfoActivity target;

  private View view2131296716;

  private View view2131296676;

  private View view2131296671;

  private View view2131296638;

  private View view2131296670;

  private View view2131297052;

  @UiThread
  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    // Uses the window's decor view, so the activity's content must already be set or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not a TextView, so a layout change
    // that drops one of these ids fails at bind time.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // These four views share Dophone, which receives the tapped view and must tell them apart
    // through it; none of them is stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'Dophone'");
    view2131296716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Dophone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'Dophone'");
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Dophone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'Dophone'");
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Dophone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_address, "method 'Dophone'");
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Dophone(v);
      }
    });
    // DoMeMessage serves both this icon and the rl_list_more_gj view bound below.
    view = Utils.findRequiredView(source, R.id.iv_me_message, "method 'DoMeMessage'");
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.DoMeMessage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_list_more_gj, "method 'DoMeMessage'");
    view2131297052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.DoMeMessage(v);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Only customer_type is loaded here, taken from the source view's context resources at bind
    // time.
    target.customer_type = res.getStringArray(R.array.customer_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_type = null;
    target.tv_content = null;

    // Removing each listener drops the anonymous listener, which holds target, so the view no
    // longer keeps the activity reachable.
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131297052.setOnClickListener(null);
    view2131297052 = null;
  }
}
