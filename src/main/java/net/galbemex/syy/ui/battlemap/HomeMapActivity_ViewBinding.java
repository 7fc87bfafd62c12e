/*
 * Binds a HomeMapActivity's views, click handlers and string-array resources from a view tree, and
 * releases them again in unbind. The constructor looks up each required id and stores the typed
 * view in the activity's field. For each clickable view it also keeps the raw View in a private
 * field here and attaches a DebouncingOnClickListener that forwards to one of four activity
 * handlers: onClickBottom, ClickSelect, ClickCbSelect or ClickOK. Several ids share a handler, so
 * each handler receives the clicked view and must tell the ids apart. unbind may run only once
 * after construction; a second call throws.
 */
package net.galbemex.syy.ui.battlemap;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

/**
 * Implements ButterKnife's Unbinder so the activity can release everything bound here with a
 * single unbind call.
 */
public class HomeMapActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have already been cleared.
   */
  private HomeMapActivity target;

  /**
   * Clickable views are kept here, separately from the activity's fields, so unbind can detach
   * their listeners; some, such as tvScLookView, exist only here.
   */
  private View ivBottomView;
  private View tvBottomView;
  private View ivRy1View;
  private View ivRy2View;
  private View ivRy3View;
  private View ivRy4View;
  private View ivRy5View;
  private View ivRy6View;
  private View ivRy8View;
  private View ivCb1View;
  private View ivCb2View;
  private View tvScLookView;
  private View tvOkView;
  private View viewFilterView;
  private View tvResetView;
  private View tvHangYeView;

  @UiThread
  public HomeMapActivity_ViewBinding(HomeMapActivity target) {
    // Searches the whole window's decor view, so the content layout must already be set, or the
    // required lookups throw because the ids are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMapActivity_ViewBinding(final HomeMapActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted string only names the
    // field in that error message.
    target.summary_all = Utils.findRequiredViewAsType(source, R.id.tv_summary_all, "field 'summary_all'", TextView.class);
    target.tv_year_count = Utils.findRequiredViewAsType(source, R.id.tv_year_count, "field 'tv_year_count'", TextView.class);
    target.tv_new_count = Utils.findRequiredViewAsType(source, R.id.tv_new_count, "field 'tv_new_count'", TextView.class);
    target.tv_old_count = Utils.findRequiredViewAsType(source, R.id.tv_old_count, "field 'tv_old_count'", TextView.class);
    target.tv_zhanlue_count = Utils.findRequiredViewAsType(source, R.id.tv_zhanlue_count, "field 'tv_zhanlue_count'", TextView.class);
    target.tv_biaogan_count = Utils.findRequiredViewAsType(source, R.id.tv_biaogan_count, "field 'tv_biaogan_count'", TextView.class);
    target.tv_normal_count = Utils.findRequiredViewAsType(source, R.id.tv_normal_count, "field 'tv_normal_count'", TextView.class);
    target.tv_wc = Utils.findRequiredViewAsType(source, R.id.tv_wc, "field 'tv_wc'", TextView.class);
    // The view is looked up once and reused for the typed field, the saved reference and the
    // listener, so all three refer to the same object.
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'iv_bottom' and method 'onClickBottom'");
    target.iv_bottom = Utils.castView(view, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    ivBottomView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable post has run, so a fast double tap calls onClickBottom once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom(p0);
      }
    });
    // The bottom text and the bottom icon both call onClickBottom, so tapping either one has the
    // same effect.
    view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'tv_bottom' and method 'onClickBottom'");
    target.tv_bottom = Utils.castView(view, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
    tvBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom(p0);
      }
    });
    // Each recyclerViewN is bound next to its iv_ry_N icon, and every icon forwards to ClickSelect
    // with itself as the argument.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycleView1, "field 'recyclerView1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry_1, "field 'iv_ry_1' and method 'ClickSelect'");
    target.iv_ry_1 = Utils.castView(view, R.id.iv_ry_1, "field 'iv_ry_1'", ImageView.class);
    ivRy1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recyclerView2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry_2, "field 'iv_ry_2' and method 'ClickSelect'");
    target.iv_ry_2 = Utils.castView(view, R.id.iv_ry_2, "field 'iv_ry_2'", ImageView.class);
    ivRy2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recycleView3, "field 'recyclerView3'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry_3, "field 'iv_ry_3' and method 'ClickSelect'");
    target.iv_ry_3 = Utils.castView(view, R.id.iv_ry_3, "field 'iv_ry_3'", ImageView.class);
    ivRy3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.recyclerView4 = Utils.findRequiredViewAsType(source, R.id.recycleView4, "field 'recyclerView4'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry_4, "field 'iv_ry_4' and method 'ClickSelect'");
    target.iv_ry_4 = Utils.castView(view, R.id.iv_ry_4, "field 'iv_ry_4'", ImageView.class);
    ivRy4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.recyclerView5 = Utils.findRequiredViewAsType(source, R.id.recycleView5, "field 'recyclerView5'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry_5, "field 'iv_ry_5' and method 'ClickSelect'");
    target.iv_ry_5 = Utils.castView(view, R.id.iv_ry_5, "field 'iv_ry_5'", ImageView.class);
    ivRy5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    target.recyclerView6 = Utils.findRequiredViewAsType(source, R.id.recycleView6, "field 'recyclerView6'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry_6, "field 'iv_ry_6' and method 'ClickSelect'");
    target.iv_ry_6 = Utils.castView(view, R.id.iv_ry_6, "field 'iv_ry_6'", ImageView.class);
    ivRy6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    // recyclerView7 is bound without a clickable iv_ry_7 icon, unlike lists 1 to 6 and 8.
    target.recyclerView7 = Utils.findRequiredViewAsType(source, R.id.recycleView7, "field 'recyclerView7'", RecyclerView.class);
    target.recyclerView8 = Utils.findRequiredViewAsType(source, R.id.recycleView8, "field 'recyclerView8'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_ry_8, "field 'iv_ry_8' and method 'ClickSelect'");
    target.iv_ry_8 = Utils.castView(view, R.id.iv_ry_8, "field 'iv_ry_8'", ImageView.class);
    ivRy8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSelect(p0);
      }
    });
    // Both iv_cb icons and tv_sc_look forward to ClickCbSelect, which receives the tapped view to
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_cb_1, "field 'iv_cb_1' and method 'ClickCbSelect'");
    target.iv_cb_1 = Utils.castView(view, R.id.iv_cb_1, "field 'iv_cb_1'", ImageView.class);
    ivCb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickCbSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cb_2, "field 'iv_cb_2' and method 'ClickCbSelect'");
    target.iv_cb_2 = Utils.castView(view, R.id.iv_cb_2, "field 'iv_cb_2'", ImageView.class);
    ivCb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickCbSelect(p0);
      }
    });
    // tv_sc_look is bound only for its click, so the activity gets no field for it and only
    // tvScLookView keeps the reference.
    view = Utils.findRequiredView(source, R.id.tv_sc_look, "method 'ClickCbSelect'");
    tvScLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickCbSelect(p0);
      }
    });
    // tv_ok, view_filter_view, tv_reset and tv_hang_ye all call ClickOK, which must branch on the
    // passed view's id.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'ClickOK'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickOK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_filter_view, "method 'ClickOK'");
    viewFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickOK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'ClickOK'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickOK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hang_ye, "method 'ClickOK'");
    tvHangYeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickOK(p0);
      }
    });
    // The list keeps the order progressbar_1 to progressbar_6, so index 0 is progressbar_1; every
    // one of the six ids is required.
    target.ProgressBarList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.progressbar_1, "field 'ProgressBarList'", ProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.progressbar_2, "field 'ProgressBarList'", ProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.progressbar_3, "field 'ProgressBarList'", ProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.progressbar_4, "field 'ProgressBarList'", ProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.progressbar_5, "field 'ProgressBarList'", ProgressBar.class),
        Utils.findRequiredViewAsType(source, R.id.progressbar_6, "field 'ProgressBarList'", ProgressBar.class));
    // The string arrays come from the source view's context resources and are plain data, so
    // unbind leaves them on the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.customer_type = res.getStringArray(R.array.customer_type);
    target.intention_level = res.getStringArray(R.array.intention_level);
    target.goal_strain = res.getStringArray(R.array.goal_strain);
    target.goal_industry = res.getStringArray(R.array.goal_industry);
    target.market_msg = res.getStringArray(R.array.market_msg);
    target.market_type = res.getStringArray(R.array.market_type);
    target.market_act = res.getStringArray(R.array.market_act);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null.
    HomeMapActivity target = this.target;
    // Calling unbind a second time fails here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views; the string arrays assigned
    // in the constructor are not reset.
    target.summary_all = null;
    target.tv_year_count = null;
    target.tv_new_count = null;
    target.tv_old_count = null;
    target.tv_zhanlue_count = null;
    target.tv_biaogan_count = null;
    target.tv_normal_count = null;
    target.tv_wc = null;
    target.iv_bottom = null;
    target.tv_bottom = null;
    target.recyclerView1 = null;
    target.iv_ry_1 = null;
    target.recyclerView2 = null;
    target.iv_ry_2 = null;
    target.recyclerView3 = null;
    target.iv_ry_3 = null;
    target.recyclerView4 = null;
    target.iv_ry_4 = null;
    target.recyclerView5 = null;
    target.iv_ry_5 = null;
    target.recyclerView6 = null;
    target.iv_ry_6 = null;
    target.recyclerView7 = null;
    target.recyclerView8 = null;
    target.iv_ry_8 = null;
    target.iv_cb_1 = null;
    target.iv_cb_2 = null;
    target.ProgressBarList = null;

    // Each listener captures target, so removing it drops the view's reference back to the
    // activity before the saved view is dropped.
    ivBottomView.setOnClickListener(null);
    ivBottomView = null;
    tvBottomView.setOnClickListener(null);
    tvBottomView = null;
    ivRy1View.setOnClickListener(null);
    ivRy1View = null;
    ivRy2View.setOnClickListener(null);
    ivRy2View = null;
    ivRy3View.setOnClickListener(null);
    ivRy3View = null;
    ivRy4View.setOnClickListener(null);
    ivRy4View = null;
    ivRy5View.setOnClickListener(null);
    ivRy5View = null;
    ivRy6View.setOnClickListener(null);
    ivRy6View = null;
    ivRy8View.setOnClickListener(null);
    ivRy8View = null;
    ivCb1View.setOnClickListener(null);
    ivCb1View = null;
    ivCb2View.setOnClickListener(null);
    ivCb2View = null;
    tvScLookView.setOnClickListener(null);
    tvScLookView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    viewFilterView.setOnClickListener(null);
    viewFilterView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvHangYeView.setOnClickListener(null);
    tvHangYeView = null;
  }
}
