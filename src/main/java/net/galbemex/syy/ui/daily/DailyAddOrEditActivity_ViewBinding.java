/*
 * Connects DailyAddOrEditActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id, stores it in the activity's fields, attaches debounced click listeners that
 * forward to ClickSelect or ClickOk, and loads the daily_type string array into the activity. The
 * clickable views are also kept in private fields so that unbind can later detach their listeners.
 * Every lookup is required, so binding needs the activity's content view already in place. unbind
 * may run only once; a second call throws.
 */
package net.galbemex.syy.ui.daily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galbemex.syy.R;

public class DailyAddOrEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null in unbind, and that null is how a repeated unbind is
   * detected.
   */
  private DailyAddOrEditActivity target;

  /**
   * Views that carry click listeners, kept so that unbind can remove them. iv_voice, tv_ok1,
   * tv_ok2 and tv_ok3 are held only here and get no activity field.
   */
  private View dailyTimeView;
  private View dailyTypeView;
  private View dailyPersonView;
  private View csView;
  private View voice1View;
  private View voiceView;
  private View ok1View;
  private View ok2View;
  private View ok3View;

  @UiThread
  public DailyAddOrEditActivity_ViewBinding(DailyAddOrEditActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyAddOrEditActivity_ViewBinding(final DailyAddOrEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is absent,
    // and castView does the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_daily_time, "field 'tv_daily_time' and method 'ClickSelect'");
    target.tv_daily_time = Utils.castView(view, R.id.tv_daily_time, "field 'tv_daily_time'", TextView.class);
    dailyTimeView = view;
    // ButterKnife's debouncing wrapper drops a click that arrives before the previous click's
    // posted re-enable has run, then forwards to ClickSelect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daily_type, "field 'tv_daily_type' and method 'ClickSelect'");
    target.tv_daily_type = Utils.castView(view, R.id.tv_daily_type, "field 'tv_daily_type'", TextView.class);
    dailyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    // These views take no clicks, so findRequiredViewAsType does the lookup and the cast in one
    // step.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_content_time = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'tv_content_time'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_daily_person, "field 'tv_daily_person' and method 'ClickSelect'");
    target.tv_daily_person = Utils.castView(view, R.id.tv_daily_person, "field 'tv_daily_person'", TextView.class);
    dailyPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cs, "field 'tv_cs' and method 'ClickSelect'");
    target.tv_cs = Utils.castView(view, R.id.tv_cs, "field 'tv_cs'", TextView.class);
    csView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    // This image routes to ClickOk, whereas iv_voice below routes to ClickSelect; each handler
    // tells its views apart by id.
    view = Utils.findRequiredView(source, R.id.iv_voice1, "field 'iv_voice1' and method 'ClickOk'");
    target.iv_voice1 = Utils.castView(view, R.id.iv_voice1, "field 'iv_voice1'", ImageView.class);
    voice1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOk(v);
      }
    });
    target.et_sh_content = Utils.findRequiredViewAsType(source, R.id.et_sh_content, "field 'et_sh_content'", EditText.class);
    // Bound for its click only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_voice, "method 'ClickSelect'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok1, "method 'ClickOk'");
    ok1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOk(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok2, "method 'ClickOk'");
    ok2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOk(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok3, "method 'ClickOk'");
    ok3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickOk(v);
      }
    });
    // Resource array read once at bind time and assigned to the activity. The filter screen builds
    // its type labels from the same array.
    target.daily_type = source.getContext().getResources().getStringArray(R.array.daily_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyAddOrEditActivity target = this.target;
    // Clearing this.target first makes any later call fail here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.tv_daily_time = null;
    target.tv_daily_type = null;
    target.tv_status = null;
    target.tv_content_time = null;
    target.et_content = null;
    target.tv_daily_person = null;
    target.tv_cs = null;
    target.iv_voice1 = null;
    target.et_sh_content = null;

    // Each listener holds the activity, so removing it breaks that reference before the stored
    // view is released.
    dailyTimeView.setOnClickListener(null);
    dailyTimeView = null;
    dailyTypeView.setOnClickListener(null);
    dailyTypeView = null;
    dailyPersonView.setOnClickListener(null);
    dailyPersonView = null;
    csView.setOnClickListener(null);
    csView = null;
    voice1View.setOnClickListener(null);
    voice1View = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    ok1View.setOnClickListener(null);
    ok1View = null;
    ok2View.setOnClickListener(null);
    ok2View = null;
    ok3View.setOnClickListener(null);
    ok3View = null;
  }
}
