/*
 * Shows the advisers returned by a network request as a letter-grouped list, marks those passed in
 * the "AdviserList" extra as already selected, and returns a selection to the caller. initView
 * reads the extras and builds the adapter over the shared list before loadData runs. On success,
 * initList refills that list, assigns each entry a letter from the pinyin of its name's first
 * character, sorts by letter and notifies the adapter. In multi-select mode the "完成" button
 * returns all entries marked selected, while in SingleSelect mode the adapter sets the result
 * itself.
 */
package net.galbemex.syy.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdviserListActivity extends BaseActivity {

    private AdviserAdapter adapter;
    private RecyclerView recyclerView;
    private String userId;
    private String action;
    /**
     * Passed through unchanged as the "m" request parameter when non-empty.
     */
    private String m;

    /**
     * The adapter holds this same instance, so it is only ever cleared and refilled.
     */
    private List<Adviser.DataBean> list = new ArrayList<>();
    /**
     * Entries chosen earlier, which may be null. initList removes each one as it is matched.
     */
    private List<Adviser.DataBean> AdviserList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_adviser_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("责任人");
        AdviserList = (List<Adviser.DataBean>) getIntent().getSerializableExtra("AdviserList");
        userId=getIntent().getStringExtra("userId");
        action=getIntent().getStringExtra("action");
        m=getIntent().getStringExtra("m");

        initRecycleView();

        // The "完成" button is hidden in the three modes where taps either navigate or return a
        // single entry.
        if("SingleSelect".equals(action)){
            textView(R.id.tv_right).setVisibility(View.INVISIBLE);
        }

        if("PositionCheckActivity".equals(action)){
            textView(R.id.tv_right).setVisibility(View.INVISIBLE);
        }
        if("CalendarActivity".equals(action)){
            textView(R.id.tv_right).setVisibility(View.INVISIBLE);
        }
        textView(R.id.tv_right).setText("完成");
        textView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects every entry whose status is set, whether it was preselected or tapped,
                // and returns them under "list_filter".
                List<Adviser.DataBean> list_filter = new ArrayList<>();
                for (Adviser.DataBean dataBean : list) {
                    if (dataBean.isStatus()) {
                        list_filter.add(dataBean);
                    }
                }
                Intent intent=new Intent();
                intent.putExtra("list_filter", (Serializable) list_filter);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        loadData();
    }

    private void initRecycleView() {

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        adapter = new AdviserAdapter(mActivity, list, action);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        ProgressUtils.showProgress(mActivity,"加载中...");
        Map<String, String> params = new HashMap<>();
        // Each parameter is sent only when it is non-empty.
        if (!TextUtils.isEmpty(userId))
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(m))
        params.put("m", m);
        RetrofitUtils.getInstance().getCustomerService()
                .getAdviserList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Adviser>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }
                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.longToast(mActivity, "加载失败");
                    }

                    @Override
                    public void onNext(Adviser adviser) {
                        // The count label is set from every response, even one whose status is not
                        // 1.
                        textView(R.id.tv_num).setText(adviser.getTotalcon()+"位责任人");
                        if (adviser.getStatus() == 1) {
                            initList(adviser.getData());
                        } else {
                            ToastUtils.longToast(mActivity, adviser.getDetail());
                        }

                    }
                });
    }

    private void initList(List<Adviser.DataBean> list1) {
        // The list is refilled in place rather than reassigned so that the adapter's reference
        // stays valid.
        list.clear();
        list.addAll(list1);

        //初始化已勾选的项

        for (Adviser.DataBean dataBean : list) {
            // The outer loop marks an entry when a preselected entry has the same user_id.
            // Removing the matched preselected entry keeps it from marking a second entry with the
            // same id.
            if (AdviserList == null) continue;
            Adviser.DataBean dataBean1 = null;
            for (Adviser.DataBean dataBeen : AdviserList) {
                if (dataBeen.getUser_id().equals(dataBean.getUser_id())) {
                    dataBean.setStatus(true);
                    dataBean1 = dataBeen;
                    break;
                }
            }
            if (dataBean1 == null) continue;
            AdviserList.remove(dataBean1);
        }



        // An empty name gets "#". Otherwise, only a first pinyin character in a–z or A–Z becomes
        // the letter, uppercased, so a name starting with a digit also gets "#".
        for (Adviser.DataBean dataBean : list) {
            if (TextUtils.isEmpty(dataBean.getRealname())) {
                dataBean.setLetter("#");
            } else {
                String pinyin = Pinyin.toPinyin(dataBean.getRealname().charAt(0));
                boolean isAlphabet = 'a'

                        <= pinyin.charAt(0) &&

                        pinyin.charAt(0)

                                <= 'z' ||

                        'A' <= pinyin.charAt(0)

                                &&

                                pinyin.charAt(0)

                                        <= 'Z';

                //判断字符串中首位是否为字母，不是字母则为 #
                if (isAlphabet) {
                    dataBean.setLetter(pinyin.substring(0, 1).toUpperCase());
                } else {
                    dataBean.setLetter("#");
                }
            }
        }
        // "#" sorts after every other letter, and the rest use String.compareTo, so for B versus #
        // o2 is "#" and B comes first. Collections.sort is stable, so entries that share a letter
        // keep their response order.
        Collections.sort(list, new Comparator<Adviser.DataBean>() {
            @Override
            public int compare(Adviser.DataBean o1, Adviser.DataBean o2) {
                if (o1.getLetter().equals(o2.getLetter())) {
                    return 0;
                } else if (o1.getLetter().equals("@")

                        || o2.getLetter().equals("#")) {
                    return -1;
                } else if (o1.getLetter().equals("#")

                        || o2.getLetter().equals("@")) {
                    return 1;
                } else {
                    return o1.getLetter().compareTo(o2.getLetter());
                }
            }
        });

        // The full refresh lets the adapter recompute its letter headers against the newly sorted
        // order.
        adapter.notifyDataSetChanged();

    }
}
