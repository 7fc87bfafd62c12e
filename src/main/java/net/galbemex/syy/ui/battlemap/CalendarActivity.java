/*
 * Shows a monthly attendance calendar and lets the user punch in or out, or file make-up punches,
 * for a chosen day. The month label in tvCurrdata is the shared state: month navigation rewrites
 * it, and loadData and loadDataDetail parse it back to build their requests. loadData fills the
 * seven-column grid and picks a day, loadDataDetail fetches that day's entries, and initDetail
 * decides which punch and make-up buttons show. Punch buttons need both a location fix from
 * initLocation and the punch sites from loadPosition before doSendPosition will post, while
 * make-up buttons go through the showET dialog to doText. When a user_id extra is present the
 * screen shows another person's records and hides the action controls.
 */
package net.galbemex.syy.ui.battlemap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.CalendarDetailEntity;
import net.galbemex.syy.bean.CalendarDetailVO;
import net.galbemex.syy.bean.CalendarEntity;
import net.galbemex.syy.bean.CalendarPositionVO;
import net.galbemex.syy.bean.CalendarVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.LocationUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.wheelview.ChangeDateView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Overrides getLayout and initView from BaseActivity; mActivity, initTitle, imageView and
 * linearLayout are not declared here and come from that base.
 */
public class CalendarActivity extends BaseActivity {
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    /**
     * Holds the shown month as year, 年, month, 月; every request and month step reads the month
     * back from this text, so its format must stay parseable by the replace-and-split steps below.
     */
    @BindView(R.id.tvCurrdata)
    TextView tvCurrdata;

    @BindView(R.id.tv_sb_time)
    TextView tv_sb_time;
    @BindView(R.id.tv_sb_address)
    TextView tv_sb_address;
    @BindView(R.id.tv_xb_time)
    TextView tv_xb_time;
    @BindView(R.id.tv_xb_address)
    TextView tv_xb_address;
    @BindView(R.id.tv_meaddress)
    TextView tv_meaddress;//当前位置！

    @BindView(R.id.btn_ok)
    TextView btn_ok;//签到+签退
    @BindView(R.id.btn_ok1)
    TextView btn_ok1;
    @BindView(R.id.btn_ok2)
    TextView btn_ok2;
    @BindView(R.id.btn_ok3)
    TextView btn_ok3; //签到(非当天)
    @BindView(R.id.btn_xb_dk)
    TextView btn_xb_dk;//下班打卡


//补卡
    @BindView(R.id.btn_sb_bk)
    TextView btn_sb_bk; //正常补卡
    @BindView(R.id.btn_sbb_bk)
    TextView btn_sbb_bk;//正常补卡+
    @BindView(R.id.btn_sb_bk2)
    TextView btn_sb_bk2;//特殊补卡
    @BindView(R.id.btn_sbb_bk2)
    TextView btn_sbb_bk2;//特殊补卡+

    /**
     * Each half has a pair of hint views: the LinearLayout shows the recorded entry and the
     * TextView shows the empty hint, and initDetail always toggles them opposite each other.
     */
    @BindView(R.id.ll_sb_hint)
    LinearLayout ll_sb_hint;
    @BindView(R.id.tv_sb_hint)
    TextView tv_sb_hint;
    @BindView(R.id.ll_xb_hint)
    LinearLayout ll_xb_hint;
    @BindView(R.id.tv_xb_hint)
    TextView tv_xb_hint;

    /**
     * Backing list handed to the grid adapter by reference; loadData clears and refills this same
     * instance instead of reassigning it, so the adapter keeps seeing the data.
     */
    private List<CalendarVO> list = new ArrayList<>();
    /**
     * Punch sites from loadPosition; doSendPosition scans them in order, and an empty list makes
     * every punch button stop with a toast.
     */
    private List<CalendarPositionVO.DataBean> PositionList = new ArrayList<>();

