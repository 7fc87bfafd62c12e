/*
 * Connects DailyFilterActivity to its layout through ButterKnife. The constructor finds each
 * required view by id, assigns the activity's fields, attaches debounced listeners that send
 * clicks to ClickSelect, ClickTime or ClickOK, and fills daily_type from resources. Clickable
 * views are also kept here so that unbind can detach them. unbind may run only once; a second call
 * throws.
 */
package net.galbemex.syy.ui.daily;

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

public class DailyFilterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private DailyFilterActivity target;

  /**
   * Views with listeners. tv_ok and tv_reset are held only here, since the activity has no fields
   * for them.
   */
  private View ryClickView;
  private View personShView;
  private View personTxView;
  private View startTimeView;
  private View endTimeView;
  private View okView;
  private View resetView;

  @UiThread
  public DailyFilterActivity_ViewBinding(DailyFilterActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyFilterActivity_ViewBinding(final DailyFilterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, makes these helpers throw IllegalStateException
    // with the given description.
    view = Utils.findRequiredView(source, R.id.iv_ry_1, "field 'iv_ry_1' and method 'ClickSelect'");
    target.iv_ry_1 = Utils.castView(view, R.id.iv_ry_1, "field 'iv_ry_1'", ImageView.class);
    ryClickView = view;
    // ButterKnife's debouncing wrapper drops a click that arrives before the previous click's
    // posted re-enable has run, then forwards to ClickSelect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_sh, "field 'tv_person_sh' and method 'ClickOK'");
    target.tv_person_sh = Utils.castView(view, R.id.tv_person_sh, "field 'tv_person_sh'", TextView.class);
    personShView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOK(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_tx, "field 'tv_person_tx' and method 'ClickOK'");
    target.tv_person_tx = Utils.castView(view, R.id.tv_person_tx, "field 'tv_person_tx'", TextView.class);
    personTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOK(v);
      }
    });
    // The two grids are bound without listeners.
    target.recycleView1 = Utils.findRequiredViewAsType(source, R.id.recycleView1, "field 'recycleView1'", RecyclerView.class);
    target.recycleView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recycleView2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.create_start_time, "field 'create_start_time' and method 'ClickTime'");
    target.create_start_time = Utils.castView(view, R.id.create_start_time, "field 'create_start_time'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_end_time, "field 'create_end_time' and method 'ClickTime'");
    target.create_end_time = Utils.castView(view, R.id.create_end_time, "field 'create_end_time'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickTime(v);
      }
    });
    // tv_ok and tv_reset both go to ClickOK, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'ClickOK'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOK(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'ClickOK'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOK(v);
      }
    });
    // Same array that the activity declares with @BindArray, filled here at bind time.
    target.daily_type = source.getContext().getResources().getStringArray(R.array.daily_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyFilterActivity target = this.target;
    // this.target is cleared before the views, so a repeat call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; daily_type stays on the activity.
    target.iv_ry_1 = null;
    target.tv_person_sh = null;
    target.tv_person_tx = null;
    target.recycleView1 = null;
    target.recycleView2 = null;
    target.create_start_time = null;
    target.create_end_time = null;

    // Removing each listener drops its reference to the activity before the stored view is
    // released.
    ryClickView.setOnClickListener(null);
    ryClickView = null;
    personShView.setOnClickListener(null);
    personShView = null;
    personTxView.setOnClickListener(null);
    personTxView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    okView.setOnClickListener(null);
    okView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
