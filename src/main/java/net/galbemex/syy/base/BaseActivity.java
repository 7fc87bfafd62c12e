/*
 * Gives every screen the same start-up and tear-down: each screen is registered with App before
 * its layout is set. On destroy, its ButterKnife binding is released before it leaves App's list.
 * The title helpers skip quietly, and the typed findViewById wrappers return null, when a layout
 * lacks the id.
 */
package net.galbemex.syy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.galbemex.syy.App;
import net.galbemex.syy.R;

/**
 * 所有界面的基类：setContentView(getLayout())，绑定视图，然后 initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Both point at this and are set before any subclass hook runs, so initView and initData can
     * use them.
     */
    protected BaseActivity mActivity;
    protected Context mContext;
    private Unbinder unbinder;

    protected abstract int getLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        App.getInstance().insertActivity(this);
        setContentView(getLayout());
        // 有 *_ViewBinding 的界面在这里绑定，其余的界面得到空绑定
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
    }

    /**
     * 标题栏：标题文字，左侧返回
     */
    protected void initTitle(String title) {
        initTitleText(title);
        // Layouts without img_left simply get no back handler.
        View back = findViewById(R.id.img_left);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    protected void initTitleText(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException where the result is assigned,
        // not here.
        return (T) findViewById(id);
    }

    public TextView textView(int id) {
        // Each wrapper returns null when the id is absent and throws ClassCastException when the
        // view is of another type.
        return (TextView) findViewById(id);
    }

    public EditText editText(int id) {
        return (EditText) findViewById(id);
    }

    public ImageView imageView(int id) {
        return (ImageView) findViewById(id);
    }

    public LinearLayout linearLayout(int id) {
        return (LinearLayout) findViewById(id);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
