/*
 * Runs the home screen. It builds a horizontal shortcut row from a saved JSON layout and a
 * two-page pager of monthly and yearly target gauges. It also fills sale totals, reminder rows and
 * a notice ticker from a home-info request made on every resume. initView sets up the charts,
 * fetches the area list once, then calls setShartList before setDragList, because setDragList uses
 * the RecyclerView and adapter that setShartList creates. ShortList is the data the shortcut
 * adapter shows, and setDragList rebuilds it in place. Screens are opened with request code 1,
 * which onActivityResult ignores, or code 2, which reloads the shortcut layout.
 */
package net.galbemex.syy.ui.main;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.bean.CityEntity;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.account.AccountActivity;
import net.galbemex.syy.ui.adapter.MyPagerAdapter;
import net.galbemex.syy.ui.battlemap.CalendarActivity;
import net.galbemex.syy.ui.battlemap.HomeMapActivity;
import net.galbemex.syy.ui.battlemap.PositionCheckActivity;
import net.galbemex.syy.ui.daily.DailyListActivity;
import net.galbemex.syy.ui.home.LoanCalcActivity;
import net.galbemex.syy.ui.home.RemindActivity;
import net.galbemex.syy.ui.home.ShortcutActivity;
import net.galbemex.syy.ui.home.ZbDetailActivity;
import net.galbemex.syy.ui.mine.MessageActivity;
import net.galbemex.syy.ui.record.CarListActivity;
import net.galbemex.syy.ui.stock.ReimburseListActivity;
import net.galbemex.syy.ui.todo.DealActivity;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.GuideUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.ChartCreditSesameView;
import net.galbemex.syy.widget.draglist.PluginItem;
import net.galbemex.syy.widget.textviewscrollv.TextSwitcherView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private ViewPager home_chart_vp;
    private PagerAdapter pagerAdapter;
    private ImageView home_chart_iv1;
    private ImageView home_chart_iv2;
    private ImageView iv_right;
    /**
     * Last account flag from the home-info response: 0 hides the account icon, 1 shows it, and any
     * other value leaves its visibility as it was.
     */
    private int account;

    @BindView(R.id.tv_home_zb1_jike)
    TextView tv_home_zb1_jike;
    @BindView(R.id.tv_home_zb2_reservecar)
    TextView tv_home_zb2_reservecar;
    @BindView(R.id.tv_home_zb3_getcar)
    TextView tv_home_zb3_getcar;
    @BindView(R.id.tv_home_zb4_failes)
    TextView tv_home_zb4_failes;
    @BindView(R.id.tv_home_work1_remind)
    TextView tv_home_work1_remind;
    @BindView(R.id.tv_home_work2_expire)
    TextView tv_home_work2_expire;
    @BindView(R.id.tv_home_work3_birthday)
    TextView tv_home_work3_birthday;
    @BindView(R.id.tv_home_work4_getcar)
    TextView tv_home_work4_getcar;
    @BindView(R.id.tv_home_work5_change)
    TextView tv_home_work5_change;
    private TextSwitcherView tv_home1_message;
    private TextView tv_home1_num;
    private TextView tv_home1_time;
    private ChartCreditSesameView chart1_month;
    private ChartCreditSesameView chart2_year;

    /**
     * The two inflated chart pages, month first and year second; onPageSelected relies on this
     * order by treating page index 0 as the month page.
     */
    private ArrayList<View> viewsList = new ArrayList<>();
    /**
     * Every shortcut item, selected or not, as loaded from or written to preferences, plus the
     * trailing "更多" item that setDragList appends.
     */
    private List<PluginItem> pluginItemList = new ArrayList<PluginItem>();


    /**
     * Layout schema version compared with the saved "draglist_version"; if this field is larger,
     * the stored layout is discarded and rebuilt from defaults, e.g. a saved "5" against 6 resets
     * the layout.
     */
    private int draglist_version = 6;

    /**
     * Only the selected shortcut items; setDragList clears and refills this list and then notifies
     * the adapter built over it in setShartList.
     */
    List<PluginItem> ShortList = new ArrayList<>();

    @Override
    protected void initView() {
        imageView(R.id.img_left).setVisibility(View.GONE);
        // Starts empty so that a missing user or an empty company name both fall back to the title
        // "首页".
        String name = "";
        if (App.getUser_2() != null) {
            name = App.getUser_2().getCompany_name();
        }
        textView(R.id.tv_title).setText(TextUtils.isEmpty(name)?"首页":name);
        iv_right = imageView(R.id.iv_right);
        iv_right.setImageDrawable(getResources().getDrawable(
                R.mipmap.icon_account));
        tv_home1_message = (TextSwitcherView) view.findViewById(R.id.tv_home1_message);
        tv_home1_num = textView(R.id.tv_home1_num);
        tv_home1_time = textView(R.id.tv_home1_time);

        initChart();
        getAreaList();


        // Order matters here: setShartList assigns recyclerView and sets its adapter, and
        // setDragList calls recyclerView.getAdapter().notifyDataSetChanged(), so running
        // setDragList first would fail on a null recyclerView.
        setShartList();
        setDragList();

    }

    /**
     * Builds the horizontal shortcut RecyclerView: an item decoration pads the ends, and an
     * adapter over ShortList binds each item's title and icon and routes its tap by title.
     */
    private void setShartList() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_short);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);

                //首尾两项留出边距
                if (parent.getChildAdapterPosition(view) == ShortList.size() - 1) {
                    rect.right = 16;
                }
                if (parent.getChildAdapterPosition(view) == 0) {
                    rect.left = 16;
                }

            }
        });
        recyclerView.setHasFixedSize(true);


        recyclerView.setAdapter(new CommonAdapter<PluginItem>(mContext, R.layout.item_main_short, ShortList) {

            @Override
            protected void convert(ViewHolder holder, PluginItem o, int position) {

                // The icon sits above the text as a compound drawable; setBounds is needed because
                // setCompoundDrawables uses the drawable's existing bounds, so without it the icon
                // would have no size.
                holder.setText(R.id.tv_shortcuts, o.getTitle());

                TextView textView = holder.getView(R.id.tv_shortcuts);

                Drawable drawable = getResources().getDrawable(o.getmDrawable());
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, drawable, null, null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routing uses contains on the title, tested in this order, so a title
                        // holding two keywords goes to the first matching branch; titles are the
                        // short keys such as "地图" set in setDragList or read back from saved JSON.
                        String title = o.getTitle();
                        if (title.contains("车型")) {

                            startActivityForResult(new Intent(mContext, CarListActivity.class).putExtra("isSearch", true), 1);
                        } else if (title.contains("地图")) {


                            // The map, attendance and visit shortcuts need the same three location
                            // permissions; when any is missing, the tap only requests them and
                            // returns, so the user must tap again after granting.
                            String[] group = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_NETWORK_STATE};


                            if (!PermissionCheckUtil.checkPermissions(mContext, group)) {
                                PermissionCheckUtil.requestPermissions(getActivity(), group, "定位权限");
                                return;
                            }


                            startActivityForResult(new Intent(mContext, HomeMapActivity.class), 1);
                        } else if (title.contains("公海")) {
                            // Public-customer shortcut opens no screen here; it posts a
                            // "gonghaikehu" MessageEvent for whichever EventBus subscriber handles
                            // that tab switch.
                            EventBus.getDefault().post(new MessageEvent("gonghaikehu"));
                        } else if (title.contains("跟进")) {
                            startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "跟进"), 1);
                        } else if (title.contains("成交")) {
                            startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "成交"), 1);
                        } else if (title.contains("战败")) {
                            startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "战败"), 1);
                        } else if (title.contains("考勤")) {


                            String[] group = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_NETWORK_STATE};

                            if (!PermissionCheckUtil.checkPermissions(getActivity(), group)) {
                                PermissionCheckUtil.requestPermissions(getActivity(), group, "定位权限");
                                return;
                            }
                            startActivityForResult(new Intent(mContext, CalendarActivity.class), 1);
                        } else if (title.contains("贷款")) {
                            startActivityForResult(new Intent(mContext, LoanCalcActivity.class), 1);
                        } else if (title.contains("拜访")) {
                            String[] group = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_NETWORK_STATE};
                            if (!PermissionCheckUtil.checkPermissions(getActivity(), group)) {
                                PermissionCheckUtil.requestPermissions(getActivity(), group, "定位权限");
                                return;
                            }
                            startActivityForResult(new Intent(mContext, PositionCheckActivity.class), 1);
                        } else if (title.contains("日志")) {
                            startActivityForResult(new Intent(mContext, DailyListActivity.class), 1);
                        } else if (title.contains("报销")) {
                            // The reimbursement list is opened with the extra "waiting" set to
                            // "5".
                            startActivityForResult(new Intent(mContext, ReimburseListActivity.class).putExtra("waiting","5"), 1);
                        } else if (title.contains("更多")) {
                            // Only this branch uses request code 2, so returning from the shortcut
                            // editor makes onActivityResult reload the layout.
                            startActivityForResult(new Intent(mContext, ShortcutActivity.class), 2);
                        }
                    }
                });
            }
        });


    }


    /**
     * Inflates the month and year gauge pages, keeps both chart views for initMainBean, hands the
     * pages to MyPagerAdapter, and swaps the two indicator icons when the page changes.
     */
    private void initChart() {
        home_chart_vp = (ViewPager) view.findViewById(R.id.home_chart_vp);
        home_chart_iv1 = (ImageView) view.findViewById(R.id.home_chart_iv1);
        home_chart_iv2 = (ImageView) view.findViewById(R.id.home_chart_iv2);

        View view1 = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_chart_month, null);
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_chart_year, null);


        chart1_month = (ChartCreditSesameView) view1.findViewById(R.id.sesame_view_month);
        chart2_year = (ChartCreditSesameView) view2.findViewById(R.id.sesame_view_year);
        viewsList.add(view1);
        viewsList.add(view2);
        pagerAdapter = new MyPagerAdapter(getContext(), viewsList);
        home_chart_vp.setAdapter(pagerAdapter);

        home_chart_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //ViewPager滑动监听事件
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the month chart: iv1 gets home_chart_ic_1 and iv2 the _s variant, and
                // page 1 reverses them, so the pair marks the current page.
                if (i == 0) {
                    home_chart_iv1.setImageResource(R.mipmap.home_chart_ic_1);
                    home_chart_iv2.setImageResource(R.mipmap.home_chart_ic_1_s);
                } else {
                    home_chart_iv1.setImageResource(R.mipmap.home_chart_ic_1_s);
                    home_chart_iv2.setImageResource(R.mipmap.home_chart_ic_1);
                }

                //ViewPager选中事件
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //ViewPager页面滚动状态监听
            }
        });
    }

    /**
     * Loads the shortcut layout. With no saved layout or a stale version, it writes the defaults
     * and saves them as JSON; otherwise it parses the saved JSON and refreshes icons by title. It
     * then appends "更多", copies selected items into ShortList and notifies the adapter.
     */
    private void setDragList() {
        // Both lists are cleared first because this also runs again after the shortcut editor
        // returns; without clearing, items would be duplicated.
        ShortList.clear();
        pluginItemList.clear();

        String draglist = GuideUtil.getStringValue("draglist");
        // The default "0" makes a first run always take the reset branch, since 6 > 0; the saved
        // value must parse as an integer for Integer.valueOf.
        String version = GuideUtil.getStringValue("draglist_version", "0");

        // Example: saved version "6" with the field at 6 and a non-empty saved layout keeps the
        // user's layout; saved "5" rebuilds the defaults and overwrites any customisation.
        if (TextUtils.isEmpty(draglist) || draglist_version > Integer.valueOf(version)) {

            // The new version is stored before the defaults are built, so the next call takes the
            // saved-layout branch.
            GuideUtil.saveString("draglist_version", "" + draglist_version);

            // The first argument is the title used for tap routing and icon lookup, and the last
            // becomes isSelect, which setDrag reads; the first five items are on the home row by
            // default and the rest are off.
            pluginItemList.add(new PluginItem("地图", "作战地图", R.mipmap.home_ic_5map, true));
            pluginItemList.add(new PluginItem("公海", "公海客户", R.mipmap.home_ic_1sea, true));
            pluginItemList.add(new PluginItem("跟进", "跟进记录", R.mipmap.home_ic_2follow, true));
            pluginItemList.add(new PluginItem("成交", "成交记录", R.mipmap.home_ic_3detail, true));
            pluginItemList.add(new PluginItem("战败", "战败记录", R.mipmap.home_ic_4defeat, true));


            pluginItemList.add(new PluginItem("考勤", "考勤打卡", R.mipmap.home_ic_6defeat, false));
            pluginItemList.add(new PluginItem("贷款", "贷款计算器", R.mipmap.home_ic_7defeat, false));
            pluginItemList.add(new PluginItem("拜访", "拜访签到", R.mipmap.home_ic_8defeat, false));
            pluginItemList.add(new PluginItem("日志", "工作日志", R.mipmap.home_ic_9daily, false));
            pluginItemList.add(new PluginItem("车型", "车型查询", R.mipmap.home_ic_10carsearch, false));
            pluginItemList.add(new PluginItem("报销", "日常报销", R.mipmap.home_ic_10baoxiao, false));


            //保存布局
            Gson gson = new Gson();
            // The default JSON is saved before "更多" is appended below, so that extra item is not
            // part of this saved layout.
            String json = gson.toJson(pluginItemList);
            GuideUtil.saveString("draglist", json);
        } else {
            Gson gson = new Gson();
            // Resource ids stored in the JSON come from the generated R class and can differ
            // between builds, so ReSetImg below reassigns each icon from its title.
            pluginItemList = gson.fromJson(draglist, new TypeToken<ArrayList<PluginItem>>() {
            }.getType());
            if (pluginItemList != null && pluginItemList.size() > 0)
                for (int i = 0; i < pluginItemList.size(); i++) {

                    ReSetImg(pluginItemList.get(i));
                }
        }


        // "更多" is added only when some items exist, so an empty saved array ("[]") leaves the
        // shortcut row empty, with no entry to edit it.
        if (pluginItemList.size() > 0) {

            pluginItemList.add(new PluginItem("更多", "更多", R.mipmap.home_ic_9defeat, true));

            for (int i = 0; i < pluginItemList.size(); i++) {
                setDrag(pluginItemList.get(i));
            }
        }

        recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * 按标题重新设置图标
     *
     * @param pluginItem
     */
    private void ReSetImg(PluginItem pluginItem) {
        // String switch matches titles exactly, unlike the contains routing on tap; a title not
        // listed here keeps whatever drawable id it was saved with.
        switch (pluginItem.getTitle()) {
            case "地图":
                pluginItem.setmDrawable(R.mipmap.home_ic_5map);
                break;
            case "公海":
                pluginItem.setmDrawable(R.mipmap.home_ic_1sea);
                break;
            case "跟进":
                pluginItem.setmDrawable(R.mipmap.home_ic_2follow);
                break;
            case "成交":
                pluginItem.setmDrawable(R.mipmap.home_ic_3detail);
                break;
            case "战败":
                pluginItem.setmDrawable(R.mipmap.home_ic_4defeat);
                break;
            case "考勤":
                pluginItem.setmDrawable(R.mipmap.home_ic_6defeat);
                break;
            case "贷款":
                pluginItem.setmDrawable(R.mipmap.home_ic_7defeat);
                break;
            case "拜访":
                pluginItem.setmDrawable(R.mipmap.home_ic_8defeat);
                break;
            case "日志":
                pluginItem.setmDrawable(R.mipmap.home_ic_9daily);
                break;
            case "车型":
                pluginItem.setmDrawable(R.mipmap.home_ic_10carsearch);
                break;
            case "报销":
                pluginItem.setmDrawable(R.mipmap.home_ic_10baoxiao);
                break;
        }

    }

    private void setDrag(PluginItem pluginItem) {
        // Reads the public isSelect field directly; unselected items stay only in pluginItemList.
        if (pluginItem.isSelect) {
            ShortList.add(pluginItem);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * Home info is fetched again on every resume, including returns from the screens opened here,
     * so counts and reminders refresh after the user acts on them.
     */
    @Override
    public void onResume() {
        super.onResume();
        getHomeInfo();
    }


    /**
     * resultCode is not checked, so a code-2 return rebuilds the layout from preferences even if
     * the editor was cancelled; code 1 needs no action because onResume already refreshes the
     * data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                break;
            case 2:
                setDragList();

                break;

        }
    }


    /**
     * Fetches the sales area list on an IO thread and handles it on the main thread; with status
     * 1, the data is stored under "city_info", while errors and other statuses are dropped without
     * notice. This runs once, from initView.
     */
    private void getAreaList() {
        RetrofitUtils.getInstance().getHomeService()
                .getAreaList("sale/area/list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CityEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CityEntity response) {
                        if (response.getStatus()==1){
                            SharePreferenceUtils.setObject("city_info",response.getData());
                        }
                    }
                });
    }

    /**
     * The body is read once as a string and first parsed as a plain JSONObject to check the
     * status: a "0" shows the server's "detail" text as a toast. Otherwise the same string is
     * parsed with Gson into IndexEntity and applied when its status is 1.
     */
    private void getHomeInfo() {
        RetrofitUtils.getInstance().getHomeService().getHomeInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("http", "错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String json = response.string().trim();
                            JSONObject jsonObject = new JSONObject(json);
                            // Comparing via toString matches both a numeric 0 and the string "0";
                            // a missing "status" key makes JSONObject.get throw, which the catch
                            // below only prints, leaving the screen unchanged.
                            if (jsonObject.get("status").toString().equals("0")) {
                                ToastUtils.shortToast(mContext, jsonObject.get("detail").toString());
                            } else {
                                IndexEntity entity = GsonUtil.GsonToObject(json, IndexEntity.class);
                                if (entity.getStatus() == 1) {
                                    initMainBean(entity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Copies the home-info data into the views: account icon, show totals, month and year gauges,
     * five reminder rows with red dots, tab badge counts via EventBus and the notice ticker.
     */
    private void initMainBean(IndexEntity entity) {
        if (entity.getStatus() == 1) {
            account = entity.getData().getAccount();
            if (account == 0) {
                iv_right.setVisibility(View.GONE);
            } else if (account == 1) {
                iv_right.setVisibility(View.VISIBLE);
            }
            /**
             * 车展 （集客/定车/交车/战败）
             */
            tv_home_zb1_jike.setText(entity.getData().getSaletotal().getJike() + "");
            tv_home_zb2_reservecar.setText(entity.getData().getSaletotal().getReservecar() + "");
            tv_home_zb3_getcar.setText(entity.getData().getSaletotal().getGetcar() + "");
            tv_home_zb4_failes.setText(entity.getData().getSaletotal().getFailes() + "");
            /**
             * 图标月份和年份
             */
            NumberFormat percentInstance = NumberFormat.getPercentInstance();
            percentInstance.setMaximumIntegerDigits(3);
            percentInstance.setMaximumFractionDigits(1);

            double yj = entity.getData().getTargettotal().getMonth().getFinished();//月完成度
            double yj_z = entity.getData().getTargettotal().getMonth().getTotal();//月完成度总数
            // With both zero, the ratio 0/0 would be NaN, so a zero angle and "0%" are passed
            // instead. Otherwise the angle is 180 times the ratio, e.g. 3 of 12 gives
            // (int)(180*0.25)=45, "25%" and the label "3/12".
            if (yj == 0 && yj_z == 0) {
                chart1_month.setSesameValues(
                        (float) entity.getData().getTargettotal().getMonth().getRate(),
                        0,
                        "月",
                        "0%",
                        (int) yj + "/" + (int) yj_z);
            } else {
                chart1_month.setSesameValues(
                        (float) entity.getData().getTargettotal().getMonth().getRate(),
                        (int) (180 * (yj / (double) yj_z)),
                        "月",
                        percentInstance.format(yj / (double) yj_z),
                        (int) yj + "/" + (int) yj_z);
            }
            // Requests a redraw so the gauge shows the values just set; it can be called from any
            // thread.
            chart1_month.postInvalidate();

            double njw = entity.getData().getTargettotal().getYear().getFinished();//年完成度
            double njw_z = entity.getData().getTargettotal().getYear().getTotal();//年完成度总数
            // Same rule as the month gauge, e.g. 30 finished of 40 gives an angle of 135, "75%"
            // and "30/40".
            if (njw == 0 && njw_z == 0) {
                chart2_year.setSesameValues(
                        (float) entity.getData().getTargettotal().getYear().getRate(),
                        0,
                        "年",
                        "0%",
                        (int) njw + "/" + (int) njw_z);
            } else {
                chart2_year.setSesameValues(
                        (float) entity.getData().getTargettotal().getYear().getRate(),
                        (int) (180 * (njw / (double) njw_z)),
                        "年",
                        percentInstance.format(njw / (double) njw_z),
                        (int) njw + "/" + (int) njw_z);
            }
            chart2_year.postInvalidate();
            /*
            * 提醒
            * */
            tv_home_work1_remind.setText(entity.getData().getRemind().getToday().getDate() + "(" + entity.getData().getRemind().getToday().getCon() + ")");
            setHomeWorkMsg(tv_home_work1_remind, entity.getData().getRemind().getToday().getCon());
            tv_home_work2_expire.setText(entity.getData().getRemind().get_$10expire().getDate() + "(" + entity.getData().getRemind().get_$10expire().getCon() + ")");
            setHomeWorkMsg(tv_home_work2_expire, entity.getData().getRemind().get_$10expire().getCon());
            tv_home_work3_birthday.setText(entity.getData().getRemind().getToday_birthday().getDate() + "(" + entity.getData().getRemind().getToday_birthday().getCon() + ")");
            setHomeWorkMsg(tv_home_work3_birthday, entity.getData().getRemind().getToday_birthday().getCon());
            tv_home_work4_getcar.setText(entity.getData().getRemind().get_$3day_car().getDate() + "(" + entity.getData().getRemind().get_$3day_car().getCon() + ")");
            setHomeWorkMsg(tv_home_work4_getcar, entity.getData().getRemind().get_$3day_car().getCon());
            tv_home_work5_change.setText(entity.getData().getRemind().getChange_car().getDate() + "(" + entity.getData().getRemind().getChange_car().getCon() + ")");
            setHomeWorkMsg(tv_home_work5_change, entity.getData().getRemind().getChange_car().getCon());

            /*
            * 头部消息
            * */


            //设置设个tabitem 数字
            EventBus.getDefault().post(new MessageEvent("tabnum",
                    entity.getData().getIndexcon() + "",
                    entity.getData().getNeedcon() + ""));

            List<String> list = new ArrayList<>();
            // A zero total shows one placeholder line and hides the badge; otherwise every
            // notice's content goes to the ticker and the badge shows the total. The badge text is
            // set either way, and the time label is always hidden.
            if (entity.getData().getNotice().getTotalcon() == 0) {
                list.add("暂无新的消息");
                tv_home1_num.setVisibility(View.GONE);
            } else {
                for (IndexEntity.DataBean.NoticeBean.ListBean bean : entity.getData().getNotice().getList()) {
                    list.add(bean.getContent());
                }
                tv_home1_num.setVisibility(View.VISIBLE);
            }
            tv_home1_num.setText(entity.getData().getNotice().getTotalcon() + "");
            tv_home1_time.setVisibility(View.GONE);
            tv_home1_message.getResource(list);

        }
    }

    /**
     * 我的办公 信息
     *
     * @param textView
     * @param num
     */

    public void setHomeWorkMsg(TextView textView, int num) {
        if (num != 0) {
            Drawable nav_up = getResources().getDrawable(R.drawable.red_circle_l);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            textView.setCompoundDrawables(nav_up, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * ButterKnife wires every listed id to this handler; each show category has a count view (zb)
     * and a label view (tv) that share one branch and pass the same ZB_TYPE string to the detail
     * screen.
     */
    @OnClick({R.id.tv_home_zb1_jike, R.id.ll_home_msg, R.id.tv_home_zb2_reservecar, R.id.tv_home_zb3_getcar,
            R.id.tv_home_zb4_failes, R.id.iv_right, R.id.tv_home_tv1_jike, R.id.tv_home_tv2_reservecar, R.id.tv_home_tv3_getcar,
            R.id.tv_home_tv4_failes})
    public void onClickSelect(View view) {
        switch (view.getId()) {
            case R.id.ll_home_msg:
                //头部消息点击
                startActivityForResult(new Intent(mContext, MessageActivity.class), 1);
                break;
            case R.id.iv_right://账户管理
                showPopupWindow(view);
                break;
            case R.id.tv_home_zb1_jike://车展区域 集客
            case R.id.tv_home_tv1_jike:
                startActivityForResult(new Intent(mContext, ZbDetailActivity.class).putExtra(GlobalField.ZB_TYPE, "集客"), 1);
                break;
            case R.id.tv_home_zb2_reservecar://车展区域 定车
            case R.id.tv_home_tv2_reservecar:
                startActivityForResult(new Intent(mContext, ZbDetailActivity.class).putExtra(GlobalField.ZB_TYPE, "定车"), 1);
                break;
            case R.id.tv_home_zb3_getcar://车展区域 交车
            case R.id.tv_home_tv3_getcar:
                startActivityForResult(new Intent(mContext, ZbDetailActivity.class).putExtra(GlobalField.ZB_TYPE, "交车"), 1);
                break;
            case R.id.tv_home_zb4_failes://车展区域 战败
            case R.id.tv_home_tv4_failes:
                startActivityForResult(new Intent(mContext, ZbDetailActivity.class).putExtra(GlobalField.ZB_TYPE, "战败"), 1);
                break;
        }
    }

    @OnClick({R.id.lin_home_work1_remind, R.id.tv_home_work, R.id.lin_home_work2_expire,
            R.id.lin_home_work3_birthday, R.id.lin_home_work4_getcar, R.id.lin_home_work5_change})
    public void onClickRemind(View view) {
        switch (view.getId()) {
            // The header opens the reminder screen without REMIND_TYPE, while each row passes its
            // own index from 0 to 4.
            case R.id.tv_home_work:   //　待办
                startActivityForResult(new Intent(mContext, RemindActivity.class), 1);
                break;
            case R.id.lin_home_work1_remind:      //  提醒
                startActivityForResult(new Intent(mContext, RemindActivity.class).putExtra(GlobalField.REMIND_TYPE, 0), 1);
                break;
            case R.id.lin_home_work2_expire:
                startActivityForResult(new Intent(mContext, RemindActivity.class).putExtra(GlobalField.REMIND_TYPE, 1), 1);
                break;
            case R.id.lin_home_work3_birthday:
                startActivityForResult(new Intent(mContext, RemindActivity.class).putExtra(GlobalField.REMIND_TYPE, 2), 1);
                break;
            case R.id.lin_home_work4_getcar:
                startActivityForResult(new Intent(mContext, RemindActivity.class).putExtra(GlobalField.REMIND_TYPE, 3), 1);
                break;
            case R.id.lin_home_work5_change:
                startActivityForResult(new Intent(mContext, RemindActivity.class).putExtra(GlobalField.REMIND_TYPE, 4), 1);
                break;
        }
    }

    /**
     * The popup is built on first use and reused afterwards; tv and tv2 are looked up once, when
     * it is built.
     */
    private PopupWindow popWnd;
    TextView tv, tv2;

    /**
     * Shows the account menu below the tapped view. Only the first entry has a click listener, and
     * tv2 is emptied and hidden on every show, so the menu lists only "账号管理". The isShowing check
     * avoids calling showAsDropDown again while the popup is open.
     */
    private void showPopupWindow(View v) {
        if (popWnd == null) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.pup_home_list, null);
            popWnd = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //设置背景
            popWnd.setBackgroundDrawable(new BitmapDrawable());
            //设置点击弹窗外隐藏自身
            popWnd.setOutsideTouchable(true);
            tv = (TextView) view.findViewById(R.id.pup_1);
            tv2 = (TextView) view.findViewById(R.id.pup_2);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Account management is started without a request code, so returning from it
                    // does not reach onActivityResult; the popup is dismissed right after
                    // launching.
                    startActivity(new Intent(mContext, AccountActivity.class));
                    if (popWnd != null) {
                        popWnd.dismiss();
                    }
                }
            });

        }
        tv.setText("账号管理");
        tv2.setText("");
        tv2.setVisibility(View.GONE);
        //显示弹窗
        if (!popWnd.isShowing()) {
            popWnd.showAsDropDown(v);
        }
    }

    /**
     * 页面结构
     */
    @Override
    protected int getLayout() {
        // Root layout that the base fragment inflates; views fetched with findViewById, textView,
        // imageView and @BindView all come from it.
        return R.layout.fragment_home;
    }


}
