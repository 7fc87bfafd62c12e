/*
 * Hosts two pages for one vehicle id: a CarDetailInfoFragment page and a StoreListFragment page,
 * both built from the "id" intent extra. Tapping a title tab moves the pager, and the page-change
 * callback recolors the tabs and their underlines. Because the colors follow onPageSelected, the
 * tab look stays in step with the page whether it changed by swipe or by tap.
 */
package net.galbemex.syy.ui.stock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.OnClick;

import java.util.ArrayList;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.ui.adapter.MyFragmentPagerAdapter;
import net.galbemex.syy.ui.record.CarDetailInfoFragment;

public class StoreHomeActivity extends BaseActivity {


  private ViewPager viewPager;
  private ArrayList<Fragment> alFragment;
  private MyFragmentPagerAdapter adapter;

  private CarDetailInfoFragment infoFragment;
  private StoreListFragment demandFragment;

  /**
   * Vehicle id from the launching intent, handed to both fragments.
   */
  private String id;

  @Override
  protected void initView(Bundle savedInstanceState) {
    initTitle("车辆详情");

    id = getIntent().getStringExtra("id");

    initViewPager();
  }


  /**
   * 初始化ViewPager
   */
  private void initViewPager() {
    viewPager = (ViewPager) findViewById(R.id.add_viewpager);
    // Both fragments get the same id. Their order in alFragment makes info page 0 and the store
    // list page 1, and selectTilte and changeTxtColor both rely on these indices.
    infoFragment = CarDetailInfoFragment.newInstance(id);
    demandFragment = StoreListFragment.newInstance(id);

    alFragment = new ArrayList<>();
    alFragment.add(infoFragment);
    alFragment.add(demandFragment);

    adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), alFragment);
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(0);
    // The listener is attached after setCurrentItem(0), so that first selection does not go
    // through changeTxtColor.
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

  /**
   * Bound to both title views. The customer title moves to page 0; the chance title moves to page
   * 1 only when exactly two fragments are loaded.
   */
  @OnClick({R.id.tv_title_customer, R.id.tv_title_chance})
  public void selectTilte(View v) {
    switch (v.getId()) {
      case R.id.tv_title_customer:
        viewPager.setCurrentItem(0);
        break;
      case R.id.tv_title_chance:
        if (alFragment.size() == 2) {
          viewPager.setCurrentItem(1);
        }
        break;
    }

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * 改变字体颜色和下划线
   */
  private void changeTxtColor(int select) {
    // Page 0 highlights the customer tab, and any other index highlights the chance tab. The
    // selected tab gets blue text and a visible underline; the other gets gray text and an
    // INVISIBLE underline, which still keeps its space in the layout.
    if (select == 0) {
      textView(R.id.tv_title_customer).setTextColor(getResources().getColor(R.color.text_blue));
      textView(R.id.tv_title_chance).setTextColor(getResources().getColor(R.color.text_gray));
      findViewById(R.id.line_title_customer).setVisibility(View.VISIBLE);
      findViewById(R.id.line_title_chance).setVisibility(View.INVISIBLE);
    } else {
      textView(R.id.tv_title_customer).setTextColor(getResources().getColor(R.color.text_gray));
      textView(R.id.tv_title_chance).setTextColor(getResources().getColor(R.color.text_blue));
      findViewById(R.id.line_title_customer).setVisibility(View.INVISIBLE);
      findViewById(R.id.line_title_chance).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Layout inflated by BaseActivity for this screen.
   */
  @Override
  protected int getLayout() {
    return R.layout.activity_store_home;
  }
}
