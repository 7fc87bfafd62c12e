/*
 * Shows a full-size pop-up with date wheels for ten years back to one year ahead, starting on
 * today. The nested DateWheels keeps its year, month and day pickers in step, so the day range
 * fits the chosen month. 确定 sends the values with month and day zero-padded and closes the window.
 * 取消 and the dim area go to the listener's Cancel, or close the window when no listener is set.
 * Every dismiss, including the one after 确定, then calls the listener's Dismiss.
 * ChangeDatePopwindow and ChangeDateView2 reuse DateWheels, initPicker and twoDigits.
 */
package net.galbemex.syy.widget.wheelview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import net.galbemex.syy.R;

/**
 * 报表筛选用的下拉日期选择（showAsDropDown 显示在筛选栏下方）。
 * type：“0” 选年月日，“1” 选年月，“2” 只选年，其他值按年月日。
 * 回调的月、日为两位数字，如 "2018"、"05"、"09"
 */
public class ChangeDateView extends PopupWindow {

    private final DateWheels mWheels;
    private OnDateListener mListener;

    public ChangeDateView(Context context, String type) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_change_date, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) view.findViewById(R.id.widget_popup_title)).setText("选择日期");

        int year = Calendar.getInstance().get(Calendar.YEAR);
        mWheels = new DateWheels(view.findViewById(R.id.widget_date_start), year - 10, year + 1, Calendar.getInstance());
        mWheels.setType(type);

        view.findViewById(R.id.widget_popup_cancel).setOnClickListener(v -> cancel());
        view.findViewById(R.id.widget_popup_dim).setOnClickListener(v -> cancel());
        view.findViewById(R.id.widget_popup_ok).setOnClickListener(v -> {
            if (mListener != null) {
                // Hidden wheels keep their values, so with type "1" or "2" the hidden day, and for
                // "2" also the month, still carry the values set at construction.
                mListener.onClick(String.valueOf(mWheels.getYear()), twoDigits(mWheels.getMonth()),
                        twoDigits(mWheels.getDay()));
            }
            dismiss();
        });
        setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.Dismiss();
            }
        });
    }

    /**
     * 只能滚动选择：不循环、不弹出输入框；隐藏内部输入框后选中项由滚轮自己绘制
     */
    static void initPicker(NumberPicker picker) {
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the inner text field from taking focus, so a tap opens
        // no keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                picker.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    static String twoDigits(int value) {
        // Locale.CHINA fixes ASCII digits: 5 gives "05", and 12 stays "12".
        return String.format(Locale.CHINA, "%02d", value);
    }

    private void cancel() {
        if (mListener != null) {
            mListener.Cancel();
        } else {
            dismiss();
        }
    }

    public void setDateListener(OnDateListener listener) {
        mListener = listener;
    }

    public interface OnDateListener {
        /**
         * 点击确定
         */
        void onClick(String year, String month, String day);

        /**
         * 点击取消或空白处，由调用方关闭
         */
        void Cancel();

        /**
         * 弹窗已关闭
         */
        void Dismiss();
    }

    /**
     * 年、月、日三个滚动选择，日的范围随年月变化
     */
    static class DateWheels {
        private final NumberPicker year;
        private final NumberPicker month;
        private final NumberPicker day;

        /**
         * Order matters here. Min and max are set before any value so that NumberPicker accepts
         * it, and the month is shifted from Calendar's 0-based MONTH. The day range is fitted to
         * the chosen year and month before the day is set, so the day is set against the real
         * month length.
         */
        DateWheels(View root, int minYear, int maxYear, Calendar date) {
            year = root.findViewById(R.id.widget_picker_1);
            month = root.findViewById(R.id.widget_picker_2);
            day = root.findViewById(R.id.widget_picker_3);
            setup(year, minYear, maxYear, "年");
            setup(month, 1, 12, "月");
            setup(day, 1, 31, "日");
            year.setValue(date.get(Calendar.YEAR));
            month.setValue(date.get(Calendar.MONTH) + 1);
            NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateDayRange();
            year.setOnValueChangedListener(listener);
            month.setOnValueChangedListener(listener);
            updateDayRange();
            day.setValue(date.get(Calendar.DAY_OF_MONTH));
        }

        private static void setup(NumberPicker picker, int min, int max, String unit) {
            String[] values = new String[max - min + 1];
            // Index i shows min + i with the unit, so 1 to 12 with "月" gives "1月" to "12月".
            for (int i = 0; i < values.length; i++) {
                values[i] = (min + i) + unit;
            }
            picker.setMinValue(min);
            picker.setMaxValue(max);
            // 日的最大值会变小，显示文字按最大范围准备
            picker.setDisplayedValues(values);
            initPicker(picker);
        }

        private void updateDayRange() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // clear() drops the time fields of now, and day 1 keeps the date valid, since only the
            // month's length is wanted. Month 2 of 2020 gives 29, and of 2018 gives 28. When the
            // maximum falls below the current day, NumberPicker lowers the day to it.
            calendar.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            // 旧系统改范围时会重新打开循环
            day.setWrapSelectorWheel(false);
        }

        /**
         * “1” 隐藏日，“2” 隐藏月和日
         */
        void setType(String type) {
            // A null or unknown type matches neither "1" nor "2", so all wheels stay visible.
            day.setVisibility("1".equals(type) || "2".equals(type) ? View.GONE : View.VISIBLE);
            month.setVisibility("2".equals(type) ? View.GONE : View.VISIBLE);
        }

        int getYear() {
            return year.getValue();
        }

        int getMonth() {
            return month.getValue();
        }

        int getDay() {
            return day.getValue();
        }

        /**
         * 可比较的日期值，如 20180509
         */
        int toNumber() {
            // Month times 100 is at most 1200 and day at most 31, so the fields never overlap and
            // a larger number is a later date.
            return year.getValue() * 10000 + month.getValue() * 100 + day.getValue();
        }
    }
}
