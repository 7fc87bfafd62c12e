/*
 * Hosts a screen of test buttons whose click handlers, all wired in initView, either open another
 * activity, start a location fix and print the result, show a progress dialog for three seconds,
 * or send a logout request. The battle-map button opens the map only when the location and
 * network-state permission check passes; otherwise it asks for them, and the user must tap again.
 * Logout runs its network call on an IO thread and handles the reply on the main thread, calling
 * the application's logout only when the server reports status 1. The shared LocationUtils
 * instance is released in onDestroy.
 */
package net.galbemex.syy.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.BaseEntity;
import net.galbemex.syy.bean.LoginEntity;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.test.DistrictWithBoundaryActivity;
import net.galbemex.syy.test.WlbTestActivity;
import net.galbemex.syy.ui.battlemap.HomeMapActivity;
import net.galbemex.syy.utils.LocationUtils;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.PermissionCheckUtil;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功  能：发现界面
 * 文件名：FindFragment.java
 */
public class FindFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        view.findViewById(R.id.btn_battle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check fails the request is made and the map is not opened on this tap,
                // so after granting the user has to press the button again.
                String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE};
                if (!PermissionCheckUtil.checkPermissions(getActivity(), permission)) {
                    PermissionCheckUtil.requestPermissions(getActivity(), permission, "定位权限");
                } else {
                    startActivity(new Intent(mContext, HomeMapActivity.class));
                }
            }
        });
        view.findViewById(R.id.btn_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared singleton is started first and the listener registered after it. Each
                // fix overwrites the result text with latitude:longitude on one line and
                // city:address on the next, for example 30.5:114.3 followed by the city and
                // street.
                LocationUtils.getInstance(mContext).startLocation(true);
                LocationUtils.getInstance(mContext).setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        String locationInfo = amapLocation.getLatitude() + ":" + amapLocation.getLongitude() + "\n" + amapLocation.getCity() + ":" + amapLocation.getAddress();
                        textView(R.id.tv_location_result).setText(locationInfo);
                    }
                });
            }
        });
        view.findViewById(R.id.btn_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressUtils.showProgress(mContext,"测试");
                // The Handler is created on the click's thread, the main thread, so the dismissal
                // also runs there; it fires after 3000 ms whether or not the dialog is still
                // shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtils.disShowProgress();
                    }
                }, 3000);
            }
        });
        view.findViewById(R.id.btn_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WlbTestActivity.class));
            }
        });
        view.findViewById(R.id.btn_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DistrictWithBoundaryActivity.class));
            }
        });
        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogout();
            }
        });
    }

    /**
     * 退出登录
     */
    private void doLogout() {
        // The dialog stays up until the stream ends: onCompleted or onError dismisses it.
        ProgressUtils.showProgress(mContext, "提交中...");
        // The logout request sends this user's uid together with the route string "site/logout".
        LoginEntity.DataBean user = App.getInstance().getUser_2();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getUid());
        params.put("r", "site/logout");
        // subscribeOn moves the request onto the IO scheduler, and observeOn brings the callbacks
        // back to the main thread so the toasts and the dialog can be touched safely from them.
        RetrofitUtils.getInstance().getLoginService().userLogout(user.getUid(), "site/logout")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        // On failure the dialog is closed, a generic error toast is shown, and the
                        // exception message is logged under the "http" tag.
                        ToastUtils.showE404(mContext);
                        LogUtils.error("http", "错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // The server's detail text is toasted for every reply; any status other
                        // than 1 leaves the user logged in.
                        ToastUtils.shortToast(mContext, entity.getDetail());
                        if (entity.getStatus() == 1) {
                            App.getInstance().logout();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called unconditionally, even if the location button was never pressed during this
        // fragment's life.
        LocationUtils.getInstance(mContext).destroyLocation();
    }
}
