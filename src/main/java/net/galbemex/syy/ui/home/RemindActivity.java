/*
 * Shows five reminder lists (follow-up, expiry, birthday, car delivery, car change) as swipeable
 * pages, with a row of tab titles and a sliding cursor image under them. initView reads the
 * starting tab from the intent, builds the tabs and their RemindTabView pages, attaches the pager
 * and then sets up the first-use guide overlay. Tab clicks and swipes both go through the
 * ViewPager, and onPageSelected keeps currIndex, the cursor position and the title colours in
 * step. currIndex also decides which page onResume reloads.
 */
package net.galbemex.syy.ui.home;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.ui.adapter.MyPagerAdapter;
import net.galbemex.syy.utils.GuideUtil;

public class RemindActivity extends BaseActivity {

    /**
     * onActivityResult matches this request code and copies the "list_filter" extra into
     * AdviserList.
     */
    private static final int requestCode_adviser = 4097;
    private ViewPager viewPager;
    private android.support.v4.view.PagerAdapter pagerAdapter;
    private ArrayList<View> tabs = new ArrayList<>();
    private ArrayList<View> viewsList = new ArrayList<>();
    private ImageView cursor;
    /**
     * Width in pixels of one tab slot, which is the screen width divided by the tab count; every
     * cursor position is a multiple of it.
     */
    private int offset = 0;
    public int currIndex = 0; //0跟进 1到期 2生日 3交车 4换车
    private ImageView iv_sp_guide;
    private int sp_customer_add;
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_remind;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("工作提醒");
        // Defaults to 0 (follow-up) when the extra is missing; it picks the first page and is also
        // handed to each RemindTabView.
        currIndex = getIntent().getIntExtra(GlobalField.REMIND_TYPE, 0);

        initTabs();
        initViewPager();
        viewPager.setCurrentItem(currIndex);
        initGuide(); //引导层
    }

    private void initTabs() {
        tabs.add(findViewById(R.id.title_1));
        tabs.add(findViewById(R.id.title_2));
        tabs.add(findViewById(R.id.title_3));
        tabs.add(findViewById(R.id.title_4));
        tabs.add(findViewById(R.id.title_5));

        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setOnClickListener(new MyOnClickListener(i));
        }

        // 初始图片
        offset = 0;
        cursor = imageView(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide screen with 5 tabs gives an offset of 216 px.
        offset = dm.widthPixels / tabs.size();

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);

        //创建视图列表
        viewsList.add(new RemindTabView(mActivity, "跟进",currIndex));
        viewsList.add(new RemindTabView(mActivity, "到期",currIndex));
        viewsList.add(new RemindTabView(mActivity, "生日",currIndex));
        viewsList.add(new RemindTabView(mActivity, "交车",currIndex));
        viewsList.add(new RemindTabView(mActivity, "换车",currIndex));
    }

    private void initViewPager() {
        // 初始化ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new MyPagerAdapter(mActivity, viewsList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            int one = offset; // 页卡1 -> 页卡2 偏移量

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The animation starts at the old tab's slot and ends at the new one's, so going
                // from tab 1 to tab 3 with an offset of 216 moves the cursor from x=216 to x=648.
                Animation animation = new TranslateAnimation(currIndex * offset, offset * arg0, 0, 0);
                // This must run after the animation is built, because the start x above needs the
                // old index.
                currIndex = arg0;
                // Without fill-after the cursor would jump back to its start once the 300 ms
                // animation ends.
                animation.setFillAfter(true);
                animation.setDuration(300);
                cursor.startAnimation(animation);
                changeTxtColor(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 改变文字颜色
     *
     * @param position 选中顺序
     */
    private void changeTxtColor(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                ((TextView) tabs.get(i)).setTextColor(getResources().getColor(R.color.remind_tab_text_black));
            } else {
                ((TextView) tabs.get(i)).setTextColor(getResources().getColor(R.color.remind_tab_text_gray));
            }

        }
    }

    /**
     * 头标点击监听
     */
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

    /**
     * 初始化引导层
     */
    private void initGuide() {
        iv_sp_guide = (ImageView) findViewById(R.id.iv_sp_guide);
        findViewById(R.id.iv_sp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the guide button raises the stored count under "sp_work_tips", so
                // the guide stays hidden on later visits.
                sp_customer_add ++;
                GuideUtil.saveInt("sp_work_tips",sp_customer_add);
                setCustomerAddGuide();
            }
        });
        sp_customer_add = GuideUtil.getIntValue("sp_work_tips",0);
        setCustomerAddGuide();

    }

    private void setCustomerAddGuide() {
        // A count of 1 or more hides the overlay, and only a count of 0 sets the guide image, so
        // the guide appears until the button is first tapped.
        if(sp_customer_add >= 1){
            findViewById(R.id.view_sp_guide).setVisibility(View.GONE);
        }else {
            findViewById(R.id.view_sp_guide).setVisibility(View.VISIBLE);
            if(sp_customer_add == 0) iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_work_tips));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        ((RemindTabView) viewsList.get(currIndex)).reloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results, or results without data, are ignored for every request code.
        if (resultCode == RESULT_OK && null != intent) {
            switch (requestCode) {
                case requestCode_adviser:
                    List<Adviser.DataBean> list = (List<Adviser.DataBean>) intent.getSerializableExtra("list_filter");
                    AdviserList.clear();
                    AdviserList.addAll(list);
                    break;
            }
        }
    }

}
