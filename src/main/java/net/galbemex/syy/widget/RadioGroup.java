/*
 * A linear layout that keeps one radio button checked at a time among all radio buttons anywhere
 * beneath it. Each added child is searched for radio buttons, which get an id if needed and a
 * shared listener. When a button is checked, the previously checked one is unchecked under a guard
 * flag, and the new id is stored and reported.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：和系统 RadioGroup 一样同一时间只选中一个 RadioButton，
 * 但 RadioButton 可以嵌套在子布局里（如多行排列）
 */
public class RadioGroup extends LinearLayout {

    /**
     * Id of the checked button, or NO_ID when none is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * Set while the previous button is being unchecked, so its callback does not re-enter the
     * group logic.
     */
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = (buttonView, isChecked) -> {
        // Only a button becoming checked is handled; unchecks, including the group's own, change
        // nothing here.
        if (mProtectFromCheckedChange || !isChecked) {
            return;
        }
        uncheckCurrent();
        setCheckedId(buttonView.getId());
    };

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // 布局加载时子布局先装好自己的子 View 再加进来，所以这里能找到嵌套的 RadioButton
        attachRadioButtons(child);
    }

    private void attachRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // A generated id lets uncheckCurrent find the button later through findViewById.
                button.setId(View.generateViewId());
            }
            // A button already checked in the layout takes over, so if two are pre-checked, the
            // one attached later wins.
            if (button.isChecked()) {
                uncheckCurrent();
                setCheckedId(button.getId());
            }
            button.setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void uncheckCurrent() {
        if (mCheckedId == View.NO_ID) {
            return;
        }
        // findViewById searches the whole subtree, which is how nested buttons are reached.
        View checked = findViewById(mCheckedId);
        if (checked instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) checked).setChecked(false);
            mProtectFromCheckedChange = false;
        }
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }
}
