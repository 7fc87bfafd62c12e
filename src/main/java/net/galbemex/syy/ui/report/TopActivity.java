/*
 * Shows two TopClientFragment pages in a ViewPager under two title tabs: the first page is set to
 * type 1 and the second to type 2. Tapping a tab only switches the page. The page-change listener
 * then calls changeTxtColor, so the tab colours follow swipes and taps alike.
 */
package net.galbemex.syy.ui.report;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter;

public class TopActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ArrayList<Fragment> viewsList = new ArrayList<>();

    /**
     * Index of the page shown when the screen opens. It is read once in initView.
     */
    public int currIndex = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_top;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        initTabs();
        initViewPager();
        viewPager.setCurrentItem(currIndex);

        //返回
        imageView(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void changeTxtColor(int i) {
        // Position 0 highlights the customer tab in white and shows its underline. Any other
        // position highlights the chance tab instead. The inactive tab gets #93b6fe.
        if (i == 0) {
            textView(R.id.tv_title_customer).setTextColor(getResources().getColor(R.color.white));
            textView(R.id.tv_title_chance).setTextColor(Color.parseColor("#93b6fe"));
            findViewById(R.id.line_title_customer).setVisibility(View.VISIBLE);
            findViewById(R.id.line_title_chance).setVisibility(View.INVISIBLE);
        } else {
            textView(R.id.tv_title_customer).setTextColor(Color.parseColor("#93b6fe"));
            textView(R.id.tv_title_chance).setTextColor(getResources().getColor(R.color.white));
            findViewById(R.id.line_title_customer).setVisibility(View.INVISIBLE);
            findViewById(R.id.line_title_chance).setVisibility(View.VISIBLE);
        }
    }

    private void initTabs() {
        findViewById(R.id.tv_title_customer).setOnClickListener(this);
        findViewById(R.id.tv_title_chance).setOnClickListener(this);
    }

    /**
     * Both fragments are created with the activity. Their types are set in initViewPager before
     * they are handed to the pager adapter.
     */
    Fragment CustomerFragment = new TopClientFragment();
    Fragment SalesChanceFragment = new TopClientFragment();

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ((TopClientFragment) CustomerFragment).setType(1);
        ((TopClientFragment) SalesChanceFragment).setType(2);
        // The order of adds fixes the page indices: 0 is the type 1 fragment and 1 is the type 2
        // fragment. These match the tab ids used in onClick.
        viewsList.add(CustomerFragment);
        viewsList.add(SalesChanceFragment);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), viewsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeTxtColor(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_customer:
                // Only changes the page; recolouring happens through onPageSelected.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_title_chance:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
