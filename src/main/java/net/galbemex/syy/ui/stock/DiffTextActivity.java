/*
 * Shows the string passed in the "diff" intent extra, unchanged, in a single text view under the
 * title 差异化.
 */
package net.galbemex.syy.ui.stock;

import android.os.Bundle;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;

/**
 * 库存明细里一辆车的差异化说明：显示 extra "diff" 的原文
 */
public class DiffTextActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_diff_text;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("差异化");
        // When the extra is absent, getStringExtra returns null and the text view shows empty
        // text.
        textView(R.id.tv_diff).setText(getIntent().getStringExtra("diff"));
    }
}
