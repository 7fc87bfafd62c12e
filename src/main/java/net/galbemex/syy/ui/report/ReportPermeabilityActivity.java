/*
 * Shows the penetration report as two swipeable pages, unit count first and rate second, under a
 * tab strip that stays in step with the pager.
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
 * 渗透率报表：渗透台数、渗透率两页
 */
public class ReportPermeabilityActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        // This is the same layout as the other tab report screens, so it must hold both the
        // viewpager and tabs ids.
        return R.layout.activity_report_tabs;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("渗透率");
        // The order of adds here sets the page indexes, and it must match the order of the addTab
        // calls below.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ReportPermeabilityPcsFragment());
        fragments.add(new ReportPermeabilityPerFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        // 页签按页序添加，与翻页互相联动
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("渗透台数"));
        tabLayout.addTab(tabLayout.newTab().setText("渗透率"));
        // Swipes move the tab indicator through this listener; tab taps move the page through the
        // next one.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
