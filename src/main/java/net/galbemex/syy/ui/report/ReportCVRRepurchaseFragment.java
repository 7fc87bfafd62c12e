/*
 * Shows a repurchase-rate report as a scrollable grid and reloads it when the user changes one of
 * four filters or pulls to refresh. A tap on a filter goes to onClick, which marks that tab with
 * setFilter and opens a popup. A choice in the popup stores dept_id, type1, type2 or date and
 * calls reLoadData. reLoadData sends those values in one request, rebuilds mList1 from the JSON
 * answer, and setData turns mList1 into row titles and month cells for the panel adapter. Each
 * popup's dismiss callback calls setFilter again with the same index, which switches that tab's
 * highlight back off.
 */
package net.galbemex.syy.ui.report;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindViews;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.listener.PopWndListListener;
import net.galbemex.syy.utils.GsonUtil;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.SharePreferenceUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.PupWndListTop;
import net.galbemex.syy.widget.PupWndListTree;
import net.galbemex.syy.widget.ReportPopupWindow;
import net.galbemex.syy.widget.scrollablepanel.library.ScrollablePanel;
import net.galbemex.syy.widget.wheelview.ChangeDateView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 回购率统计
 */
public class ReportCVRRepurchaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The four filter labels in tab order; setFilterVisibility swaps the arrow icon on the one at
     * the selected index.
     */
    @BindViews({R.id.tv_filter_1,R.id.tv_filter_2,R.id.tv_filter_3,R.id.tv_filter_4})
    List<TextView> filterTitle;
    /**
     * Underline views in the same order as filterTitle, so index i in both lists belongs to the
     * same tab.
     */
    @BindViews({R.id.line_1,R.id.line_2,R.id.line_3,R.id.line_4})
    List<View> viewList;

    /**
     * Entries offered by showType for the second tab; the value part of the chosen entry becomes
     * type1.
     */
    @BindArray(R.array.report_repurchase_filter1)
    String[] chance_filter1;
    /**
     * Entries offered by showType for the third tab; the value part of the chosen entry becomes
     * type2.
     */
    @BindArray(R.array.report_repurchase_filter2)
    String[] chance_filter2;

    /**
     * Anchor view below which every filter popup drops down.
     */
    private View view_fgx;

    private ScrollablePanel scrollablePanel;
    private RefreshLayout refreshLayout;
    private int page=1;//页码
    private int pagesize = 100;//每页记录数

    private String dept_id;//部门id
    /**
     * Sent as type1 and type2 on every load; they start at "1" and are replaced by the value part
     * of a chosen filter entry.
     */
    private String type1="1";
    private String type2="1";
    /**
     * Chosen date text; while it is empty, reLoadData leaves it out of the request, as it does
     * with dept_id.
     */
    private String date="";
    private ReportWorkPanelAdapter scrollablePanelAdapter;
    private Subscription subscription;
    private  List<String> stringTopList;
    /**
     * Grid rows in display order: an optional header row built from headarr, then the list rows.
     * It is rebuilt on each accepted first-page answer.
     */
    private List<ReportRepurchaseEntity.DataBean.ListBean> mList1 = new ArrayList<>();
    @Override
    protected int getLayout() {
        return R.layout.fragment_report;
    }

    /**
     * Labels the first tab by the stored user scope ("3", "2" or anything else), gives the other
     * tabs fixed labels and the text from getCurrentDateY, and routes all four tabs to onClick.
     */
    @Override
    protected void initView() {
        view_fgx=view.findViewById(R.id.report_work_fgx);
        if ("3".equals(SharePreferenceUtils.getUserInfoScope())){
            ((TextView)view.findViewById(R.id.tv_filter_1)).setText("公司");
        }else if ("2".equals(SharePreferenceUtils.getUserInfoScope())){
            ((TextView)view.findViewById(R.id.tv_filter_1)).setText("部门");
        }else {
            ((TextView)view.findViewById(R.id.tv_filter_1)).setText("个人");
        }
        ((TextView)view.findViewById(R.id.tv_filter_2)).setText("客户数");
        ((TextView)view.findViewById(R.id.tv_filter_3)).setText("占比");
        ((TextView)view.findViewById(R.id.tv_filter_4)).setText(StringUtils.getCurrentDateY());
        view.findViewById(R.id.tv_filter_1).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_2).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_3).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_4).setOnClickListener(this);

        initRefreshLayout();
        scrollablePanel = (ScrollablePanel) view.findViewById(R.id.scrollable_panel);
        scrollablePanelAdapter = new ReportWorkPanelAdapter(mContext);
        // mList1 is still empty here, so the panel starts with its header cells and no rows until
        // the first answer arrives.
        generateTestData(scrollablePanelAdapter);
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs once the view is built, with the default types and no department or
        // date.
        reLoadData();
    }

    /**
     * The report request still under way is dropped with the views, so that its answer doesn't
     * reach a fragment that is no longer attached. A new view sends it again from initData.
     */
    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            ProgressUtils.disShowProgress();
        }
        super.onDestroyView();
    }
    private void reLoadData() {
        Map<String,String> map = new HashMap<>();
        // Optional keys are sent only when set. For example, after a department with value v is
        // chosen and no date is picked, the map holds dept_id=v, type1 and type2.
        if (!TextUtils.isEmpty(dept_id)){
            map.put("dept_id",dept_id);
        }
        map.put("type1",type1);
        map.put("type2",type2);
        if (!TextUtils.isEmpty(date)){
            map.put("date",date);
        }
        // The dialog is closed by onCompleted or onError, or by onDestroyView when the request is
        // dropped.
        ProgressUtils.showProgress(mContext,"加载中...");
        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // they show toasts and redraw the panel from mList1.
        subscription = RetrofitUtils.getInstance().getMineService().getReportRepurchase(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        ProgressUtils.disShowProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtils.disShowProgress();
                        ToastUtils.shortToast(mContext,e.getMessage());
                        LogUtils.error("TAG",e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res =responseBody.string().trim();
                            JSONObject object=new JSONObject(res);
                            // A status of "0" only shows the detail text, and the grid keeps its
                            // previous rows.
                            if(object.get("status").toString().equals("0")){
                                ToastUtils.shortToast(mContext,object.get("detail").toString());
                            }else {
                                // An empty data array shows the detail text and, on the first
                                // page, empties the grid before returning.
                                if("[]".equals(object.get("data").toString())){
                                    ToastUtils.shortToast(mContext,object.get("detail").toString());
                                    if(page == 1){
                                        mList1.clear();
                                        setData();
                                    }
                                    return;
                                }
                                // The full Gson parse runs only after the quick JSON checks. The
                                // grid is replaced only when the parsed status is 1 on page 1; any
                                // other answer leaves it as it was.
                                ReportRepurchaseEntity entity = GsonUtil.GsonToObject(res, ReportRepurchaseEntity.class);
                                if(entity.getStatus()==1 && page == 1){
                                    mList1.clear();
                                    // The header row is added only when headarr and its m1 are
                                    // present, and it is added first so it becomes the top row of
                                    // the grid.
                                    if (entity.getData().getHeadarr()!=null&&entity.getData().getHeadarr().getM1()!=null){
                                        ReportRepurchaseEntity.DataBean.ListBean headBean = new ReportRepurchaseEntity.DataBean.ListBean(entity.getData().getHeadarr());
                                        mList1.add(headBean);
                                    }
                                    mList1.addAll(entity.getData().getList());
                                    setData();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Rebuilds the adapter's data from mList1 and sets the adapter again so that the panel redraws
     * with the new row count.
     */
    private void setData(){
        generateTestData(scrollablePanelAdapter);
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }
    /**
     * Builds a grid with one row per mList1 entry and one column per report_month_top entry; the
     * left titles come from getTitle. Column f shows that row's month value f+1, so column 0 takes
     * getM1 and column 11 takes getM12. Columns past the twelfth get no text set.
     */
    private void generateTestData(ReportWorkPanelAdapter adapter) {
        List<String> roomLeftInfoList = new ArrayList<>();
        for(int i=0;i<mList1.size();i++){
            roomLeftInfoList.add( mList1.get(i).getTitle());
        }
        adapter.setRoomLeftInfoListStr(roomLeftInfoList);
        stringTopList = Arrays.asList(getResources().getStringArray(R.array.report_month_top));
        adapter.setDateInfoList(stringTopList);
        List<List<OrderInfo>> ordersList = new ArrayList<>();
        for (int o = 0; o < mList1.size(); o++) {
            List<OrderInfo> orderInfoList = new ArrayList<>();
            for (int f = 0; f < stringTopList.size();f++) {
                OrderInfo orderInfo = new OrderInfo();
                if(f == 0){
                    // A null month value shows an empty cell.
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM1(), ""));
                }else if(f == 1){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM2(), ""));
                }else if(f == 2){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM3(), ""));
                }else if(f == 3){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM4(), ""));
                }else if(f == 4){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM5(), ""));
                }else if(f == 5){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM6(), ""));
                }else if(f == 6){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM7(), ""));
                }else if(f == 7){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM8(), ""));
                }else if(f == 8){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM9(), ""));
                }else if(f == 9){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM10(), ""));
                }else if(f == 10){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM11(), ""));
                }else if(f == 11){
                    orderInfo.setGuestName(Objects.toString(mList1.get(o).getM12(), ""));
                }

                // Every cell is marked as a begin cell.
                orderInfo.setBegin(true);
                orderInfoList.add(orderInfo);
            }
            ordersList.add(orderInfoList);
        }
        adapter.setOrdersList(ordersList);
    }

    /**
     * Builds six placeholder row titles and passes them to setRoomLeftInfoListMore. It reads
     * stringTopList, so generateTestData must have run first.
     */
    private void generateTestDataMore(ReportWorkPanelAdapter adapter) {
        List<String> roomLeftInfoList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            roomLeftInfoList.add( "more" + i);
        }
        adapter.setRoomLeftInfoListMore(roomLeftInfoList);
        List<List<OrderInfo>> ordersList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            List<OrderInfo> orderInfoList = new ArrayList<>();
            for (int j = 0; j < stringTopList.size(); j++) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setGuestName("more." + i + j);
                orderInfo.setBegin(true);
                orderInfoList.add(orderInfo);
            }
            ordersList.add(orderInfoList);
        }
    }

    /**
     * 初始化刷新
     */
    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the pull animation after 2000 ms whatever the request
                // does; reLoadData then shows its own progress dialog.
                refreshLayout.finishRefresh(2000);
                reLoadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_filter_1:
                // The department tree opens only when the scope is not "1", so at scope "1" the
                // first tab doesn't react to taps.
                if (!"1".equals(SharePreferenceUtils.getUserInfoScope())) {
                    setFilter(0);
                    showTree(view_fgx);
                }
                break;
            case R.id.tv_filter_2:
                // The setFilter index is the tab position. showType's type 1 or 2 picks the list
                // and the field, and it matches the tab index, so the dismiss callback's
                // setFilter(type) toggles the same tab.
                setFilter(1);
                showType(view_fgx,v,1);
                break;
            case R.id.tv_filter_3:
                setFilter(2);
                showType(view_fgx,v,2);
                break;
            case R.id.tv_filter_4:
                setFilter(3);
                // The picker opens in year mode (2), so date ends up holding only the year part.
                showDate(view_fgx,2);
                break;
        }
    }
    /** 是否显示筛选页面 -1 无  0 第1个显示 */
    private  int filter_isshowing=-1;
    /**
     * Toggles tab pos. Starting from -1, setFilter(1) shows tab 1 and stores 1; a second
     * setFilter(1), as sent by the popup's dismiss, hides all tabs and stores -1. A different pos
     * moves the highlight straight to that tab.
     */
    private void setFilter(int pos){
        if(filter_isshowing!=-1 && filter_isshowing == pos){
            setFilterVisibility(-1, false);
            filter_isshowing=-1;
        }else {
            setFilterVisibility(pos, true);
            filter_isshowing=pos;
        }
    }
    @SuppressLint("NewApi")
    private void setFilterVisibility(int position, boolean visibility) {
        if(!visibility) {
            filter_isshowing=-1;
        }
        int i;
        for (i=0;i<viewList.size();i++) {
            viewList.get(i).setVisibility(visibility && i == position?View.VISIBLE:View.INVISIBLE);
        }
        for (i=0;i<filterTitle.size();i++) {

            if(visibility && i == position) {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle_s), null);
            } else {
                filterTitle.get(i).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.triangle), null);
            }
        }
    }
    /** 选择部门 */
    private void showTree(View view){
        final PupWndListTree pupWndListTree = new PupWndListTree(mContext);
        final ReportPopupWindow pupWndXz=new ReportPopupWindow(pupWndListTree,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pupWndXz.setBackgroundDrawable(new BitmapDrawable());
        pupWndXz.setOutsideTouchable(true);
        pupWndXz.setFocusable(true);
        pupWndXz.showAsDropDown(view);
        pupWndXz.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Opening the tree set tab 0, so this call toggles it off.
                setFilter(0);
            }
        });
        pupWndListTree.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                pupWndXz.dismiss();
            }

            @Override
            public void CheckSingle(String value, String text) {
                textView(R.id.tv_filter_1).setText(text);
                dept_id=value;
                reLoadData();
            }

        });
    }

    /** 选择类型 1 对应 type1  2 对应 type2 */
    private void showType(View view, final View v_text, final int type){
        List<String> typeList = new ArrayList<>();
        // A type other than 1 or 2 leaves the list empty.
        if(type == 1){
            typeList = Arrays.asList(chance_filter1);
        }else if(type == 2){
            typeList = Arrays.asList(chance_filter2);
        }

        final List<String> list =typeList;
        final PupWndListTop pwl=new PupWndListTop(mContext, list);
        final ReportPopupWindow pupWndXz=new ReportPopupWindow(pwl,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pupWndXz.setBackgroundDrawable(new BitmapDrawable());
        pupWndXz.setOutsideTouchable(false);
        pupWndXz.setFocusable(true);
        pupWndXz.showAsDropDown(view);
        pupWndXz.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilter(type);
            }
        });
        pwl.setPopWndListListener(new PopWndListListener() {
            @Override
            public void Cancel() {
                pupWndXz.dismiss();
            }

            @Override
            public void SelectSingle(int i) {
                // 每项格式为 "显示文本|值"
                String[] str =list.get(i).split("\\|");
                ((TextView)v_text).setText(str[0]);
                if(type == 1){
                    type1=str[1];
                }else if(type == 2){
                    type2=str[1];
                }
                reLoadData();
            }
        });
    }
    /*** 显示时间对话框  typeStr 0年月日  1年月  2年*/
    private void showDate(View view, int typeStr){
        final ChangeDateView mChangeDateView = new ChangeDateView(mContext,""+typeStr);
        mChangeDateView.showAsDropDown(view);
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {
                                            @Override
                                            public void onClick(String y, String m, String d) {
                                                if(0 == typeStr) {
                                                    // A char '-' added to a String joins as text, so
                                                    // mode 0 gives "y-m-d", mode 1 gives "y-m" and mode
                                                    // 2 gives only y. Any other mode leaves date
                                                    // unchanged.
                                                    date = y + '-' + m + '-' + d;
                                                }else if( 1 == typeStr){
                                                    date = y + '-' + m ;
                                                }else if( 2 == typeStr){
                                                    date = y  ;
                                                }
                                                ((TextView)ReportCVRRepurchaseFragment.this.view.findViewById( R.id.tv_filter_4)).setText(date);
                                                reLoadData();
                                            }

                                            @Override
                                            public void Cancel() {
                                                mChangeDateView.dismiss();
                                            }
                                            @Override
                                            public void Dismiss() {
                                                // Opening the picker set tab 3, so its dismiss
                                                // toggles it off.
                                                setFilter(3);
                                            }
                                        }
        );
    }
}
