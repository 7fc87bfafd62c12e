/*
 * Lets the user reorder and choose home-screen shortcut entries, then saves the result. initView
 * reads a JSON list of PluginItem from GuideUtil under "draglist", sets each icon from its title,
 * and splits the items into selected and unselected lists for a PluginListAdapter shown in a
 * DragListView. A drag can start only from a row's move handle, and swaps are decided by the
 * adapter. The adapter's getmPlugins() is written back as JSON under the same key when the screen
 * is left by the title back button, the back key or the "公海" entry. OnStateBtnClickListener opens
 * the matching screen, checking location permissions first for three entries, and a one-time guide
 * overlay is tracked by a counter in GuideUtil.
 */
package net.galbemex.syy.ui.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.eventbus.MessageEvent;
import net.galbemex.syy.ui.battlemap.CalendarActivity;
import net.galbemex.syy.ui.battlemap.HomeMapActivity;
import net.galbemex.syy.ui.battlemap.PositionCheckActivity;
import net.galbemex.syy.ui.daily.DailyListActivity;
import net.galbemex.syy.ui.record.CarListActivity;
import net.galbemex.syy.ui.stock.ReimburseListActivity;
import net.galbemex.syy.ui.todo.DealActivity;
import net.galbemex.syy.utils.GuideUtil;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.widget.draglist.DragListView;
import net.galbemex.syy.widget.draglist.PluginItem;
import net.galbemex.syy.widget.draglist.PluginListAdapter;
import net.galbemex.syy.widget.draglist.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class ShortcutActivity extends BaseActivity {
    private DragListView mListView;
    private PluginListAdapter mAdapter;
    /**
     * Parsed from the stored JSON and used only to build the adapter's two lists; the adapter
     * holds the order that gets saved.
     */
    private ArrayList<PluginItem> homePluginItem;
    /**
     * Guide counter read from and saved to GuideUtil under "sp_model"; 0 shows the guide image,
     * and 1 or more hides the overlay.
     */
    private int sp_customer_add;
    private ImageView iv_sp_guide;

    @Override
    protected int getLayout() {
        return R.layout.activity_shortcut;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleText("快捷入口");
        // An empty or missing "draglist" value leaves nothing to edit, so the screen closes at
        // once and the rest of setup is skipped.
        String drag_str = GuideUtil.getStringValue("draglist");
        if (TextUtils.isEmpty(drag_str)) {
            onBackPressed();
            return;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PluginItem objects rather than untyped maps.
        Type type = new TypeToken<ArrayList<PluginItem>>() {
        }.getType();
        homePluginItem = gson.fromJson(drag_str, type);

        if (homePluginItem != null && homePluginItem.size() > 0) {
            // Icons are reassigned from each title, so the drawable shown does not depend on the
            // value carried in the stored JSON.
            for (int i = 0; i < homePluginItem.size(); i++) {
                ReSetImg(homePluginItem.get(i));
            }
        }
        mListView = findViewById(R.id.draglist);
        mListView.setDragItemListener(new DragListView.SimpleAnimationDragItemListener() {
            // Reused by every canDrag call to hold the handle's hit rectangle, so no new Rect is
            // made per touch.
            private Rect mFrame = new Rect();
            // Keeps the row's selected state from beforeDrawingCache until afterDrawingCache
            // restores it.
            private boolean mIsSelected;

            @Override
            public boolean canDrag(View view, int screenX, int screenY) {
                // Return whether the view can be dragged or not
                View dragImg = view.findViewById(R.id.dl_plugin_move);
                // A drag may start only from a visible move handle; rows without one, or with it
                // hidden, cannot be dragged.
                if (dragImg != null && dragImg.getVisibility() == View.VISIBLE) {
                    // Simple implementation only dragImg view item can be dragged
                    float const_x = screenX - ViewUtil.getX(view);
                    float const_y = screenY - ViewUtil.getY(view);
                    dragImg.getHitRect(mFrame);
                    if (mFrame.contains((int) const_x, (int) const_y)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void beforeDrawingCache(View view) {
                // Here you can hide other view items or controls
                mIsSelected = view.isSelected();
                View dragImg = view.findViewById(R.id.dl_plugin_move);
                // Marking the row and its handle selected before the snapshot is drawn gives the
                // dragged image the selected look.
                view.setSelected(true);
                if (dragImg != null) {
                    dragImg.setSelected(true);
                }
            }

            @Override
            public Bitmap afterDrawingCache(View view, Bitmap viewImg) {
                // Here you can recover other view items or controls
                view.setSelected(mIsSelected);
                View dragImg = view.findViewById(R.id.dl_plugin_move);
                if (dragImg != null) {
                    dragImg.setSelected(false);
                }
                return viewImg;
            }

            @Override
            public boolean canExchange(int fromPosition, int toPosition) {
                // The adapter's boolean is passed straight back to the list as the answer for this
                // pair of positions.
                return mAdapter.exchange(fromPosition, toPosition);
            }
        });

        ArrayList<PluginItem> sel = new ArrayList<>();
        ArrayList<PluginItem> notsel = new ArrayList<>();

        // Splits items by isSelect into two lists, keeping their relative order, for the adapter's
        // two list arguments.
        for (int i = 0; i < homePluginItem.size(); i++) {
            if (homePluginItem.get(i).isSelect) {
                sel.add(homePluginItem.get(i));
            } else {
                notsel.add(homePluginItem.get(i));
            }
        }
        mAdapter = new PluginListAdapter(this, sel, notsel,
                new OnStateBtnClickListener());
        mListView.setAdapter(mAdapter);
        if (findViewById(R.id.img_left) != null)
            findViewById(R.id.img_left).setOnClickListener(v -> {
                // Saves the adapter's current plugin list, with any reordering, before leaving, so
                // the next read of "draglist" sees it.
                GuideUtil.saveString("draglist", new Gson().toJson(mAdapter.getmPlugins()));
                onBackPressed();
            });

        initGuide();
    }

    private void ReSetImg(PluginItem item) {
        // Titles not listed keep the drawable they already had; matching here is exact, unlike the
        // substring checks in the click listener.
        switch (item.getTitle()) {
            case "公海":
                item.setmDrawable(R.mipmap.home_ic_1sea);
                break;
            case "跟进":
                item.setmDrawable(R.mipmap.home_ic_2follow);
                break;
            case "成交":
                item.setmDrawable(R.mipmap.home_ic_3detail);
                break;
            case "战败":
                item.setmDrawable(R.mipmap.home_ic_4defeat);
                break;
            case "地图":
                item.setmDrawable(R.mipmap.home_ic_5map);
                break;
            case "考勤":
                item.setmDrawable(R.mipmap.home_ic_6defeat);
                break;
            case "贷款":
                item.setmDrawable(R.mipmap.home_ic_7defeat);
                break;
            case "拜访":
                item.setmDrawable(R.mipmap.home_ic_8defeat);
                break;
            case "日志":
                item.setmDrawable(R.mipmap.home_ic_9daily);
                break;
            case "车型":
                item.setmDrawable(R.mipmap.home_ic_10carsearch);
                break;
            case "报销":
                item.setmDrawable(R.mipmap.home_ic_10baoxiao);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves the same JSON as the title back button and then closes the screen,
        // returning false instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GuideUtil.saveString("draglist", new Gson().toJson(mAdapter.getmPlugins()));
            onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Given to the adapter; it expects the clicked view's tag to hold a PluginItem and routes by
     * substring of its name, first match winning, so branch order matters: a name containing both
     * "车型" and "地图" opens the car list.
     */
    public class OnStateBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            PluginItem item = (PluginItem) v.getTag();
            if (item == null) {
                return;
            }
            String title = item.getmName();
            if (title.contains("车型")) {
                // Request code 1 is used for every destination except the "更多" entry, which uses
                // 2; the car list also gets isSearch=true.
                startActivityForResult(new Intent(mActivity, CarListActivity.class).putExtra("isSearch", true), 1);
            } else if (title.contains("地图")) {
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE};
                // If coarse or fine location or network-state permission is missing, a request is
                // shown and nothing opens; the user must tap again after granting.
                if (PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    startActivityForResult(new Intent(mActivity, HomeMapActivity.class), 1);
                } else {
                    PermissionCheckUtil.requestPermissions(ShortcutActivity.this, permissions, "定位权限");
                }
            } else if (title.contains("公海")) {
                // Opens no screen: it posts a "gonghaikehu" event for a subscriber elsewhere,
                // saves the order and closes this screen.
                EventBus.getDefault().post(new MessageEvent("gonghaikehu"));
                GuideUtil.saveString("draglist", new Gson().toJson(mAdapter.getmPlugins()));
                onBackPressed();
            } else if (title.contains("跟进")) {
                startActivityForResult(new Intent(mActivity, DealActivity.class).putExtra(GlobalField.TYPE, "跟进"), 1);
            } else if (title.contains("成交")) {
                startActivityForResult(new Intent(mActivity, DealActivity.class).putExtra(GlobalField.TYPE, "成交"), 1);
            } else if (title.contains("战败")) {
                startActivityForResult(new Intent(mActivity, DealActivity.class).putExtra(GlobalField.TYPE, "战败"), 1);
            } else if (title.contains("考勤")) {
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE};
                // Same permission gate as the map entry, here for CalendarActivity.
                if (PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    startActivityForResult(new Intent(mActivity, CalendarActivity.class), 1);
                } else {
                    PermissionCheckUtil.requestPermissions(ShortcutActivity.this, permissions, "定位权限");
                }
            } else if (title.contains("贷款")) {
                startActivityForResult(new Intent(mActivity, LoanCalcActivity.class), 1);
            } else if (title.contains("拜访")) {
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE};
                // Same permission gate again, for PositionCheckActivity.
                if (PermissionCheckUtil.checkPermissions(mActivity, permissions)) {
                    startActivityForResult(new Intent(mActivity, PositionCheckActivity.class), 1);
                } else {
                    PermissionCheckUtil.requestPermissions(ShortcutActivity.this, permissions, "定位权限");
                }
            } else if (title.contains("日志")) {
                startActivityForResult(new Intent(mActivity, DailyListActivity.class), 1);
            } else if (title.contains("报销")) {
                startActivityForResult(new Intent(mActivity, ReimburseListActivity.class).putExtra("waiting", "5"), 1);
            } else if (title.contains("更多")) {
                // Opens another instance of this same screen.
                startActivityForResult(new Intent(mActivity, ShortcutActivity.class), 2);
            }
        }
    }

    /**
     * Loads the counter and wires the guide button; each tap increments and saves it, so after one
     * tap the overlay stays hidden on later visits too.
     */
    private void initGuide() {
        iv_sp_guide = findViewById(R.id.iv_sp_guide);
        findViewById(R.id.iv_sp_button).setOnClickListener(v -> {
            this.sp_customer_add++;
            GuideUtil.saveInt("sp_model", sp_customer_add);
            setCustomerAddGuide();
        });
        sp_customer_add = GuideUtil.getIntValue("sp_model", 0);
        setCustomerAddGuide();
    }

    private void setCustomerAddGuide() {
        // A counter of 1 or more hides the overlay; below 1 it is shown, and the guide image is
        // set only at exactly 0.
        if (sp_customer_add >= 1)
            findViewById(R.id.view_sp_guide).setVisibility(View.GONE);
        else {
            findViewById(R.id.view_sp_guide).setVisibility(View.VISIBLE);
            if (sp_customer_add == 0)
                iv_sp_guide.setImageDrawable(getResources().getDrawable(R.mipmap.sp_model));
        }
    }
}
