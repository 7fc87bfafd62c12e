package net.galbemex.syy.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.downloadapk.CmnHelper;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.jpush.TagAliasOperatorHelper;
import net.galbemex.syy.ui.customer.AddHomeActivity;
import net.galbemex.syy.utils.GuideUtil;
import net.galbemex.syy.utils.MenuConfig;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Selected-state icons, parallel to tabIcon and tabs, so index i in all three arrays describes
     * the same tab.
     */
    private static final int[] tabIconSelector = {R.mipmap.main_tab_1_s, R.mipmap.main_tab_2_s, R.mipmap.main_tab_3_s, R.mipmap.main_tab_4_s};
    private static final int[] tabIcon = {R.mipmap.main_tab_1, R.mipmap.main_tab_2, R.mipmap.main_tab_3, R.mipmap.main_tab_4};
    /**
     * Label views for tab indices 0 to 3; the centre control iv_home_3 is not a tab, so ids
     * tv_home_1, 2, 4 and 5 map to indices 0, 1, 2 and 3.
     */
    private static final int[] tabs = {R.id.tv_home_1, R.id.tv_home_2, R.id.tv_home_4, R.id.tv_home_5};

    /**
     * Index of the visible tab; -1 means nothing has been added to R.id.content yet, which
     * switchFragment treats as a plain add with nothing to hide.
     */
    int latestIndex = -1;
    private Context mContext;
    private int keyBackClickCount = 0;
    private FragmentTransaction fragmentTransaction = null;
    /**
     * Static so other classes can read it; true only between onResume and onPause.
     */
    public static boolean isForeground = false;
    private ImageView iv_sp_guide;
    HomeFragment homeFragment;
    WorkFragment friendListFragment;
    ToDoFragment discoverFragment;
    MeFragment myFragment;
    private TextView tv1, tv4;
    /**
     * Guide steps already seen per tab, loaded from and saved to GuideUtil under the keys sp_home,
     * sp_work, sp_todo and sp_help.
     */
    private int home, work, todo, help;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        App.getInstance().insertActivity(this);
        initView();
        initData();
        initGuide();
        initDevice();
        MenuConfig.getInstance(mContext).initConfig(true);

        //极光推送注册别名
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // The alias combines company and user id with a '|' separator, for example company 7 and
        // uid 42 give "7|42".
        tagAliasBean.setAction(2);
        tagAliasBean.setAliasAction(true);
        tagAliasBean.setAlias(App.getUser_2().getCompany() + "|" + App.getUser_2().getUid());
        // The post-increment gives each alias request its own sequence number from the shared
        // static counter.
        TagAliasOperatorHelper.getInstance().handleAction(mContext.getApplicationContext(), TagAliasOperatorHelper.sequence++, tagAliasBean);
        // Registered last, after all views exist, because the handlers update tab badges and
        // fragments; it is undone in onDestroy.
        EventBus.getDefault().register(this); // 注册EventBus监听
    }

    private void initDevice() {
        // Device type, local version name and a model/brand/OS string are sent; the subscriber
        // leaves the response and any error unhandled.
        Map map = new HashMap();
        map.put("device_type", "Android");
        map.put("app_version", CmnHelper.getLocalVersionName(mContext));
        map.put("facility_information", SystemUtils.getSystemModel() + " " + SystemUtils.getDeviceBrand() + " " + SystemUtils.getSystemVersion());
        // The request runs on the IO scheduler and delivers on the main thread.
        RetrofitUtils.getInstance().getCommonService().getDeviceConfig(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }

    private void initView() {

        this.findViewById(R.id.rl_home_1).setOnClickListener(this);
        this.findViewById(R.id.rl_home_2).setOnClickListener(this);
        this.findViewById(R.id.rl_home_4).setOnClickListener(this);
        this.findViewById(R.id.rl_home_5).setOnClickListener(this);
        this.findViewById(R.id.iv_home_3).setOnClickListener(this);

        // Unread badges for the first and last tabs, filled from "tabnum" events.
        tv1 = (TextView) this.findViewById(R.id.h_unread_msg_number_1);
        tv4 = (TextView) this.findViewById(R.id.h_unread_msg_number_4);

    }

    private void initData() {

        // These two are built up front, so the first switch to tab 2 finds discoverFragment
        // already set and calls its initData instead of creating it.
        friendListFragment = new WorkFragment();
        discoverFragment = new ToDoFragment();
        // Called while latestIndex is still -1 so the home fragment is added rather than shown
        // over a previous one; latestIndex is updated afterwards.
        switchFragment(latestIndex, 0);
        doSelect(0);
        latestIndex = 0;
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"};
        // The update check runs only if both storage permissions are already granted; otherwise
        // only the request is made here.
        if (!PermissionCheckUtil.checkPermissions(mContext, permissions)) {
            PermissionCheckUtil.requestPermissions(this, permissions, "存储权限");
        } else {
            //检查更新
            SystemUtils.getServerVersion(this, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are forwarded, and each created fragment except the work tab gets
        // the same request code, so each must filter by requestCode itself.
        if (resultCode == Activity.RESULT_OK && myFragment != null) {
            myFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK && discoverFragment != null) {
            discoverFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK && homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the flag is already false while the pause proceeds.
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
    }



    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();

    }



    /**
     * No thread mode is given, so EventBus delivers on the posting thread; since the handlers
     * touch views, these events must be posted from the main thread.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Switches to the work tab, passing the old index first so the current fragment is hidden;
        // unlike a tap, the work guide is not refreshed.
        if ("gonghaikehu".equals(event.message)) {
            switchFragment(latestIndex, 1);
            latestIndex = 1;
            doSelect(1);
        } else if ("ribaojike".equals(event.message)) {
            if (homeFragment != null) {
                homeFragment.initData();
            }
        } else if ("tabnum".equals(event.message)) {
            // The first tab's badge takes getStr and the last tab's takes getStr2.
            StringUtils.setNum(tv1, event.getStr());
            StringUtils.setNum(tv4, event.getStr2());

        } else if ("todo".equals(event.message)) {
            if (discoverFragment != null) {
                discoverFragment.initData();
            }
        }


    }

    @Override
    public void onClick(View view) {
        // Each tab case keeps the same order: switch using the old latestIndex, store the new
        // index, restyle the tabs, then show that tab's guide.
        switch (view.getId()) {
            case R.id.rl_home_1:
                switchFragment(latestIndex, 0);
                latestIndex = 0;
                doSelect(0);
                setHomeGuide();
                break;
            case R.id.rl_home_2:
                switchFragment(latestIndex, 1);
                latestIndex = 1;
                doSelect(1);
                setWorkGuide();
                break;
            case R.id.rl_home_4:
                switchFragment(latestIndex, 2);
                latestIndex = 2;
                doSelect(2);
                setTodoGuide();
                break;
            case R.id.rl_home_5:
                switchFragment(latestIndex, 3);
                latestIndex = 3;
                doSelect(3);
                setHelpGuide();
                break;
            case R.id.iv_home_3:
                String[] permissions={Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE};
                // Without all three permissions only the request is made and the screen is not
                // opened; the user must tap again after granting.
                if(!PermissionCheckUtil.checkPermissions(mContext, permissions)){
                    PermissionCheckUtil.requestPermissions(this, permissions, "定位权限");
                    return;
                }
                Intent intent = new Intent(this, AddHomeActivity.class);
                startActivityForResult(intent, -1);
                break;

            default:
                break;
        }
    }

    /**
     * Highlights tab j and resets the others; a j outside 0 to 3 leaves every tab in the normal
     * style.
     */
    private void doSelect(int j) {
        Resources res = getResources();
        for (int i = 0; i < tabIcon.length; i++) {
            if (i == j) {
                Drawable drawable = res.getDrawable(tabIconSelector[i]);
                // setCompoundDrawables draws nothing without bounds, so each icon is sized to its
                // minimum size before being set above the label.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView(tabs[i])
                        .setCompoundDrawables(null, drawable, null, null);
                textView(tabs[i]).setTextColor(res.getColor(R.color.tab_text_selected));

            } else {
                Drawable drawable = res.getDrawable(tabIcon[i]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView(tabs[i]).setCompoundDrawables(null, drawable, null, null);
                textView(tabs[i]).setTextColor(res.getColor(R.color.tab_text_normal));
            }
        }
    }

    /**
     * Looks the view up on every call instead of caching it, so doSelect does two lookups per tab.
     */
    public TextView textView(int id) {
        TextView tv = (TextView) this.findViewById(id);
        return tv;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Post-increment: the first press sees 0 and shows the toast, a second press within
            // 3000 ms sees 1 and closes the activities. For example, presses at 0 s and 2 s exit,
            // while a press at 4 s finds the counter reset at 3 s and shows the toast again.
            switch (keyBackClickCount++) {
                case 0:
                    ToastUtils.shortToast(mContext, "再按一次退出");
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            // Runs on the Timer's own thread, not the main thread.
                            keyBackClickCount = 0;
                        }
                    }, 3000);
                    break;
                case 1:
                    try {
                        App.getInstance().removeAllActivitys();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // Returning true consumes every back press, so the default handling never finishes
            // this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void switchFragment(int lastIndex, int index) {
        // The fragment is created if needed before the same-index check, so tapping the visible
        // home or to-do tab still calls initData and refreshes it without any transaction.
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                } else {
                    homeFragment.initData();
                }
                break;
            case 1:
                if (friendListFragment == null) {
                    friendListFragment = new WorkFragment();
                }
                break;
            case 2:
                if (discoverFragment == null) {
                    discoverFragment = new ToDoFragment();
                } else {
                    discoverFragment.initData();
                }
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new MeFragment();
                }
                break;
            default:
                break;
        }

        // Re-selecting the visible tab needs no show or hide.
        if (lastIndex == index) {
            return;
        }

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (lastIndex == -1) {
            Fragment fragment = findFragmentByTag(index);
            // commitAllowingStateLoss lets the switch go through even after the state has been
            // saved, instead of throwing.
            fragmentTransaction.add(R.id.content, fragment).commitAllowingStateLoss();
        } else {
            Fragment lastFragment = findFragmentByTag(lastIndex);
            Fragment currentFragment = findFragmentByTag(index);
            if (lastFragment == null) {
                fragmentTransaction.add(R.id.content, currentFragment).commitAllowingStateLoss();
            } else {
                // A fragment is added the first time it is shown and only shown and hidden after
                // that, so every visited tab stays in the container with its views kept.
                if (!currentFragment.isAdded()) {
                    fragmentTransaction.add(R.id.content, currentFragment).hide(lastFragment).commitAllowingStateLoss();
                } else {
                    fragmentTransaction.show(currentFragment);
                    fragmentTransaction.hide(lastFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Maps a tab index to the matching field rather than to a FragmentManager tag; any other index
     * gives null.
     */
    private Fragment findFragmentByTag(int index) {
        switch (index) {
            case 0:
                return homeFragment;
            case 1:
                return friendListFragment;
            case 2:
                return discoverFragment;
            case 3:
                return myFragment;
        }
        return null;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initGuide() {
        iv_sp_guide = (ImageView) findViewById(R.id.iv_sp_guide);
        // Each tap moves the current tab's guide one step forward, saves the new count and
        // redraws, so the counter persists across launches.
        findViewById(R.id.iv_sp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (latestIndex == 0) {
                    home += 1;
                    GuideUtil.saveInt("sp_home", home);
                    setHomeGuide();
                } else if (latestIndex == 1) {
                    work += 1;
                    GuideUtil.saveInt("sp_work", work);
                    setWorkGuide();
                } else if (latestIndex == 2) {
                    todo += 1;
                    GuideUtil.saveInt("sp_todo", todo);
                    setTodoGuide();
                } else if (latestIndex == 3) {
                    help += 1;
                    GuideUtil.saveInt("sp_help", help);
                    setHelpGuide();
                }
            }
        });
        // Counters are read before the first render; the home guide is drawn because home is the
        // initial tab.
        home = GuideUtil.getIntValue("sp_home", 0);
        work = GuideUtil.getIntValue("sp_work", 0);
        todo = GuideUtil.getIntValue("sp_todo", 0);
        help = GuideUtil.getIntValue("sp_help", 0);
        setHomeGuide();
    }

    private void setHomeGuide() {
        // Home has three steps, counts 0, 1 and 2; at 3 or more the overlay stays hidden.
        if (home >= 3) {
            findViewById(R.id.view_sp_guide).setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.view_sp_guide).setVisibility(View.VISIBLE);
        }

        if (home == 0) {
            iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_home_1));
        } else if (home == 1) {
            iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_home_2));
        } else if (home == 2) {
            iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_home_3));
        }
    }

    private void setWorkGuide() {
        if (work >= 3) {
            findViewById(R.id.view_sp_guide).setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.view_sp_guide).setVisibility(View.VISIBLE);
        }

        // Count 0 shows sp_work_2, count 1 shows sp_work_1 and count 2 shows sp_work_3.
        if (work == 0) {
            iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_work_2));
        } else if (work == 1) {
            iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_work_1));
        } else if (work == 2) {
            iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_work_3));
        }
    }

    private void setTodoGuide() {
        // The to-do guide has a single step, so one tap (count 1) hides it for good.
        if (todo >= 1) {
            findViewById(R.id.view_sp_guide).setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.view_sp_guide).setVisibility(View.VISIBLE);
        }

        if (todo == 0) {
            iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_todo));
        }
    }

    private void setHelpGuide() {
        // The help guide, like to-do, shows one image and is hidden once the count reaches 1.
        if (help >= 1) {
            findViewById(R.id.view_sp_guide).setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.view_sp_guide).setVisibility(View.VISIBLE);
        }

        if (help == 0) {
            iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_help));
        }
    }
}
