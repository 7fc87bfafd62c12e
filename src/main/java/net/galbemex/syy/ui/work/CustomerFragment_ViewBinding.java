/*
 * Binds a fragment's list-and-filter screen to its fields and click handlers: five recycler views,
 * six date text views, an address view, filter bars and cancel areas, two groups of three option
 * views, five order options, and two bottom buttons. Each clickable view gets a
 * DebouncingOnClickListener that calls a method of target and passes the clicked view. Several
 * views therefore share one handler (ClickSelect, ClickTime, onFilterTitle, onFilterOne,
 * clickOrder, ClickOK), which receives the clicked view and so can tell them apart by id. The
 * views are also grouped into lists and five string arrays are loaded from resources. unbind
 * reverses the field and listener wiring and may be called only once.
 */
package net.galbemex.syy.ui.work;

import android.content.Context;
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

public class CustomerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it as the flag that binding is still
   * live.
   */
  private CustomerFragment target;

  /**
   * Each of these view fields holds one view that got a click listener in the constructor, kept
   * only so unbind can remove that listener again. Nothing else reads them.
   */
  private View view2131296696;

  private View view2131296697;

  private View view2131296424;

  private View view2131296420;

  private View view2131296608;

  private View view2131296578;

  private View view2131296752;

  private View view2131296736;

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

  private View view2131296916;

  private View view2131296917;

  private View view2131296918;

  private View view2131296919;

  private View view2131296920;

  private View view2131297489;

  private View view2131297458;

  /**
   * source must be the fragment's inflated root and must contain every id used below. Each lookup
   * throws if an id is missing or a view has the wrong type, so a layout change that drops or
   * retypes a view fails at bind time rather than leaving a null field.
   */
  @UiThread
  public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
    // The listeners below capture the final parameter target, not this field. They keep reaching
    // the fragment until unbind removes them, even after this field is cleared.
    this.target = target;

    // Scratch variable reused for each view that gets both a field or list entry and a listener.
    // The same View object is cast into the field and stored for unbind.
    View view;
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycleView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recycleView3, "field 'recyclerView3'", RecyclerView.class);
    target.recyclerView4 = Utils.findRequiredViewAsType(source, R.id.recycleView4, "field 'recyclerView4'", RecyclerView.class);
    target.recyclerView5 = Utils.findRequiredViewAsType(source, R.id.recycleView5, "field 'recyclerView5'", RecyclerView.class);
    // The description names both the field and the method, so if the id is missing the thrown
    // message reports both uses of the view.
    view = Utils.findRequiredView(source, R.id.iv_ry_3, "field 'iv_ry_3' and method 'ClickSelect'");
    // castView checks that the found view is an ImageView before assigning it. The uncast view is
    // kept below for listener removal.
    target.iv_ry_3 = Utils.castView(view, R.id.iv_ry_3, "field 'iv_ry_3'", ImageView.class);
    view2131296696 = view;
    // The debouncing listener swallows a rapid repeat click, so a double tap calls the handler
    // once. doClick is what runs for an accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // ClickSelect receives the clicked view: iv_ry_3 here, iv_ry_4 in the next block. It can
        // tell them apart only through the view's id.
        target.ClickSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ry_4, "field 'iv_ry_4' and method 'ClickSelect'");
    target.iv_ry_4 = Utils.castView(view, R.id.iv_ry_4, "field 'iv_ry_4'", ImageView.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    // Six TextViews (create, followup and kehu, each with a start and an end) all route to
    // ClickTime. The passed view is the only hint to ClickTime about which of the six dates was
    // tapped, so it can write the chosen value back into that same view.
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
    view = Utils.findRequiredView(source, R.id.followup_start_time, "field 'followup_start_time' and method 'ClickTime'");
    target.followup_start_time = Utils.castView(view, R.id.followup_start_time, "field 'followup_start_time'", TextView.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.followup_end_time, "field 'followup_end_time' and method 'ClickTime'");
    target.followup_end_time = Utils.castView(view, R.id.followup_end_time, "field 'followup_end_time'", TextView.class);
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kehu_start_time, "field 'kehu_start_time' and method 'ClickTime'");
    target.kehu_start_time = Utils.castView(view, R.id.kehu_start_time, "field 'kehu_start_time'", TextView.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kehu_end_time, "field 'kehu_end_time' and method 'ClickTime'");
    target.kehu_end_time = Utils.castView(view, R.id.kehu_end_time, "field 'kehu_end_time'", TextView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTime(p0);
      }
    });
    // filter_address is both a field and the only view wired to ClickAddress.
    view = Utils.findRequiredView(source, R.id.filter_address, "field 'filter_address' and method 'ClickAddress'");
    target.filter_address = Utils.castView(view, R.id.filter_address, "field 'filter_address'", TextView.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickAddress(p0);
      }
    });
    // These three are fields only, with no listener. The fragment reads or writes them itself, and
    // unbind only nulls them.
    target.tv_filter_adviser = Utils.findRequiredViewAsType(source, R.id.tv_filter_adviser, "field 'tv_filter_adviser'", TextView.class);
    target.tv_filter_msg = Utils.findRequiredViewAsType(source, R.id.tv_filter_msg, "field 'tv_filter_msg'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The three filter bars have no field of their own; the view is held only in the view field
    // for unbind. Their TextViews are bound separately into filterTitle below.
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
    // The two cancel areas also call onFilterTitle, so that handler sees five different ids: three
    // bars and two cancel areas.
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
    // The six option views (c_filter_1..3 and c_filter_11..33) all call onFilterOne. The same view
    // objects are also collected below into textViewList_c1 and textViewList_c2, so a clicked view
    // can be found in one of those lists.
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
    // The five order options call clickOrder and appear again, in the same order, in orderFList.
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
    view = Utils.findRequiredView(source, R.id.order_filter_5, "method 'clickOrder'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder(p0);
      }
    });
    // tv_reset is wired to ClickOK as well as tv_ok. ClickOK receives either one and can tell
    // reset from confirm only by the view's id.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'ClickOK'");
    view2131297489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickOK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'ClickOK'");
    view2131297458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickOK(p0);
      }
    });
    // listOf keeps the argument order, and required lookups never return null, so each list holds
    // exactly the views listed. For example, view_filters.get(2) is layout_filer_3.
    target.view_filters = Utils.listOf(
        Utils.findRequiredView(source, R.id.layout_filer_1, "field 'view_filters'"), 
        Utils.findRequiredView(source, R.id.layout_filer_2, "field 'view_filters'"), 
        Utils.findRequiredView(source, R.id.layout_filer_3, "field 'view_filters'"));
    // Uses the same index order 1..3 as view_filters and filterTitle, so index i refers to the
    // i-th entry of each list.
    target.viewList = Utils.listOf(
        Utils.findRequiredView(source, R.id.line_1, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.line_2, "field 'viewList'"), 
        Utils.findRequiredView(source, R.id.line_3, "field 'viewList'"));
    target.filterTitle = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'filterTitle'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'filterTitle'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_filter_3, "field 'filterTitle'", TextView.class));
    // Looks up c_filter_1..3 again. The lookup finds the same view objects that already got
    // onFilterOne listeners, so textViewList_c1.get(0) is the view that was clicked when
    // onFilterOne gets c_filter_1.
    target.textViewList_c1 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.c_filter_1, "field 'textViewList_c1'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.c_filter_2, "field 'textViewList_c1'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.c_filter_3, "field 'textViewList_c1'", TextView.class));
    // Same for the second option group: textViewList_c2.get(1) is c_filter_22.
    target.textViewList_c2 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.c_filter_11, "field 'textViewList_c2'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.c_filter_22, "field 'textViewList_c2'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.c_filter_33, "field 'textViewList_c2'", TextView.class));
    // Five entries. orderFList.get(4) is order_filter_5, the same view that calls clickOrder.
    target.orderFList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.order_filter_1, "field 'orderFList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_filter_2, "field 'orderFList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_filter_3, "field 'orderFList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_filter_4, "field 'orderFList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_filter_5, "field 'orderFList'", TextView.class));

    // The arrays come from the context of source, and each call to getStringArray returns an array
    // filled from resources at bind time. unbind does not clear these five array fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.customer_type = res.getStringArray(R.array.customer_type);
    target.customer_level = res.getStringArray(R.array.customer_level);
    target.source_id = res.getStringArray(R.array.source_id);
    target.cus_status = res.getStringArray(R.array.cus_status);
    target.follow_up = res.getStringArray(R.array.follow_up);
  }

  /**
   * Nulls every view field and view list on the fragment, then detaches each stored click listener
   * and drops its view reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomerFragment target = this.target;
    // After one successful unbind this field is null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.recyclerView4 = null;
    target.recyclerView5 = null;
    target.iv_ry_3 = null;
    target.iv_ry_4 = null;
    target.create_start_time = null;
    target.create_end_time = null;
    target.followup_start_time = null;
    target.followup_end_time = null;
    target.kehu_start_time = null;
    target.kehu_end_time = null;
    target.filter_address = null;
    target.tv_filter_adviser = null;
    target.tv_filter_msg = null;
    target.et_search = null;
    // Only the list references are cleared; the views inside them are not touched.
    target.view_filters = null;
    target.viewList = null;
    target.filterTitle = null;
    target.textViewList_c1 = null;
    target.textViewList_c2 = null;
    target.orderFList = null;

    // Removing the listener cuts the link from the view back to the fragment held by the captured
    // target. Otherwise a later click would still call a handler whose view fields are now null.
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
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
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
    view2131297458.setOnClickListener(null);
    view2131297458 = null;
  }
}
