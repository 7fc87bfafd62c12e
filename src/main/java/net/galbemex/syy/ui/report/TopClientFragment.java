/*
 * Shows a ranked list of users from one of two ranking services, chosen by type: 2 uses the deal
 * ranking and any other value uses the client ranking. Three header tabs filter the list by scope,
 * period and date. initView starts the department fetch, seeds the tab texts and tags, builds the
 * refresh header and the list, then loads the first page. Each filter popup writes a new text or
 * tag into a tab and calls reLoadData. getParams builds every request only from those tab texts
 * and tags. setFilter and filter_isshowing track which tab's arrow is raised.
 */
package net.galbemex.syy.ui.report;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.bean.TopUserEntity;
import net.galbemex.syy.bean.TopUserVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndListTop;
import net.galbemex.syy.widget.PupWndListTree;
import net.galbemex.syy.widget.ReportPopupWindow;
import net.galbemex.syy.widget.wheelview.ChangeDateView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用TOP列表  1：集客 2：成交
 */
public class TopClientFragment extends BaseFragment{
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    /**
     * Holds the text last written into the date tab; requests read the tab itself through
     * getParams, not this field.
     */
    private String date = "";
    /**
     * Written only by the tree popup's selection.
     */
    private String dept_id;
    /**
     * Read by initView for the labels and by loadData for the endpoint, so it must be set before
     * initView runs; 2 means deals, anything else means collected clients.
     */
    private int type ;
    /**
     * Backing list handed to the adapter; it is only changed in place and each change is followed
     * by notifyDataSetChanged, so the adapter keeps seeing the same object.
     */
    private List<TopUserVO> list = new ArrayList<>();

    /**
     * Index 0 is scope, 1 is period and 2 is date; getParams sends tab 0's tag as type, tab 1's
     * tag as d_type and tab 2's text as date.
     */
    @BindViews({R.id.tv_filter_1,R.id.tv_filter_2,R.id.tv_filter_3})
    List<TextView> filterTitle;//筛选目录
    private View view_fgx;

    public void setType(int type) {
        this.type = type;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_top;
    }

    @Override
    protected void initView() {
        // The call is asynchronous, so the scope popup stays closed until this response arrives
        // with status 1.
        getdeptlist();
        filterTitle.get(0).setText("个人");
        // "1" is the tag for the personal scope. Entries picked from topDepts replace it with a
        // department id.
        filterTitle.get(0).setTag("1");
        textView(R.id.lv_title).setText(type == 2? "成交数量":"客户数量");
        textView(R.id.rk_name).setText(type == 2? "成交数量":"集客数量");
        filterTitle.get(1).setText("日榜单");
        // Tag "4" is the day period, matching "日榜单|4" in showType; onFilterTitle treats any tag
        // other than 1 to 3 as day.
        filterTitle.get(1).setTag("4");

        // Today's date in the date tab becomes the date parameter of the first request.
        date = StringUtils.getCurrentDate();
        filterTitle.get(2).setText(date);

        initRefreshLayout();
        initRecycleView();
        // Every filter popup drops down from this view.
        view_fgx = view.findViewById(R.id.report_work_fgx);

        // Runs after initRecycleView because reLoadData calls notifyDataSetChanged on the adapter
        // created there.
        reLoadData();
    }

    /**
     * Fills the summary row above the list from data.info: rank number, count and department name;
     * null shows "-" and blanks while a reload is pending.
     */
    private void initTopUser(TopUserVO f){
        if(f == null){
            textView(R.id.rk_order).setText("-");
            textView(R.id.rk_num).setText("");
            textView(R.id.rk_username).setText("");
        }else {
            textView(R.id.rk_order).setText(""+f.getNumber());
            textView(R.id.rk_num).setText(""+f.getCon());
            textView(R.id.rk_username).setText(f.getDept_name());
        }
    }

    private void initRecycleView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LogUtils.info("wlb","加载CustomerFragment");

