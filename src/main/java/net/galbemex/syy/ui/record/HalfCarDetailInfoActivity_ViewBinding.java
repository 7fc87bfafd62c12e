/*
 * Connects HalfCarDetailInfoActivity's five detail text views to their ids and loads the bg_type
 * string array with ButterKnife helpers. unbind clears the view fields and can run only once.
 */
package net.galbemex.syy.ui.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class HalfCarDetailInfoActivity_ViewBinding implements Unbinder {
  private HalfCarDetailInfoActivity target;

  @UiThread
  public HalfCarDetailInfoActivity_ViewBinding(HalfCarDetailInfoActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HalfCarDetailInfoActivity_ViewBinding(HalfCarDetailInfoActivity target, View source) {
    this.target = target;

    target.bgVersionNo = Utils.findRequiredViewAsType(source, R.id.bg_version_no, "field 'bgVersionNo'", TextView.class);
    target.bgTrailerType = Utils.findRequiredViewAsType(source, R.id.bg_trailer_type, "field 'bgTrailerType'", TextView.class);
    target.bgVenderName = Utils.findRequiredViewAsType(source, R.id.bg_vender_name, "field 'bgVenderName'", TextView.class);
    target.bgOutline = Utils.findRequiredViewAsType(source, R.id.bg_outline, "field 'bgOutline'", TextView.class);
    target.bgWeight = Utils.findRequiredViewAsType(source, R.id.bg_weight, "field 'bgWeight'", TextView.class);
    // Loaded straight from resources; the activity can later replace it with configured labels.
    target.bg_type = source.getContext().getResources().getStringArray(R.array.bg_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    HalfCarDetailInfoActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; bg_type is left as it is.
    target.bgVersionNo = null;
    target.bgTrailerType = null;
    target.bgVenderName = null;
    target.bgOutline = null;
    target.bgWeight = null;
  }
}
