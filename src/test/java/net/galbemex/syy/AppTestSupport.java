package net.galbemex.syy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.login.LoginActivity;
import net.galbemex.syy.ui.main.MainActivity;
import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in, the permissions a user allowed, the start and the
 * login as a user does them, going on to the screen that a tap started (and coming back to it),
 * the rows of a list and the pop-ups, and waiting for an answer that comes back on the main looper.
 */
public final class AppTestSupport {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    private AppTestSupport() {
    }

    public static Backend backend() {
        try {
            return Backend.shared();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The permissions that the manifest asks for, as a user who allowed them all at the first start. */
    public static void grantAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /**
     * ButterKnife lets one bound click through until a posted runnable enables clicks again;
     * Robolectric drops that runnable when a test ends, so each new screen starts with clicks on.
     */
    private static void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * A request that the test before left under way is answered 511, as the reset ended its
     * session, and the app then asks for a new login: that is over before this test's start.
     */
    private static void finishEarlierRequests() throws InterruptedException {
        OkHttpClient client = ReflectionHelpers.getField(RetrofitUtils.getInstance(), "client");
        while (client.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The app's start: the manifest's launcher screen. */
    public static LoginActivity launch() throws Exception {
        finishEarlierRequests();
        enableClicks();
        grantAll();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /** Fills the login form and taps 登录. */
    public static LoginActivity submitLogin(String company, String username, String password) throws Exception {
        LoginActivity activity = launch();
        activity.editText(R.id.et_company).setText(company);
        activity.editText(R.id.et_username).setText(username);
        activity.editText(R.id.et_password).setText(password);
        activity.findViewById(R.id.tv_ok).performClick();
        return activity;
    }

    /** The start and a good login of the seed's company: the main screen that the login opens. */
    public static MainActivity login(String username) throws Exception {
        LoginActivity activity = submitLogin("演示车行", username, "123456");
        assertTrue("login of " + username, await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        MainActivity main = next(activity, MainActivity.class);
        settle();
        return main;
    }

    /** The screen that from started last, built from the intent that it sent, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        enableClicks();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The user comes back to a screen that next() built (another screen was on top of it). */
    public static void returnTo(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
    }

    /** The user goes back from a screen that next() built: it closes and is destroyed. */
    public static void leave(Activity activity) {
        activity.finish();
        CONTROLLERS.get(activity).pause().stop().destroy();
    }

    /** The alert that shows now (the progress dialog aside), or null. */
    public static AlertDialog shownAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** The view laid out on a tall screen, so that a list shows all its rows. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    /** The texts of the view id in the rows that the list shows. */
    public static List<String> shown(RecyclerView list, int id) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row of the list whose view id shows text. */
    public static View row(RecyclerView list, int id, String text) {
        int i = shown(list, id).indexOf(text);
        assertTrue(text + " in " + shown(list, id), i >= 0);
        return list.getChildAt(i);
    }

    /** The user's pull-up at the end of a list: loads the next page. */
    public static void pullUp(View refreshLayout) {
        laidOut(refreshLayout);
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        for (int y = 1450; y >= 500; y -= 50) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 540, 500, 0));
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A tap on an entry of the list that pops up (PupWndList). */
    public static void pick(String label) {
        ListView items = popup().getContentView().findViewById(R.id.pupwnd_lv);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** The date wheels that pop up, turned to day, then 确定. */
    public static void pickDate(LocalDate day) {
        shadowOf(Looper.getMainLooper()).idle();
        View wheels = popup().getContentView();
        ((NumberPicker) wheels.findViewById(R.id.widget_picker_1)).setValue(day.getYear());
        ((NumberPicker) wheels.findViewById(R.id.widget_picker_2)).setValue(day.getMonthValue());
        ((NumberPicker) wheels.findViewById(R.id.widget_picker_3)).setValue(day.getDayOfMonth());
        wheels.findViewById(R.id.widget_popup_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 10 s, for a slow machine). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper for a while (1 s), for the answers of a screen that just started. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
