/*
 * Shows a full-size pop-up with year, month and day wheels that start on today, with years from
 * 100 before to 10 after the current year. 确定 passes the three wheel values to the listener as
 * plain numbers and then closes the window. 取消 and the dim area only close it, with no callback.
 */
package net.galbemex.syy.widget.wheelview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

import net.galbemex.syy.R;

/**
 * 底部弹出的年月日选择，默认今天；回调的月、日为不补零的数字，如 "2018"、"5"、"9"
 */
public class ChangeDatePopwindow extends PopupWindow {

    private final ChangeDateView.DateWheels mWheels;
    private OnBirthListener mListener;

    public ChangeDatePopwindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_popup_bottom, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        ((TextView) view.findViewById(R.id.widget_popup_title)).setText("选择日期");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year range is fixed once, from the year at construction: in 2018 it would run from
        // 1918 to 2028.
        mWheels = new ChangeDateView.DateWheels(view.findViewById(R.id.widget_popup_pickers), year - 100, year + 10,
                Calendar.getInstance());

        view.findViewById(R.id.widget_popup_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.widget_popup_dim).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.widget_popup_ok).setOnClickListener(v -> {
            if (mListener != null) {
                // The listener field is read only at the tap, so a listener set after the window
                // is shown still gets the values; with none set, 确定 still closes.
                mListener.onClick(String.valueOf(mWheels.getYear()), String.valueOf(mWheels.getMonth()),
                        String.valueOf(mWheels.getDay()));
            }
            dismiss();
        });
    }

    public void setBirthdayListener(OnBirthListener listener) {
        mListener = listener;
    }

    public interface OnBirthListener {
        /**
         * 点击确定
         */
        void onClick(String year, String month, String day);
    }
}
