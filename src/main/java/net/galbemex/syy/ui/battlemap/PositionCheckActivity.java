/*
 * Shows a month calendar of visit check-ins and, below it, the check-in records of one chosen day.
 * The header text in tvCurrdata ("2024年03月" style) is the shared state. The month arrows and the
 * date picker rewrite it and call loadData, and onResume calls loadData too. loadData parses the
 * header back into year and month, fetches that month's day list and picks a default day.
 * loadPosition then builds a "yyyy-MM-dd" date from the same header and fills the record list.
 * When a user_id extra is present, both requests send it and the add and edit paths stay off, so
 * another user's records are shown read-only.
 */
package net.galbemex.syy.ui.battlemap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.bean.CalendarEntity;
import net.galbemex.syy.bean.CalendarVO;
import net.galbemex.syy.bean.PositionCheckEntity;
import net.galbemex.syy.bean.PositionCheckVO;
import net.galbemex.syy.http.RetrofitUtils;
import net.galbemex.syy.ui.work.AdviserListActivity;
import net.galbemex.syy.utils.LogUtils;
import net.galbemex.syy.utils.ProgressUtils;
import net.galbemex.syy.utils.StringUtils;
import net.galbemex.syy.utils.ToastUtils;
import net.galbemex.syy.widget.wheelview.ChangeDateView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 拜访签到
 */
