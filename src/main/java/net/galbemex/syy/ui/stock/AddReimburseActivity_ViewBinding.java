/*
 * Binds the reimbursement form's views to fields of an AddReimburseActivity and routes taps on
 * seven of them to its onViewClicked. The constructor looks up each view under one root and keeps
 * every clickable one in its own field. unbind later clears the activity's fields and those
 * listeners, and it may run only once.
 */
package net.galbemex.syy.ui.stock;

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

public class AddReimburseActivity_ViewBinding implements Unbinder {
  private AddReimburseActivity target;

  /**
   * Clickable views are kept after binding so unbind can remove the listeners set on them.
   */
  private View view2131297406;

  private View view2131297242;

  private View view2131296662;

  private View view2131297278;

  private View view2131297274;

  private View view2131297458;

  private View view2131296678;

  @UiThread
  public AddReimburseActivity_ViewBinding(AddReimburseActivity target) {
    // Uses the activity window's decor view as the lookup root, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddReimburseActivity_ViewBinding(final AddReimburseActivity target, View source) {
    // Stored first so that unbind can detect a second call by finding it null.
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException if the id is missing from the layout or the
    // view is not of the named class; the quoted text names the field in that message.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_market_type, "field 'tvMarketType' and method 'onViewClicked'");
    target.tvMarketType = Utils.castView(view, R.id.tv_market_type, "field 'tvMarketType'", TextView.class);
    view2131297406 = view;
    // Debouncing drops further taps until the current one has been handled and the main thread has
    // run the posted reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method, so onViewClicked must tell them apart by
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bx_date, "field 'tv_bx_date' and method 'onViewClicked'");
    target.tv_bx_date = Utils.castView(view, R.id.tv_bx_date, "field 'tv_bx_date'", TextView.class);
    view2131297242 = view;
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
    view = Utils.findRequiredView(source, R.id.tv_daily_person, "field 'tv_daily_person' and method 'onViewClicked'");
    target.tv_daily_person = Utils.castView(view, R.id.tv_daily_person, "field 'tv_daily_person'", TextView.class);
    view2131297278 = view;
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
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131297458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no field in the activity; it is bound only to route its taps.
    view = Utils.findRequiredView(source, R.id.iv_poi_photo, "method 'onViewClicked'");
    view2131296678 = view;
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
    AddReimburseActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.et_title = null;
    target.et_amount = null;
    target.tvMarketType = null;
    target.tv_bx_date = null;
    target.etInfoVoice = null;
    target.ivInfoVoice = null;
    target.tv_daily_person = null;
    target.tv_cs = null;
    target.recycleView = null;
    target.tvOk = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // holds.
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131297242.setOnClickListener(null);
    view2131297242 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131297278.setOnClickListener(null);
    view2131297278 = null;
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
    view2131297458.setOnClickListener(null);
    view2131297458 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
  }
}
