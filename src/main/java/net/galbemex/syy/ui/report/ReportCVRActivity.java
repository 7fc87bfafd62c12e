/*
 * Shows the conversion-rate report as two swipeable pages, intention conversion rate first and
 * repurchase rate second, with a tab strip above that follows the pager and drives it.
 */
package net.galbemex.syy.ui.report;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter;

/**
 * 转化率报表：意向转化率、回购率两页
 */
public class ReportCVRActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        // This shared tab layout must contain both the viewpager and tabs ids looked up below.
        return R.layout.activity_report_tabs;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("转化率");
        // The order of adds fixes the page order: index 0 is the first tab, index 1 the second.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ReportCVRFragment());
        fragments.add(new ReportCVRRepurchaseFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        // 页签按页序添加，与翻页互相联动
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("意向转化率"));
        tabLayout.addTab(tabLayout.newTab().setText("回购率"));
        // Without this listener a swipe leaves the old tab highlighted; without the next one,
        // tapping a tab does not change the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
