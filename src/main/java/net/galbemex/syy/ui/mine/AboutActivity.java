/*
 * Shows a static About screen: it sets the title to "关于" (About) and inflates the about layout.
 */
package net.galbemex.syy.ui.mine;

import android.os.Bundle;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("关于");

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }
}
