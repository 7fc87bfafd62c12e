/*
 * Shows one customer intention's summary and three record lists (follow-ups, deal/delivery records
 * and failure records), all read from a serialized bean passed in the fragment arguments, and
 * sends taps to detail or edit screens. newInstance packs the bean, the intention id, the user id
 * and a filter code into a Bundle. initView unpacks them, builds one RecyclerView adapter over
 * each of the fragment's own backing lists, fills the summary views, then refills those lists in
 * place and notifies the adapters. The filter code set at creation is read by every item click and
 * by the header click handler, so it decides for the whole fragment whether taps lead to read-only
 * or editable screens.
 */
package net.galbemex.syy.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.bean.CustomerDetailEntity.DataBean.IntenDataBean;
import net.galbemex.syy.bean.CustomerDetailEntity.DataBean.IntenDataBean.DeallistBean;
import net.galbemex.syy.bean.CustomerDetailEntity.DataBean.IntenDataBean.FaillistBean;
import net.galbemex.syy.bean.CustomerDetailEntity.DataBean.IntenDataBean.FollowlistBean;
import net.galbemex.syy.ui.record.DefeatAddOrEditActivity;
import net.galbemex.syy.ui.record.DefeatDetailActivity;
import net.galbemex.syy.ui.record.DeliverAllDetailActivity;
import net.galbemex.syy.ui.record.DeliverEditActivity;
import net.galbemex.syy.ui.record.FollowUpAddOrEditActivity;
import net.galbemex.syy.ui.record.FollowUpDetailActivity;
import net.galbemex.syy.ui.todo.DealActivity;
import net.galbemex.syy.utils.LogUtils;

