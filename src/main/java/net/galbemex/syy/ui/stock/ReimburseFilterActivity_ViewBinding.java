/*
 * Connects ReimburseFilterActivity's fields and click handlers to the views of its layout, and
 * loads its daily_type array. The constructor finds each view by id, assigns it to the matching
 * field and sets a click listener that calls ClickSelect, ClickTime or ClickOK. Clickable views
 * are also kept in private fields so that unbind can remove their listeners and reverse the
 * binding. daily_type is read here, so binding has to run before setRecyclerView reads it.
 */
package net.galbemex.syy.ui.stock;

import android.content.Context;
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

public class ReimburseFilterActivity_ViewBinding implements Unbinder {
  private ReimburseFilterActivity target;

  private View view2131296693;
  private View view2131297458;
  private View view2131297489;
  private View view2131297474;
  private View view2131297475;
  private View view2131296424;
  private View view2131296420;

  @UiThread
  public ReimburseFilterActivity_ViewBinding(ReimburseFilterActivity target) {
    // Binding against the window's decor view searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimburseFilterActivity_ViewBinding(final ReimburseFilterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a failure on a missing view says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.iv_ry_1, "field 'iv_ry_1' and method 'ClickSelect'");
    target.iv_ry_1 = Utils.castView(view, R.id.iv_ry_1, "field 'iv_ry_1'", ImageView.class);
    view2131296693 = view;
    // The debouncing listener drops rapid repeated taps, so one quick double tap runs ClickSelect
    // once rather than toggling the grid twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    // Both person labels share ClickOK, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_person_sh, "field 'tv_person_sh' and method 'ClickOK'");
    target.tv_person_sh = Utils.castView(view, R.id.tv_person_sh, "field 'tv_person_sh'", TextView.class);
    view2131297474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOK(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_tx, "field 'tv_person_tx' and method 'ClickOK'");
    target.tv_person_tx = Utils.castView(view, R.id.tv_person_tx, "field 'tv_person_tx'", TextView.class);
    view2131297475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOK(v);
      }
    });
    // The grids are only assigned, with no listener, so they need no entry in unbind's listener
    // cleanup.
    target.recycleView1 = Utils.findRequiredViewAsType(source, R.id.recycleView1, "field 'recycleView1'", RecyclerView.class);
    target.recycleView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recycleView2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.create_start_time, "field 'create_start_time' and method 'ClickTime'");
    target.create_start_time = Utils.castView(view, R.id.create_start_time, "field 'create_start_time'", TextView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_end_time, "field 'create_end_time' and method 'ClickTime'");
    target.create_end_time = Utils.castView(view, R.id.create_end_time, "field 'create_end_time'", TextView.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickTime(v);
      }
    });
    // tv_ok and tv_reset have no field in the activity. They are kept here only so their listeners
    // can be cleared later.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'ClickOK'");
    view2131297458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOK(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'ClickOK'");
    view2131297489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOK(v);
      }
    });

    Context context = source.getContext();
    // The type names come straight from resources, so their order sets the type ids built in
    // setRecyclerView.
    target.daily_type = context.getResources().getStringArray(R.array.daily_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimburseFilterActivity target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views, and detaching each listener below
    // stops later clicks from reaching the activity.
    target.iv_ry_1 = null;
    target.tv_person_sh = null;
    target.tv_person_tx = null;
    target.recycleView1 = null;
    target.recycleView2 = null;
    target.create_start_time = null;
    target.create_end_time = null;

    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131297458.setOnClickListener(null);
    view2131297458 = null;
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
  }
}