    /**
     * Day whose details are shown; reset to null by loadData, set by a grid tap or by loadData's
     * auto-selection, and read again by the submit callbacks to reload that day.
     */
    private CalendarVO CurrCalendarVO = null;//当前点击的日
    /**
     * Chooses which record a make-up targets: 1 uses the first detail entry with SBContent and
     * bkSid, 2 uses the second with XBContent and bkXid.
     */
    private int type = 1;//1上班，2下班
    /**
     * true for btn_sb_bk2 and btn_sbb_bk2, where doText sends an existing entry id; false makes
     * doText send the date and type instead.
     */
    private boolean isCHI = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_calendar;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        // The name and user_id extras mean the screen shows someone else's records; without a name
        // the title stays 考勤.
        String name = getIntent().getStringExtra("name");
        initTitle(name == null ? "考勤" : name + "的考勤");

        Calendar mCal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 to get 1 to 12 before it goes into the label
        // that loadData reads next.
        tvCurrdata.setText(mCal.get(Calendar.YEAR) + "年" + StringUtils.getZero((mCal.get(Calendar.MONTH) + 1)) + "月");

        initRecycleView();
        // user_id must be read before loadData runs, because loadData adds it to the month
        // request.
        user_id = getIntent().getStringExtra("user_id");
        loadData();
        loadPosition();
        initLocation();
        imageView(R.id.iv_right).setImageDrawable(getResources().getDrawable(R.mipmap.person_poi));
        imageView(R.id.iv_right).setVisibility(View.VISIBLE);


