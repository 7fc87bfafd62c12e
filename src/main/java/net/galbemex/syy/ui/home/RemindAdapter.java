/*
 * Binds reminder rows of one of five kinds to a shared row layout and wires call and text-message
 * buttons on each row. The type string passed to the constructor picks, through a chain of
 * contains checks, which list-item entity class the elements of list are cast to and which fields
 * fill the columns. Each bound row keeps its position in its tag, so the adapter-wide click
 * handler can report it to an optional OnRecyclerViewItemClickListener. The call and message
 * buttons read the phone number from their own tags and are shown only on rows that belong to the
 * logged-in user.
 */
package net.galbemex.syy.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.galbemex.syy.App;
import net.galbemex.syy.R;
import net.galbemex.syy.ui.record.FollowUpAddOrEditActivity;
import net.galbemex.syy.utils.AlertUtils;
import net.galbemex.syy.utils.SystemUtils;
import net.galbemex.syy.utils.ToastUtils;

public class RemindAdapter<T> extends RecyclerView.Adapter<RemindAdapter.ViewHolder> implements View.OnClickListener {

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<T> list;
    private Context context;
    /**
     * Every element of list must be the ListBean class that matches this type, or the casts in
     * onBindViewHolder throw ClassCastException.
     */
    private String type;//跟进 到期 生日 交车 换车
    /**
     * Read once in the constructor and compared with each row's user id to decide whether the call
     * and message buttons are shown.
     */
    private String uid;
    private String str;


