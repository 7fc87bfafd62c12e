/*
 * Shows photos passed in the intent as a swipeable pager, with one FragmentPhoto per ImageVO, and
 * lets the user delete the current photo. initView reads the photo list, the start position and a
 * flag that shows or hides the delete button. It then builds fragmentlist in the same order as
 * paths and attaches an adapter that reads from fragmentlist. The two lists stay index-aligned, so
 * CurrPosition, which the page listener updates, indexes both when a photo is deleted. Tapping the
 * left icon returns the remaining and the deleted items as RESULT_OK extras.
 */
package net.galbemex.syy.ui.record;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.imagepicker.view.ViewPagerFixed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.ToastUtils;

/**
 * 展示照片的ViewPager视图
 */
public class PhotoviewListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.viewpager)
    ViewPagerFixed viewpager;
    /**
     * Filled in initView; index i holds the page for paths.get(i).
     */
    private List<FragmentPhoto> fragmentlist = null;
    /**
     * Index of the page on screen in both paths and fragmentlist. It starts from the intent extra
     * and is then updated by onPageSelected.
     */
    private int CurrPosition;
    private List<ImageVO> paths = new ArrayList<>();
    /**
     * Items the user deleted, in the order they were removed, returned to the caller.
     */
    private List<ImageVO> delpaths = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Replaces the initial empty list with the caller's list, which is null if the extra is
        // absent.
        paths = (List<ImageVO>) getIntent().getSerializableExtra("paths");
        boolean isHavaDelete = getIntent().getBooleanExtra("isHavaDelete", true);//是否显示删除按钮，默认显示
        if (paths == null) {
            ToastUtils.longToast(mActivity, "缺少必要参数");
            this.onBackPressed();
            return;
        }
        // An empty list closes the screen without a message; return skips the rest of the setup.
        if (paths.size() == 0) {
            this.onBackPressed();
            return;
        }
        CurrPosition = getIntent().getIntExtra("position", 0);
        // An out-of-range start falls back to the first photo; for example, position 5 with 3
        // paths gives the title 照片(1/3).
        if (CurrPosition >= paths.size()) {
            CurrPosition = 0;
        }
        tvTitle.setText("照片(" + (CurrPosition + 1) + "/" + paths.size() + ")");
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The cast is needed because putExtra accepts a Serializable, while the fields are
                // declared as List.
                intent.putExtra("paths", (Serializable) paths);
                intent.putExtra("delpaths", (Serializable) delpaths);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tvRight.setVisibility(isHavaDelete ? View.VISIBLE : View.INVISIBLE);
        tvRight.setText("删除");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 删除图片
                AlertUtils.alert(mActivity, "温馨提示", "确定删除该图片", "取消", "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the item at the same index from both paths and fragmentlist so
                        // they stay aligned, then records it in delpaths.
                        if (paths.size() == 0) {
                            return;
                        }
                        delpaths.add(paths.get(CurrPosition));
                        paths.remove(CurrPosition);
                        fragmentlist.remove(CurrPosition);
                        // Because getItemPosition returns POSITION_NONE, this call makes the pager
                        // drop and rebuild its pages instead of keeping the deleted one.
                        viewpager.getAdapter().notifyDataSetChanged();
                        // Chooses what to show after a removal. For example, with 3 photos at
                        // index 2, 2 remain and CurrPosition equals the size, so the pager moves
                        // to index 1. Deleting index 1 of 3 also moves to index 0, the one before.
                        // The branches that call setCurrentItem set no title themselves.
                        if (fragmentlist.size() == 0) {
                            tvTitle.setText("照片(0/0)");
                        } else if (CurrPosition == fragmentlist.size()) {
                            viewpager.setCurrentItem(fragmentlist.size() - 1);
                        } else if (CurrPosition == 0) {
                            tvTitle.setText("照片(" + 1 + "/" + fragmentlist.size() + ")");
                        } else {
                            viewpager.setCurrentItem(CurrPosition - 1);
                        }
                    }
                });
            }
        });
        fragmentlist = new ArrayList<>();
        FragmentPhoto fragmentPhoto;
        for (int i = 0; i < paths.size(); i++) {
            // Status selects the image source: 1 uses getWebpathL, 7 uses a drawable id, and any
            // other value uses getPath.
            if (paths.get(i).getStatus() == 1) {
                fragmentPhoto = FragmentPhoto.newInstance(paths.get(i).getWebpathL(),paths.get(i).getStatus());
            } else if(paths.get(i).getStatus() == 7) { //本地图片
                fragmentPhoto = FragmentPhoto.newInstance(paths.get(i).getDrawableId(), paths.get(i).getStatus());
            }else{
                fragmentPhoto = FragmentPhoto.newInstance(paths.get(i).getPath(),paths.get(i).getStatus());
            }
            fragmentlist.add(fragmentPhoto);
        }
        // The adapter is attached only after fragmentlist is filled, because getItem reads from
        // it.
        viewpager.setAdapter(new MyViewpagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                CurrPosition = position;
                tvTitle.setText("照片(" + (CurrPosition + 1) + "/" + fragmentlist.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Always true at this point, since CurrPosition was clamped to paths.size() and
        // fragmentlist has one page per path.
        if (CurrPosition < fragmentlist.size()) {
            viewpager.setCurrentItem(CurrPosition);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_list;
    }

    private class MyViewpagerAdapter extends FragmentStatePagerAdapter {

        public MyViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instead of creating a new one, so page positions follow
            // fragmentlist after a deletion.
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            // Guards against fragmentlist still being null, which is its value until initView
            // fills it.
            return fragmentlist != null ? fragmentlist.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