public class PositionCheckActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.recycleView2)
    RecyclerView recyclerView2;
    @BindView(R.id.tvCurrdata)
    TextView tvCurrdata;
    //底部按钮
    @BindView(R.id.btn_ok)
    TextView btn_ok;

    /**
     * Calendar cells backing the grid adapter. loadData clears and refills this list in place so
     * the adapter keeps the same reference.
     */
    private List<CalendarVO> list =new ArrayList<>();
    /**
     * Records of the selected day backing the second adapter, replaced in place by loadPosition.
     */
    private List<PositionCheckVO> PositionList = new ArrayList<>();
    /**
     * The selected calendar cell. loadData resets it to null, and loadPosition dereferences it, so
     * it must be set before any loadPosition call.
     */
    private CalendarVO CurrCalendarVO = null;

    //用户id
    private String user_id;

    @Override
    protected void initView(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("name");
        initTitle(name==null?"拜访签到":(name+"的拜访签到"));
        Calendar date = Calendar.getInstance();
        // The header must keep the "year年month月" shape, because ClickOn, loadData and loadPosition
        // all parse it back by replacing 年 with "-" and dropping 月.
        tvCurrdata.setText(date.get(Calendar.YEAR)+"年"+StringUtils.getZero((date.get(Calendar.MONTH)+1))+"月");
        // The add button stays hidden until loadData finds a cell of type 3 for the viewer's own
        // records.
        linearLayout(R.id.ll_btn_ok).setVisibility(View.GONE);
        initRecycleView();
        // The right icon starts invisible; loadData's response shows it only for one's own records
        // when the returned scope is not 1.
        imageView(R.id.iv_right).setImageDrawable(getResources().getDrawable(R.mipmap.person_poi));
        imageView(R.id.iv_right).setVisibility(View.INVISIBLE);
        user_id = getIntent().getStringExtra("user_id");
        if(!TextUtils.isEmpty(user_id)){
            imageView(R.id.iv_right).setVisibility(View.INVISIBLE);
            linearLayout(R.id.ll_btn_ok).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_calendar_position;
    }

    /**
     * Reloads every time the screen comes to the front, including first start and return from the
     * add or detail screen, so the calendar and records reflect new check-ins.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Routes the right icon to the adviser list, the header to the month picker and the bottom
     * button to a new check-in.
     */
    @OnClick({R.id.iv_right,R.id.tvCurrdata,R.id.btn_ok})
    public void ClickData(final View view){
        switch (view.getId()){
            case R.id.iv_right:
                // The current user's uid is passed as userId, together with an action tag naming
                // this screen.
                startActivity(new Intent(mActivity,AdviserListActivity.class)
                        .putExtra("action","PositionCheckActivity").putExtra("userId",App.getUser_2().getUid()));
                break;
            case R.id.tvCurrdata:
                showDate(view);
                break;
            case R.id.btn_ok:
                startActivity(new Intent(mActivity,AddCheckPositionActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Moves the header one month back or forward and reloads.
     */
    @OnClick({R.id.iv_c_left, R.id.iv_c_right})
    public void ClickOn(final View view) {
        // Parses the header, for example "2024年01月" becomes "2024-01", then ["2024","01"], then
        // year 2024 and month 1.
        String[] dis = tvCurrdata.getText().toString().replace("年","-").replace("月","").split("-");
        int year = Integer.valueOf(dis[0]),month= Integer.valueOf(dis[1]);
        switch (view.getId()) {
            case R.id.iv_c_left : {
                // Going back from January wraps the year: 2024/1 becomes 2023/12. Going forward
                // from December likewise gives 2025/1.
                if(month==1){
                    year = year - 1;
                    month = 12;
                }else{
                    month = month - 1;
                }
                tvCurrdata.setText(year+"年"+StringUtils.getZero(month)+"月");
                loadData();
                break;
            }
            case R.id.iv_c_right : {
                if(month==12){
                    year = year + 1;
                    month = 1;
                }else{
                    month = month + 1;
                }
                tvCurrdata.setText(year+"年"+StringUtils.getZero(month)+"月");
                loadData();
                break;
            }
        }
    }

    /**
     * Opens a month picker anchored under the clicked header. A pick rewrites the header from its
     * year and month (the day is ignored) and reloads; Cancel only dismisses the picker.
     */
    private void showDate(final View view){
        final  ChangeDateView mChangeDateView = new ChangeDateView(mActivity,"1");
        mChangeDateView.showAsDropDown(view);
        mChangeDateView.setDateListener(new ChangeDateView.OnDateListener() {
            @Override
            public void onClick(String year, String month, String day) {
                tvCurrdata.setText(year+"年"+StringUtils.getZero(month)+"月");
                loadData();
            }

            @Override
            public void Cancel() {
                mChangeDateView.dismiss();
            }

            @Override
            public void Dismiss() {

            }
        });
    }
    /**
     * Sets up the 7-column calendar grid and the vertical list of the selected day's records. Both
     * adapters read the member lists directly.
     */
    private void initRecycleView(){
        GridLayoutManager manager = new GridLayoutManager(mActivity,7);
        recyclerView.setLayoutManager(manager);//定义横向或竖向
        recyclerView.setHasFixedSize(true);

        // 绑定适配器
        recyclerView.setAdapter(new CommonAdapter<CalendarVO>(mActivity, R.layout.item_calendar, list) {
            @Override
            protected void convert(ViewHolder holder, final CalendarVO calendarVO, final int position) {
                // A day value above 31 hides the number, so such entries only occupy a grid cell
                // and cannot be selected.
                holder.setVisible(R.id.item_tv, calendarVO.getDay()<=31);
                holder.setText(R.id.item_tv, calendarVO.getDay()+"");
                // The selected cell always gets the yellow style. Otherwise the type picks the
                // style: 0 is transparent with white text, 1 blue, 2 red, 3 orange text, and any
                // other type plain black text.
                if(calendarVO.isSelect()){//当前选中
                    holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_yellow_circle);
                    holder.setTextColorRes(R.id.item_tv, R.color.white);
                }else{
                    if(calendarVO.getType()==0){
                        holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_trans_circle);
                        holder.setTextColorRes(R.id.item_tv, R.color.white);
                    }else if(calendarVO.getType()==1){
                        holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_blue_circle);
                        holder.setTextColorRes(R.id.item_tv, R.color.white);
                    }else if(calendarVO.getType()==2){
                        holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_red_circle);
                        holder.setTextColorRes(R.id.item_tv, R.color.white);
                    }else if(calendarVO.getType()==3){
                        holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_trans_circle);
                        holder.setTextColorRes(R.id.item_tv, R.color.orange);
                    }else{
                        holder.setBackgroundRes(R.id.item_tv, R.drawable.cal_trans_circle);
                        holder.setTextColorRes(R.id.item_tv, R.color.text_black);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only real days whose type is neither 0 nor 4 react. The loop marks
                        // exactly the clicked position as selected and clears every other cell.
                        // CurrCalendarVO is set before loadPosition because loadPosition needs it.
                        if(calendarVO.getDay()<=31 && calendarVO.getType()!=0&& calendarVO.getType()!=4){
                            for(int i=0;i<list.size();i++){
                                list.get(i).setSelect(i==position);
                            }
                            CurrCalendarVO = list.get(position);
                            loadPosition(CurrCalendarVO.getDay()+"");
                            notifyDataSetChanged();
                            // The add button appears only for one's own records and only when the
                            // clicked day is of type 3.
                            if(TextUtils.isEmpty(user_id))
                                linearLayout(R.id.ll_btn_ok).setVisibility(calendarVO.getType()==3?View.VISIBLE:View.GONE);
                        }
                    }
                });
            }
        });

        //第二个的适配器
        LinearLayoutManager manager2 = new LinearLayoutManager(mActivity);
        recyclerView2.setLayoutManager(manager2);//定义横向或竖向
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);
        // 绑定适配器
        recyclerView2.setAdapter(new CommonAdapter<PositionCheckVO>(mActivity, R.layout.item_calendar_position, PositionList) {
            @Override
            protected void convert(ViewHolder holder, final PositionCheckVO pc, final int position) {
                // The connector line above the first record is hidden, so the timeline starts at
                // the first entry.
                holder.getView(R.id.line_1).setVisibility(position==0?View.INVISIBLE:View.VISIBLE);
                // The image marker shows only when the record has a non-empty image value.
                holder.setVisible(R.id.iv_p_img,!TextUtils.isEmpty(pc.getImges()));
                holder.setText(R.id.tv_p_time, pc.getTimes());
                holder.setText(R.id.tv_p_content, TextUtils.isEmpty(pc.getRemark())?"无备注":pc.getRemark());
                holder.setText(R.id.tv_p_address, pc.getAddress());
                if(!TextUtils.isEmpty(user_id)) imageView(R.id.iv_right).setVisibility(View.INVISIBLE);

                // 跳转
                holder.getView(R.id.btn_xb_dk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isEdit = TextUtils.isEmpty(user_id);
                        // Opened as editable only when viewing one's own records, the header shows
                        // the current month and the selected day's number matches today's "dd".
                        // With no selected day (CurrCalendarVO is null) the record opens read-only.
                        Calendar now = Calendar.getInstance();
                        // Built in the same format as the header, so the string comparison below
                        // tests the same year and month.
                        String currMonth = now.get(Calendar.YEAR)+"年"+StringUtils.getZero((now.get(Calendar.MONTH)+1))+"月";
                        if(CurrCalendarVO==null || !currMonth.equals(tvCurrdata.getText().toString())
                                || !StringUtils.getZero(CurrCalendarVO.getDay()).equals(StringUtils.getCurrentDate("dd"))) isEdit=false;
                        startActivity(new Intent(mActivity,AddCheckPositionActivity.class)
                                .putExtra("id",(pc.getId())+"").putExtra("isEdit",isEdit));
                    }
                });
            }
        });
    }


    /**
     * Fetches the month's calendar for the header's year and month, then selects a default day and
     * loads its records.
     */
    private void loadData(){
        // Clears the old selection so a stale day from the previous month cannot be used by the
        // edit check.
        CurrCalendarVO=null;
        String[] dis = tvCurrdata.getText().toString().replace("年","-").replace("月","").split("-");
        // Anything but exactly two parts after parsing, such as "2024年" alone, only shows a toast
        // and sends no request.
        if(dis.length!=2){
            ToastUtils.shortToast(mActivity, "日期有误！");
        }else{
            Map<String,String> params = new HashMap<>();
            params.put("year",dis[0]);
            params.put("month",dis[1]);
            if(!TextUtils.isEmpty(user_id)){
                params.put("user_id",user_id);
            }
            // The progress dialog is dismissed in onCompleted or onError here. loadPosition's
            // callbacks also dismiss it.
            ProgressUtils.showProgress(mActivity,"加载中...");
            RetrofitUtils.getInstance().getLoginService().getPositionList(params).subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CalendarEntity>() {
                @Override
                public void onCompleted() {
                    ProgressUtils.disShowProgress();
                }

                @Override
                public void onError(Throwable e) {
                    ProgressUtils.disShowProgress();
                    LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
                }

                @Override
                public void onNext(CalendarEntity MsgEntity) {
                    // Only status 1 updates the screen; other statuses leave the previous calendar
                    // in place.
                    if (MsgEntity.getStatus() == 1) {
                        List<CalendarVO> calendarList = MsgEntity.getData().getList();
                        list.clear();
                        list.addAll(calendarList);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // The right icon appears only for one's own records when the returned
                        // scope is not 1.
                        if(TextUtils.isEmpty(user_id)&&MsgEntity.getData().getScope()!=1)
                            imageView(R.id.iv_right).setVisibility(View.VISIBLE);
                        linearLayout(R.id.ll_btn_ok).setVisibility(View.GONE);
                        boolean havDefault = false;
                        CalendarVO firstDay = null;
                        // The first cell of type 3 becomes the default selection and ends the
                        // loop. Failing that, the last cell whose day is 1 is kept as a fallback.
                        for(CalendarVO vo : list){
                            if(vo.getType()==3){
                                //默认当天
                                CurrCalendarVO = vo;
                                loadPosition(vo.getDay()+"");
                                if(TextUtils.isEmpty(user_id)) linearLayout(R.id.ll_btn_ok).setVisibility(View.VISIBLE);
                                havDefault = true;
                                break;
                            }else if(vo.getDay()==1){
                                firstDay = vo;
                            }
                        }
                        // With no type-3 cell, day 1 is selected and loaded as "01". With neither
                        // cell, nothing is selected and no records are requested.
                        if(!havDefault&&firstDay!=null){//没有当天时默认1号
                            CurrCalendarVO = firstDay;
                            loadPosition("01");
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests the records of one day of the header's month and shows them, or an empty label.
     */
    private void loadPosition(String day){
        Map<String,String> params = new HashMap<>();
        // Marks the current cell as selected before the request; a null CurrCalendarVO here
        // throws.
        CurrCalendarVO.setSelect(true);
        // For example, header "2024年03月" with day "01" gives dates = "2024-03-01".
        params.put("dates",tvCurrdata.getText().toString().replace("年","-").replace("月","")+"-"+day);
        if(!TextUtils.isEmpty(user_id)){
            params.put("user_id",user_id);
        }
        RetrofitUtils.getInstance().getLoginService().getDayPositionDetail(params).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PositionCheckEntity>() {
            @Override
            public void onCompleted() {
                ProgressUtils.disShowProgress();
            }

            @Override
            public void onError(Throwable e) {
                ProgressUtils.disShowProgress();
                LogUtils.error("wlb", "getBaseMessage" + e.getMessage());
            }

            @Override
            public void onNext(PositionCheckEntity MsgEntity) {
                // On status 1 the list is replaced and either the list or the "no data" label is
                // shown. Otherwise the list is hidden, the label shown and the server's detail
                // text toasted.
                if (MsgEntity.getStatus() == 1) {
                    List<PositionCheckVO> positionList = MsgEntity.getData();
                    PositionList.clear();
                    PositionList.addAll(positionList);
                    recyclerView2.getAdapter().notifyDataSetChanged();
                    recyclerView2.setVisibility(PositionList.size()==0?View.GONE:View.VISIBLE);
                    textView(R.id.tv_not_data).setVisibility(PositionList.size()==0?View.VISIBLE:View.GONE);
                }else{
                    recyclerView2.setVisibility(View.GONE);
                    textView(R.id.tv_not_data).setVisibility(View.VISIBLE);
                    ToastUtils.shortToast(mActivity, MsgEntity.getDetail());
                }
            }
        });
    }

}