public class CustomerRecordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Unpacked in initView; when it is null, all three lists are emptied and the summary views are
     * left as the layout defines them.
     */
    private IntenDataBean intenDataBean;
    private RecyclerView recyclerView1,recyclerView2,recyclerView3;
    /**
     * These three lists are shared by reference with the adapters and are only changed in place
     * (clear, then add), so the adapters pick up new rows after notifyDataSetChanged.
     */
    private List<FollowlistBean.ListBean> list1 = new ArrayList<>();
    private List<DeallistBean.ListBeanX> list2 = new ArrayList<>();
    private List<FaillistBean.ListBeanXX> list3 = new ArrayList<>();
    /**
     * Read by the item and header click handlers. 0 and 2 always open detail screens, 1 opens edit
     * screens for records whose status still allows it, and any other value makes item taps do
     * nothing.
     */
    private int code_filter_1;
    /**
     * Intention id, forwarded as "id", "intention_id" or GlobalField.INTENTION_ID depending on the
     * screen opened; userId is forwarded as "userId" or "customer_id".
     */
    private String id;
    private String userId;
    /**
     * The Bundle keys written here must match the ones read in initView; the bean goes in through
     * putSerializable, so its type has to be Serializable.
     */
    public static CustomerRecordFragment newInstance(IntenDataBean intenDataBean, String id, String userId, int code_filter) {
        CustomerRecordFragment fragment = new CustomerRecordFragment();
        Bundle args = new Bundle();
        args.putSerializable("intenDataBean", intenDataBean);
        args.putString("id", id);
        args.putString("userId", userId);
        args.putInt("code_filter", code_filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {

        return R.layout.view_customer_record_detail;
    }

    @Override
    protected void initView() {
        // If no arguments were set, the fields keep their defaults: ids stay null and
        // code_filter_1 stays 0, so every item tap opens a detail screen.
        Bundle arguments = getArguments();
        if (arguments != null) {
            intenDataBean = (IntenDataBean) arguments.getSerializable("intenDataBean");
            id = arguments.getString("id");
            userId = arguments.getString("userId");
            code_filter_1 = arguments.getInt("code_filter");
        }
        recyclerView1 = view.findViewById(R.id.recycleView1);
        recyclerView2 = view.findViewById(R.id.recycleView2);
        recyclerView3 = view.findViewById(R.id.recycleView3);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView1.setHasFixedSize(true);
        // Nested scrolling is turned off for each list, and setHasFixedSize tells RecyclerView
        // that adapter content changes do not alter the list's own size.
        recyclerView1.setNestedScrollingEnabled(false);
        CommonAdapter<FollowlistBean.ListBean> adapter1 = new CommonAdapter<FollowlistBean.ListBean>(mContext, R.layout.item_customer_record, list1) {
            @Override
            protected void convert(ViewHolder holder, FollowlistBean.ListBean listBean, final int position) {
                // Every follow-up row gets the same fixed label rather than text from the record.
                holder.setText(R.id.item_tv, "跟进记录");
                // Status is matched by substring in this order and the first hit wins: "待审核" gives
                // record_status4, "驳回" gives status2, "通过" gives status3, "期" gives status5, and
                // anything else gives status4. For example, a status containing both "驳回" and "通过"
                // shows status2.
                if (listBean.getStatus().contains("待审核")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                } else if (listBean.getStatus().contains("驳回")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status2);
                } else if (listBean.getStatus().contains("通过")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status3);
                } else if (listBean.getStatus().contains("期")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status5);
                } else {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                }
                holder.setText(R.id.item_time, listBean.getDate());
                holder.setText(R.id.item_con, listBean.getVisit_summary());
                holder.setText(R.id.item_type, listBean.getVisit_type());
                // The visit-type tag is hidden when the visit type is null or empty.
                holder.setVisible(R.id.item_type, !TextUtils.isEmpty(listBean.getVisit_type()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the one captured when the row was bound, and the click reads
                        // the record from list1 at that index.
                        if (code_filter_1==0) {
                            mContext.startActivity(new Intent(mContext, FollowUpDetailActivity.class).putExtra("id", list1.get(position).getId()));
                        }else if (code_filter_1==1){
                            String status = list1.get(position).getStatus();
                            LogUtils.error("wlb","status"+status);
                            // With code 1, any status containing "待" (which covers "待审核") or
                            // containing "驳回" opens the add/edit screen for that record id; every
                            // other status opens the detail screen.
                            if (status.contains("待")||status.contains("驳回")){
                                mContext.startActivity(new Intent(mContext, FollowUpAddOrEditActivity.class).putExtra("id", list1.get(position).getId()));
                            }else {
                                mContext.startActivity(new Intent(mContext, FollowUpDetailActivity.class).putExtra("id", list1.get(position).getId()));
                            }
                        }else  if (code_filter_1==2){
                            mContext.startActivity(new Intent(mContext, FollowUpDetailActivity.class).putExtra("id", list1.get(position).getId()));
                        }

                    }
                });
            }
        };
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);
        CommonAdapter<DeallistBean.ListBeanX> adapter2 = new CommonAdapter<DeallistBean.ListBeanX>(mContext, R.layout.item_customer_record2, list2) {
            @Override
            protected void convert(ViewHolder holder, DeallistBean.ListBeanX listBean, final int position) {
                // Deal rows use "已" rather than "通过" for status3 and have no "期" case; unmatched
                // statuses fall back to status4.
                if (listBean.getStatus().contains("待审核")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                } else if (listBean.getStatus().contains("驳回")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status2);
                } else if (listBean.getStatus().contains("已")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status3);
                } else {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                }
                // The label depends only on the substring "交车": for example, "已交车" shows "交车", and
                // any status without that substring shows "定车".
                if (listBean.getStatus().contains("交车")){
                    holder.setText(R.id.item_type2, "交车");
                }else {
                    holder.setText(R.id.item_type2, "定车");
                }
                holder.setText(R.id.item_time, listBean.getDate());
                holder.setText(R.id.item_con, listBean.getCar_name());
                // Both the visibility and the text of the type tag are driven by buy_way, so the
                // tag is hidden when buy_way is null or empty.
                holder.setVisible(R.id.item_type, !TextUtils.isEmpty(listBean.getBuy_way()));
                holder.setText(R.id.item_type, listBean.getBuy_way());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (code_filter_1==0){
                            mContext.startActivity(new Intent(mContext, DeliverAllDetailActivity.class).putExtra("id", list2.get(position).getId()));
                        }else if (code_filter_1==1){
                            //未交车的记录进入可编辑页面
                            String status = list2.get(position).getStatus();
                            LogUtils.error("wlb","status"+status);
                            // The check is on the full phrase "已交车", so a status such as "待交车"
                            // still leads to DeliverEditActivity.
                            if (!status.contains("已交车")){
                                mContext.startActivity(new Intent(mContext, DeliverEditActivity.class).putExtra("id", list2.get(position).getId()));
                            }else {
                                mContext.startActivity(new Intent(mContext, DeliverAllDetailActivity.class).putExtra("id", list2.get(position).getId()));
                            }
                        }else if (code_filter_1==2){
                            mContext.startActivity(new Intent(mContext, DeliverAllDetailActivity.class).putExtra("id", list2.get(position).getId()));
                        }

                    }
                });
            }
        };
        recyclerView2.setAdapter(adapter2);
        recyclerView3.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setNestedScrollingEnabled(false);
        CommonAdapter<FaillistBean.ListBeanXX> adapter3 = new CommonAdapter<FaillistBean.ListBeanXX>(mContext, R.layout.item_customer_record3, list3) {
            @Override
            protected void convert(ViewHolder holder, FaillistBean.ListBeanXX listBean, final int  position) {
                // Failure rows use the same mapping as follow-ups minus the "期" case: pending
                // gives status4, rejected gives status2, "通过" gives status3, and anything else
                // gives status4.
                if (listBean.getStatus().contains("待审核")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                } else if (listBean.getStatus().contains("驳回")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status2);
                } else if (listBean.getStatus().contains("通过")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status3);
                } else {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                }
                holder.setText(R.id.item_time, listBean.getDate());
                holder.setText(R.id.item_con, listBean.getFail_analysis());
                holder.setText(R.id.item_type, listBean.getFail_reason());
                holder.setVisible(R.id.item_type, !TextUtils.isEmpty(listBean.getFail_reason()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (code_filter_1==0){
                            mContext.startActivity(new Intent(mContext, DefeatDetailActivity.class).putExtra("id", list3.get(position).getId()));
                        }else if (code_filter_1==1){
                            String status = list3.get(position).getStatus();
                            LogUtils.error("wlb","status"+status);
                            // With code 1, any status not containing "通过" opens
                            // DefeatAddOrEditActivity; this includes pending, rejected and
                            // unmatched text.
                            if (!status.contains("通过")){
                                mContext.startActivity(new Intent(mContext, DefeatAddOrEditActivity.class).putExtra("id", list3.get(position).getId()));
                            }else {
                                mContext.startActivity(new Intent(mContext, DefeatDetailActivity.class).putExtra("id", list3.get(position).getId()));
                            }
                        }else if (code_filter_1==2){
                            mContext.startActivity(new Intent(mContext, DefeatDetailActivity.class).putExtra("id", list3.get(position).getId()));
                        }

                    }
                });
            }
        };
        recyclerView3.setAdapter(adapter3);

        // Both header rows are handled by this fragment's onClick, which switches on the view id.
        view.findViewById(R.id.rl_list_more_0).setOnClickListener(this);
        view.findViewById(R.id.rl_list_more_1).setOnClickListener(this);

        TextView tv_car_name = (TextView) view.findViewById(R.id.tv_car_name);
        TextView tv_demand_level = (TextView) view.findViewById(R.id.tv_demand_level);
        TextView tv_follow_time = (TextView) view.findViewById(R.id.tv_follow_time);
        ImageView iv_label = (ImageView)view.findViewById(R.id.iv_label);
        if (intenDataBean != null) {
            tv_car_name.setText(intenDataBean.getCar_name());
            tv_demand_level.setText(intenDataBean.getIntention_level());
            tv_follow_time.setText(intenDataBean.getBuycontent());
            // The status code picks the label drawable: 2 gives intent_4, 3 gives intent_1, 4
            // gives intent_2, 5 gives intent_5, and any other value, 0 included, gives intent_3.
            if (intenDataBean.getStatus() == 2) {
                iv_label.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.intent_4));
            } else if (intenDataBean.getStatus() == 3) {
                iv_label.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.intent_1));
            } else if (intenDataBean.getStatus() == 4) {
                iv_label.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.intent_2));
            }else if (intenDataBean.getStatus() == 5) {
                iv_label.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.intent_5));
            } else  {
                iv_label.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.intent_3));
            }

            // The follow-up list is capped at its first three entries. With 5 entries, indices 0,
            // 1 and 2 are copied; with exactly 3, addAll copies all of them. The deal and failure
            // lists below are copied without a cap.
            if (intenDataBean.getFollowlist() != null) {
                LogUtils.error("wlb","getFollowlist"+intenDataBean.getFollowlist().getList().size());
                // Clearing before adding keeps rows from doubling if initView runs again on the
                // same fragment instance.
                list1.clear();
                //三条
                if (intenDataBean.getFollowlist().getList().size()>3){
                    list1.add(intenDataBean.getFollowlist().getList().get(0));
                    list1.add(intenDataBean.getFollowlist().getList().get(1));
                    list1.add(intenDataBean.getFollowlist().getList().get(2));
                }else {
                    list1.addAll(intenDataBean.getFollowlist().getList());
                }
                // getAdapter returns the adapter set above. The notify is needed because the
                // backing list changed after setAdapter was called.
                recyclerView1.getAdapter().notifyDataSetChanged();
            } else {
                list1.clear();
                recyclerView1.getAdapter().notifyDataSetChanged();
            }
            if (intenDataBean.getDeallist() != null) {
                list2.clear();
                list2.addAll(intenDataBean.getDeallist().getList());
                recyclerView2.getAdapter().notifyDataSetChanged();
            } else {
                list2.clear();
                recyclerView2.getAdapter().notifyDataSetChanged();
            }
            if (intenDataBean.getFaillist() != null) {
                list3.clear();
                list3.addAll(intenDataBean.getFaillist().getList());
                recyclerView3.getAdapter().notifyDataSetChanged();
            } else {
                list3.clear();
                recyclerView3.getAdapter().notifyDataSetChanged();
            }
        }else {
            // Without a bean, all three lists are emptied and notified, so no stale rows remain
            // from an earlier fill.
            list1.clear();
            recyclerView1.getAdapter().notifyDataSetChanged();
            list2.clear();
            recyclerView2.getAdapter().notifyDataSetChanged();
            list3.clear();
            recyclerView3.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_list_more_0:
                // Code 1 opens AddDemandActivity for this intention with isAdd and isDeliver both
                // false. Any other code opens DemandInfoActivity2 with the intention id.
                if (code_filter_1==1){
                    mContext.startActivity(new Intent(mContext, AddDemandActivity.class)
                            .putExtra("userId",userId)
                            .putExtra("isAdd",false)
                            .putExtra("isDeliver",false)
                            .putExtra("intention_id",id));
                }else {
                    mContext.startActivity(new Intent(mContext, DemandInfoActivity2.class).putExtra("id", id));
                }
                break;
            case R.id.rl_list_more_1:
                // Whatever the filter code, this opens DealActivity with TYPE set to "跟进", userId
                // as the customer id and id as the intention id.
                mContext.startActivity(new Intent(mContext, DealActivity.class).putExtra(GlobalField.TYPE, "跟进").putExtra("customer_id", userId).putExtra(GlobalField.INTENTION_ID, id));
                break;
            // Clicks from any other view id are ignored.
            default:

                break;
        }
    }

}
