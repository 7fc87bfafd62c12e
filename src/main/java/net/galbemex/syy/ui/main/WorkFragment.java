/*
 * Runs the work screen: two title texts above a ViewPager of two child fragments, a customer page
 * and a sales-chance page. Clicking a title selects its page, and page changes restyle the titles
 * and their underline. The fragment registers with EventBus in initView and unregisters in
 * onDestroy, and a "gonghaikehu" message sends the pager back to the customer page.
 */
package net.galbemex.syy.ui.main;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter;
import net.galbemex.syy.ui.work.CustomerFragment;
import net.galbemex.syy.ui.work.SalesChanceFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作
 */
public class WorkFragment extends BaseFragment implements View.OnClickListener {
    private ArrayList<Fragment> viewsList = new ArrayList<>();//内容List
    private PagerAdapter pagerAdapter;//填充适配器
    private ViewPager viewPager;

    /**
     * Only read once, to select the starting page in initView; page changes do not update it.
     */
    public int currIndex = 0;// 当前页卡编号
    /**
     * Both child fragments are created once per WorkFragment. The field names match their class
     * names.
     */
    Fragment CustomerFragment = new CustomerFragment();
    Fragment SalesChanceFragment = new SalesChanceFragment();


    @Override
    protected int getLayout() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initView() {
        initTabs();
        initViewPager();
        viewPager.setCurrentItem(currIndex);
        // Registration happens after the pager exists and is paired with unregister in onDestroy.
        // Registering twice without that unregister would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Only the "gonghaikehu" message is handled, and it selects page 0; all other messages are
        // ignored.
        if ("gonghaikehu".equals(event.message)) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewsList.add(CustomerFragment);
        viewsList.add(SalesChanceFragment);
        // The child fragment manager is used so that the two pages are nested inside this
        // fragment.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), viewsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                changeTxtColor(position);
            }
        });
    }

    private void changeTxtColor(int position) {
        // Page 0 shows the customer title in white with its underline visible and the chance title
        // in light blue. Any other position reverses both styles.
        if (position == 0) {
            textView(R.id.tv_title_customer).setTextColor(getResources().getColor(R.color.white));
            textView(R.id.tv_title_chance).setTextColor(Color.parseColor("#93b6fe"));
            view.findViewById(R.id.line_title_customer).setVisibility(View.VISIBLE);
            view.findViewById(R.id.line_title_chance).setVisibility(View.INVISIBLE);
        } else {
            textView(R.id.tv_title_customer).setTextColor(Color.parseColor("#93b6fe"));
            textView(R.id.tv_title_chance).setTextColor(getResources().getColor(R.color.white));
            view.findViewById(R.id.line_title_customer).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.line_title_chance).setVisibility(View.VISIBLE);
        }
    }

    private void initTabs() {
        // title
        view.findViewById(R.id.tv_title_customer).setOnClickListener(this);
        view.findViewById(R.id.tv_title_chance).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The title ids map to fixed page indices: customer is 0 and chance is 1, matching the
        // order in viewsList.
        switch (v.getId()) {
            case R.id.tv_title_chance:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_title_customer:
                viewPager.setCurrentItem(0);
                break;
        }
    }
}
