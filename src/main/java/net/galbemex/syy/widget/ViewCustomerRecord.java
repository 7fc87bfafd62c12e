/*
 * Builds a customer-intention card by inflating one layout with three lists (follow-up, deal and
 * failure records), filling them from the IntenDataBean given to the constructor, and setting the
 * header text and a status icon. All data binding happens once, in the constructor, so the card
 * shows the data only as it was at construction. Every record click handler reads the mode value
 * code_filter_1 to choose between an edit screen and a detail screen. The two "more" rows launch
 * intention screens keyed by id.
 */
package net.galbemex.syy.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.bean.CustomerDetailEntity;
import net.galbemex.syy.ui.customer.AddDemandActivity;
import net.galbemex.syy.ui.customer.DemandInfoActivity2;
import net.galbemex.syy.ui.record.DefeatAddOrEditActivity;
import net.galbemex.syy.ui.record.DefeatDetailActivity;
import net.galbemex.syy.ui.record.DeliverAllDetailActivity;
import net.galbemex.syy.ui.record.DeliverEditActivity;
import net.galbemex.syy.ui.record.FollowUpAddOrEditActivity;
import net.galbemex.syy.ui.record.FollowUpDetailActivity;
import net.galbemex.syy.ui.todo.DealActivity;
import net.galbemex.syy.utils.LogUtils;

/**
 * A LinearLayout that only hosts the inflated card; the view is also its own click listener for
 * the two "more" rows.
 */
