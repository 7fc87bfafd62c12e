/*
 * Shows one customer's screen: a header filled by the basic-info request, then a horizontal tab
 * strip and a pager with one CustomerRecordFragment per sales opportunity from the detail request,
 * or a plain follow-up list when the detail has no opportunity data. The customer id comes from
 * the CustomerVO extra, and the int extra code_filter_1 (default 1) decides which buttons show and
 * whether taps open edit pages or read-only pages. initView wires the views and loads the header,
 * each onResume reloads the detail, and initTitleContent picks the page to show from No,
 * CurrPosition and CurrSize. The tab list, the pager listener and the bottom buttons share
 * CurrPosition, so a button always acts on the opportunity that is selected. A popup menu, contact
 * shortcuts and EventBus events trigger follow, claim and transfer requests, which report back
 * through toasts or dialogs.
 */
package net.galbemex.syy.ui.customer;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.CustomerDetailEntity;
import net.galbemex.syy.bean.CustomerEntity;
import net.galbemex.syy.bean.CustomerVO;
import net.galbemex.syy.bean.FollowUpListEntity;
import net.galbemex.syy.bean.MenuConfigEntity;
import net.galbemex.syy.eventbus.EventCustomerAdd;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.record.DefeatAddOrEditActivity;
import net.galbemex.syy.ui.record.DefeatDetailActivity;
import net.galbemex.syy.ui.record.DeliverAllDetailActivity;
import net.galbemex.syy.ui.record.DeliverEditActivity;
import net.galbemex.syy.ui.record.FollowUpAddOrEditActivity;
import net.galbemex.syy.ui.record.FollowUpDetailActivity;
import net.galbemex.syy.ui.todo.DealActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.ApkUtils;
import net.galbemex.syy.utils.GuideUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.MenuUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 客户信息
 */

