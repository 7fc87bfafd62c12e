/*
 * A popup with one text field and ok and cancel buttons. On ok it hands trimmed, non-empty text to
 * the listener's Voice callback, then asks the listener to close the popup.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.galbemex.syy.R;
import net.galbemex.syy.listener.PopWndListListener;

/**
 * 描述: 文字输入框（代替语音输入）。确定时以 Voice 回报输入的文字（调用方用它替换原内容），再关闭
 */
public class PupWndVoice extends LinearLayout implements View.OnClickListener {

    private PopWndListListener popWndListListener;
    private EditText etContent;

    public PupWndVoice(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pupwnd_voice, this, false);
        view.findViewById(R.id.pupwnd_empty).setOnClickListener(this);
        view.findViewById(R.id.pupwnd_cancel).setOnClickListener(this);
        view.findViewById(R.id.pupwnd_ok).setOnClickListener(this);
        etContent = (EditText) view.findViewById(R.id.pupwnd_voice_et);
        addView(view);
        // Focus goes to the text field as soon as the popup is built.
        etContent.requestFocus();
    }

    /**
     * 设置监听
     *
     * @param popWndListListener 监听
     */
    public void setPopWndListListener(PopWndListListener popWndListListener) {
        this.popWndListListener = popWndListListener;
    }

    /**
     * 确定时只回报非空文字，空白输入不会清掉原内容；空白处、取消和确定都会关闭
     */
    @Override
    public void onClick(View view) {
        // Without a listener, taps on any of the three views do nothing, not even close the popup.
        if (popWndListListener == null) {
            return;
        }
        if (view.getId() == R.id.pupwnd_ok) {
            // Trimmed first, so input made only of spaces counts as empty.
            String text = etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                popWndListListener.Voice(text);
            }
        }
        popWndListListener.Cancel();
    }
}
