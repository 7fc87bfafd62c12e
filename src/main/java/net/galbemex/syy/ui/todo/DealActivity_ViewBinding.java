/*
 * Binds the views of a DealActivity layout to the activity's fields and sends their clicks to its
 * handlers. The two-argument constructor looks up each required view under the given root and
 * stores it on the activity. It keeps a private reference to every clickable view and gives it a
 * debouncing listener that passes the clicked View to ClickSelect, ClickTime or onClickFilter,
 * then loads six string arrays from resources. unbind undoes the view part: it clears the
 * activity's view fields, removes each listener and drops the private references, and a second
 * call throws. The string arrays stay on the activity.
 */
package net.galbemex.syy.ui.todo;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * Implements Unbinder so whoever holds this object can release the bindings through unbind.
 * Because unbind nulls target, one instance covers a single bind and unbind cycle.
 */
public class DealActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It is set in the constructor and nulled in unbind, where a
   * null value marks the bindings as already cleared.
   */
  private DealActivity target;

  /**
   * These View fields keep each clickable view apart from the activity's own fields. The nine
   * filter views (tv_ok, tv_reset and view_filter_view for groups 1 to 3) get no activity field at
   * all, so these references are the only way unbind can reach them to remove their listeners.
   */
  private View view2131296687;

  private View view2131296688;

  private View view2131296689;

  private View view2131296690;

  private View view2131296691;

  private View view2131296425;

  private View view2131296421;

  private View view2131296373;

  private View view2131296370;

  private View view2131296426;

  private View view2131296422;

  private View view2131296374;

  private View view2131296371;

  private View view2131296719;

  private View view2131296718;

  private View view2131296427;

  private View view2131296423;

  private View view2131297459;

  private View view2131297490;

  private View view2131297571;

  private View view2131297460;

  private View view2131297491;

  private View view2131297572;

  private View view2131297461;

  private View view2131297492;

  private View view2131297573;

  /**
   * Binds against the activity window's decor view, so the layout must already be inflated into
   * the window before this runs. Otherwise the first required lookup throws.
   */
  @UiThread
  public DealActivity_ViewBinding(DealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains all the ids below. Every lookup is required:
   * findRequiredView throws IllegalStateException, quoting the description string, when an id is
   * absent, and castView throws when the view has another type. A layout missing any one id
   * therefore fails the whole bind.
   */
  @UiThread
  public DealActivity_ViewBinding(final DealActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup. It is cast into the activity field, copied into the
    // matching private reference, then given its listener, in that order, so each step works on
    // the same instance.
    View view;
    // RecyclerViews get no listener and so need no private reference. findRequiredViewAsType does
    // the lookup and the cast in one call.
    target.recyclerView1_1 = Utils.findRequiredViewAsType(source, R.id.recycleView1_1, "field 'recyclerView1_1'", RecyclerView.class);
    target.recyclerView1_2 = Utils.findRequiredViewAsType(source, R.id.recycleView1_2, "field 'recyclerView1_2'", RecyclerView.class);
    target.recyclerView1_3 = Utils.findRequiredViewAsType(source, R.id.recycleView1_3, "field 'recyclerView1_3'", RecyclerView.class);
    // The description names both the field and the handler, so if iv_ry1_1 is missing the
    // exception message points at both.
    view = Utils.findRequiredView(source, R.id.iv_ry1_1, "field 'iv_ry1_1' and method 'ClickSelect'");
    target.iv_ry1_1 = Utils.castView(view, R.id.iv_ry1_1, "field 'iv_ry1_1'", ImageView.class);
    view2131296687 = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable step, queued after
    // the previous accepted click, has run, so a fast double tap reaches ClickSelect once. Every
    // listener in this class is of this kind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was tapped. ClickSelect serves five icons (iv_ry1_1, iv_ry1_2,
        // iv_ry2_1, iv_ry2_2, iv_ry3_1), and this argument is its only way to tell which one
        // fired.
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ry1_2, "field 'iv_ry1_2' and method 'ClickSelect'");
    target.iv_ry1_2 = Utils.castView(view, R.id.iv_ry1_2, "field 'iv_ry1_2'", ImageView.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    // Second group of lists: seven RecyclerView fields, each bound to the id passed on its own
    // line. When changing the layout, check these ids rather than relying on the field names.
    target.recyclerView2_1 = Utils.findRequiredViewAsType(source, R.id.recycleView2_1, "field 'recyclerView2_1'", RecyclerView.class);
    target.recyclerView2_2 = Utils.findRequiredViewAsType(source, R.id.recycleView2_2, "field 'recyclerView2_2'", RecyclerView.class);
    target.recyclerView2_3 = Utils.findRequiredViewAsType(source, R.id.recycleView2_3, "field 'recyclerView2_3'", RecyclerView.class);
    target.recyclerView2_4 = Utils.findRequiredViewAsType(source, R.id.recycleView2_6, "field 'recyclerView2_4'", RecyclerView.class);
    target.recyclerView2_5 = Utils.findRequiredViewAsType(source, R.id.recycleView2_7, "field 'recyclerView2_5'", RecyclerView.class);
    target.recyclerView2_6 = Utils.findRequiredViewAsType(source, R.id.recycleView2_8, "field 'recyclerView2_6'", RecyclerView.class);
    target.recyclerView2_7 = Utils.findRequiredViewAsType(source, R.id.recycleView2_9, "field 'recyclerView2_7'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry2_1, "field 'iv_ry2_1' and method 'ClickSelect'");
    target.iv_ry2_1 = Utils.castView(view, R.id.iv_ry2_1, "field 'iv_ry2_1'", ImageView.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ry2_2, "field 'iv_ry2_2' and method 'ClickSelect'");
    target.iv_ry2_2 = Utils.castView(view, R.id.iv_ry2_2, "field 'iv_ry2_2'", ImageView.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.recyclerView3_1 = Utils.findRequiredViewAsType(source, R.id.recycleView3_1, "field 'recyclerView3_1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry3_1, "field 'iv_ry3_1' and method 'ClickSelect'");
    target.iv_ry3_1 = Utils.castView(view, R.id.iv_ry3_1, "field 'iv_ry3_1'", ImageView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.recyclerView3_2 = Utils.findRequiredViewAsType(source, R.id.recycleView3_2, "field 'recyclerView3_2'", RecyclerView.class);
    // Start and end time TextViews for the three groups all share ClickTime, twelve views in
    // total. The handler receives the tapped TextView and must work out from it which bound it is
    // editing.
    view = Utils.findRequiredView(source, R.id.create_start_time1, "field 'create_start_time1' and method 'ClickTime'");
    target.create_start_time1 = Utils.castView(view, R.id.create_start_time1, "field 'create_start_time1'", TextView.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_end_time1, "field 'create_end_time1' and method 'ClickTime'");
    target.create_end_time1 = Utils.castView(view, R.id.create_end_time1, "field 'create_end_time1'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_start_time1, "field 'buy_start_time1' and method 'ClickTime'");
    target.buy_start_time1 = Utils.castView(view, R.id.buy_start_time1, "field 'buy_start_time1'", TextView.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_end_time1, "field 'buy_end_time1' and method 'ClickTime'");
    target.buy_end_time1 = Utils.castView(view, R.id.buy_end_time1, "field 'buy_end_time1'", TextView.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_start_time2, "field 'create_start_time2' and method 'ClickTime'");
    target.create_start_time2 = Utils.castView(view, R.id.create_start_time2, "field 'create_start_time2'", TextView.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_end_time2, "field 'create_end_time2' and method 'ClickTime'");
    target.create_end_time2 = Utils.castView(view, R.id.create_end_time2, "field 'create_end_time2'", TextView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_start_time2, "field 'buy_start_time2' and method 'ClickTime'");
    target.buy_start_time2 = Utils.castView(view, R.id.buy_start_time2, "field 'buy_start_time2'", TextView.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_end_time2, "field 'buy_end_time2' and method 'ClickTime'");
    target.buy_end_time2 = Utils.castView(view, R.id.buy_end_time2, "field 'buy_end_time2'", TextView.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    // Only the second group has the jc start and end pair. Groups one and three have just create
    // and buy times, or only create times for group three.
    view = Utils.findRequiredView(source, R.id.jc_start_time2, "field 'jc_start_time2' and method 'ClickTime'");
    target.jc_start_time2 = Utils.castView(view, R.id.jc_start_time2, "field 'jc_start_time2'", TextView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jc_end_time2, "field 'jc_end_time2' and method 'ClickTime'");
    target.jc_end_time2 = Utils.castView(view, R.id.jc_end_time2, "field 'jc_end_time2'", TextView.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_start_time3, "field 'create_start_time3' and method 'ClickTime'");
    target.create_start_time3 = Utils.castView(view, R.id.create_start_time3, "field 'create_start_time3'", TextView.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_end_time3, "field 'create_end_time3' and method 'ClickTime'");
    target.create_end_time3 = Utils.castView(view, R.id.create_end_time3, "field 'create_end_time3'", TextView.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    // The OK, reset and background views of each filter group are bound only for their click. No
    // activity field receives them, and all nine go to onClickFilter, which again tells them apart
    // by the View passed in.
    view = Utils.findRequiredView(source, R.id.tv_ok1, "method 'onClickFilter'");
    view2131297459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset1, "method 'onClickFilter'");
    view2131297490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_filter_view1, "method 'onClickFilter'");
    view2131297571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok2, "method 'onClickFilter'");
    view2131297460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset2, "method 'onClickFilter'");
    view2131297491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_filter_view2, "method 'onClickFilter'");
    view2131297572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok3, "method 'onClickFilter'");
    view2131297461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset3, "method 'onClickFilter'");
    view2131297492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_filter_view3, "method 'onClickFilter'");
    view2131297573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    // The arrays are read through the root view's context, so they follow that context's
    // configuration, such as its locale. They are loaded after all views, so a missing view fails
    // the bind before any array is assigned.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.cusdeal_status = res.getStringArray(R.array.cusdeal_status);
    target.buy_way = res.getStringArray(R.array.buy_way);
    target.show_type = res.getStringArray(R.array.show_type);
    target.visit_type = res.getStringArray(R.array.visit_type);
    // The field is_or_not is filled from the array resource is_or_not1, not from a resource of the
    // same name.
    target.is_or_not = res.getStringArray(R.array.is_or_not1);
    target.fail_reason = res.getStringArray(R.array.fail_reason);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealActivity target = this.target;
    // A second unbind throws here with a clear message. Without this guard it would go on to call
    // setOnClickListener on private references already nulled and fail with a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the steps below, so the guard rejects any later call even if one of
    // those steps throws.
    this.target = null;

    // Nulling the activity's view fields lets the views of a torn-down layout be released. Any
    // later use of these fields then fails fast with a NullPointerException instead of touching
    // stale views.
    target.recyclerView1_1 = null;
    target.recyclerView1_2 = null;
    target.recyclerView1_3 = null;
    target.iv_ry1_1 = null;
    target.iv_ry1_2 = null;
    target.recyclerView2_1 = null;
    target.recyclerView2_2 = null;
    target.recyclerView2_3 = null;
    target.recyclerView2_4 = null;
    target.recyclerView2_5 = null;
    target.recyclerView2_6 = null;
    target.recyclerView2_7 = null;
    target.iv_ry2_1 = null;
    target.iv_ry2_2 = null;
    target.recyclerView3_1 = null;
    target.iv_ry3_1 = null;
    target.recyclerView3_2 = null;
    target.create_start_time1 = null;
    target.create_end_time1 = null;
    target.buy_start_time1 = null;
    target.buy_end_time1 = null;
    target.create_start_time2 = null;
    target.create_end_time2 = null;
    target.buy_start_time2 = null;
    target.buy_end_time2 = null;
    target.jc_start_time2 = null;
    target.jc_end_time2 = null;
    target.create_start_time3 = null;
    target.create_end_time3 = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so a view kept alive elsewhere would otherwise still hold the activity through its
    // listener.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    // The filter views are reachable only through these references, so this is the only place
    // their listeners are removed.
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
    view2131297490.setOnClickListener(null);
    view2131297490 = null;
    view2131297571.setOnClickListener(null);
    view2131297571 = null;
    view2131297460.setOnClickListener(null);
    view2131297460 = null;
    view2131297491.setOnClickListener(null);
    view2131297491 = null;
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131297492.setOnClickListener(null);
    view2131297492 = null;
    // After this last pair every private reference and target are null and the object holds no
    // views. It cannot be bound again, and calling unbind once more throws at the guard.
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
  }
}