public class ViewCustomerRecord extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Intention id: sent as "id" to the detail screen, as "intention_id" to the edit screen and
     * under GlobalField.INTENTION_ID to DealActivity.
     */
    private String id;
    private View view;
    private CustomerDetailEntity.DataBean.IntenDataBean intenDataBean;
    /**
     * Read only when rl_list_more_0 is tapped in mode 1, where it is forwarded to
     * AddDemandActivity.
     */
    private String userId;
    /**
     * Mode switch read on every click: 0 and 2 open detail screens, and 1 opens edit screens for
     * records whose status still allows it. For any other value, tapping a record does nothing.
     */
    private int code_filter_1;

    /**
     * The three lists are handed by reference to the adapters below, so they must be cleared and
     * refilled in place; assigning a new list to the field would leave the adapter showing the old
     * one.
     */
    private List<CustomerDetailEntity.DataBean.IntenDataBean.FollowlistBean.ListBean> list1 = new ArrayList<>();
    private List<CustomerDetailEntity.DataBean.IntenDataBean.DeallistBean.ListBeanX> list2 = new ArrayList<>();
    private List<CustomerDetailEntity.DataBean.IntenDataBean.FaillistBean.ListBeanXX> list3 = new ArrayList<>();
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private RecyclerView recyclerView3;

    public ViewCustomerRecord(Context context, CustomerDetailEntity.DataBean.IntenDataBean intenDataBean
            , String id, String userId, int code_filter_1) {
        super(context);
        mContext = context;
        this.intenDataBean = intenDataBean;
        this.id = id;
        this.userId = userId;
        this.code_filter_1 = code_filter_1;
        // Inflating with a null root drops the layout params declared on the layout's root
        // element, so addView later gives it this LinearLayout's default params.
        view = LayoutInflater.from(mContext).inflate(R.layout.view_customer_record_detail, null);
        recyclerView1 = (RecyclerView) view.findViewById(R.id.recycleView1);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recycleView2);
        recyclerView3 = (RecyclerView) view.findViewById(R.id.recycleView3);

        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView1.setHasFixedSize(true);
        // Turning off nested scrolling leaves scrolling to an outer scrolling container, so each
        // list lays out all its rows.
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setAdapter(new CommonAdapter<CustomerDetailEntity.DataBean.IntenDataBean.FollowlistBean.ListBean>(mContext, R.layout.item_customer_record, list1) {
            @Override
            protected void convert(ViewHolder holder, CustomerDetailEntity.DataBean.IntenDataBean.FollowlistBean.ListBean listBean, int position) {
                // Every row in this list carries the same label, meaning "follow-up record".
                holder.setText(R.id.item_tv, "跟进记录");

                // The first matching substring wins, and a status that matches nothing gets the
                // same icon as "pending review". For example, a status containing both "rejected"
                // and "passed" shows record_status2.
                if (listBean.getStatus().contains("待审核")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                }else if (listBean.getStatus().contains("驳回")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status2);
                }else if (listBean.getStatus().contains("通过")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status3);
                }else{
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                }
                holder.setText(R.id.item_time, listBean.getDate());
                holder.setText(R.id.item_con, listBean.getVisit_summary());
                holder.setText(R.id.item_type, listBean.getVisit_type());
                // The type tag is hidden when the visit type is null or empty, so rows with no
                // type don't leave a blank tag.
                holder.setVisible(R.id.item_type, !TextUtils.isEmpty(listBean.getVisit_type()));
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 0:查看详情 1:待审核或驳回时编辑，否则查看详情 2:查看详情
                        if (code_filter_1 == 0) {
                            mContext.startActivity(new Intent(mContext, FollowUpDetailActivity.class)
                                    .putExtra("id", list1.get(position).getId()));
                        } else if (code_filter_1 == 1) {
                            // Example in mode 1: a status of "待审核" contains "待", so the edit
                            // screen opens; "已通过" matches neither test, so the detail screen
                            // opens.
                            String status = list1.get(position).getStatus();
                            LogUtils.error("wlb", "status" + status);
                            if (status.contains("待") || status.contains("驳回")) {
                                mContext.startActivity(new Intent(mContext, FollowUpAddOrEditActivity.class)
                                        .putExtra("id", list1.get(position).getId()));
                            } else {
                                mContext.startActivity(new Intent(mContext, FollowUpDetailActivity.class)
                                        .putExtra("id", list1.get(position).getId()));
                            }
                        } else if (code_filter_1 == 2) {
                            mContext.startActivity(new Intent(mContext, FollowUpDetailActivity.class)
                                    .putExtra("id", list1.get(position).getId()));
                        }
                    }
                });
            }
        });
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setAdapter(new CommonAdapter<CustomerDetailEntity.DataBean.IntenDataBean.DeallistBean.ListBeanX>(mContext, R.layout.item_customer_record2, list2) {
            @Override
            protected void convert(ViewHolder holder, CustomerDetailEntity.DataBean.IntenDataBean.DeallistBean.ListBeanX listBean, int position) {

                // The third test matches any status containing "已" (already), for example "已交车",
                // which gets record_status3.
                if (listBean.getStatus().contains("待审核")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                }else if (listBean.getStatus().contains("驳回")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status2);
                }else if (listBean.getStatus().contains("已")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status3);
                }else{
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                }

                // The tag shows "交车" (deliver car) whenever the status mentions delivery and "定车"
                // (order car) otherwise. For example, "已交车" shows "交车" and "待审核" shows "定车".
                if (listBean.getStatus().contains("交车")) {
                    holder.setText(R.id.item_type2, "交车");
                }else{
                    holder.setText(R.id.item_type2, "定车");
                }


                holder.setText(R.id.item_time, listBean.getDate());
                holder.setText(R.id.item_con, listBean.getCar_name());
                // The purchase-way tag is hidden when the value is empty; setting visibility
                // before or after the text gives the same result.
                holder.setVisible(R.id.item_type, !TextUtils.isEmpty(listBean.getBuy_way()));
                holder.setText(R.id.item_type, listBean.getBuy_way());
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 0:查看详情 1:未交车时编辑，已交车查看详情 2:查看详情
                        if (code_filter_1 == 0) {
                            mContext.startActivity(new Intent(mContext, DeliverAllDetailActivity.class)
                                    .putExtra("id", list2.get(position).getId()));
                        } else if (code_filter_1 == 1) {
                            String status = list2.get(position).getStatus();
                            LogUtils.error("wlb", "status" + status);
                            // In mode 1, any deal not yet marked "已交车" (delivered) stays editable.
                            // For example, "待审核" opens DeliverEditActivity, while "已交车" opens the
                            // detail screen.
                            if (!status.contains("已交车")) {
                                mContext.startActivity(new Intent(mContext, DeliverEditActivity.class)
                                        .putExtra("id", list2.get(position).getId()));
                            } else {
                                mContext.startActivity(new Intent(mContext, DeliverAllDetailActivity.class)
                                        .putExtra("id", list2.get(position).getId()));
                            }
                        } else if (code_filter_1 == 2) {
                            mContext.startActivity(new Intent(mContext, DeliverAllDetailActivity.class)
                                    .putExtra("id", list2.get(position).getId()));
                        }
                    }
                });
            }
        });
        recyclerView3.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setNestedScrollingEnabled(false);
        recyclerView3.setAdapter(new CommonAdapter<CustomerDetailEntity.DataBean.IntenDataBean.FaillistBean.ListBeanXX>(mContext, R.layout.item_customer_record3, list3) {
            @Override
            protected void convert(ViewHolder holder, CustomerDetailEntity.DataBean.IntenDataBean.FaillistBean.ListBeanXX listBean, int position) {

                // Same icon chain as the follow-up list; pending review and unmatched statuses
                // share record_status4.
                if (listBean.getStatus().contains("待审核")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                }else if (listBean.getStatus().contains("驳回")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status2);
                }else if (listBean.getStatus().contains("通过")) {
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status3);
                }else{
                    holder.setImageResource(R.id.item_iv_status, R.mipmap.record_status4);
                }

                holder.setText(R.id.item_time, listBean.getDate());
                // The failure analysis fills the main text, and the failure reason is the tag,
                // hidden when empty.
                holder.setText(R.id.item_con, listBean.getFail_analysis());
                holder.setText(R.id.item_type, listBean.getFail_reason());
                holder.setVisible(R.id.item_type, !TextUtils.isEmpty(listBean.getFail_reason()));
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 0:查看详情 1:未通过时编辑，已通过查看详情 2:查看详情
                        if (code_filter_1 == 0) {
                            mContext.startActivity(new Intent(mContext, DefeatDetailActivity.class)
                                    .putExtra("id", list3.get(position).getId()));
                        } else if (code_filter_1 == 1) {
                            String status = list3.get(position).getStatus();
                            LogUtils.error("wlb", "status" + status);
                            // Any status containing "通过" (passed) opens the read-only detail
                            // screen. For example, "已通过" shows the detail and "驳回" (rejected)
                            // opens the editor.
                            if (!status.contains("通过")) {
                                // 未通过时编辑
                                mContext.startActivity(new Intent(mContext, DefeatAddOrEditActivity.class)
                                        .putExtra("id", list3.get(position).getId()));
                            } else {
                                // 已通过查看详情
                                mContext.startActivity(new Intent(mContext, DefeatDetailActivity.class)
                                        .putExtra("id", list3.get(position).getId()));
                            }

                        } else if (code_filter_1 == 2) {
                            mContext.startActivity(new Intent(mContext, DefeatDetailActivity.class)
                                    .putExtra("id", list3.get(position).getId()));
                        }
                    }
                });
            }
        });

        // Adds the inflated card as this layout's only child after its lists and adapters are
        // wired.
        addView(view);

        // Both rows are routed to onClick below, which tells them apart by view id.
        view.findViewById(R.id.rl_list_more_0).setOnClickListener(this);
        view.findViewById(R.id.rl_list_more_1).setOnClickListener(this);

        TextView tv_car_name = (TextView) view.findViewById(R.id.tv_car_name);
        TextView tv_demand_level = (TextView) view.findViewById(R.id.tv_demand_level);
        TextView tv_follow_time = (TextView) view.findViewById(R.id.tv_follow_time);
        ImageView iv_label = (ImageView) view.findViewById(R.id.iv_label);

        // With no intention data, the header fields keep their layout defaults and all three lists
        // are emptied.
        if (intenDataBean != null) {
            tv_car_name.setText(intenDataBean.getCar_name());
            tv_demand_level.setText(intenDataBean.getIntention_level());
            tv_follow_time.setText(intenDataBean.getBuycontent());
            // Status values 2 to 5 each select their own icon; any other value falls back to
            // intent_3.
            if (intenDataBean.getStatus() == 2) {
                iv_label.setImageDrawable(context.getResources().getDrawable(R.mipmap.intent_4));
            } else if (intenDataBean.getStatus() == 3) {
                iv_label.setImageDrawable(context.getResources().getDrawable(R.mipmap.intent_1));
            } else if (intenDataBean.getStatus() == 4) {
                iv_label.setImageDrawable(context.getResources().getDrawable(R.mipmap.intent_2));
            } else if (intenDataBean.getStatus() == 5) {
                iv_label.setImageDrawable(context.getResources().getDrawable(R.mipmap.intent_5));
            } else {
                iv_label.setImageDrawable(context.getResources().getDrawable(R.mipmap.intent_3));
            }

            if (intenDataBean.getFollowlist() != null) {
                // Calls size() on the follow-up list, so a non-null followlist with a null inner
                // list fails here before list1 is touched.
                LogUtils.error("wlb", "getFollowlist" + intenDataBean.getFollowlist().getList().size());
                list1.clear();

                // 最多显示前三条跟进记录
                if (intenDataBean.getFollowlist().getList().size() > 3) {
                    list1.add(intenDataBean.getFollowlist().getList().get(0));
                    list1.add(intenDataBean.getFollowlist().getList().get(1));
                    list1.add(intenDataBean.getFollowlist().getList().get(2));
                } else {
                    list1.addAll(intenDataBean.getFollowlist().getList());
                }
                // Tells the adapter the backing list changed so it rebinds every row; without
                // this, the list would keep its previous row count.
                recyclerView1.getAdapter().notifyDataSetChanged();
            } else {
                list1.clear();
                recyclerView1.getAdapter().notifyDataSetChanged();
            }

            if (intenDataBean.getDeallist() != null) {
                list2.clear();
                // Unlike follow-ups, deal and failure records are shown in full, with no cap.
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
        } else {
            list1.clear();
            recyclerView1.getAdapter().notifyDataSetChanged();

            list2.clear();
            recyclerView2.getAdapter().notifyDataSetChanged();

            list3.clear();
            recyclerView3.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two "more" rows register this listener; any other id falls through to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.rl_list_more_0:
                // Mode 1 opens AddDemandActivity with isAdd and isDeliver set to false and the
                // intention id passed as "intention_id". Every other mode opens the read-only
                // DemandInfoActivity2.
                if (code_filter_1 == 1) {
                    mContext.startActivity(new Intent(mContext, AddDemandActivity.class)
                            .putExtra("userId", userId)
                            .putExtra("isAdd", false)
                            .putExtra("isDeliver", false)
                            .putExtra("intention_id", id));
                } else {
                    mContext.startActivity(new Intent(mContext, DemandInfoActivity2.class)
                            .putExtra("id", id));
                }
                break;
            case R.id.rl_list_more_1:
                // Opens DealActivity whatever the mode, with its type set to "跟进" (follow up) and
                // the intention id attached.
                mContext.startActivity(new Intent(mContext, DealActivity.class)
                        .putExtra(GlobalField.TYPE, "跟进")
                        .putExtra(GlobalField.INTENTION_ID, id));
                break;
            default:
                break;
        }
    }
}