    public RemindAdapter(Context context, String type, List<T> List) {
        this.context = context;
        this.type = type;
        this.list = List;
        uid = App.getUser_2().getUid();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_remind_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // The adapter itself handles whole-row clicks and forwards them via onClick below.
        v.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Stored as a boxed Integer, which onClick casts back to int to report the row position.
        holder.itemView.setTag(position);

        // Rows alternate in colour: even positions (0, 2, …) are white and odd positions are gray.
        if (position % 2 != 0) {
            holder.ll.setBackgroundColor(context.getResources().getColor(R.color.report_gray));
        } else {
            holder.ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The checks run in order and the first matching kind wins; a type that matches none fills
        // no columns but still wires the buttons.
        if (type.contains("跟进")) {
            RemindFollowListEntity.DataBean.ListBean bean = ((RemindFollowListEntity.DataBean.ListBean) list.get(position));
            holder.tab1.setText(bean.getCustomer_name());
            holder.tab2.setText(bean.getCustomer_status());
            holder.tab3.setText("" + bean.getExpire_times());
            holder.tab5.setTag(bean.getTelephone());
            holder.tab6.setTag(bean.getTelephone());
            // INVISIBLE rather than GONE keeps the button's space, so the columns line up on rows
            // that belong to other users.
            holder.tab5.setVisibility(uid.equals(bean.getUser_id()) ? View.VISIBLE : View.INVISIBLE);
            holder.tab6.setVisibility(uid.equals(bean.getUser_id()) ? View.VISIBLE : View.INVISIBLE);
        } else if (type.contains("到期")) {
            RemindExpireListEntity.DataBean.ListBean bean = ((RemindExpireListEntity.DataBean.ListBean) list.get(position));
            holder.tab1.setText(bean.getCustomer_name());
            holder.tab2.setText(bean.getCar_no());
            holder.tab3.setText("" + bean.getLeft_day());
            holder.tab5.setTag(bean.getTelephone());
            holder.tab6.setTag(bean.getTelephone());
            holder.tab5.setVisibility(uid.equals(bean.getUser_id()) ? View.VISIBLE : View.INVISIBLE);
            holder.tab6.setVisibility(uid.equals(bean.getUser_id()) ? View.VISIBLE : View.INVISIBLE);
        } else if (type.contains("生日")) {
            RemindBirthdayListEntity.DataBean.ListBean bean = ((RemindBirthdayListEntity.DataBean.ListBean) list.get(position));
            holder.tab1.setText(bean.getCustomer_name());
            holder.tab2.setText(bean.getCustomer_status());
            holder.tab3.setText(bean.getBirth_day());
            holder.tab4.setText("" + bean.getAge());
            // tab4 is made visible only here and in the car-change branch; the other branches
            // leave its visibility as it is.
            holder.tab4.setVisibility(View.VISIBLE);
            holder.tab5.setTag(bean.getTelephone());
            holder.tab6.setTag(bean.getTelephone());
            holder.tab5.setVisibility(uid.equals(bean.getUser_id()) ? View.VISIBLE : View.INVISIBLE);
            holder.tab6.setVisibility(uid.equals(bean.getUser_id()) ? View.VISIBLE : View.INVISIBLE);
        } else if (type.contains("交车")) {
            RemindGetCarListEntity.DataBean.ListBean bean = ((RemindGetCarListEntity.DataBean.ListBean) list.get(position));
            holder.tab1.setText(bean.getCustomer_name());
            holder.tab2.setText(bean.getLeave_car_time());
            // A negative remaining-days value marks the delivery as overdue, so remain_days = -2
            // shows both the date and "-2" in red.
            if(0 > bean.getRemain_days()){
                holder.tab2.setTextColor(context.getResources().getColor(R.color.text_red));
                holder.tab3.setTextColor(context.getResources().getColor(R.color.text_red));
            } else {
                // Restoring the colours captured in the ViewHolder undoes red text left over from
                // a recycled row.
                holder.tab2.setTextColor(holder.tab2DefaultColors);
                holder.tab3.setTextColor(holder.tab3DefaultColors);
            }
            holder.tab3.setText("" + bean.getRemain_days());
            holder.tab5.setTag(bean.getTelephone());
            holder.tab6.setTag(bean.getTelephone());
            holder.tab5.setVisibility(uid.equals(bean.getUser_id()) ? View.VISIBLE : View.INVISIBLE);
            holder.tab6.setVisibility(uid.equals(bean.getUser_id()) ? View.VISIBLE : View.INVISIBLE);
        } else if (type.contains("换车")) {
            RemindChangeListEntity.DataBean.ListBean bean = ((RemindChangeListEntity.DataBean.ListBean) list.get(position));
            holder.tab1.setText(bean.getCustomer_name());
            holder.tab2.setText(bean.getGoal_brands());
            holder.tab3.setText("" + bean.getCar_age());
            holder.tab4.setText(bean.getArea());
            holder.tab4.setVisibility(View.VISIBLE);
            holder.tab5.setTag(bean.getTelephone());
            holder.tab6.setTag(bean.getTelephone());
            holder.tab5.setVisibility(uid.equals(bean.getUser_id()) ? View.VISIBLE : View.INVISIBLE);
            holder.tab6.setVisibility(uid.equals(bean.getUser_id()) ? View.VISIBLE : View.INVISIBLE);
        }


        holder.tab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Concatenating with "" turns a null tag into the string "null", which is why that
                // literal is checked along with the empty string.
                final String phone = v.getTag() + "";
                if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
                    ToastUtils.longToast(context, "电话号码为空");
                } else {
                    AlertUtils.alert(context, "拨打电话", phone, "拨打",
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Follow-up and birthday beans supply their id through getId,
                                    // while the other three kinds use getCustomer_id; the position
                                    // comes from the enclosing bind call.
                                    String customerId = "";
                                    if (type.contains("跟进")) {
                                        customerId = ((RemindFollowListEntity.DataBean.ListBean) list.get(position)).getId();
                                    } else if (type.contains("到期")) {
                                        customerId = ((RemindExpireListEntity.DataBean.ListBean) list.get(position)).getCustomer_id();
                                    } else if (type.contains("生日")) {
                                        customerId = ((RemindBirthdayListEntity.DataBean.ListBean) list.get(position)).getId();
                                    } else if (type.contains("交车")) {
                                        customerId = ((RemindGetCarListEntity.DataBean.ListBean) list.get(position)).getCustomer_id();
                                    } else if (type.contains("换车")) {
                                        customerId = ((RemindChangeListEntity.DataBean.ListBean) list.get(position)).getCustomer_id();
                                    }
                                    // The follow-up form is opened for this customer before the
                                    // call starts, with "form" set to true and the id in
                                    // "customer_id".
                                    context.startActivity(new Intent(context, FollowUpAddOrEditActivity.class).putExtra("form", true)
                                            .putExtra("customer_id", customerId));
                                    // The context must be a RemindActivity here, or the cast
                                    // throws ClassCastException.
                                    SystemUtils.Call((RemindActivity) context, phone);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                }

            }
        });
        // Unlike the call button, sending a message needs no confirmation dialog and opens no
        // follow-up form.
        holder.tab6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = v.getTag() + "";
                if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
                    ToastUtils.longToast(context, "电话号码为空");
                } else {
                    SystemUtils.sendSMS(context, phone);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        if (list != null)
            return list.size();
        else
            return 0;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll;
        public TextView tab1, tab2, tab3, tab4, tab5, tab6;
        /**
         * Captured from the freshly inflated layout so that red overdue text can be reset when the
         * holder is reused.
         */
        final ColorStateList tab2DefaultColors, tab3DefaultColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ll = (LinearLayout) itemView.findViewById(R.id.remind_list_item);
            tab1 = (TextView) itemView.findViewById(R.id.remind_list_tab1);
            tab2 = (TextView) itemView.findViewById(R.id.remind_list_tab2);
            tab3 = (TextView) itemView.findViewById(R.id.remind_list_tab3);
            tab4 = (TextView) itemView.findViewById(R.id.remind_list_tab4);
            tab5 = (TextView) itemView.findViewById(R.id.remind_list_tab5);
            tab6 = (TextView) itemView.findViewById(R.id.remind_list_tab6);
            tab2DefaultColors = tab2.getTextColors();
            tab3DefaultColors = tab3.getTextColors();
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the clicked row view and its adapter position, read from the row's tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
