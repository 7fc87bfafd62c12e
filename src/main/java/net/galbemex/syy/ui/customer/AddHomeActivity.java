/*
 * Runs a two-step add flow in a ViewPager. The pager starts with only the customer-info page, and
 * the opportunity page is appended once an EventBus message reports that the customer was saved.
 * onMessageEvent splits the event text into a user id and an optional position, hands them to the
 * demand fragment, adds that fragment and switches to it. The page listener and the header tabs
 * then keep the tab colours and the overlay guide in step with the current page. The activity
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package net.galbemex.syy.ui.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.eventbus.EventCustomerAdd;
import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.GuideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新增客户/机会
 */

public class AddHomeActivity extends BaseActivity {

    private ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;
    private AddInfoFragment infoFragment;
    /**
     * Created up front but added to the pager only when a status-1 event arrives.
     */
    private AddDemandFragment2 demandFragment;
    /**
     * Backs the adapter: it holds one page until the customer is saved and two afterwards, and
     * selectTilte checks that size.
     */
    private ArrayList<Fragment> alFragment;
    private ImageView iv_sp_guide;
    /**
     * In-memory copies of the counts that GuideUtil stores under the same keys; they are reloaded
     * each time a guide is initialised.
     */
    private int sp_customer_add = 0;
    private int sp_demand_add = 0;
    /**
     * Set when the opportunity page is shown by the event and cleared on the first return to page
     * 0, so the warning appears only once.
     */
    private boolean isFirst = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_home;
    }

    @Override
    protected void initView(Bundle savedInstalceState) {
        initTitle("添加客户");
        initViewPager();
        initGuide();
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化ViewPager控件
     */
    private void initViewPager() {

        viewPager = (ViewPager) findViewById(R.id.add_viewpager);
        infoFragment = new AddInfoFragment();
        // Missing extras default to 0, and 0 means no location; both values must be nonzero before
        // the position is passed on.
        Double latitude = getIntent().getDoubleExtra("latitude",0);
        Double longitude = getIntent().getDoubleExtra("longitude",0);
        if(latitude!=0&&longitude!=0){
            infoFragment.setLatlng(latitude,longitude);
        }
        demandFragment = new AddDemandFragment2();
        alFragment = new ArrayList<>();
        alFragment.add(infoFragment);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), alFragment);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Example: after the event switches to page 1, swiping back to page 0 shows the
                // confirm dialog once, and later returns show nothing.
                if (position == 0 && isFirst) {
                    isFirst = false;
                    AlertUtils.alertConfirm(mActivity, "请完成意向需求填写后再做修改!",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                }

                // The tab colours and the guide are refreshed on every page change, including the
                // programmatic switch to page 1 in onMessageEvent.
                changeTxtColor(position);
                if (position == 0) {
                    initGuide();
                } else {
                    initDemandGuide();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }
    @OnClick({R.id.tv_title_customer, R.id.tv_title_chance})
    public void selectTilte(View v){
        switch (v.getId()){
            case R.id.tv_title_chance:
                // Before the opportunity page exists, tapping its tab does nothing.
                if(alFragment.size()==2)
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_title_customer:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * EventBus 接受消息，完成UI变更
     *
     * @param addCustomer
     */
    @Subscribe(priority = 100)
    public void onMessageEvent(EventCustomerAdd addCustomer) {
        // Priority 100 makes EventBus deliver this event to this handler before lower-priority
        // subscribers on the same thread mode.
        if (addCustomer.getStatus() == 1) {
            // Expected text is userId:latitude:longitude; for example, u7:30.5:120.1 sets user u7
            // and position (30.5, 120.1).
            String [] info=addCustomer.getText().split(":");//设置添加意向需求时的UserId
            // Any text that does not split into exactly three parts ignores the event, leaving the
            // pager unchanged.
            if(info.length!=3){return;}//userId，纬度，经度
            isFirst = true;
            demandFragment.setUserId(info[0]);
            // If either coordinate is the string "0", the position is skipped but the user id is
            // still set.
            if(!"0".equals(info[1])&&!"0".equals(info[2]))
            demandFragment.setCurrLatlng(new LatLng(Double.valueOf(info[1]), Double.valueOf(info[2])));//当前手机维度，经度
            alFragment.add(demandFragment);
            // The adapter must learn about the new page before setCurrentItem(1), or the pager
            // would have no page at that index.
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(1);
        }else if (addCustomer.getStatus() == 11) {
            // Status 11 only returns to the customer page and leaves the pages as they are.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView; without it EventBus would keep the destroyed
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /***
     * 变更添加客户/机会的title字体颜色
     */
    private void changeTxtColor(int position) {
        // The selected tab gets text_blue and a visible underline, while the other tab gets
        // text_blue_light and an invisible underline.
        if (position == 0) {
            textView(R.id.tv_title_customer).setTextColor(getResources().getColor(R.color.text_blue));
            textView(R.id.tv_title_chance).setTextColor(getResources().getColor(R.color.text_blue_light));
            findViewById(R.id.line_title_customer).setVisibility(View.VISIBLE);
            findViewById(R.id.line_title_chance).setVisibility(View.INVISIBLE);
        } else {
            textView(R.id.tv_title_customer).setTextColor(getResources().getColor(R.color.text_blue_light));
            textView(R.id.tv_title_chance).setTextColor(getResources().getColor(R.color.text_blue));
            findViewById(R.id.line_title_customer).setVisibility(View.INVISIBLE);
            findViewById(R.id.line_title_chance).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach infoFragment, whatever their request code; cancelled or
        // failed results are dropped.
        if (resultCode == RESULT_OK) {
            infoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Rebinds the shared overlay button to the customer counter and reloads the stored count. Each
     * tap adds one and saves it, so two taps in total hide the customer guide for good.
     */
    private void initGuide() {
        iv_sp_guide = (ImageView) findViewById(R.id.iv_sp_guide);
        findViewById(R.id.iv_sp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp_customer_add++;
                GuideUtil.saveInt("sp_customer_add", sp_customer_add);
                setCustomerAddGuide();
            }
        });
        sp_customer_add = GuideUtil.getIntValue("sp_customer_add",0);
        setCustomerAddGuide();
    }

    private void setCustomerAddGuide() {
        // Count 0 shows the first image and count 1 the second; from 2 on, the overlay is hidden.
        if (sp_customer_add >= 2) {
            findViewById(R.id.view_sp_guide).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_sp_guide).setVisibility(View.VISIBLE);
            if (sp_customer_add == 0) {
                iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_customer_add_1));
            } else if (sp_customer_add == 1) {
                iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_customer_add_2));
            }
        }
    }

    /**
     * Takes over the same overlay button for the opportunity page, so whichever initialiser ran
     * last decides which counter a tap increases.
     */
    private void initDemandGuide() {
        findViewById(R.id.iv_sp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp_demand_add++;
                GuideUtil.saveInt("sp_demand_add", sp_demand_add);
                setDemandAddGuide();
            }
        });
        sp_demand_add = GuideUtil.getIntValue("sp_demand_add",0);
        setDemandAddGuide();
    }

    private void setDemandAddGuide() {
        // One tap hides the overlay. With a count of 0 nothing changes, so the overlay keeps
        // whatever the customer guide last showed.
        if (sp_demand_add >= 1) {
            findViewById(R.id.view_sp_guide).setVisibility(View.GONE);
        }
    }
}
