/*
 * Runs the to-do screen: three title tabs above a ViewPager of three inflated pages, with a cursor
 * image that slides under the selected tab. initTabs sets up the tabs, cursor and pages, and
 * initViewPager wires the pager to them. reLoadData fetches waiting counts on an IO thread and,
 * back on the main thread, fills the first page's six number badges and toggles a red dot on the
 * first title. Every row on every page opens a list screen with request code 1, so returning from
 * any of them triggers reLoadData again through onActivityResult.
 */
package net.galbemex.syy.ui.main;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.adapter.MyPagerAdapter;
import net.galbemex.syy.ui.daily.DailyListActivity;
import net.galbemex.syy.ui.stock.ReimburseListActivity;
import net.galbemex.syy.ui.todo.DealActivity;
import net.galbemex.syy.ui.todo.NoticeActivity;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 待办
 */
public class ToDoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Position in this list is the page index: MyOnClickListener passes it to setCurrentItem and
     * changeTxtColor matches it against the selected page.
     */
    private ArrayList<View> tabs = new ArrayList<>();//头部List
    /**
     * Must stay in the same order as tabs, because a tab's index is used directly as the page
     * number.
     */
    private ArrayList<View> viewsList = new ArrayList<>();//内容List
    private PagerAdapter pagerAdapter;//填充适配器
    private ViewPager viewPager;
    private ImageView cursor;
    /**
     * Width of one tab in pixels, used both for the cursor's starting shift and for each cursor
     * slide.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * onPageSelected reads this as the start position of the cursor animation and only then
     * overwrites it.
     */
    public int currIndex = 0;// 当前页卡编号
    private View view_todo_1_info, view_todo_2_finish, view_todo_3_apply;
    private TextView num1, num2, num3, num4, num5, num6;
    private RefreshLayout refreshLayout;

    @Override
    protected int getLayout() {
        return R.layout.fragment_todo;
    }

    @Override
    protected void initView() {
        // initTabs must run before initViewPager. The page listener copies offset when it is
        // created, and the adapter receives viewsList, which initTabs fills. In the other order,
        // cursor slides would cover zero distance and the pager would have no pages.
        initTabs();
        initViewPager();
        viewPager.setCurrentItem(currIndex);
    }

    private void initTabs() {
        // title
        tabs.add(view.findViewById(R.id.title_1));
        tabs.add(view.findViewById(R.id.title_2));
        tabs.add(view.findViewById(R.id.title_3));

        for (int i = 0; i < tabs.size(); i++) {
            // Each listener keeps its own index, so a click on the second title selects page 1.
            tabs.get(i).setOnClickListener(new MyOnClickListener(i));
        }

        offset = 0;
        cursor = imageView(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width split evenly across the tabs, for example 1080 px / 3 tabs = 360 px per
        // tab.
        offset = dm.widthPixels / tabs.size();
        Matrix matrix = new Matrix();
        // Moves the cursor image's drawing matrix right by one tab width; later movement is
        // handled by the TranslateAnimation in onPageSelected.
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);

        // view
        view_todo_1_info = LayoutInflater.from(mContext).inflate(R.layout.fragment_todo_1_info, null);
        view_todo_2_finish= LayoutInflater.from(mContext).inflate(R.layout.fragment_todo_2_finish, null);
        view_todo_3_apply= LayoutInflater.from(mContext).inflate(R.layout.fragment_todo_3_apply, null);

        viewsList.add(view_todo_1_info);
        viewsList.add(view_todo_2_finish);
        viewsList.add(view_todo_3_apply);

        // Each page has the same six rows (deal, lose, follow, announcement, daily, stock), and
        // all of them are routed to this fragment's onClick.
        view_todo_1_info.findViewById(R.id.todo_1to_ll_1deal).setOnClickListener(this);
        view_todo_1_info.findViewById(R.id.todo_1to_ll_2lose).setOnClickListener(this);
        view_todo_1_info.findViewById(R.id.todo_1to_ll_3follow).setOnClickListener(this);
        view_todo_1_info.findViewById(R.id.todo_1to_ll_4announcement).setOnClickListener(this);
        view_todo_1_info.findViewById(R.id.todo_1to_ll_5daily).setOnClickListener(this);
        view_todo_1_info.findViewById(R.id.todo_1to_ll_6stock).setOnClickListener(this);
        // Count badges exist only on the first page; reLoadData fills nothing on the other two
        // pages.
        num1 = (TextView) view_todo_1_info.findViewById(R.id.todo_1to_tv_1deal_num);
        num2 = (TextView) view_todo_1_info.findViewById(R.id.todo_1to_tv_2lose_num);
        num3 = (TextView) view_todo_1_info.findViewById(R.id.todo_1to_tv_3follow_num);
        num4 = (TextView) view_todo_1_info.findViewById(R.id.todo_1to_tv_4announcement_num);
        num5 = (TextView) view_todo_1_info.findViewById(R.id.todo_1to_tv_5daily_num);
        num6 = (TextView) view_todo_1_info.findViewById(R.id.todo_1to_tv_6stock_num);

        view_todo_2_finish.findViewById(R.id.todo_2finish_ll_1deal).setOnClickListener(this);
        view_todo_2_finish.findViewById(R.id.todo_2finish_ll_2lose).setOnClickListener(this);
        view_todo_2_finish.findViewById(R.id.todo_2finish_ll_3follow).setOnClickListener(this);
        view_todo_2_finish.findViewById(R.id.todo_2finish_ll_4announcement).setOnClickListener(this);
        view_todo_2_finish.findViewById(R.id.todo_2finish_ll_5daily).setOnClickListener(this);
        view_todo_2_finish.findViewById(R.id.todo_2finish_ll_6stock).setOnClickListener(this);

        view_todo_3_apply.findViewById(R.id.todo_3apply_ll_1deal).setOnClickListener(this);
        view_todo_3_apply.findViewById(R.id.todo_3apply_ll_2lose).setOnClickListener(this);
        view_todo_3_apply.findViewById(R.id.todo_3apply_ll_3follow).setOnClickListener(this);
        view_todo_3_apply.findViewById(R.id.todo_3apply_ll_4announcement).setOnClickListener(this);
        view_todo_3_apply.findViewById(R.id.todo_3apply_ll_5daily).setOnClickListener(this);
        view_todo_3_apply.findViewById(R.id.todo_3apply_ll_6stock).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Counts load once when data is initialised and again each time a launched screen returns.
        reLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    // Fragment的hide和show
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every launch in onClick uses request code 1, so returning from any row refreshes the
        // counts whatever the result code is.
        switch (requestCode) {
            case 1:
                reLoadData();
                break;
        }
    }

    private void reLoadData() {
        // The progress dialog is dismissed in either onCompleted or onError.
        ProgressUtils.showProgress(getContext(), "加载中...");
        // The request runs on an IO thread, and results are delivered on the main thread because
        // onNext updates views.
        RetrofitUtils.getInstance().getMineService().getMassageWait()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                ProgressUtils.disShowProgress();
            }

            @Override
            public void onError(Throwable e) {
                ProgressUtils.disShowProgress();
                LogUtils.error("TAG", e.toString());
            }

            @Override
            public void onNext(ResponseBody requestInfo) {
                try {
                    // The body is read into a string once and reused for both the JSONObject
                    // status check and the Gson parse.
                    String result = requestInfo.string().trim();
                    JSONObject json = new JSONObject(result);
                    String status = json.get("status").toString();
                    // The status is compared as text. "0" shows the server's detail message as a
                    // toast, and any other value is treated as success.
                    if (status.equals("0")) {
                        ToastUtils.shortToast(mContext, json.get("detail").toString());
                    } else {
                        MassageWaitEntity entity = GsonUtil.GsonToObject(result, MassageWaitEntity.class);
                        // Each badge is written through StringUtils.setNum.
                        StringUtils.setNum(num1, entity.getData().getCount1());
                        StringUtils.setNum(num2, entity.getData().getCount3());
                        StringUtils.setNum(num3, entity.getData().getCount2());
                        StringUtils.setNum(num4, entity.getData().getCount4());
                        StringUtils.setNum(num5, entity.getData().getCount5());
                        StringUtils.setNum(num6, entity.getData().getCount6());
                        // The six counts are summed to decide the title dot; for example
                        // 2+0+1+0+3+0 = 6 > 0, so the dot shows. A count that is not numeric
                        // throws NumberFormatException, which neither catch below handles.
                        setTitltNum(Integer.parseInt(entity.getData().getCount1())
                                + Integer.parseInt(entity.getData().getCount2())
                                + Integer.parseInt(entity.getData().getCount3())
                                + Integer.parseInt(entity.getData().getCount4())
                                + Integer.parseInt(entity.getData().getCount5())
                                + Integer.parseInt(entity.getData().getCount6()));
                    }
                } catch (JSONException e) {
                    // A read or parse failure is only printed, so the badges keep their previous
                    // values.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows a red dot to the right of the first title when the total is positive and removes it
     * when the total is zero or negative.
     */
    private void setTitltNum(int num) {
        if (num > 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.red_circle_l);
            // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set to
            // its minimum size first; without this it would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView(R.id.title_1).setCompoundDrawables(null, null, drawable, null);
        } else {
            textView(R.id.title_1).setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        // All three pages open the same four screens with request code 1 and differ only in their
        // extras. Deal screens get WAITING "1", "2" or "3" by page; notices get NOTICE_STATE "1",
        // "2,3" or "1,2,3"; daily lists get "waiting" "1", "2" or "3".
        switch (view.getId()) {
            case R.id.todo_1to_ll_1deal://成交
                startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "成交")
                        .putExtra(GlobalField.WAITING, "1"), 1);
                break;
            case R.id.todo_1to_ll_2lose://战败
                startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "战败")
                        .putExtra(GlobalField.WAITING, "1"), 1);
                break;
            case R.id.todo_1to_ll_3follow://跟进
                startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "跟进")
                        .putExtra(GlobalField.WAITING, "1"), 1);
                break;
            case R.id.todo_1to_ll_4announcement://公告
                startActivityForResult(new Intent(mContext, NoticeActivity.class).putExtra(GlobalField.TYPE, "公告")
                        .putExtra(GlobalField.NOTICE_STATE, "1")
                        .putExtra(GlobalField.NOTICE_VERIFY_USER, "1"), 1);
                break;
            case R.id.todo_1to_ll_5daily://日报
                startActivityForResult(new Intent(mContext, DailyListActivity.class)
                        .putExtra("waiting", "1"), 1);
                break;
            case R.id.todo_1to_ll_6stock://报销
                // The reimbursement list gets "waiting" "2" from this page, "3" from the second
                // page and "1" from the third. This order differs from the daily list's.
                startActivityForResult(new Intent(mContext, ReimburseListActivity.class)
                        .putExtra("waiting", "2"), 1);
                break;
            case R.id.todo_2finish_ll_1deal://成交
                startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "成交")
                        .putExtra(GlobalField.WAITING, "2"), 1);

                break;
            case R.id.todo_2finish_ll_2lose://战败
                startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "战败")
                        .putExtra(GlobalField.WAITING, "2"), 1);
                break;
            case R.id.todo_2finish_ll_3follow://跟进
                startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "跟进")
                        .putExtra(GlobalField.WAITING, "2"), 1);
                break;
            case R.id.todo_2finish_ll_4announcement://公告
                startActivityForResult(new Intent(mContext, NoticeActivity.class).putExtra(GlobalField.TYPE, "公告")
                        .putExtra(GlobalField.NOTICE_STATE, "2,3")
                        .putExtra(GlobalField.NOTICE_VERIFY_USER, "1"), 1);
                break;
            case R.id.todo_2finish_ll_5daily://日报
                startActivityForResult(new Intent(mContext, DailyListActivity.class)
                        .putExtra("waiting", "2"), 1);
                break;
            case R.id.todo_2finish_ll_6stock://报销
                startActivityForResult(new Intent(mContext, ReimburseListActivity.class)
                        .putExtra("waiting", "3"), 1);
                break;
            case R.id.todo_3apply_ll_1deal://成交
                startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "成交")
                        .putExtra(GlobalField.WAITING, "3"), 1);
                break;
            case R.id.todo_3apply_ll_2lose://战败
                startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "战败")
                        .putExtra(GlobalField.WAITING, "3"), 1);
                break;
            case R.id.todo_3apply_ll_3follow://跟进
                startActivityForResult(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "跟进")
                        .putExtra(GlobalField.WAITING, "3"), 1);
                break;
            case R.id.todo_3apply_ll_4announcement://公告
                startActivityForResult(new Intent(mContext, NoticeActivity.class).putExtra(GlobalField.TYPE, "公告")
                        .putExtra(GlobalField.NOTICE_STATE, "1,2,3")
                        .putExtra(GlobalField.NOTICE_VERIFY_USER, "2"), 1);
                break;
            case R.id.todo_3apply_ll_5daily://日报
                startActivityForResult(new Intent(mContext, DailyListActivity.class)
                        .putExtra("waiting", "3"), 1);
                break;
            case R.id.todo_3apply_ll_6stock://报销
                startActivityForResult(new Intent(mContext, ReimburseListActivity.class)
                        .putExtra("waiting", "1"), 1);
                break;
        }
    }

    // 标题点击切换页卡
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        pagerAdapter = new MyPagerAdapter(mContext, viewsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Copied once, when the listener is created, so it relies on offset having already
            // been set by initTabs.
            int one = offset * 1;// 页卡偏移量

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // The cursor slides from the old tab's x to the new one's x. For example, with 360
                // px tabs, going from page 0 to page 2 animates from 0 to 720. The animation is
                // built before currIndex is updated so that the start value is the previous page.
                Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
                currIndex = position;
                animation.setFillAfter(true);// true:图片停在动画结束位置
                animation.setDuration(300);
                cursor.startAnimation(animation);
                changeTxtColor(position);
            }
        });
    }

    /**
     * Colours the selected tab blue and every other tab black. Each tab view must be a TextView
     * because of the cast.
     */
    private void changeTxtColor(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position)
                ((TextView) tabs.get(i)).setTextColor(getResources().getColor(R.color.text_blue));
            else
                ((TextView) tabs.get(i)).setTextColor(getResources().getColor(R.color.text_black));
        }
    }

}
