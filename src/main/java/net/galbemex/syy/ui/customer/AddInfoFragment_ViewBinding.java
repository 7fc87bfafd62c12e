/*
 * Connects an AddInfoFragment to its inflated layout. The constructor looks up each required view
 * under source, stores it in the fragment's field, and routes clicks on fifteen views to the
 * single target.onViewClicked, which has to tell them apart by the clicked View. It then copies
 * three string arrays from resources into the fragment. unbind undoes the field assignments and
 * click listeners and can succeed only once per binding. The fifteen view fields exist so unbind
 * can reach every clickable view, including the seven that have no field on the fragment.
 */
package net.galbemex.syy.ui.customer;

import android.content.Context;
import android.content.res.Resources;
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
import net.galbemex.syy.widget.ClearEditText;
import net.galbemex.syy.widget.ClearTextView;

public class AddInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means this binding has already been
   * released.
   */
  private AddInfoFragment target;

  /**
   * Each of these fields keeps one clickable view so unbind can detach its listener; for views
   * with no fragment field, this is the only reference the binding holds.
   */
  private View view2131297367;

  private View view2131297365;

  private View view2131297362;

  private View view2131297364;

  private View view2131297361;

  private View view2131296480;

  private View view2131296661;

  private View view2131297363;

  private View view2131296676;

  private View view2131296677;

  private View view2131296657;

  private View view2131296669;

  private View view2131296662;

  private View view2131296647;

  private View view2131297458;

  @UiThread
  public AddInfoFragment_ViewBinding(final AddInfoFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for every lookup, and its value is copied into the matching
    // view field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_info_type, "field 'tvInfoType' and method 'onViewClicked'");
    // castView checks the type right after lookup, so a layout whose view is not a ClearTextView
    // fails here at bind time rather than at a later use.
    target.tvInfoType = Utils.castView(view, R.id.tv_info_type, "field 'tvInfoType'", ClearTextView.class);
    view2131297367 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
    // main thread, has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to this same method, which must branch on the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_level, "field 'tvInfoLevel' and method 'onViewClicked'");
    target.tvInfoLevel = Utils.castView(view, R.id.tv_info_level, "field 'tvInfoLevel'", ClearTextView.class);
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields get no listener and no view field, so unbind only clears the
    // fragment's reference to them.
    target.etInfoName = Utils.findRequiredViewAsType(source, R.id.et_info_name, "field 'etInfoName'", ClearEditText.class);
    target.etInfoTel = Utils.findRequiredViewAsType(source, R.id.et_info_tel, "field 'etInfoTel'", ClearEditText.class);
    target.etInfoIdcard = Utils.findRequiredViewAsType(source, R.id.et_info_idcard, "field 'etInfoIdcard'", ClearEditText.class);
    target.etInfoIdcompany = Utils.findRequiredViewAsType(source, R.id.et_info_idcompany, "field 'etInfoIdcompany'", ClearEditText.class);
    target.etInfoCompany = Utils.findRequiredViewAsType(source, R.id.et_info_company, "field 'etInfoCompany'", ClearEditText.class);
    target.etInfoContacts = Utils.findRequiredViewAsType(source, R.id.et_info_contacts, "field 'etInfoContacts'", ClearEditText.class);
    target.etInfoSpareTel = Utils.findRequiredViewAsType(source, R.id.et_info_spare_tel, "field 'etInfoSpareTel'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_info_birthday, "field 'tvInfoBirthday' and method 'onViewClicked'");
    target.tvInfoBirthday = Utils.castView(view, R.id.tv_info_birthday, "field 'tvInfoBirthday'", ClearTextView.class);
    view2131297362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_from, "field 'tvInfoFrom' and method 'onViewClicked'");
    target.tvInfoFrom = Utils.castView(view, R.id.tv_info_from, "field 'tvInfoFrom'", ClearTextView.class);
    view2131297364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_address, "field 'tvInfoAddress' and method 'onViewClicked'");
    target.tvInfoAddress = Utils.castView(view, R.id.tv_info_address, "field 'tvInfoAddress'", ClearTextView.class);
    view2131297361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_info_address_detail, "field 'etInfoAddressDetail' and method 'onViewClicked'");
    // The id begins with et_ but the cast is to TextView, so the fragment field must be declared
    // as TextView or a supertype of it.
    target.etInfoAddressDetail = Utils.castView(view, R.id.et_info_address_detail, "field 'etInfoAddressDetail'", TextView.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_img, "field 'iv_info_img' and method 'onViewClicked'");
    target.iv_info_img = Utils.castView(view, R.id.iv_info_img, "field 'iv_info_img'", ImageView.class);
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInfoJS = Utils.findRequiredViewAsType(source, R.id.et_info_js, "field 'etInfoJS'", ClearEditText.class);
    target.etInfoVoice = Utils.findRequiredViewAsType(source, R.id.et_info_voice, "field 'etInfoVoice'", EditText.class);
    target.etInfoJSPhone = Utils.findRequiredViewAsType(source, R.id.et_info_jsPhone, "field 'etInfoJSPhone'", ClearEditText.class);
    target.etInfoZhen = Utils.findRequiredViewAsType(source, R.id.et_info_zhen, "field 'etInfoZhen'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_info_followup, "field 'tvInfoFollowup' and method 'onViewClicked'");
    target.tvInfoFollowup = Utils.castView(view, R.id.tv_info_followup, "field 'tvInfoFollowup'", ClearTextView.class);
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfoSales = Utils.findRequiredViewAsType(source, R.id.tv_info_sales, "field 'tvInfoSales'", TextView.class);
    // The description names only the method because this view has no fragment field; the handler
    // still receives the view as its argument.
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_js, "method 'onViewClicked'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fu_map, "method 'onViewClicked'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_clear, "method 'onViewClicked'");
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info_voice, "method 'onViewClicked'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contacts, "method 'onViewClicked'");
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    view2131297458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The resources come from the source view's context, so the arrays follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The arrays are assigned only after every view lookup above has succeeded, so if any lookup
    // throws, these fields stay unset.
    target.source_id = res.getStringArray(R.array.source_id);
    target.customer_type = res.getStringArray(R.array.customer_type);
    target.customer_level = res.getStringArray(R.array.customer_level);
  }

  /**
   * A subclass that overrides unbind must call this method. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated call hits the guard even if the
    // clearing below stopped partway.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object itself stays alive.
    target.tvInfoType = null;
    target.tvInfoLevel = null;
    target.etInfoName = null;
    target.etInfoTel = null;
    target.etInfoIdcard = null;
    target.etInfoIdcompany = null;
    target.etInfoCompany = null;
    target.etInfoContacts = null;
    target.etInfoSpareTel = null;
    target.tvInfoBirthday = null;
    target.tvInfoFrom = null;
    target.tvInfoAddress = null;
    target.etInfoAddressDetail = null;
    target.iv_info_img = null;
    target.etInfoJS = null;
    target.etInfoVoice = null;
    target.etInfoJSPhone = null;
    target.etInfoZhen = null;
    target.tvInfoFollowup = null;
    target.tvInfoSales = null;

    // Removing the listener breaks the link from the view to the anonymous listener, which
    // captured the final target and so holds the fragment.
    view2131297367.setOnClickListener(null);
    // The view field is cleared right after, so the binding also drops its own reference to the
    // view.
    view2131297367 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
    view2131297362.setOnClickListener(null);
    view2131297362 = null;
    view2131297364.setOnClickListener(null);
    view2131297364 = null;
    view2131297361.setOnClickListener(null);
    view2131297361 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131297458.setOnClickListener(null);
    view2131297458 = null;
  }
}