public class CustomerInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Labels used to turn the customer's type code into text; getConfig may replace them with the
     * labels from the menu config.
     */
    @BindArray(R.array.customer_type)
    String[] customer_type;

    /**
     * Horizontal tab strip, one tab per sales opportunity, backed by list_title.
     */
    private RecyclerView ry_view_title;
    private CustomViewPager viewPager;
    /**
     * Pager adapter that reads its pages straight from viewsList, so viewsList must be rebuilt
     * before notifyDataSetChanged is called.
     */
    private MyViewpagerAdapter myPagerAdapter;
    /**
     * One page per entry of the detail's opportunity data, in the same order as list_title.
     */
    private ArrayList<CustomerRecordFragment> viewsList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Last successful detail response; the btn_2 and btn_3 branches read the current opportunity's
     * deal and failure lists from it.
     */
    private CustomerDetailEntity entity;
    /**
     * Basic customer data from initUser; stays null until that request succeeds, which is why the
     * popup and contact actions check it first.
     */
    private CustomerEntity.DataBean bean;
    /**
     * Customer id taken from the CustomerVO extra; every request on this screen is keyed by it.
     */
    private String id;
    /**
     * Mode from the intent, default 1: 1 shows the bottom buttons and add link and opens edit
     * pages for pending records, 2 hides the more menu, and 0 turns the second popup item into a
     * claim request.
     */
    private int code_filter_1;
    private PopupWindow popWnd;
    private CustomerVO CurrcustomerVO;
    /**
     * Target opportunity number for the next detail load: -1 means none was passed, a value of 0
     * or more asks to open the tab named with that number, and -2 means the request was already
     * handled.
     */
    private int No;
    /**
     * Backing list for the plain follow-up list that is shown when the detail has no opportunity
     * data.
     */
    private List<FollowUpListEntity.DataBean> list1 = new ArrayList<>();
    private RecyclerView recyclerView1;

    /**
     * Reads the cached menu config and, only when both the config and its data exist, replaces the
     * customer_type labels, so the resource array stays as the fallback.
     */
    private void getConfig() {
        MenuConfigEntity config = MenuConfig.getInstance(mActivity).getConfig();
        if (config != null) {
            if (config.getData() != null) {
                customer_type = config.getStrModelVO(config.getData().getCustomer_type());
            }
        }
    }

    /**
     * Reads the extras, leaves the screen with a toast when the CustomerVO or its id is missing,
     * and otherwise sets up the views, the guide overlay and the event subscription; the detail
     * itself is loaded in onResume.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        getConfig();
        initTitle("客户信息");
        // Both checks below return right after onBackPressed, so nothing later in this method runs
        // without a customer id.
        CurrcustomerVO = (CustomerVO) getIntent().getSerializableExtra("CustomerVO");
        if (CurrcustomerVO == null) {
            ToastUtils.longToast(mActivity, "缺少必要参数");
            onBackPressed();
            return;
        }
        id = CurrcustomerVO.getId();
        code_filter_1 = getIntent().getIntExtra("code_filter_1", 1);

        // Opportunity number to jump to; -1 when the caller passed none, which initTitleContent
        // treats as "open the first page".
        No = getIntent().getIntExtra("position", -1);

        if (TextUtils.isEmpty(id)) {
            ToastUtils.longToast(mActivity, "缺少必要参数！");
            onBackPressed();
            return;
        }

        ImageView imageView = imageView(R.id.iv_right);
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.title_more));
        imageView.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the title bar layout the same in mode 2; the click
        // handler also refuses to open the menu in that mode.
        imageView.setVisibility(code_filter_1 == 2 ? View.INVISIBLE : View.VISIBLE);

        findViewById(R.id.title_1).setOnClickListener(this);
        findViewById(R.id.title_3).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        // A first guess from the mode only; initUser later sets the same two views again from the
        // customer's is_edit flag.
        linearLayout(R.id.bottom_btn).setVisibility(code_filter_1 == 1 ? View.VISIBLE : View.GONE);
        textView(R.id.tv_add).setVisibility(code_filter_1 == 1 ? View.VISIBLE : View.GONE);

        // Registration comes last, so the early returns above leave this screen unsubscribed.
        initDatas();
        initGuide();
        EventBus.getDefault().register(this);
    }

    /**
     * Order matters: the tab adapter, the pager adapter and the follow-up list must exist before
     * any response reaches initTitleBar, initTitleContent or getFollowList, which use them without
     * null checks.
     */
    private void initDatas() {
        LogUtils.error("wlb", "initData");
        initUser();
        initTitleBarRy();
        initViewPager();
        initRecyclerView();
    }

    /**
     * Sets up the plain follow-up list that getFollowList fills when the detail has no opportunity
     * data.
     */
    private void initRecyclerView() {
        recyclerView1 = (RecyclerView) findViewById(R.id.recycleView_gj);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView1.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not try to scroll on its own inside its
        // parent layout.
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setAdapter(new CommonAdapter<FollowUpListEntity.DataBean>(mActivity, R.layout.item_customer_record, list1) {
            @Override
            protected void convert(ViewHolder holder, FollowUpListEntity.DataBean dataBean, int position1) {
                holder.setText(R.id.item_tv, "跟进记录");
                // Checked in this order, so the first match wins: for example "已通过" has no "待审核"
                // or "驳回", contains "通过", and gets record_status3; a status matching none of the
                // four keeps the pending icon.
                if (dataBean.getStatus().contains("待审核")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                } else if (dataBean.getStatus().contains("驳回")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status2);
                } else if (dataBean.getStatus().contains("通过")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status3);
                } else if (dataBean.getStatus().contains("期")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status5);
                } else {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                }
                holder.setText(R.id.item_time, dataBean.getDate());
                holder.setText(R.id.item_con, dataBean.getVisit_summary());
                holder.setText(R.id.item_type, dataBean.getVisit_type());
                // The type label is hidden when the record has no visit type, so an empty tag is
                // not left on the row.
                holder.setVisible(R.id.item_type, !TextUtils.isEmpty(dataBean.getVisit_type()));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Mode 0 and mode 2 always open the read-only detail; only mode 1 may open
                        // the editor.
                        if (code_filter_1 == 0) {
                            mContext.startActivity(new Intent(mContext, FollowUpDetailActivity.class).putExtra("id", list1.get(position1).getId() + ""));
                        } else if (code_filter_1 == 1) {
                            // 待审核、驳回->待审核编辑页 其他 详情页
                            String status = list1.get(position1).getStatus();
                            LogUtils.error("wlb", "status" + status);
                            // Wider than the icon test above: any status containing "待", not only
                            // "待审核", goes to the editor, as does a rejected one.
                            if (status.contains("待") || status.contains("驳回")) {
                                mContext.startActivity(new Intent(mContext, FollowUpAddOrEditActivity.class).putExtra("id", list1.get(position1).getId() + ""));
                                LogUtils.error("wlb", position1 + "待" + id);
                            } else {
                                mContext.startActivity(new Intent(mContext, FollowUpDetailActivity.class).putExtra("id", list1.get(position1).getId() + ""));
                            }
                        } else if (code_filter_1 == 2) {
                            mContext.startActivity(new Intent(mContext, FollowUpDetailActivity.class).putExtra("id", list1.get(position1).getId() + ""));

                        }
                    }
                });
            }
        });
    }

    //获取客户详情
    private void getDetail() {
        // Loads the customer detail and hands a successful response to initDetail; a non-1 status
        // only shows the server's message, and a failed request only hides the progress dialog and
        // logs.
        if (TextUtils.isEmpty(id)) return;
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getCustomerService()
                .getCustomerDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CustomerDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(CustomerDetailEntity customerDetailEntity) {
                        if (customerDetailEntity.getStatus() == 1) {
                            LogUtils.error("wlb", "onNext");
                            initDetail(customerDetailEntity);
                        } else {
                            ToastUtils.longToast(mActivity, customerDetailEntity.getDetail());
                        }
                    }
                });
    }


    /**
     * True until the first onResume, which then loads the detail without taking a page-size
     * snapshot.
     */
    private boolean isFirst = true;

    /**
     * Stores the response, fills the three counters and chooses between the opportunity pager and
     * the plain follow-up list.
     */
    private void initDetail(CustomerDetailEntity entity) {
        this.entity = entity;
        LogUtils.error("wlb", "initDetail");
        // Each tab title is its fixed label with the count appended, for example "销售机会" followed
        // by 3.
        textView(R.id.title_1).setText("操作记录" + entity.getData().getCus_count().getNote_con());
        textView(R.id.title_2).setText("销售机会" + entity.getData().getCus_count().getInten_con());
        textView(R.id.title_3).setText("保有车辆" + entity.getData().getCus_count().getCar_con());
        List<CustomerDetailEntity.DataBean.IntenListBean> list_inten = entity.getData().getInten_list();
        List<CustomerDetailEntity.DataBean.IntenDataBean> list_data = entity.getData().getInten_data();

        // Both optional sections start hidden; getFollowList is what shows one of them again.
        findViewById(R.id.view_dnodata).setVisibility(View.GONE);
        findViewById(R.id.ll_genjin).setVisibility(View.GONE);

        // No opportunity data means the customer's plain follow-up list is loaded instead of the
        // pager.
        if (list_data == null) {
            LogUtils.error("wlb", "list_data为空");
            getFollowList();
            return;
        }
        // Without a title list the pager is left as it was, because initTitleContent needs
        // list_title to give each page its opportunity id.
        if (list_inten == null) {
            LogUtils.error("wlb", "list_inten为空");
            return;
        }
        // Titles go first: initTitleContent looks up list_title by the same index to build each
        // page.
        initTitleBar(list_inten);
        initTitleContent(list_data);
    }

    /**
     * Index of the selected opportunity page, set by onPageSelected and read by the tab highlight,
     * the restore logic and the bottom buttons.
     */
    private int CurrPosition;

    //初始化销售机会内容
    private void initTitleContent(List<CustomerDetailEntity.DataBean.IntenDataBean> list_data) {
        // Rebuilds every page from scratch; each fragment receives its opportunity data, the
        // matching tab id, the customer id and the mode.
        viewsList.clear();
        for (int i = 0; i < list_data.size(); i++) {
            LogUtils.error("wlb", list_data.get(i).getFollowlist().getList().size() + "数目");
            CustomerRecordFragment fragment = CustomerRecordFragment.newInstance(list_data.get(i), list_title.get(i).getId(), id, code_filter_1);
            viewsList.add(fragment);
        }
        // With getItemPosition returning POSITION_NONE, this makes the pager drop the old
        // fragments and ask for new ones.
        myPagerAdapter.notifyDataSetChanged();

        /*******解决跳到指定销售机会*********/

        if (viewsList.size() > 0) {
            // A requested number is matched against tab names: with No = 2 the tab named "销售机会2"
            // is selected; if no tab has that name the first page opens.
            if (No >= 0) {
                String CurrName = "销售机会" + No;
                for (int i = 0; i < list_title.size(); i++) {
                    if (CurrName.equals(list_title.get(i).getName())) {
                        CurrPosition = i;
                        viewPager.setCurrentItem(CurrPosition < viewsList.size() ? CurrPosition : 0);
                        // Set to -2 so later reloads from onResume keep the user's position
                        // instead of jumping again.
                        No = -2;
                        return;
                    }
                }
                No = -2;
                CurrPosition = 0;
                viewPager.setCurrentItem(0);

            } else if (No == -1) {
                No = -2;
                CurrPosition = 0;
                viewPager.setCurrentItem(0);

            } else if (viewsList.size() > CurrSize) {
                viewPager.setCurrentItem(0);
            } else {
                // Otherwise the reload keeps the selected page, falling back to 0 if that index no
                // longer exists, for example after a page was removed.
                viewPager.setCurrentItem(CurrPosition < viewsList.size() ? CurrPosition : 0);
            }
        }
    }


    /**
     * Loads the basic customer data for the header and, on success, stores it in bean and lets its
     * is_edit flag decide which actions are visible.
     */
    @SuppressLint("NewApi")
    private void initUser() {
        RetrofitUtils.getInstance().getCustomerService()
                .getCustomerBase(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CustomerEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(CustomerEntity entity) {
                        if (entity.getStatus() == 1) {
                            bean = entity.getData();
                            if (bean == null) return;
                            // These override the mode-based visibility set in initView, so an
                            // is_edit value of 1 shows the bottom buttons even outside mode 1.
                            linearLayout(R.id.bottom_btn).setVisibility(bean.getIs_edit() == 1 ? View.VISIBLE : View.GONE);
                            textView(R.id.tv_add).setVisibility(bean.getIs_edit() == 1 ? View.VISIBLE : View.GONE);
                            Glide.with(mActivity)
                                    .load(bean.getCustomer_img())
                                    .centerCrop()
                                    .error(R.mipmap.header_img)
                                    .crossFade()
                                    .bitmapTransform(new CropCircleTransformation(mActivity))
                                    .into(imageView(R.id.iv_logo));

                            if (bean.getIs_edit() == 1) {
                                // The followed marker only reflects the server's is_follow flag
                                // when the user may edit the customer.
                                imageView(R.id.iv_followup).setVisibility("1".equals(bean.getIs_follow()) ? View.VISIBLE : View.GONE);
                            }
                            tv_name.setText(bean.getCustomer_name());
                            tv_type.setText(MenuUtil.getSplit(customer_type, bean.getCustomer_type()));
                            // Type code "1" shows the telephone under the name; any other type
                            // shows the company name.
                            if ("1".equals(bean.getCustomer_type())) {
                                tv_content.setText(bean.getTelephone());
                            } else {
                                tv_content.setText(bean.getCompany_name());
                            }
                            if (bean.getIs_edit() == 1) {
                                // The contacts toggle only works for editable customers; each tap
                                // flips the panel and swaps the arrow to match, down when it
                                // closes and up when it opens.
                                textView(R.id.tv_gocontacts).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        boolean show = linearLayout(R.id.ll_contacts).getVisibility() == View.VISIBLE;
                                        linearLayout(R.id.ll_contacts).setVisibility(show ? View.GONE : View.VISIBLE);
                                        textView(R.id.tv_gocontacts)
                                                .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(show ? R.mipmap.item_down : R.mipmap.item_up), null);
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Page count taken by onResume just before a reload, which lets initTitleContent detect that a
     * new opportunity was added.
     */
    private int CurrSize = 0;

    /**
     * The detail is requested on every resume, so records added or edited on other screens show up
     * when the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            getDetail();
        } else {//为了解决跳到指定销售机会
            // The page count is taken here, before the asynchronous reload replaces viewsList.
            int p = CurrPosition;
            CurrSize = viewsList.size();
            getDetail();
            CurrPosition = p;
        }
    }

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_content)
    TextView tv_content;


    /**
     * Opportunity titles shared by the tab strip adapter, the pager listener and the bottom
     * buttons; its order matches viewsList.
     */
    private List<CustomerDetailEntity.DataBean.IntenListBean> list_title = new ArrayList<>();

    //初始化TitleBarRy
    private void initTitleBarRy() {
        // Builds the horizontal tab strip; a tab tap moves the pager, and the pager listener then
        // updates the highlight.
        LogUtils.error("wlb", "initTitleBarRy");
        ry_view_title = (RecyclerView) findViewById(R.id.ry_view_title);
        adapter = new CommonAdapter<CustomerDetailEntity.DataBean.IntenListBean>(mActivity, R.layout.item_bar_title, list_title) {
            @Override
            protected void convert(ViewHolder holder, CustomerDetailEntity.DataBean.IntenListBean item, int position1) {
                holder.setText(R.id.item_tv, item.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position1);
                    }
                });

                // The underline and dark text come from each item's select flag, which
                // onPageSelected and initTitleBar keep in step with the pager.
                holder.setVisible(R.id.line, item.isSelect());
                holder.setTextColorRes(R.id.item_tv, item.isSelect() ? R.color.text_black : R.color.text_dark);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ry_view_title.setLayoutManager(linearLayoutManager);
        ry_view_title.setAdapter(adapter);
    }

    //初始化TitleBar
    private void initTitleBar(List<CustomerDetailEntity.DataBean.IntenListBean> list) {

        // Copies the new titles and highlights the tab at CurrPosition, or tab 0 when that index
        // no longer exists; an empty list highlights nothing.
        list_title.clear();
        list_title.addAll(list);
        LogUtils.error("wlb", "list_title" + list_title.size());

        if (list_title.size() > 0) {
            if (CurrPosition < list_title.size()) {
                list_title.get(CurrPosition).setSelect(true);
                adapter.notifyDataSetChanged();
            } else {
                list_title.get(0).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the screen's buttons and the popup items, which also use this activity as their
        // listener.
        switch (v.getId()) {
            case R.id.tv_add:
                startActivity(new Intent(mActivity, AddDemandActivity.class).putExtra("userId", id).putExtra("isAdd", true));
                break;
            case R.id.btn_1:
                startActivity(new Intent(mActivity, FollowUpAddOrEditActivity.class).putExtra("customer_id", id));
                break;
            case R.id.btn_2:
                // Both record buttons need an opportunity, and they act on the one at
                // CurrPosition.
                if (list_title.size() == 0) {
                    ToastUtils.shortToast(mActivity, "请先添加销售机会");
                    return;
                }
                // If the opportunity already has a deal, its first deal opens: the
                // delivered-detail page when its status contains "已交车", otherwise the delivery
                // editor.
                if (entity.getData().getInten_data().get(CurrPosition).getDeallist().getCon() > 0) {
                    if (entity.getData().getInten_data().get(CurrPosition).getDeallist().getList().get(0).getStatus().contains("已交车")) {
                        startActivity(new Intent(mActivity, DeliverAllDetailActivity.class).putExtra("id", entity.getData().getInten_data().get(CurrPosition).getDeallist().getList().get(0).getId()));
                    } else {
                        startActivity(new Intent(mActivity, DeliverEditActivity.class).putExtra("id", entity.getData().getInten_data().get(CurrPosition).getDeallist().getList().get(0).getId()).putExtra("isOrderCar", true));
                    }
                } else {
                    // With no deal yet, the server is asked first whether a delivery may be
                    // created for this opportunity.
                    getEnable(list_title.get(CurrPosition).getId(), true);
                }
                break;
            case R.id.btn_3:
                if (list_title.size() == 0) {
                    ToastUtils.longToast(mActivity, "请先添加销售机会");
                    return;
                }
                // If the opportunity already has a failure record, its first one opens; otherwise
                // the server is asked whether one may be created.
                if (entity.getData().getInten_data().get(CurrPosition).getFaillist().getCon() > 0) {
                    LogUtils.error("wlb", "code_filter_1" + code_filter_1);
                    if (code_filter_1 == 0) {
                        startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                .putExtra("id", entity.getData().getInten_data().get(CurrPosition).getFaillist().getList().get(0).getId()));

                    } else if (code_filter_1 == 1) {
                        String status = entity.getData().getInten_data().get(CurrPosition).getFaillist().getList().get(0).getStatus();
                        LogUtils.error("wlb", "status" + status);
                        // In mode 1 only an exact "通过" status opens the read-only page; any other
                        // status opens the editor.
                        if (!"通过".equals(status)) {
                            startActivity(new Intent(mActivity, DefeatAddOrEditActivity.class)
                                    .putExtra("id", entity.getData().getInten_data().get(CurrPosition).getFaillist().getList().get(0).getId()));
                        } else {
                            startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                    .putExtra("id", entity.getData().getInten_data().get(CurrPosition).getFaillist().getList().get(0).getId()));
                        }
                    } else if (code_filter_1 == 2) {
                        startActivity(new Intent(mActivity, DefeatDetailActivity.class)
                                .putExtra("id", entity.getData().getInten_data().get(CurrPosition).getFaillist().getList().get(0).getId()));
                    }

                } else {
                    getEnable(list_title.get(CurrPosition).getId(), false);
                }
                break;
            case R.id.title_1:
                startActivity(new Intent(mActivity, RecordManipulatedActivity.class).putExtra("id", id));
                break;
            case R.id.title_3:
                startActivity(new Intent(mActivity, RetainCarListActivity.class).putExtra("id", id).putExtra("bean", bean).putExtra("code_filter_1", code_filter_1));
                break;
            case R.id.iv_right:
                // The menu needs bean for its labels, so it stays closed until initUser has
                // succeeded.
                if (code_filter_1 != 2 && bean != null)
                    showPopupWindow(v);
                break;
            case R.id.pup_1:
                // The first popup item toggles following from the current flag: "0" sends follow,
                // anything else sends unfollow.
                if ("0".equals(bean.getIs_follow())) {
                    setFollowUp();
                } else {
                    setUnFollowUp();
                }

                if (popWnd != null) {
                    popWnd.dismiss();
                }
                break;
            case R.id.pup_2:
                // In mode 0 the second item claims the customer; in mode 1 it moves them to the
                // public pool after a confirmation.
                if (code_filter_1 == 0) {
                    setpersonal();

                } else if (code_filter_1 == 1) {
                    // Customer status "1" blocks the move with an alert and sends no request.
                    if (bean != null && "1".equals(bean.getCustomer_status())) {//1老客户
                        AlertUtils.alertConfirm(mActivity, "老客户不可以转入公海", null);
                    } else {
                        AlertUtils.alert(mActivity, "温馨提示", "请确认是否将该客户转入公海", "转公海", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                setpub();
                            }
                        }, null);
                    }

                }

                if (popWnd != null) {
                    popWnd.dismiss();
                }
                break;

            default:
                break;
        }
    }

    //检查当前销售机会能否新建交车（isOrder）或战败记录
    private void getEnable(String id, boolean isOrder) {
        // Asks the server whether the given opportunity may get a delivery (type "1") or a failure
        // record (type "2"); on success it opens the matching creation page, otherwise it shows
        // the server's message.
        if (TextUtils.isEmpty(id)) return;
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getCustomerService()
                .getEnable(isOrder ? "1" : "2", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            if (isOrder) {
                                // The parameter named id shadows the field, so the customer id is
                                // read through CustomerInfoActivity.this, and the opportunity id
                                // is taken from the tab selected when the response arrives.
                                startActivity(new Intent(mActivity, BasicInfoActivity.class)
                                        .putExtra("isDeliver", true)
                                        .putExtra("intention_id", list_title.get(CurrPosition).getId())
                                        .putExtra("cusid", CustomerInfoActivity.this.id));
                            } else {
                                startActivity(new Intent(mActivity, DefeatAddOrEditActivity.class)
                                        .putExtra("intention_id", list_title.get(CurrPosition).getId()));

                            }
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    /**
     * Popup item pup_1, the follow or unfollow entry; set when the popup is first built.
     */
    TextView tv;

    /**
     * Popup item pup_2, the claim or transfer entry.
     */
    TextView tv2;

    /**
     * Builds the popup once and reuses it; its labels are refreshed from bean on every call, so
     * they follow the latest follow state.
     */
    private void showPopupWindow(View view) {
        if (popWnd == null) {
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pup_customer_list, null);
            popWnd = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 需要设置一下此参数，点击外边可消失
            popWnd.setBackgroundDrawable(new BitmapDrawable());
            //设置点击窗口外边窗口消失
            popWnd.setOutsideTouchable(true);
            // 设置按钮监听
            tv = (TextView) contentView.findViewById(R.id.pup_1);
            tv2 = (TextView) contentView.findViewById(R.id.pup_2);
            // Clicks on the popup items come back to onClick as pup_1 and pup_2.
            contentView.findViewById(R.id.pup_1).setOnClickListener(this);
            contentView.findViewById(R.id.pup_2).setOnClickListener(this);

        }
        // When the user may not edit, pup_2 becomes the claim entry and the follow entry is
        // hidden.
        if (bean.getIs_edit() == 0) {//非责任人情况
            tv2.setText("认领客户");
            tv.setVisibility(View.GONE);
        } else {//责任人
            tv2.setText("转公海");
            if ("0".equals(bean.getIs_follow())) {
                tv.setText("关注");
            } else {
                tv.setText("取消关注");
            }
        }
        // Guards against showing an already open popup a second time.
        if (!popWnd.isShowing()) {
            popWnd.showAsDropDown(view);
        }
    }

    /**
     * Loads the customer's plain follow-up records into list1 and shows either the list or the
     * empty view.
     */
    private void getFollowList() {
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getRecordService()
                .getFollowUpList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowUpListEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(FollowUpListEntity entity) {
                        // On a non-success status list1 keeps its previous rows, and the empty
                        // check below runs on those.
                        if (entity.getStatus() == 1) {
                            list1.clear();
                            List<FollowUpListEntity.DataBean> data = entity.getData();
                            list1.addAll(data);
                        }
                        if (list1.size() == 0) {
                            findViewById(R.id.view_dnodata).setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_genjin).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.ll_genjin).setVisibility(View.VISIBLE);
                        }
                        // The adapter holds list1 itself, so refreshing it is enough to show the
                        // new rows.
                        recyclerView1.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Marks the customer as followed; the toast always shows the server's message, whatever the
     * status.
     */
    private void setFollowUp() {
        if (TextUtils.isEmpty(bean.getId())) return;
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getCustomerService()
                .setFollowUp(bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        ToastUtils.longToast(mActivity, entity.getDetail());
                        // The local flag is set only on a successful response. This flips the
                        // popup label and the pup_1 action for the next show.
                        if (entity.getStatus() == 1) {
                            bean.setIs_follow("1");
                            if (code_filter_1 == 1) {
                                imageView(R.id.iv_followup).setVisibility("1".equals(bean.getIs_follow()) ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Reverses setFollowUp and updates the local flag and marker the same way, only on status 1.
     */
    private void setUnFollowUp() {
        if (TextUtils.isEmpty(bean.getId())) return;
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getCustomerService()
                .setUnFollowUp(bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        ToastUtils.longToast(mActivity, entity.getDetail());
                        if (entity.getStatus() == 1) {
                            bean.setIs_follow("0");
                            // The marker is only refreshed in mode 1, matching where it is
                            // visible.
                            if (code_filter_1 == 1) {
                                imageView(R.id.iv_followup).setVisibility("1".equals(bean.getIs_follow()) ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                });
    }

    //认领为个人客户
    private void setpersonal() {
        // Claims the customer; on success a confirmation dialog closes the screen when dismissed.
        if (TextUtils.isEmpty(bean.getId())) return;
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getCustomerService()
                .setpersonal(bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            AlertUtils.alertConfirm(mActivity, entity.getDetail(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                    // The MessageEvent with this text is posted after leaving, so
                                    // other screens subscribed to it can react to the change.
                                    EventBus.getDefault().post(new MessageEvent("ribaojike"));
                                }
                            });
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }

    //客户转公海
    private void setpub() {
        // Moves the customer to the public pool; on success it behaves like setpersonal, closing
        // the screen and posting the same event.
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getId())) return;
        ProgressUtils.showProgress(mActivity, "");
        RetrofitUtils.getInstance().getCustomerService()
                .setPub(bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            AlertUtils.alertConfirm(mActivity, entity.getDetail(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                    EventBus.getDefault().post(new MessageEvent("ribaojike"));
                                }
                            });
                        } else {
                            ToastUtils.longToast(mActivity, entity.getDetail());
                        }
                    }
                });
    }


    /**
     * Creates the pager and its listener; the listener is the single place that updates
     * CurrPosition and the tab highlight when pages change.
     */
    private void initViewPager() {
        LogUtils.error("wlb", "initViewPager");
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        myPagerAdapter = new MyViewpagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab taps and setCurrentItem calls both end up here, keeping CurrPosition, the
                // tab flags and the visible tab in step.
                CurrPosition = position;
                for (int i = 0; i < list_title.size(); i++) {
                    list_title.get(i).setSelect(position == i);
                }
                adapter.notifyDataSetChanged();
                ry_view_title.scrollToPosition(CurrPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Serves fragments straight from viewsList; returning POSITION_NONE makes every refresh
     * rebuild all pages, which initTitleContent depends on after replacing the list.
     */
    private class MyViewpagerAdapter extends FragmentStatePagerAdapter {

        public MyViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return viewsList.get(position);
        }

        @Override
        public int getCount() {
            return viewsList != null ? viewsList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_detail;
    }


    @OnClick({R.id.iv_phone, R.id.iv_message, R.id.iv_address, R.id.iv_weixin})
    public void Dophone(View view) {
        if (bean == null) return;
        final String phone = bean.getTelephone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.longToast(mActivity, "电话号码为空");
            return;
        }
        if (bean.getIs_edit() == 0) {
            ToastUtils.longToast(mActivity, "无权限操作");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_weixin:
                goWeiXin();
                break;
            case R.id.iv_address:
                goNaviAddress();
                break;
            case R.id.iv_message:
                SystemUtils.sendSMS(mActivity, phone);
                break;
            case R.id.iv_phone:
                AlertUtils.alert(mActivity, "拨打电话", phone, "拨打", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In mode 1, confirming the call also opens the follow-up editor for this
                        // customer, started before the dialer.
                        if (code_filter_1 == 1)
                            startActivity(new Intent(mActivity, FollowUpAddOrEditActivity.class).putExtra("form", true).putExtra("customer_id", CurrcustomerVO.getId()));//跟进记录
                        SystemUtils.Call(mActivity, phone);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;
        }
    }

    /**
     * 跳转微信
     */
    private void goWeiXin() {
        // Opens the chat app's launcher activity directly when its package is installed, ignoring
        // any failure; otherwise offers a download page in the browser.
        if (ApkUtils.isAvilible(mActivity, "com.tencent.mm")) {
            try {
                Intent intent = new Intent();
                // An explicit component with MAIN and LAUNCHER makes this start like a tap on the
                // app's launcher icon.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivityForResult(intent, 0);
            } catch (Exception ignored) {
            }
        } else {
            AlertUtils.alert(mActivity, "您尚未安装微信，是否下载安装？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dldir1.qq.com/weixin/android/weixin673android1360.apk"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Starts navigation to the customer's address, trying the first map app, then the second, and
     * otherwise offering a download of the first.
     */
    private void goNaviAddress() {
        String appName = mActivity.getResources().getString(R.string.app_name);
        String mAddress = bean.getAddress();
        double lat = 0, lng = 0;
        String coordinate = bean.getCoordinate();
        // The coordinate is expected as "lat,lng": "31.2,121.4" gives lat 31.2 and lng 121.4; a
        // missing value, any count other than two parts, or a bad number leaves both at 0.
        String[] split = coordinate == null ? new String[0] : coordinate.split(",");
        if (split.length == 2) {
            try {
                lat = Double.parseDouble(split[0]);
                lng = Double.parseDouble(split[1]);
            } catch (NumberFormatException e) {
                lat = 0;
                lng = 0;
            }
        }
        boolean isAppInstalled = ApkUtils.isAvilible(mActivity, "com.autonavi.minimap");//高德地图
        boolean isAppInstalled1 = ApkUtils.isAvilible(mActivity, "com.baidu.BaiduMap");//百度地图
        if (isAppInstalled) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // The address is added to the URI as plain text next to the parsed coordinates.
            intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=" + appName + "&dlat=" + lat + "&dlon=" + lng
                    + "&dname=" + mAddress + "&dev=0&t=0"));
            intent.setPackage("com.autonavi.minimap");
            mActivity.startActivity(intent);
        } else if (isAppInstalled1) {
            Intent intent = null;
            try {
                // Intent.getIntent parses the intent: URI form, where the scheme and package come
                // from the part after the #Intent marker; a parse error is ignored and nothing
                // starts.
                intent = Intent.getIntent("intent://map/direction?destination=latlng:" + lat
                        + "," + lng + "|name:" + mAddress + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                mActivity.startActivity(intent);
            } catch (URISyntaxException e) {
            }
        } else {
            AlertUtils.alert(mActivity, "您尚未安装高德地图，是否下载安装？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shouji.360tpcdn.com/170818/81ab90f9fb2ab3149cc59b2eb118b223/com.autonavi.minimap_6121.apk"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens the basic-info page, editable only in mode 1, or the full follow-up list for this
     * customer.
     */
    @OnClick({R.id.iv_me_message, R.id.rl_list_more_gj})
    public void DoMeMessage(View view) {
        switch (view.getId()) {
            case R.id.iv_me_message://基本信息
                startActivity(new Intent(mActivity, BasicInfoActivity.class).putExtra("cusid", id).putExtra("isEdit", code_filter_1 == 1));
                break;
            case R.id.rl_list_more_gj://跟进记录
                startActivity(new Intent(mActivity, DealActivity.class).putExtra(GlobalField.TYPE, "跟进").putExtra("customer_id", id));
                break;
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCustomerAdd entity) {
        LogUtils.error("wlb", "dsadsa");
        // Status 111 reloads only the header data; status 1111 stores an opportunity number for
        // the next detail load.
        if ((entity.getStatus() == 111)) {
            LogUtils.error("wlb", "触发个人数据跟新");
            initUser();
        } else if (entity.getStatus() == 1111) {//跳转到指定的销售机会
            // The event text must be a plain integer, or Integer.valueOf throws
            // NumberFormatException; the jump itself happens in initTitleContent on the next
            // reload.
            No = Integer.valueOf(entity.getText());
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Image of the guide overlay; setCustomerAddGuide changes it for each step.
     */
    private ImageView iv_sp_guide;
    /**
     * Number of guide steps already seen, kept in GuideUtil under "sp_customer".
     */
    private int sp_customer_add;

    /**
     * Restores the guide progress and shows the overlay only in mode 1; the next button is wired
     * in every mode.
     */
    private void initGuide() {
        iv_sp_guide = (ImageView) findViewById(R.id.iv_sp_guide);
        // Each tap moves the guide one step and saves the count right away, so the progress
        // survives leaving the screen.
        findViewById(R.id.iv_sp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp_customer_add++;
                GuideUtil.saveInt("sp_customer", sp_customer_add);
                setCustomerAddGuide();
            }
        });
        sp_customer_add = GuideUtil.getIntValue("sp_customer", 0);
        if (code_filter_1 == 1) setCustomerAddGuide();
    }


    /**
     * Shows guide step 0 or 1, or hides the overlay for good once two steps have been seen: 0
     * shows the first image, 1 the second, and 2 or more hides it.
     */
    private void setCustomerAddGuide() {
        if (sp_customer_add >= 2) {
            findViewById(R.id.view_sp_guide).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.view_sp_guide).setVisibility(View.VISIBLE);
        if (sp_customer_add == 0) {
            iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_customer_1));

        } else if (sp_customer_add == 1) {
            iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_customer_2));

        }
    }
}