        // Viewing another user: the adviser shortcut, the punch button row and the own-location
        // row are hidden, so only the records remain.
        if (!TextUtils.isEmpty(user_id)) {
            imageView(R.id.iv_right).setVisibility(View.INVISIBLE);
            linearLayout(R.id.ll_btn_ok).setVisibility(View.GONE);
            linearLayout(R.id.ll_meaddress).setVisibility(View.GONE);
        }

    }

    /**
     * Last usable fix; stays null until initLocation's listener gets nonzero coordinates, and
     * doSendPosition refuses to punch while it is null.
     */
    private LatLng meLatlng;
    private String meAddress;

    private void initLocation() {

        // Stops any running session before starting a new one and registering the listener;
        // iv_refresh calls this again to restart locating.
        LocationUtils.getInstance(mActivity).destroyLocation();
        LocationUtils.getInstance(mActivity).startLocation(true);
        LocationUtils.getInstance(mActivity).setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A zero latitude or longitude counts as no fix and leaves the previous meLatlng,
                // meAddress and label unchanged.
                if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
                    meLatlng = new LatLng(aMapLocation.getLatitude()
                            , aMapLocation.getLongitude());
                    meAddress = aMapLocation.getAddress();
                    tv_meaddress.setText(meAddress);
                }
            }

        });
    }

    /**
     * Punches at the current location: it needs a fix, then a punch site in range, then either
     * adds a new punch or redoes the second record, depending on the position field set by
     * ClickData.
     */
    private void doSendPosition() {
        if (meLatlng == null) {
            ToastUtils.shortToast(mActivity, "正在获取用户位置,请稍候...");
            return;
        }

        boolean contains = false;
        String punch_ids = "";
        // First match wins: the straight-line distance from each site to meLatlng is compared with
        // that site's valid distance. A site with valid distance 300 and the user 250 away matches
        // and its id becomes punch_id; at 350 the next site is tried, and if none match the
        // out-of-range toast is shown.
        for (CalendarPositionVO.DataBean bean : PositionList) {
            LatLng ll = new LatLng(bean.getLatitude(), bean.getLongitude());
            float distance = AMapUtils.calculateLineDistance(ll, meLatlng);
            if (distance <= bean.getValid_distance()) {
                contains = true;
                punch_ids = bean.getId() + "";
                break;
            }
        }
        if (contains) {
            Map<String, String> map = new HashMap<>();
            map.put("address", meAddress);
            map.put("punch_id", punch_ids);
            // The coordinate is sent as latitude and longitude joined by a comma.
            map.put("coordinate", meLatlng.latitude + "," + meLatlng.longitude);

            // position 1 comes from btn_ok or btn_ok1 and adds a punch. Any other value, 2 from
            // btn_xb_dk, redoes the second record, which needs CurrXB from the last initDetail so
            // its id can go into the request.
            if (position == 1) {
                addCalendar(map);
            } else {
                if (CurrXB != null) {
                    map.put("id", CurrXB.getId() + "");
                    reSetCalendar(map);
                } else
                    ToastUtils.shortToast(mActivity, "重新打卡数据错误!");
            }
        } else
            ToastUtils.shortToast(mActivity, "打卡不在公司范围内");
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped here, before super.onDestroy, since the listener writes
        // into tv_meaddress.
        LocationUtils.getInstance(mActivity).destroyLocation();
        super.onDestroy();
    }

    /**
     * Steps the shown month back or forward by one, rolling the year over at either end, then
     * reloads that month.
     */
    @OnClick({R.id.iv_c_left, R.id.iv_c_right})
    public void ClickOn(View view) {
        // Turns the label back into numbers: replacing 年 with - and dropping 月 gives year-MM,
        // which splits into two parts; Integer.valueOf then reads a month such as 03 as 3.
        String curr = tvCurrdata.getText().toString().replace("年", "-").replace("月", "");
        String[] spilit = curr.split("-");
        int currYear = Integer.valueOf(spilit[0]);
        int currMonth = Integer.valueOf(spilit[1]);
        switch (view.getId()) {
            case R.id.iv_c_right:
                // Month 12 going forward becomes month 1 of the next year; month 1 going back,
                // below, becomes month 12 of the previous year.
                if (currMonth == 12) {
                    currYear += 1;
                    currMonth = 1;
                } else currMonth += 1;
                tvCurrdata.setText(currYear + "年" + StringUtils.getZero(currMonth) + "月");
                loadData();
                break;

            case R.id.iv_c_left:
                if (currMonth == 1) {
                    currYear -= 1;
                    currMonth = 12;
                } else currMonth -= 1;
                tvCurrdata.setText(currYear + "年" + StringUtils.getZero(currMonth) + "月");
                loadData();
                break;
        }
    }

    /**
     * 时间选择控件
     */
    private void showDate(View view) {
        // Drop-down date picker under the month label; choosing a date replaces the shown month
        // and reloads it.
        final ChangeDateView mChangeDateView = new ChangeDateView(mActivity,"1");
        mChangeDateView.showAsDropDown(view);
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {

            @Override
            public void onClick(String year, String month, String day) {
                // Only year and month are used; the chosen day is ignored and loadData picks the
                // day itself.
                tvCurrdata.setText(year + "年" + StringUtils.getZero(month) + "月");
                loadData();

            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();
            }

            @Override
            public void Dismiss() {
            }
        });
    }

    private void initRecycleView() {
        // Seven columns, so the server's list lays out as weeks, one cell per entry in order.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, 7);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new CommonAdapter<CalendarVO>(mActivity, R.layout.item_calendar, list) {
            @Override
            protected void convert(ViewHolder holder, CalendarVO calendarVO, int position) {
                // Cells with a day above 31 keep their slot but hide their text, so they act as
                // padding.
                holder.setVisible(R.id.item_tv, calendarVO.getDay() > 31 ? false : true);
                holder.setText(R.id.item_tv, calendarVO.getDay() + "");
                // Selection overrides the type colours; types 0 to 3 each have their own
                // background or text colour, and any other type falls to the plain black style.
                if (calendarVO.isSelect()) {
                    holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_yellow_circle);
                    holder.setTextColorRes(R.id.item_tv, R.color.white);
                } else if (calendarVO.getType() == 0) {
                    holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_trans_circle);
                    holder.setTextColorRes(R.id.item_tv, R.color.white);
                } else if (calendarVO.getType() == 1) {
                    holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_blue_circle);
                    holder.setTextColorRes(R.id.item_tv, R.color.white);
                } else if (calendarVO.getType() == 2) {
                    holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_red_circle);
                    holder.setTextColorRes(R.id.item_tv, R.color.white);
                } else if (calendarVO.getType() == 3) {
                    holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_trans_circle);
                    holder.setTextColorRes(R.id.item_tv, R.color.orange);
                } else {//4以后
                    holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_trans_circle);
                    holder.setTextColorRes(R.id.item_tv, R.color.text_black);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Padding cells and days of type 0 or 4 cannot be picked; type 4 days also
                        // lose their make-up buttons in initDetail.
                        if (calendarVO.getDay() > 31 || calendarVO.getType() == 0 || calendarVO.getType() == 4)
                            return;
                        // Marks only the tapped cell as selected, then loads its details and
                        // redraws, which clears the old highlight.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelect(i == position);
                        }
                        CurrCalendarVO = list.get(position);
                        loadDataDetail(CurrCalendarVO.getDay() + "");
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Loads the month in the label: clears the selection, requests the month's days, then
     * auto-selects a day to show details for.
     */
    private void loadData() {
        // Cleared first so a day from the previous month is never reused; it stays null if the new
        // month offers no day to select.
        CurrCalendarVO = null;
        String curr = tvCurrdata.getText().toString().replace("年", "-").replace("月", "");
        String[] spilit = curr.split("-");
        // A label that does not split into exactly two parts is rejected before any request is
        // sent.
        if (spilit.length != 2) {
            ToastUtils.shortToast(mActivity, "日期有误！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("year", spilit[0]);
        map.put("month", spilit[1]);
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }

        // The spinner opened here is closed in onCompleted or onError; a status other than 1 is
        // dropped without a message.
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getLoginService().getCalendarList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CalendarEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(CalendarEntity entity) {
                        if (entity.getStatus() == 1) {
                            // The response list replaces the grid contents in place before the
                            // auto-selection scan.
                            List<CalendarVO> list = entity.getData().getList();
                            CalendarActivity.this.list.clear();
                            CalendarActivity.this.list.addAll(list);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            boolean isSelect = false;
                            CalendarVO calendarVO = null;
                            // The first type 3 day wins and stops the scan; otherwise a day-1 cell
                            // is remembered and selected after the loop. If day 15 is type 3, the
                            // scan passes day 1 and shows day 15; if no cell is type 3, day 1 is
                            // shown.
                            for (CalendarVO vo : CalendarActivity.this.list) {
                                if (vo.getType() == 3) {
                                    CurrCalendarVO = vo;
                                    loadDataDetail(vo.getDay() + "");
                                    isSelect = true;
                                    break;
                                }
                                if (vo.getDay() == 1) {
                                    calendarVO = vo;
                                }
                            }
                            if (!isSelect && calendarVO != null) {
                                CurrCalendarVO = calendarVO;
                                // Requested with the literal day 1, which matches calendarVO
                                // because it was picked by getDay() == 1.
                                loadDataDetail("1");
                            }
                        }
                    }
                });

    }

    /**
     * 获取打卡地址列表
     */
    private void loadPosition() {
        // Fetches the punch sites; in this code it runs only from initView, so the sites are not
        // reloaded on a month change. A status other than 1 shows the server's detail text.
        RetrofitUtils.getInstance().getLoginService().getCalendarPosition()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CalendarPositionVO>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(CalendarPositionVO entity) {
                        if (entity.getStatus() == 1) {
                            // Replaces the whole list, so doSendPosition always scans the latest
                            // response.
                            List<CalendarPositionVO.DataBean> list = entity.getData();
                            CalendarActivity.this.PositionList.clear();
                            CalendarActivity.this.PositionList.addAll(list);
                        } else {
                            ToastUtils.shortToast(mActivity, entity.getDetail());
                        }
                    }
                });


    }

    /**
     * Make-up state for the loaded day: bkData is the date string built in loadDataDetail, and
     * bkSid and bkXid are the ids of the first and second records that initDetail marks for
     * make-up; doText reads them later.
     */
    String bkData, bkSid, bkXid;

    /**
     * 获取考勤详情
     */
    private void loadDataDetail(String day) {
        // Needs CurrCalendarVO set by the caller; marking it here gives auto-selected days their
        // highlight when the grid next redraws.
        CurrCalendarVO.setSelect(true);
        Map<String, String> map = new HashMap<>();
        // Builds the date as year-MM-day from the label; for month 03 and day 7 this gives the
        // year, then -03-7, with the day unpadded. The same string is kept in bkData for
        // date-based make-ups.
        bkData = tvCurrdata.getText().toString().replace(
                "年", "-").replace("月", "") + "-" + day;
        map.put("dates", bkData);
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }


        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getLoginService().getCalendarDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CalendarDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(CalendarDetailEntity entity) {
                        if (entity.getStatus() == 1) {

                            // Only a status of 1 reaches initDetail; other responses leave the
                            // previous day's layout in place.
                            initDetail(entity.getData());
                        }
                    }
                });


    }

    /**
     * 添加打卡
     */
    private void addCalendar(Map<String, String> map) {

        // Posts the new punch built by doSendPosition; the server's detail text is toasted
        // whatever the status.
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getLoginService().setCalendar(map)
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
                        LogUtils.error("wlb", "addCalendar" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        ToastUtils.shortToast(mActivity, entity.getDetail());
                        // On success the current day is reloaded, so initDetail switches the
                        // buttons to the new state.
                        if (entity.getStatus() == 1) {
                            loadDataDetail(CurrCalendarVO.getDay() + "");
                        }

                    }
                });


    }

    /**
     * 重新打卡
     */
    private void reSetCalendar(Map<String, String> map) {

        // Redoes an existing punch; the map carries CurrXB's id, added by doSendPosition, and
        // success reloads the current day as in addCalendar.
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getLoginService().resetCalendar(map)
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
                        LogUtils.error("wlb", "addCalendar" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        ToastUtils.shortToast(mActivity, entity.getDetail());
                        if (entity.getStatus() == 1) {
                            loadDataDetail(CurrCalendarVO.getDay() + "");
                        }

                    }
                });


    }

    private String user_id;

    /**
     * repair_content of the first and second records, used to prefill the make-up dialog; reset to
     * empty on each detail load, so a day without records starts blank.
     */
    private String SBContent = "", XBContent = "";

    /**
     * 初始化详情
     */
    private void initDetail(List<CalendarDetailVO> list) {
        // Rebuilds the day view from scratch: every make-up button is hidden and CurrXB is
        // cleared, then things are shown again only as the records allow.
        XBContent = "";
        SBContent = "";
        btn_sb_bk.setVisibility(View.GONE);
        btn_sbb_bk.setVisibility(View.GONE);
        btn_sb_bk2.setVisibility(View.GONE);
        btn_sbb_bk2.setVisibility(View.GONE);
        CurrXB = null;

        boolean isSB = false;
        boolean isXB = false;
        // Records are positional: index 0 is the first (上班) record and index 1 the second (下班).
        // One entry sets only isSB, two or more set both, and a null or empty list sets neither.
        if (list != null && list.size() > 0) {
            isSB = list.size() > 0 ? true : false;
            isXB = list.size() > 1 ? true : false;
        }
        tv_sb_hint.setVisibility(isSB ? View.GONE : View.VISIBLE);
        ll_sb_hint.setVisibility(isSB ? View.VISIBLE : View.GONE);

        tv_xb_hint.setVisibility(isXB ? View.GONE : View.VISIBLE);
        ll_xb_hint.setVisibility(isXB ? View.VISIBLE : View.GONE);
        // The check images mark which of the two records exist.
        imageView(R.id.iv_cb_1).setImageResource(isSB ? R.mipmap.cb_p : R.mipmap.cb_b);
        imageView(R.id.iv_cb_2).setImageResource(isXB ? R.mipmap.cb_p : R.mipmap.cb_b);
        if (isSB) {
            CalendarDetailVO detailVO = list.get(0);
            SBContent = detailVO.getRepair_content();
            tv_sb_time.setText(detailVO.getTitle() + "  " + detailVO.getTimes());
            tv_sb_address.setText(detailVO.getAddress());
            // An entry flagged by isBK shows btn_sb_bk2 and stores its id in bkSid for the
            // id-based make-up.
            if (detailVO.isBK()) {
                btn_sb_bk2.setVisibility(View.VISIBLE);
                bkSid = detailVO.getId() + "";
            }
        } else {
            // With no first record, the date-based make-up is offered, except on a type 3 day.
            btn_sb_bk.setVisibility(View.VISIBLE);
            if (CurrCalendarVO != null && CurrCalendarVO.getType() == 3) {
                btn_sb_bk.setVisibility(View.GONE);//今天的话 没有打卡 则只有 内部打卡
            }

        }
        if (isXB) {
            CalendarDetailVO detailVO = list.get(1);
            XBContent = detailVO.getRepair_content();
            // Kept as the target of the redo punch that btn_xb_dk triggers.
            CurrXB = list.get(1);
            tv_xb_time.setText(detailVO.getTitle() + "  " + detailVO.getTimes());
            tv_xb_address.setText(detailVO.getAddress());
            if (detailVO.isBK()) {
                btn_sbb_bk2.setVisibility(View.VISIBLE);
                bkXid = detailVO.getId() + "";
            }

        } else {
            btn_sbb_bk.setVisibility(View.VISIBLE);
            if (CurrCalendarVO != null && CurrCalendarVO.getType() == 3) {
                btn_sbb_bk.setVisibility(View.GONE);//今天的话 没有打卡 则只有 内部打卡
            }
        }
        // The main punch buttons start hidden and stay hidden when no day is selected.
        btn_ok1.setVisibility(View.GONE);
        btn_ok2.setVisibility(View.GONE);
        btn_ok3.setVisibility(View.GONE);
        btn_ok.setVisibility(View.GONE);
        if (CurrCalendarVO != null) {
            // Type 3 with one record: isSB is true and isXB false, so btn_ok1 shows while btn_ok,
            // btn_ok2 and btn_xb_dk stay hidden. With no record only btn_ok shows; with two,
            // btn_ok2 and btn_xb_dk show.
            if (CurrCalendarVO.getType() == 3) {
                //内部打卡
                btn_ok2.setVisibility((isSB && isXB) ? View.VISIBLE : View.GONE);
                btn_ok.setVisibility((isSB || isXB) ? View.GONE : View.VISIBLE);//签到+签退
                btn_ok1.setVisibility((isSB && !isXB) ? View.VISIBLE : View.GONE);
                btn_xb_dk.setVisibility(!isXB ? View.GONE : View.VISIBLE);
            } else {
                //外部打卡
                btn_ok2.setVisibility((isSB && isXB) ? View.VISIBLE : View.GONE);
                // Other days show btn_ok3 until both records exist, then btn_ok2 instead.
                btn_ok3.setVisibility((isSB && isXB) ? View.GONE : View.VISIBLE);//签到
                btn_xb_dk.setVisibility(View.GONE);//不是今天 外部打卡
            }
        }
        // Applied last so it overrides every make-up choice above, for another user's records or
        // for a type 4 day.
        if (!TextUtils.isEmpty(user_id) || (CurrCalendarVO != null && CurrCalendarVO.getType() == 4)) {//4之后都是不可点击的
            btn_sb_bk.setVisibility(View.GONE);
            btn_sbb_bk.setVisibility(View.GONE);
            btn_sb_bk2.setVisibility(View.GONE);
            btn_sbb_bk2.setVisibility(View.GONE);
        }

    }

    /**
     * Which punch flow doSendPosition runs: -1 until a punch button is tapped, then 1 to add a
     * punch or 2 to redo the second record.
     */
    private int position = -1;
    private int count = 1;
    /**
     * Second record of the loaded day, or null when the day has fewer than two.
     */
    private CalendarDetailVO CurrXB = null;

    /**
     * Make-up buttons only set type and isCHI before opening the dialog; punch buttons first
     * require punch sites, then set position.
     */
    @OnClick({R.id.btn_ok, R.id.btn_ok1
            , R.id.btn_xb_dk, R.id.iv_refresh, R.id.iv_right
            , R.id.btn_sb_bk, R.id.btn_sbb_bk, R.id.btn_sb_bk2, R.id.btn_sbb_bk2, R.id.tvCurrdata})
    public void ClickData(View view) {
        switch (view.getId()) {
            case R.id.tvCurrdata:
                showDate(view);
                break;
            // btn_sb_bk and btn_sbb_bk are date-based make-ups for the first and second record;
            // the bk2 variants below use the existing entry id.
            case R.id.btn_sb_bk:
                type = 1;
                isCHI = false;
                showET();
                break;
            case R.id.btn_sbb_bk:
                type = 2;
                isCHI = false;
                showET();
                break;
            case R.id.btn_sb_bk2:
                type = 1;
                isCHI = true;
                showET();
                break;
            case R.id.btn_sbb_bk2:
                type = 2;
                isCHI = true;
                showET();
                break;

            case R.id.btn_ok:
            case R.id.btn_ok1:
                // Both top buttons share the add path; without configured sites the tap ends here
                // with a long toast.
                if (PositionList.size() == 0) {
                    ToastUtils.longToast(mActivity, "请联系后台管理员，该账号未配置考勤打卡地点！");
                    return;
                }
                position = 1;//在上面的签到
                doSendPosition();
                break;
            case R.id.btn_xb_dk:
                if (PositionList.size() == 0) {
                    ToastUtils.longToast(mActivity, "请联系后台管理员，该账号未配置考勤打卡地点！");
                    return;
                }
                position = 2;//在下面的签到
                doSendPosition();
                break;
            case R.id.iv_refresh:
                initLocation();
                break;
            // Opens the adviser list for the logged-in user's uid, tagging the request with this
            // screen's action name.
            case R.id.iv_right:
                startActivity(new Intent(mActivity, AdviserListActivity.class)
                        .putExtra("action", "CalendarActivity").putExtra("userId", App.getUser_2().getUid()));
                break;

        }
    }

    /**
     * Asks for the make-up explanation, prefilled with the chosen record's existing text and the
     * cursor at its end; an empty answer is refused after the dialog closes, otherwise doText
     * submits it.
     */
    private void showET() {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.view_edittext, null);
        final EditText et = (EditText) view.findViewById(R.id.et_content);
        if (type == 1) {
            et.setText(SBContent);
        } else {
            et.setText(XBContent);
        }
        et.setSelection(et.getText().toString().length());
        AlertUtils.alertView(mActivity, "补卡说明", view, "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                String content = et.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.shortToast(mActivity, "内容不能为空！");
                    return;
                }
                doText(content);

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, true, true);
    }

    /**
     * Sends the make-up request with the explanation, identified either by entry id or by date
     * plus type, along with the current address and, when known, the coordinate.
     */
    private void doText(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("repair_content", content);
        // Id-based mode uses bkSid or bkXid from the last initDetail, chosen by type.
        if (isCHI) {
            if (type == 1)
                map.put("id", bkSid);//上班补卡条目id
            else map.put("id", bkXid);//下班补卡条目id
        } else {
            // Date-based mode sends bkData from the last loadDataDetail and type 1 or 2 to name
            // the record.
            map.put("dates", bkData);
            map.put("type", type + "");
        }
        map.put("address", meAddress);
        // coordinate is left out until a fix has arrived, while address is always added as it
        // stands.
        if (meLatlng != null)
            map.put("coordinate", meLatlng.latitude + "," + meLatlng.longitude);
        ProgressUtils.showProgress(mActivity, "加载中...");
        RetrofitUtils.getInstance().getLoginService().getCalendarReapply(map)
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
                        LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity entity) {

                        ToastUtils.shortToast(mActivity, entity.getDetail());
                        // Success reloads the current day so the new make-up state and its buttons
                        // appear.
                        if (entity.getStatus() == 1) {
                            loadDataDetail(CurrCalendarVO.getDay() + "");
                        }
                    }
                });


    }
}
