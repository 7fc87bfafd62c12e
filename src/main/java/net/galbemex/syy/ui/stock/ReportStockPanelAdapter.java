/*
 * Supplies cells to a scrollable panel grid. Row 0 holds date headers, column 0 holds room names,
 * the corner cell (0,0) is a title, and every other cell shows OrderInfo text. getItemViewType
 * picks the cell kind from the position, and onCreateViewHolder and onBindViewHolder dispatch on
 * that kind. Cell (x, y) reads roomInfoList[x-1], dateInfoList[y-1] and ordersList[x-1][y-1], so
 * the three lists must stay aligned with the grid. Columns 12 and 13 are clickable: their text is
 * opened in a text screen or, read as "|"-separated image paths, in a photo viewer. The "More"
 * setters append rows for paging.
 */
package net.galbemex.syy.ui.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galbemex.syy.R;
import net.galbemex.syy.bean.ImageVO;
import net.galbemex.syy.ui.record.PhotoviewListActivity;
import net.galbemex.syy.ui.report.OrderInfo;
import net.galbemex.syy.ui.report.RoomLeftInfo;
import net.galbemex.syy.widget.scrollablepanel.library.PanelAdapter;

public class ReportStockPanelAdapter extends PanelAdapter {
    private Context mContext;
    private static final int ROOMLEFT_TYPE = 0;
    private static final int DATETOP_TYPE = 1;
    private static final int ORDER_TYPE = 2;
    private static final int TITLE_TYPE = 4; //仅表格左上角使用标题类型
    /**
     * One entry per data row; grid row x reads index x-1.
     */
    private List<RoomLeftInfo> roomInfoList=new ArrayList<>();
    /**
     * One entry per data column; grid column y reads index y-1.
     */
    private List<String> dateInfoList =new ArrayList<>();
    /**
     * Outer list per room row and inner list per date column, indexed as [x-1][y-1].
     */
    private List<List<OrderInfo>> ordersList =new ArrayList<>();


    private boolean leftSize;

    private String type;


    private int topSize;

    public ReportStockPanelAdapter(Context context) {
        mContext = context;
        topSize = 12;
    }

    /**
     * Adds one for the date header row, so 5 rooms give 6 rows.
     */
    public int getRowCount() {
        return roomInfoList.size() + 1;
    }