        // Rows are ranked by list position, not by getNumber: positions 0, 1 and 2 get an orange
        // count, an empty rank text and the rank_1, rank_2 or rank_3 image; from position 3 on,
        // getNumber is shown as text in blue.
        adapter = new CommonAdapter<TopUserVO>(mContext,R.layout.item_top_list,list) {
            @Override
            protected void convert(ViewHolder holder, TopUserVO s, int position) {
                holder.setText(R.id.tv_top_num, "" + s.getCon());
                holder.setText(R.id.tv_top_name, s.getRealname());
                if (position < 3 ) {
                    holder.setTextColorRes(R.id.tv_top_num, R.color.rank_orange2);
                    holder.setText(R.id.tv_top_rank, "");
                    if (position == 0) {
                        holder.setBackgroundRes(R.id.tv_top_rank, R.mipmap.rank_1);
                    } else if (position == 1) {
                        holder.setBackgroundRes(R.id.tv_top_rank, R.mipmap.rank_2);
                    } else {
                        holder.setBackgroundRes(R.id.tv_top_rank, R.mipmap.rank_3);
                    }
                } else {
                    holder.setTextColorRes(R.id.tv_top_num,R.color.rank_blue2);
                    holder.setText(R.id.tv_top_rank, "" + s.getNumber());
                    // Resource 0 clears the medal background, which a recycled holder may still
                    // carry from a top-three row.
                    holder.setBackgroundRes(R.id.tv_top_rank,0);
                }
            }
        };
        recyclerView.setAdapter(adapter);

    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 1000 ms whether or not the reload has answered; the
                // reload reports progress through its own dialog.
                refreshLayout.finishRefresh(1000);
                reLoadData();
            }
        });
    }

    @OnClick({R.id.ll_tf_1,R.id.ll_tf_2,R.id.ll_tf_3})
    public void onFilterTitle(View view){
        switch (view.getId()) {
            case R.id.ll_tf_1:
                setFilter(0);
                showType0(view_fgx, filterTitle.get(0));
                break;
            case R.id.ll_tf_2:
                setFilter(1);
                showType(view_fgx, filterTitle.get(1));
                break;
            case R.id.ll_tf_3:
                setFilter(2);
                String tag2 = ""+filterTitle.get(1).getTag();
                if("1".equals(tag2)){//年
                    showDate(view_fgx,2);
                }else if("2".equals(tag2)){//月
                    showDate(view_fgx,1);
                }else if("3".equals(tag2)){//周
                    showType2(view_fgx,filterTitle.get(2));
                }else {//日
                    showDate(view_fgx,0);
                }
                break;
            default:
                break;
        }
    }
    /**
     * dateType3 sets how much of the picked date is kept: 0 keeps year-month-day, 1 keeps
     * year-month, 2 keeps the year only. Any other value leaves date as it was, but the tab is
     * still rewritten and reloaded.
     */
    private void showDate(View view,int dateType3){
        ChangeDateView mChangeDateView = new ChangeDateView(mContext,""+dateType3);
        mChangeDateView.showAsDropDown(view);
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {
            @Override
            public void onClick(String year, String month, String day) {
                if(0 == dateType3){
                    date = year+"-"+month+"-"+day;
                }else if(1 == dateType3){
                    date = year+"-"+month;
                }else if(2 == dateType3){
                    date = year;
                }
                filterTitle.get(2).setText(date);
                reLoadData();
            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();
            }

            @Override
            public void Dismiss() {
                // Dismissing calls setFilter(2) while filter_isshowing is 2, which lowers the date
                // tab's arrow again.
                setFilter(2);
            }
        });
    }

    //顶级组织架构查询
    private void showTree(View view) {
        // Picking a node changes only tab 0's text and dept_id, not tab 0's tag, so getParams
        // keeps sending the previous scope tag.
        final PupWndListTree tree = new PupWndListTree(mContext);
        final ReportPopupWindow popWnd = new ReportPopupWindow(tree, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(1);
            }
        });
        tree.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();

            }
            @Override
            public void CheckSingle(String departmentId, String name) {
                textView(R.id.tv_filter_1).setText(name);
                dept_id = departmentId;
                reLoadData();
            }
        });
    }
    /**
     * Holds entries of the form "name|id" filled by getdeptlist; stays null until a response with
     * status 1 arrives.
     */
    private String [] topDepts = null ;
    //顶级组织架构查询
    private void showType0(View view, View filterView) {
        // topDepts stays null until getdeptlist returns status 1. Until then this popup does not open.
        if(topDepts == null)return;
        // This local list hides the row list field; SelectSingle below reads these department
        // strings.
        final List<String> list = Arrays.asList(topDepts);
        final PupWndListTop tree = new PupWndListTop(mContext,list);
        final ReportPopupWindow popWnd = new ReportPopupWindow(tree, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(false);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(0);
            }
        });
        tree.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }
            @Override
            public void SelectSingle(int i) {
                // split takes a regex, so the bar is escaped. str[0] becomes the label and str[1]
                // the id sent as type; a name that itself contains "|" would move part of the name
                // into str[1].
                String [] str = list.get(i).split("\\|");
                filterTitle.get(0).setText(str[0]);
                filterTitle.get(0).setTag(str[1]);

                reLoadData();
            }
        });
    }
    private void showType(View view, View filterView) {
        // Each entry is "label|tag" with tags 1 to 4. The index i in SelectSingle follows this
        // order, which also picks the default date text.
        final List<String> list = Arrays.asList(new String[]{"年榜单|1", "月榜单|2", "周榜单|3","日榜单|4"});
        final PupWndListTop tree = new PupWndListTop(mContext,list);
        final ReportPopupWindow popWnd = new ReportPopupWindow(tree, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(false);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(1);
            }
        });
        tree.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }
            @Override
            public void SelectSingle(int i) {
                String [] str = list.get(i).split("\\|");
                filterTitle.get(1).setText(str[0]);
                filterTitle.get(1).setTag(str[1]);
                // Switching the period resets the date tab to that period's current value, such as
                // the current year for the year list, so no date from the old period is sent.
                date = "";
                if(i == 0){
                    date = StringUtils.getCurrentDateY();
                }else if(i == 1){
                    date = StringUtils.getCurrentDateYM();
                }else if(i == 2){
                    // getParams turns this text into date=1.
                    date = "本周";
                }else {
                    date = StringUtils.getCurrentDate();
                }
                filterTitle.get(2).setText(date);
                reLoadData();
            }
        });
    }
    private void showType2(View view, View filterView) {
        // Entries have no "|", so split returns one element and only str[0] is used; getParams
        // maps "本周" to 1 and "上周" to 2.
        final List<String> list = Arrays.asList(new String[]{"本周", "上周"});
        final PupWndListTop tree = new PupWndListTop(mContext,list);
        final ReportPopupWindow popWnd = new ReportPopupWindow(tree, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(false);
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(view);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(2);
            }
        });
        tree.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                popWnd.dismiss();
            }
            @Override
            public void SelectSingle(int i) {
                String [] str = list.get(i).split("\\|");
                filterTitle.get(2).setText(str[0]);
                reLoadData();
            }
        });
    }
    /**
     * Index of the tab whose arrow is raised, or -1 when none is.
     */
    private int filter_isshowing = -1;
    /**
     * The relative compound-drawable setter used below was added in API level 17.
     */
    @SuppressLint("NewApi")
    private void setFilterVisibility(int tag, boolean isShow) {
        if(!isShow){
            filter_isshowing = -1;
        }
        for (int i=0;i<filterTitle.size();i++) {
            if(isShow && i == tag){//显示
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.triangle_s),null);
            }else {//隐藏
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.triangle),null);
            }
        }
    }

    /*
        再次点击正在显示的筛选项时全部恢复为隐藏状态；
        否则将点击的筛选项标记为显示，其余为隐藏。
    */
    private void setFilter(int tag){
        // Opening and dismissing a popup each call setFilter with the same index. For example, a
        // click on tab 0 sets filter_isshowing to 0, and the dismiss calls setFilter(0) again,
        // which finds 0 equal to 0 and resets to -1. A different index simply moves the raised
        // arrow.
        if(filter_isshowing != -1 ){
            if(filter_isshowing == tag){
                setFilterVisibility(-1,false);
                filter_isshowing = -1;
                return;
            }
        }
        setFilterVisibility(tag,true);
        filter_isshowing = tag;

    }

    private void reLoadData() {
        // The rows and header are cleared before the request, and the adapter is told at once.
        list.clear();
        adapter.notifyDataSetChanged();
        initTopUser(null);
        loadData();
    }

    private void loadData(){
        // Type 2 asks the deal ranking; any other value asks the client ranking.
        if(type == 2){
            loadData2();
        }else {
            loadData1();
        }
    }

    /**
     * Fills topDepts with "name|id" strings for the scope popup. Parse errors are caught and printed,
     * and topDepts then keeps its earlier value.
     */
    private void getdeptlist(){
        Map<String,String> m = getParams();
        RetrofitUtils.getInstance().getUserService().getdeptlist(m)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onNext(ResponseBody entity) {
                        try {
                            JSONObject json = new JSONObject(entity.string());
                            // Only status 1 counts as success. Any other status leaves topDepts
                            // unchanged.
                            if(json.optInt("status")==1){
                                // The array is replaced whole, so a repeat fetch does not mix old
                                // and new departments.
                                JSONArray array = json.getJSONArray("data");
                                topDepts = new String[array.length()];
                                for(int i=0; i<array.length(); i++){
                                    JSONObject obj = array.getJSONObject(i);
                                    // optInt gives 0 when an id is missing, so such an entry ends
                                    // in "|0".
                                    topDepts[i] = obj.optString("name")+"|"+obj.optInt("id");
                                }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
    }

    //加载集客
    private void loadData1(){
        // The progress dialog shown here is hidden in onCompleted and onError. On status 1 with
        // data present, the rows and summary are replaced. Otherwise the server's detail text is
        // shown and the rows stay as reLoadData left them, empty. notifyDataSetChanged runs in
        // both branches.
        Map<String,String> m = getParams();
        ProgressUtils.showProgress(mContext, "");
        RetrofitUtils.getInstance().getUserService().getRankJike(m)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TopUserEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mContext, "加载失败");
                    }

                    @Override
                    public void onNext(TopUserEntity entity) {
                        if (entity.getStatus() == 1 && entity.getData() !=null) {
                            // Clearing again here means the rows hold only this response, even
                            // when reloads overlap.
                            list.clear();
                            List<TopUserVO> list1 = entity.getData().getList();
                            list.addAll(list1);
                            initTopUser(entity.getData().getInfo());
                        }else{
                            ToastUtils.shortToast(mContext, entity.getDetail());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Same flow as loadData1, but against the deal ranking.
     */
    private void loadData2(){
        Map<String,String> m = getParams();
        ProgressUtils.showProgress(mContext, "");
        RetrofitUtils.getInstance().getUserService().getRankDeal(m)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TopUserEntity>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mContext, "加载失败");
                    }

                    @Override
                    public void onNext(TopUserEntity entity) {
                        if (entity.getStatus() == 1 && entity.getData() !=null) {
                            list.clear();
                            List<TopUserVO> list1 = entity.getData().getList();
                            list.addAll(list1);
                            initTopUser(entity.getData().getInfo());
                        }else{
                            ToastUtils.shortToast(mContext, entity.getDetail());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Date tab "本周" sends date=1, "上周" sends 2, empty text sends no date key, and any other text
     * is sent as it stands. For example, personal scope, day period and today's date give {date:
     * today's text, d_type: "4", type: "1"}.
     */
    private Map<String,String> getParams(){
        Map<String,String> m = new HashMap<>();
        String tf3 = filterTitle.get(2).getText().toString();
        if("本周".equals(tf3)){
            m.put("date","1");
        }else if("上周".equals(tf3)){
            m.put("date","2");
        }else if(!"".equals(tf3)) {
            m.put("date", tf3);
        }
        // The empty-string concatenation turns a null tag into the text "null" rather than
        // failing.
        m.put("d_type",""+filterTitle.get(1).getTag());
        m.put("type",""+filterTitle.get(0).getTag());
        return m;
    }
}
