/*
 * Shows a full-size pop-up with two DateWheels sets on one layout: a start set on the first day of
 * the current month and an end set on today. Both sets cover ten years back to one year ahead. 确定
 * checks that the start is not after the end, sends the six values with months and days
 * zero-padded, and closes the window. Cancel and the Dismiss callback work as in ChangeDateView.
 */
package net.galbemex.syy.widget.wheelview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import net.galbemex.syy.R;

/**
 * 报表筛选用的下拉起止日期选择（自定义时间段）。
 * type 与 ChangeDateView 相同：“1” 选到月，“2” 只选年，其他值（如 “3”）选到日。
 * 开始日期默认本月 1 日，结束日期默认今天；回调的月、日为两位数字
 */
public class ChangeDateView2 extends PopupWindow {

    private final ChangeDateView.DateWheels mStart;
    private final ChangeDateView.DateWheels mEnd;
    private OnDateListener mListener;

    public ChangeDateView2(Context context, String type) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_change_date, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) view.findViewById(R.id.widget_popup_title)).setText("选择时间段");

        // ChangeDateView inflates the same layout without these calls; here the end wheels and
        // both labels are made visible.
        view.findViewById(R.id.widget_date_start_label).setVisibility(View.VISIBLE);
        view.findViewById(R.id.widget_date_end_label).setVisibility(View.VISIBLE);
        view.findViewById(R.id.widget_date_end).setVisibility(View.VISIBLE);
        Calendar today = Calendar.getInstance();
        Calendar monthStart = Calendar.getInstance();
        // Only the day is changed, so a call on day 9 of a month gives day 1 of that same month
        // and year.
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        int year = today.get(Calendar.YEAR);
        // Each DateWheels looks up its pickers under its own root, so both sets can use the same
        // picker ids.
        mStart = new ChangeDateView.DateWheels(view.findViewById(R.id.widget_date_start), year - 10, year + 1, monthStart);
        mEnd = new ChangeDateView.DateWheels(view.findViewById(R.id.widget_date_end), year - 10, year + 1, today);
        mStart.setType(type);
        mEnd.setType(type);

        view.findViewById(R.id.widget_popup_cancel).setOnClickListener(v -> cancel());
        view.findViewById(R.id.widget_popup_dim).setOnClickListener(v -> cancel());
        view.findViewById(R.id.widget_popup_ok).setOnClickListener(v -> {
            // Comparing toNumber values orders the dates: a start of 20180509 against an end of
            // 20180430 shows the toast. The return then leaves the window open with no callback.
            if (mStart.toNumber() > mEnd.toNumber()) {
                Toast.makeText(context, "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mListener != null) {
                mListener.onClick(String.valueOf(mStart.getYear()), ChangeDateView.twoDigits(mStart.getMonth()),
                        ChangeDateView.twoDigits(mStart.getDay()), String.valueOf(mEnd.getYear()),
                        ChangeDateView.twoDigits(mEnd.getMonth()), ChangeDateView.twoDigits(mEnd.getDay()));
            }
            dismiss();
        });
        setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.Dismiss();
            }
        });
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
         * 点击确定，开始日期不晚于结束日期
         */
        void onClick(String startYear, String startMonth, String startDay, String endYear, String endMonth, String endDay);

        /**
         * 点击取消或空白处，由调用方关闭
         */
        void Cancel();

        /**
         * 弹窗已关闭
         */
        void Dismiss();
    }
}
