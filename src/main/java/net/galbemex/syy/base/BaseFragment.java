/*
 * Gives fragments a fixed set-up: the layout is inflated and bound in onCreateView. Only after the
 * view exists does onViewCreated call initView, then initData(savedInstanceState), which by
 * default forwards to initData(). Subclasses override whichever initData form they need.
 */
package net.galbemex.syy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有碎片的基类：inflate getLayout()，绑定视图，然后 initView、initData
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    /**
     * Set from getActivity in onAttach, so it is null before attach.
     */
    protected Activity mContext;
    private Unbinder unbinder;

    protected abstract int getLayout();

    protected abstract void initView();

    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    protected void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData(savedInstanceState);
    }

    public TextView textView(int id) {
        // These search the fragment's own root, so they work only after onCreateView; before that,
        // view is null and the call throws NullPointerException.
        return (TextView) view.findViewById(id);
    }

    public EditText editText(int id) {
        return (EditText) view.findViewById(id);
    }

    public ImageView imageView(int id) {
        return (ImageView) view.findViewById(id);
    }

    public LinearLayout linearLayout(int id) {
        return (LinearLayout) view.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // Released here rather than in onDestroy, because the view goes away while the fragment
        // may live on.
        unbinder.unbind();
        super.onDestroyView();
    }
}
