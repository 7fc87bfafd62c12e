/*
 * Wires a HomeFragment to its inflated layout through Butterknife. The constructor looks up each
 * required id in source, stores nine of the views on the fragment as TextView fields, and gives
 * sixteen views debounced click listeners. Ten of those listeners forward to the fragment's
 * onClickSelect and six forward to onClickRemind, always passing the clicked view. The binding
 * keeps its own reference to every clicked view so that unbind can detach the listeners. unbind
 * must be called once; afterwards the fragment's view fields are null, and a second call throws.
 */
package net.galbemex.syy.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

/**
 * target holds the fragment until unbind; a non-null target marks the binding as still live.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each of these fields holds a view that received a click listener and is kept only so that
   * unbind can clear that listener; views bound purely as fragment fields are not kept here.
   */
  private View tvHomeZb1JikeView;
  private View tvHomeZb2ReservecarView;
  private View tvHomeZb3GetcarView;
  private View tvHomeZb4FailesView;
  private View ivRightView;
  private View llHomeMsgView;
  private View tvHomeTv1JikeView;
  private View tvHomeTv2ReservecarView;
  private View tvHomeTv3GetcarView;
  private View tvHomeTv4FailesView;
  private View tvHomeWorkView;
  private View linHomeWork1RemindView;
  private View linHomeWork2ExpireView;
  private View linHomeWork3BirthdayView;
  private View linHomeWork4GetcarView;
  private View linHomeWork5ChangeView;

  /**
   * Must run on the UI thread, with source being the fragment's root view. Each lookup fails at
   * once if its id is absent, and the description string names the field or method that needed the
   * view, which makes a layout mismatch easy to trace.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The local view variable is reused for every id: the view is found, cast and stored on the
    // fragment, saved in the matching field, and then given a listener. All four zb text views
    // reach the same onClickSelect with the clicked view as p0, so the fragment has to tell them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_home_zb1_jike, "field 'tv_home_zb1_jike' and method 'onClickSelect'");
    target.tv_home_zb1_jike = Utils.castView(view, R.id.tv_home_zb1_jike, "field 'tv_home_zb1_jike'", TextView.class);
    tvHomeZb1JikeView = view;
    // DebouncingOnClickListener ignores a click that arrives before a previous click has been
    // handled, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_zb2_reservecar, "field 'tv_home_zb2_reservecar' and method 'onClickSelect'");
    target.tv_home_zb2_reservecar = Utils.castView(view, R.id.tv_home_zb2_reservecar, "field 'tv_home_zb2_reservecar'", TextView.class);
    tvHomeZb2ReservecarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_zb3_getcar, "field 'tv_home_zb3_getcar' and method 'onClickSelect'");
    target.tv_home_zb3_getcar = Utils.castView(view, R.id.tv_home_zb3_getcar, "field 'tv_home_zb3_getcar'", TextView.class);
    tvHomeZb3GetcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_zb4_failes, "field 'tv_home_zb4_failes' and method 'onClickSelect'");
    target.tv_home_zb4_failes = Utils.castView(view, R.id.tv_home_zb4_failes, "field 'tv_home_zb4_failes'", TextView.class);
    tvHomeZb4FailesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    // These five text views are only stored on the fragment. They get no listener, so the binding
    // keeps no reference of its own and unbind only nulls the fragment field.
    target.tv_home_work1_remind = Utils.findRequiredViewAsType(source, R.id.tv_home_work1_remind, "field 'tv_home_work1_remind'", TextView.class);
    target.tv_home_work2_expire = Utils.findRequiredViewAsType(source, R.id.tv_home_work2_expire, "field 'tv_home_work2_expire'", TextView.class);
    target.tv_home_work3_birthday = Utils.findRequiredViewAsType(source, R.id.tv_home_work3_birthday, "field 'tv_home_work3_birthday'", TextView.class);
    target.tv_home_work4_getcar = Utils.findRequiredViewAsType(source, R.id.tv_home_work4_getcar, "field 'tv_home_work4_getcar'", TextView.class);
    target.tv_home_work5_change = Utils.findRequiredViewAsType(source, R.id.tv_home_work5_change, "field 'tv_home_work5_change'", TextView.class);
    // From here on the views are only made clickable. None is stored on the fragment, and no type
    // check is made because setOnClickListener needs nothing more specific than View.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClickSelect'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_msg, "method 'onClickSelect'");
    llHomeMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tv1_jike, "method 'onClickSelect'");
    tvHomeTv1JikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tv2_reservecar, "method 'onClickSelect'");
    tvHomeTv2ReservecarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tv3_getcar, "method 'onClickSelect'");
    tvHomeTv3GetcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_tv4_failes, "method 'onClickSelect'");
    tvHomeTv4FailesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect(p0);
      }
    });
    // The work header and the five lin rows forward to onClickRemind rather than onClickSelect.
    // The rows are separate ids from the tv_home_work text views bound above, so tapping a row
    // reports the row's id, not the text view's.
    view = Utils.findRequiredView(source, R.id.tv_home_work, "method 'onClickRemind'");
    tvHomeWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_home_work1_remind, "method 'onClickRemind'");
    linHomeWork1RemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_home_work2_expire, "method 'onClickRemind'");
    linHomeWork2ExpireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_home_work3_birthday, "method 'onClickRemind'");
    linHomeWork3BirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_home_work4_getcar, "method 'onClickRemind'");
    linHomeWork4GetcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_home_work5_change, "method 'onClickRemind'");
    linHomeWork5ChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemind(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local first so that the fragment's fields can still be cleared after
    // this.target has been set to null.
    HomeFragment target = this.target;
    // Because target is already null after the first call, a second unbind throws. @CallSuper
    // requires any overriding binder to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to views of a layout that may be torn
    // down; code in the fragment that reads these fields after unbind sees null.
    target.tv_home_zb1_jike = null;
    target.tv_home_zb2_reservecar = null;
    target.tv_home_zb3_getcar = null;
    target.tv_home_zb4_failes = null;
    target.tv_home_work1_remind = null;
    target.tv_home_work2_expire = null;
    target.tv_home_work3_birthday = null;
    target.tv_home_work4_getcar = null;
    target.tv_home_work5_change = null;

    // Each listener is removed before the reference is dropped. The anonymous listener captures
    // target, so leaving it attached would keep the fragment reachable from the view.
    tvHomeZb1JikeView.setOnClickListener(null);
    tvHomeZb1JikeView = null;
    tvHomeZb2ReservecarView.setOnClickListener(null);
    tvHomeZb2ReservecarView = null;
    tvHomeZb3GetcarView.setOnClickListener(null);
    tvHomeZb3GetcarView = null;
    tvHomeZb4FailesView.setOnClickListener(null);
    tvHomeZb4FailesView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    llHomeMsgView.setOnClickListener(null);
    llHomeMsgView = null;
    tvHomeTv1JikeView.setOnClickListener(null);
    tvHomeTv1JikeView = null;
    tvHomeTv2ReservecarView.setOnClickListener(null);
    tvHomeTv2ReservecarView = null;
    tvHomeTv3GetcarView.setOnClickListener(null);
    tvHomeTv3GetcarView = null;
    tvHomeTv4FailesView.setOnClickListener(null);
    tvHomeTv4FailesView = null;
    tvHomeWorkView.setOnClickListener(null);
    tvHomeWorkView = null;
    linHomeWork1RemindView.setOnClickListener(null);
    linHomeWork1RemindView = null;
    linHomeWork2ExpireView.setOnClickListener(null);
    linHomeWork2ExpireView = null;
    linHomeWork3BirthdayView.setOnClickListener(null);
    linHomeWork3BirthdayView = null;
    linHomeWork4GetcarView.setOnClickListener(null);
    linHomeWork4GetcarView = null;
    linHomeWork5ChangeView.setOnClickListener(null);
    linHomeWork5ChangeView = null;
  }
}
