/*
 * Connects the views of a SalesChanceFragment layout to the fragment's fields and sends their
 * clicks to the fragment's handler methods. The constructor finds each view by id inside source
 * and fails at once if an id is missing. It keeps each clickable view in its own field and gives
 * it a debouncing listener that calls the matching handler with the clicked view. It then groups
 * related views into lists and loads string arrays from resources. unbind runs once after the
 * constructor: it nulls the fragment's view fields, detaches each listener and drops the stored
 * views, and a second call throws.
 */
package net.galbemex.syy.ui.work;

import android.content.res.Resources;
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

public class SalesChanceFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private SalesChanceFragment target;

  /**
   * This field and the view fields after it each hold one view that got a click listener in the
   * constructor. They exist only so unbind can remove that listener later.
   */
  private View view2131296693;

  private View view2131296696;

  private View view2131296697;

  private View view2131297251;

  private View view2131296424;

  private View view2131296420;

  private View view2131296372;

  private View view2131296369;

  private View view2131296548;

  private View view2131296828;

  private View view2131296829;

  private View view2131296830;

  private View view2131297562;

  private View view2131297563;

  private View view2131296375;

  private View view2131296377;

  private View view2131296379;

  private View view2131296376;

  private View view2131296378;

  private View view2131296380;

  private View view2131296920;

  private View view2131296916;

  private View view2131296917;

  private View view2131296918;

  private View view2131296919;

  private View view2131297458;

  private View view2131297489;

  private View view2131297333;

  /**
   * Per the annotation, this runs on the UI thread because it reads and changes views. source must
   * be the inflated root that contains every id below, because each lookup searches only inside
   * it.
   */
  @UiThread
  public SalesChanceFragment_ViewBinding(final SalesChanceFragment target, View source) {
    this.target = target;

    // view is a scratch variable, reused for each view that has a click handler, until it is
    // copied into its own field.
    View view;
    // findRequiredViewAsType raises an error naming the field if the id is absent or the view has
    // another type. A layout that drops or retypes one of these ids therefore fails here, not
    // later in the fragment.
    target.tv_filter_msg = Utils.findRequiredViewAsType(source, R.id.tv_filter_msg, "field 'tv_filter_msg'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_filter_adviser = Utils.findRequiredViewAsType(source, R.id.tv_filter_adviser, "field 'tv_filter_adviser'", TextView.class);
    // The field is spelled recyclerView1 but the id is recycleView1, and the same applies to
    // recycleView2 through recycleView8. A rename on either side has to be matched on this line.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycleView1, "field 'recyclerView1'", RecyclerView.class);
    // For a view that is both a field and a click target, the view is found untyped first and then
    // cast. That way the same object is assigned to the field, stored for unbind and given the
    // listener. The description string names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.iv_ry_1, "field 'iv_ry_1' and method 'ClickSelect'");
    target.iv_ry_1 = Utils.castView(view, R.id.iv_ry_1, "field 'iv_ry_1'", ImageView.class);
    view2131296693 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before it calls doClick, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. ClickSelect is shared by iv_ry_1, iv_ry_3 and iv_ry_4, and p0 is
        // the only thing that tells these calls apart.
        target.ClickSelect(p0);
      }
    });
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recycleView3, "field 'recyclerView3'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry_3, "field 'iv_ry_3' and method 'ClickSelect'");
    target.iv_ry_3 = Utils.castView(view, R.id.iv_ry_3, "field 'iv_ry_3'", ImageView.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.recyclerView4 = Utils.findRequiredViewAsType(source, R.id.recycleView4, "field 'recyclerView4'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry_4, "field 'iv_ry_4' and method 'ClickSelect'");
    target.iv_ry_4 = Utils.castView(view, R.id.iv_ry_4, "field 'iv_ry_4'", ImageView.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.recyclerView5 = Utils.findRequiredViewAsType(source, R.id.recycleView5, "field 'recyclerView5'", RecyclerView.class);
    // iv_ry_5 is only assigned and gets no listener, unlike iv_ry_1, iv_ry_3 and iv_ry_4. No
    // iv_ry_2 field is bound here.
    target.iv_ry_5 = Utils.findRequiredViewAsType(source, R.id.iv_ry_5, "field 'iv_ry_5'", ImageView.class);
    target.recyclerView6 = Utils.findRequiredViewAsType(source, R.id.recycleView6, "field 'recyclerView6'", RecyclerView.class);
    target.recyclerView7 = Utils.findRequiredViewAsType(source, R.id.recycleView7, "field 'recyclerView7'", RecyclerView.class);
    target.recyclerView8 = Utils.findRequiredViewAsType(source, R.id.recycleView8, "field 'recyclerView8'", RecyclerView.class);
    // tv_car_num is the only view routed to ClickCarNum.
    view = Utils.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num' and method 'ClickCarNum'");
    target.tv_car_num = Utils.castView(view, R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
    view2131297251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickCarNum(p0);
      }
    });
    // create_start_time, create_end_time, buy_start_time and buy_end_time all call ClickTime. Only
    // the view passed in differs between these four calls.
    view = Utils.findRequiredView(source, R.id.create_start_time, "field 'create_start_time' and method 'ClickTime'");
    target.create_start_time = Utils.castView(view, R.id.create_start_time, "field 'create_start_time'", TextView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_end_time, "field 'create_end_time' and method 'ClickTime'");
    target.create_end_time = Utils.castView(view, R.id.create_end_time, "field 'create_end_time'", TextView.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_start_time, "field 'buy_start_time' and method 'ClickTime'");
    target.buy_start_time = Utils.castView(view, R.id.buy_start_time, "field 'buy_start_time'", TextView.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_end_time, "field 'buy_end_time' and method 'ClickTime'");
    target.buy_end_time = Utils.castView(view, R.id.buy_end_time, "field 'buy_end_time'", TextView.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    // filter_address is the only view routed to ClickAddress.
    view = Utils.findRequiredView(source, R.id.filter_address, "field 'filter_address' and method 'ClickAddress'");
    target.filter_address = Utils.castView(view, R.id.filter_address, "field 'filter_address'", TextView.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickAddress(p0);
      }
    });
    // These views are click targets but not fields, so they are never cast. ll_tf_1 to ll_tf_3,
    // view_cancel_1 and view_cancel_2 all call onFilterTitle with the tapped view.
    view = Utils.findRequiredView(source, R.id.ll_tf_1, "method 'onFilterTitle'");
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tf_2, "method 'onFilterTitle'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tf_3, "method 'onFilterTitle'");
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_cancel_1, "method 'onFilterTitle'");
    view2131297562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_cancel_2, "method 'onFilterTitle'");
    view2131297563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterTitle(p0);
      }
    });
    // c_filter_1 to c_filter_3 and c_filter_11 to c_filter_33 all call onFilterOne. The same six
    // ids are looked up again below for textViewList_c1 and textViewList_c2, so a click handler
    // and a list entry refer to one view.
    view = Utils.findRequiredView(source, R.id.c_filter_1, "method 'onFilterOne'");
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterOne(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_filter_2, "method 'onFilterOne'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterOne(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_filter_3, "method 'onFilterOne'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterOne(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_filter_11, "method 'onFilterOne'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterOne(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_filter_22, "method 'onFilterOne'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterOne(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_filter_33, "method 'onFilterOne'");
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterOne(p0);
      }
    });
    // order_filter_5 is wired first, but orderFList below lists the views from 1 to 5. An index
    // into orderFList is therefore the id's number minus one: order_filter_3 is index 2 and
    // order_filter_5 is index 4.
    view = Utils.findRequiredView(source, R.id.order_filter_5, "method 'clickOrder'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_filter_1, "method 'clickOrder'");
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_filter_2, "method 'clickOrder'");
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_filter_3, "method 'clickOrder'");
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_filter_4, "method 'clickOrder'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder(p0);
      }
    });
    // tv_ok, tv_reset and tv_hang_ye all call ClickOK. Only the passed view separates the three
    // cases.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'ClickOK'");
    view2131297458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickOK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'ClickOK'");
    view2131297489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickOK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hang_ye, "method 'ClickOK'");
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickOK(p0);
      }
    });
    // Utils.listOf keeps the argument order. filterTitle, view_filters and viewList each hold
    // three views in numeric order, so index 0 in each holds the view numbered 1.
    target.filterTitle = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_filter_3, "field 'filterTitle'", TextView.class));
    // The ids are spelled layout_filer_1 to layout_filer_3 while the field is view_filters. These
    // are plain Views, so they need no type check.
    target.view_filters = Utils.listOf(
        Utils.findRequiredView(source, R.id.layout_filer_1, "field 'view_filters'"), 
        Utils.findRequiredView(source, R.id.layout_filer_2, "field 'view_filters'"), 
        Utils.findRequiredView(source, R.id.layout_filer_3, "field 'view_filters'"));
    target.viewList = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_1, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.line_2, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.line_3, "field 'viewList'"));
    // textViewList_c1 holds c_filter_1 to c_filter_3 at indexes 0 to 2. textViewList_c2 holds
    // c_filter_11, c_filter_22 and c_filter_33 at the same indexes.
    target.textViewList_c1 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.c_filter_1, "field 'textViewList_c1'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.c_filter_2, "field 'textViewList_c1'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.c_filter_3, "field 'textViewList_c1'", TextView.class));
    target.textViewList_c2 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.c_filter_11, "field 'textViewList_c2'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.c_filter_22, "field 'textViewList_c2'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.c_filter_33, "field 'textViewList_c2'", TextView.class));
    // Five entries in id order, so orderFList.size() is 5, while the order_filter views were given
    // listeners in the order 5, 1, 2, 3, 4.
    target.orderFList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.order_filter_1, "field 'orderFList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_filter_2, "field 'orderFList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_filter_3, "field 'orderFList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_filter_4, "field 'orderFList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_filter_5, "field 'orderFList'", TextView.class));
    // The arrays come from the resources of the source view's context, so they follow that
    // context's configuration. unbind does not clear these seven array fields.
    Resources res = source.getContext().getResources();
    target.intention_level = res.getStringArray(R.array.intention_level);
    target.buy_chanl = res.getStringArray(R.array.buy_chanl);
    target.goal_industry = res.getStringArray(R.array.goal_industry);
    target.cus_status = res.getStringArray(R.array.cus_status);
    target.follow_up = res.getStringArray(R.array.follow_up);
    target.is_or_not = res.getStringArray(R.array.is_or_not);
    target.buy_way = res.getStringArray(R.array.buy_way);
  }

  /**
   * CallSuper makes any subclass that overrides unbind call this method as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    SalesChanceFragment target = this.target;
    // target is read and cleared before any other work. A second call then fails with a clear
    // message instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer references its views, but the fragment object itself stays
    // alive. Fragment code that runs after unbind sees null in every one of these fields.
    target.tv_filter_msg = null;
    target.et_search = null;
    target.tv_filter_adviser = null;
    target.recyclerView1 = null;
    target.iv_ry_1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.iv_ry_3 = null;
    target.recyclerView4 = null;
    target.iv_ry_4 = null;
    target.recyclerView5 = null;
    target.iv_ry_5 = null;
    target.recyclerView6 = null;
    target.recyclerView7 = null;
    target.recyclerView8 = null;
    target.tv_car_num = null;
    target.create_start_time = null;
    target.create_end_time = null;
    target.buy_start_time = null;
    target.buy_end_time = null;
    target.filter_address = null;
    target.filterTitle = null;
    target.view_filters = null;
    target.viewList = null;
    target.textViewList_c1 = null;
    target.textViewList_c2 = null;
    target.orderFList = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // fragment reachable through that view. For that reason the listener is removed before the
    // stored reference is dropped.
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131297251.setOnClickListener(null);
    view2131297251 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131297563.setOnClickListener(null);
    view2131297563 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131297458.setOnClickListener(null);
    view2131297458 = null;
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
    // Each view field set in the constructor needs a matching pair of lines in this block. Without
    // it, that view keeps its listener and with it the fragment.
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
  }
}