    /**
     * Adds one for the room name column, so 12 dates give 13 columns.
     */
    public int getColumnCount() {
        return dateInfoList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int x, int y) {
        int type = getItemViewType(x, y);
        switch (type) {
            case TITLE_TYPE:
                break;
            case ROOMLEFT_TYPE:
                RoomLeftViewHolder roomLeftViewHolder = (RoomLeftViewHolder) holder;
                //第一列为房间信息，即y==0的情况
                setRoomLeftView(x, roomLeftViewHolder);
                break;
            case DATETOP_TYPE:
                DateViewHolder dateViewHolder = (DateViewHolder) holder;
                setDateTopView(y, dateViewHolder);
                break;
            // An unknown type falls through to order binding, which matches onCreateViewHolder
            // building an order cell for unknown types.
            case ORDER_TYPE:
            default:
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                setOrderView(x, y, orderViewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ROOMLEFT_TYPE:
                return new RoomLeftViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_left100_info2, parent, false));
            case DATETOP_TYPE:
                return new DateViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_top_info, parent, false));
            case ORDER_TYPE:
                return new OrderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_order_info, parent, false));
            // The title cell is created here but receives no data in onBindViewHolder.
            case TITLE_TYPE:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_title2, parent, false));
            default:
                return new OrderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_order_info, parent, false));
        }
    }

    /**
     * 设置日期
     */
    private void setDateTopView(int y, DateViewHolder dateHolder) {
        // y - 1 skips the room name column, so grid column 1 shows the first date.
        String date = dateInfoList.get(y - 1);
        dateHolder.dateTextView.setText(date);
        dateHolder.dateTextView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }


    /**
     * 设置房间
     */
    @SuppressLint("NewApi")
    private void setRoomLeftView(int x, RoomLeftViewHolder roomLeftViewHolder) {
        // x is always at least 1 here, because getItemViewType returns the room type only for
        // column 0 with a non-zero row. Odd rows get gray and even rows white, the same striping
        // as the order cells.
        RoomLeftInfo roomInfo =roomInfoList.get(x - 1);
        if (roomInfo != null && x > 0) {
            roomLeftViewHolder.roomLeftNameTextView.setText(roomInfo.getRoomName());
            roomLeftViewHolder.roomLeftTypeTextView.setVisibility(View.GONE);
            //房间信息
            if (x % 2 != 0) {
                roomLeftViewHolder.room_lin.setBackgroundColor(mContext.getResources().getColor(R.color.report_gray));
            } else {
                roomLeftViewHolder.room_lin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * 设置订单单元格
     */
    private void setOrderView(int x, int y, OrderViewHolder orderViewHolder) {
        // Rows with no order data bind nothing, so the cell's views keep whatever they already
        // showed.
        if ((x-1)>=ordersList.size()){
            return;
        }
        OrderInfo orderInfo =ordersList.get(x - 1).get(y - 1);
        // Column 12 shows a "view details" link to the text screen. Column 13 counts the
        // "|"-separated paths, so "a|b|c" shows a count of 3. An empty value shows a black
        // placeholder instead of the blue link.
        if (y==13 ||y==12){
            if (TextUtils.isEmpty(orderInfo.getGuestName())){
                orderViewHolder.nameTextView.setText("暂无数据");
                orderViewHolder.nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            }else {
                String diff=orderInfo.getGuestName();
                String[] parts=diff.split("\\|");
                if (y==13){
                    orderViewHolder.nameTextView.setText("查看详情("+parts.length+")");
                }else {
                    orderViewHolder.nameTextView.setText("查看详情");
                }
                orderViewHolder.nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue));

            }

            // The listener captures this cell's y and orderInfo; clicking an empty value does
            // nothing.
            orderViewHolder.nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (y==12){
                        if (!TextUtils.isEmpty(orderInfo.getGuestName())){
                            mContext.startActivity(new Intent(mContext, DiffTextActivity.class).putExtra("diff",orderInfo.getGuestName()));
                        }
                    }else {
                        if (TextUtils.isEmpty(orderInfo.getGuestName())){
                            return;
                        }
                        // Each path becomes an ImageVO with status 1, and the viewer is opened
                        // with deletion turned off.
                        List<ImageVO> list1=new ArrayList<>();
                        String[] paths=orderInfo.getGuestName().split("\\|");
                        for (String str :paths){
                            ImageVO soornRecord=new ImageVO();
                            soornRecord.setWebpathL(str);
                            soornRecord.setStatus(1);
                            list1.add(soornRecord);
                        }
                        mContext.startActivity(new Intent(mContext, PhotoviewListActivity.class).putExtra("paths", (Serializable) list1).putExtra("isHavaDelete", false));

                    }
                }
            });
        }else {
            // All other columns show the guest name text as is.
            orderViewHolder.nameTextView.setText(orderInfo.getGuestName());
            orderViewHolder.nameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }



        // Alternating stripes by row, matching the room column.
        if (x % 2 != 0) {
            orderViewHolder.nameTextView.setBackgroundColor(mContext.getResources().getColor(R.color.report_gray));
        } else {
            orderViewHolder.nameTextView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }


    /**
     * Wraps each name in a RoomLeftInfo and replaces the rows; these setters only swap references,
     * and nothing here redraws the panel.
     */
    public void setRoomLeftInfoListStr(List<String> roomInfoList) {
        List<RoomLeftInfo> roomLeftInfoList=new ArrayList<>();
        for (int i=0;i<roomInfoList.size();i++){
            RoomLeftInfo roomLeftInfo=new RoomLeftInfo(roomInfoList.get(i));
            roomLeftInfoList.add(roomLeftInfo);
        }
        this.roomInfoList = roomLeftInfoList;
    }
    /**
     * Keeps the caller's list by reference, so a later setRoomLeftInfoListMore appends into that
     * same list.
     */
    public void setRoomLeftInfoList(List<RoomLeftInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    public void setDateInfoList(List<String> dateInfoList) {
        this.dateInfoList = dateInfoList;
    }

    public void setOrdersList(List<List<OrderInfo>> ordersList) {
        this.ordersList = ordersList;
    }





    /**
     * Appends the next page of room rows. Grid row x reads both roomInfoList and ordersList at
     * x-1, so matching appends to both keep their rows aligned.
     */
    public void setRoomLeftInfoListMore(List<String> moreRoomInfoList) {
        List<RoomLeftInfo> roomLeftInfoList=new ArrayList<>();
        for (int i=0;i<moreRoomInfoList.size();i++){
            RoomLeftInfo roomLeftInfo=new RoomLeftInfo(moreRoomInfoList.get(i));
            roomLeftInfoList.add(roomLeftInfo);
        }
        this.roomInfoList.addAll(roomLeftInfoList);
    }



    /**
     * Appends order rows for the next page, in step with setRoomLeftInfoListMore.
     */
    public void setOrdersListMore2(List<List<OrderInfo>> ordersLists) {
        this.ordersList.addAll(ordersLists);
    }




    /**
     * row is the grid x and column is the grid y: (0,0) is the title, (2,0) a room, (0,3) a date,
     * and (2,3) an order cell.
     */
    @Override
    public int getItemViewType(int row, int column) {

        //按道理只有左上角满足这个要求
        if (column == 0 && row == 0) {
            return TITLE_TYPE;
        }

        //因为上面已经判断过x,y同时为0的情况,所以这里只需要判断单一x||y的情况.
        if (column == 0) {
            return ROOMLEFT_TYPE;
        }

        if (row == 0) {
            return DATETOP_TYPE;
        }
        return ORDER_TYPE;
    }


    private static class TitleViewHolder extends RecyclerView.ViewHolder {


        public TextView titleTextView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * room_lin carries the row stripe; the type view is always hidden by setRoomLeftView.
     */
    private static class RoomLeftViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout room_lin;
        public TextView roomLeftTypeTextView;


        public TextView roomLeftNameTextView;

        public RoomLeftViewHolder(View itemView) {
            super(itemView);
            room_lin = (RelativeLayout) itemView.findViewById(R.id.room_lin);
            roomLeftTypeTextView = (TextView) itemView.findViewById(R.id.room_type);
            roomLeftNameTextView = (TextView) itemView.findViewById(R.id.room_name);
        }
    }

    /**
     * Only dateTextView is filled by this adapter.
     */
    private static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;
        public TextView weekTextView;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView) itemView.findViewById(R.id.date);
            weekTextView = (TextView) itemView.findViewById(R.id.week);
        }
    }

    /**
     * Only nameTextView is bound; it carries the text, the color, the stripe and, for columns 12
     * and 13, the click.
     */
    private static class OrderViewHolder extends RecyclerView.ViewHolder {

        public TextView statusTextView;
        public TextView nameTextView;
        public View view;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.view=itemView;
            statusTextView = (TextView) itemView.findViewById(R.id.status);
            nameTextView = (TextView) itemView.findViewById(R.id.guest_name);

        }
    }

}
