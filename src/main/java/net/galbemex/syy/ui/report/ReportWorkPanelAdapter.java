/*
 * Drives a scrollable grid of report figures with one header row and one header column.
 * getRowCount and getColumnCount add one to the sizes of roomInfoList and dateInfoList,
 * getItemViewType picks a cell kind from the position, and the bind methods shift indices down by
 * one, so body cell (row, column) shows ordersList[row-1][column-1]. Text and background colours
 * follow type strings and row parity, and cells whose status is "点击" open ZbDetailActivity2 with a
 * copy of the map from setMap plus the clicked column and user. The setters replace or append the
 * lists, which are read again on every bind and click.
 */
package net.galbemex.syy.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galbemex.syy.R;
import net.galbemex.syy.base.GlobalField;
import net.galbemex.syy.ui.home.ZbDetailActivity2;
import net.galbemex.syy.widget.scrollablepanel.library.PanelAdapter;

public class ReportWorkPanelAdapter extends PanelAdapter {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the corner cell uses TITLE_TYPE (4), and no position yields any other
     * value.
     */
    private static final int ROOMLEFT_TYPE = 0;
    private static final int DATETOP_TYPE = 1;
    private static final int ORDER_TYPE = 2;
    private static final int TITLE_TYPE = 4;

    private Context mContext;


    /**
     * Row headers; its size plus one sets the row count.
     */
    private List<RoomLeftInfo> roomInfoList = new ArrayList<>();
    /**
     * Column headers; its size plus one sets the column count, and each inner list of ordersList
     * needs at least this many entries because setOrderView reads index column - 1 from it.
     */
    private List<String> dateInfoList = new ArrayList<>();
    /**
     * Body values, one inner list per data row; the outer index is row - 1 and the inner index
     * column - 1.
     */
    private List<List<OrderInfo>> ordersList = new ArrayList<>();
    /**
     * Base parameters for the detail screen; while null, clicks on "点击" cells do nothing.
     */
    private Map<String, String> map = null;

    /**
     * Layout switch: a value below 3 selects listitem_top100_info and listitem_order100_info for
     * the header row and the body cells.
     */
    private int topSize;
    /**
     * Layout switch: true selects listitem_left100_info and listitem_title100 for the header
     * column and the corner cell; false, the default, selects the other pair.
     */
    private boolean leftSize;

    /**
     * Uses topSize 12 and leftSize false, so every cell gets the standard layouts.
     */
    public ReportWorkPanelAdapter(Context context) {
        this.mContext = context;
        topSize = 12;
    }
    public ReportWorkPanelAdapter(Context context, int topSize) {
        this.mContext = context;
        this.topSize = topSize;
    }
    public ReportWorkPanelAdapter(Context context, int topSize, boolean leftSize) {
        this.mContext = context;
        this.topSize = topSize;
        this.leftSize = leftSize;
    }

    @Override
    public int getRowCount() {
        // One extra row for the date header, e.g. three entries in roomInfoList give four rows.
        return roomInfoList.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // One extra column for the row headers, e.g. six dates give seven columns, column 0 being
        // the header.
        return dateInfoList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int row, final int column) {
        // Recomputes the type from the position, so each cast below matches the holder that
        // onCreateViewHolder built for the same type.
        int viewType = getItemViewType(row, column);
        switch (viewType) {
            case ROOMLEFT_TYPE:
                setRoomLeftView(row, (RoomLeftViewHolder) holder);
                break;
            case DATETOP_TYPE:
                setDateTopView(column, (DateViewHolder) holder);
                break;
            // The corner cell keeps its inflated content; nothing in this adapter sets its
            // titleTextView.
            case TITLE_TYPE:

                break;
            // Only ORDER_TYPE reaches here, since getItemViewType returns just the four constants.
            default:
                setOrderView(row, column, (OrderViewHolder) holder);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case ROOMLEFT_TYPE:
                // The choice depends only on leftSize, so all header-column cells of one adapter
                // share a layout.
                if (leftSize) {
                    return new RoomLeftViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.listitem_left100_info, viewGroup, false));
                } else {
                    return new RoomLeftViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.listitem_left_info, viewGroup, false));
                }

            case DATETOP_TYPE:
                // With topSize 2 the header row uses listitem_top100_info; with the default 12 it
                // uses listitem_top_info.
                if (topSize<3){
                    return new DateViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.listitem_top100_info, viewGroup, false));
                }else {
                    return new DateViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.listitem_top_info, viewGroup, false));
                }
            case ORDER_TYPE:
                if (topSize<3){
                    return new OrderViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.listitem_order100_info, viewGroup, false));
                }else {
                    return new OrderViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.listitem_order_info, viewGroup, false));
                }
            case TITLE_TYPE:

                if (leftSize){
                    return new TitleViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.listitem_title100, viewGroup, false));
                }else {
                    return new TitleViewHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.listitem_title, viewGroup, false));
                }

            // Not reached for types produced by getItemViewType; any other type gets a standard
            // body cell.
            default:
                return new OrderViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.listitem_order_info, viewGroup, false));
        }
    }

    private void setDateTopView(int column, DateViewHolder holder) {
        // The first date belongs to column 1, because column 0 holds the row headers.
        String dateInfo = dateInfoList.get(column - 1);
        if (dateInfo != null && column > 0) {
            holder.dateTextView.setText(dateInfo);
            holder.dateTextView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @SuppressLint("NewApi")
    private void setRoomLeftView(int row, RoomLeftViewHolder holder) {
        // Row 1 shows roomInfoList[0]; row 0 is the date header and is bound as another type.
        RoomLeftInfo roomInfo = roomInfoList.get(row - 1);
        if (roomInfo != null && row > 0) {
            holder.roomLeftNameTextView.setText(roomInfo.getRoomName());
            // Without a type the label is hidden and the row is striped: odd rows (1, 3, ...) get
            // report_gray and even rows white, the same stripe setOrderView uses for body cells.
            if (TextUtils.isEmpty(roomInfo.getRoomType())){
                holder.roomLeftTypeTextView.setVisibility(View.GONE);

                if (row%2!=0){
                    holder.room_lin.setBackgroundColor(mContext.getResources().
                            getColor(R.color.report_gray));
                }else {
                    holder.room_lin.setBackgroundColor(mContext.getResources().
                            getColor(R.color.white));
                }

            }else {
                // Each known type string sets a fixed background for the whole header cell; the
                // label image appears only when the name contains "目标", and resource 0 otherwise
                // clears an image left on a recycled holder. A type matching none of these leaves
                // both backgrounds as they were.
                holder.roomLeftTypeTextView.setVisibility(View.VISIBLE);
                if ("半挂".equals(roomInfo.getRoomType())){
                    if (roomInfo.getRoomName().contains("目标")){

                        holder.roomLeftTypeTextView.setBackgroundResource(R.mipmap.report_lable1);
                    }else {
                        holder.roomLeftTypeTextView.setBackgroundResource(0);
                    }
                    holder.room_lin.setBackgroundColor(Color.parseColor("#f5deee"));
                }else   if ("部门".equals(roomInfo.getRoomType())){
                    if (roomInfo.getRoomName().contains("目标")){

                        holder.roomLeftTypeTextView.setBackgroundResource(R.mipmap.report_lable2);
                    }else {
                        holder.roomLeftTypeTextView.setBackgroundResource(0);
                    }
                    holder.room_lin.setBackgroundColor(Color.parseColor("#ffffff"));
                }else   if ("工程".equals(roomInfo.getRoomType())){
                    if (roomInfo.getRoomName().contains("目标")){

                        holder.roomLeftTypeTextView.setBackgroundResource(R.mipmap.report_lable3);
                    }else {
                        holder.roomLeftTypeTextView.setBackgroundResource(0);
                    }
                    holder.room_lin.setBackgroundColor(Color.parseColor("#eeedf5"));
                }else   if ("公司".equals(roomInfo.getRoomType())){
                    if (roomInfo.getRoomName().contains("目标")){

                        holder.roomLeftTypeTextView.setBackgroundResource(R.mipmap.report_lable4);
                    }else {
                        holder.roomLeftTypeTextView.setBackgroundResource(0);
                    }
                    holder.room_lin.setBackgroundColor(Color.parseColor("#ffffff"));
                }else   if ("牵引".equals(roomInfo.getRoomType())){
                    if (roomInfo.getRoomName().contains("目标")){

                        holder.roomLeftTypeTextView.setBackgroundResource(R.mipmap.report_lable5);
                    }else {
                        holder.roomLeftTypeTextView.setBackgroundResource(0);
                    }
                    holder.room_lin.setBackgroundColor(Color.parseColor("#edf5ef"));
                }else   if ("轻卡".equals(roomInfo.getRoomType())){
                    if (roomInfo.getRoomName().contains("目标")){

                        holder.roomLeftTypeTextView.setBackgroundResource(R.mipmap.report_lable6);
                    }else {
                        holder.roomLeftTypeTextView.setBackgroundResource(0);
                    }
                    holder.room_lin.setBackgroundColor(Color.parseColor("#edf5f3"));
                }else   if ("载货".equals(roomInfo.getRoomType())){
                    if (roomInfo.getRoomName().contains("目标")){
                        holder.roomLeftTypeTextView.setBackgroundResource(R.mipmap.report_lable7);
                    }else {
                        holder.roomLeftTypeTextView.setBackgroundResource(0);
                    }
                    holder.room_lin.setBackgroundColor(Color.parseColor("#f5deee"));
                }else   if ("专用".equals(roomInfo.getRoomType())){
                    if (roomInfo.getRoomName().contains("目标")){
                        holder.roomLeftTypeTextView.setBackgroundResource(R.mipmap.report_lable8);
                    }else {
                        holder.roomLeftTypeTextView.setBackgroundResource(0);
                    }
                    holder.room_lin.setBackgroundColor(Color.parseColor("#edf2f5"));
                }
            }
        }
    }

    private void setOrderView(final int row, final int column, OrderViewHolder holder) {
        // Rows past the end of ordersList are skipped, so the header column may be longer than the
        // body data.
        if (row -1 >= ordersList.size())
            return;
        // The inner list must hold at least column entries, e.g. column 3 reads index 2.
        final  OrderInfo orderInfo = ordersList.get(row - 1).get(column - 1);
        if (orderInfo != null) {
            holder.nameTextView.setText(orderInfo.getGuestName());
            // Percentage cells: the text without "%" must parse as a float; 100 or more turns red,
            // so "105%" is red and "99.5%" black.
            if (orderInfo.getGuestName()!=null && orderInfo.getGuestName().contains("%")) {
                float v = Float.parseFloat(orderInfo.getGuestName().replace("%", ""));
              if (v>=100){
                  holder.nameTextView.setTextColor(mContext.getResources()
                          .getColor(R.color.red));
              }else {
                  holder.nameTextView.setTextColor(mContext.getResources()
                          .getColor(R.color.black));
              }
            } else if ("点击".equals(orderInfo.getStrStatus())) {
                // Status "点击" marks a clickable cell: a "0" value is drawn black and its clicks
                // are ignored, any other value is blue.
                if ("0".equals(orderInfo.getGuestName())){
                    holder.nameTextView.setTextColor(mContext.getResources()
                            .getColor(R.color.black));
                }else {
                    holder.nameTextView.setTextColor(mContext.getResources()
                            .getColor(R.color.text_blue));
                }

                holder.nameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures row and column rather than the bound OrderInfo, so
                        // a click acts on whatever ordersList holds at that moment, including
                        // lists replaced or appended after binding.
                        OrderInfo info = ordersList.get(row - 1).get(column - 1);
                        // The map passed to setMap is copied for each click, so the keys written
                        // here do not carry over to later clicks.
                        if (map != null && row >= 1&&!"0".equals(info.getGuestName())) {
                            HashMap<String, String> params = new HashMap<>(map);
                            String str = "";
                            // The column number picks the label sent as ZB_TYPE, e.g. column 4
                            // sends "战败"; columns above 6 leave it as the empty string.
                            if (column == 1) {
                                str = "集客";
                            } else if (column == 2) {
                                str = "定车";
                            } else if (column == 3) {
                                str = "交车";
                            } else if (column == 4) {
                                str = "战败";
                            } else if (column == 5) {
                                str = "跟进";
                            } else if (column == 6) {
                                str = "跟进超期";
                            }

                            // "pro" carries the raw column number as text, e.g. "4" for the fourth
                            // column.
                            params.put("pro", column + "");
                            // Row 1 adds no user_id, so it keeps whatever user_id was passed in
                            // with setMap.
                            if (row > 1) {
                                // Data rows below the first send the clicked cell's own id as
                                // user_id, overwriting any user_id that came from setMap.
                                params.put("user_id", info.getId() + "");
                            }
                            // The HashMap copy travels as a Serializable extra, and the column
                            // label goes under GlobalField.ZB_TYPE.
                            mContext.startActivity(new Intent(mContext, ZbDetailActivity2.class)
                                    .putExtra("map", params).putExtra(GlobalField.ZB_TYPE, str));
                        }
                    }
                });
            } else {
                // Ordinary cells are reset to black, since a recycled holder may still carry red
                // or blue from an earlier bind.
                holder.nameTextView.setTextColor(mContext.getResources()
                        .getColor(R.color.black));
            }

        }

        // The background follows the status string: empty gives the same odd/even stripe as the
        // header column, a known type string its fixed colour, and anything else falls back to the
        // stripe.
        if (TextUtils.isEmpty(orderInfo.getStrStatus())){
            if (row%2!=0){
                holder.nameTextView.setBackgroundColor(mContext.getResources().
                        getColor(R.color.report_gray));
            }else {
                holder.nameTextView.setBackgroundColor(mContext.getResources().
                        getColor(R.color.white));
            }
        }else {

            if ("半挂".equals(orderInfo.getStrStatus())){
                holder.nameTextView.setBackgroundColor(Color.parseColor("#f5deee"));

            }else   if ("部门".equals(orderInfo.getStrStatus())){
                holder.nameTextView.setBackgroundColor(Color.parseColor("#ffffff"));

            }else   if ("工程".equals(orderInfo.getStrStatus())){
                holder.nameTextView.setBackgroundColor(Color.parseColor("#eeedf5"));

            }else   if ("公司".equals(orderInfo.getStrStatus())){
                holder.nameTextView.setBackgroundColor(Color.parseColor("#ffffff"));

            }else   if ("牵引".equals(orderInfo.getStrStatus())){
                holder.nameTextView.setBackgroundColor(Color.parseColor("#edf5ef"));

            }else   if ("轻卡".equals(orderInfo.getStrStatus())){
                holder.nameTextView.setBackgroundColor(Color.parseColor("#edf5f3"));

            }else   if ("载货".equals(orderInfo.getStrStatus())){
                holder.nameTextView.setBackgroundColor(Color.parseColor("#f5deee"));

            }else   if ("专用".equals(orderInfo.getStrStatus())){
                holder.nameTextView.setBackgroundColor(Color.parseColor("#edf2f5"));

            }else {
                // Reached by "点击" and any other unlisted status; row 3 gets report_gray, row 4
                // white.
                if (row%2!=0){
                    holder.nameTextView.setBackgroundColor(mContext.getResources().
                            getColor(R.color.report_gray));
                }else {
                    holder.nameTextView.setBackgroundColor(mContext.getResources().
                            getColor(R.color.white));
                }
            }

        }

    }


    /**
     * Wraps each string in a RoomLeftInfo and replaces the whole header list; an empty input
     * leaves a grid with only the header row.
     */
    public void setRoomLeftInfoListStr(List<String > roomLeftInfoListStr) {
        List<RoomLeftInfo>  roomLeftInfoList = new ArrayList<>();
        for (int i=0;i<roomLeftInfoListStr.size();i++){
            roomLeftInfoList.add(new RoomLeftInfo(roomLeftInfoListStr.get(i)));
        }
        this.roomInfoList =roomLeftInfoList;
    }
    /**
     * Stores the caller's list itself, so later changes to it show up on the next bind.
     */
    public void setRoomLeftInfoList(List<RoomLeftInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }
    /**
     * Replaces the column headers by reference; the column count follows the new size.
     */
    public void setDateInfoList(List<String> dateInfoList) {
        this.dateInfoList = dateInfoList;
    }
    /**
     * Stored by reference, so setOrdersListMore2 later appends into this same list object.
     */
    public void setOrdersList(List<List<OrderInfo>> ordersList) {
        this.ordersList = ordersList;
    }

    /**
     * Kept by reference; passing null turns off the click navigation.
     */
    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /**
     * Appends to the current header list instead of replacing it; after setRoomLeftInfoList this
     * adds to the caller's own list.
     */
    public void setRoomLeftInfoListMore(List<String> roomLeftInfoListStr) {
        List<RoomLeftInfo>  roomLeftInfoList = new ArrayList<>();
        for (int i=0;i<roomLeftInfoListStr.size();i++){
            roomLeftInfoList.add(new RoomLeftInfo(roomLeftInfoListStr.get(i)));
        }
        this.roomInfoList.addAll(roomLeftInfoList) ;
    }

    /**
     * Appends body rows in place; grid row r reads roomInfoList[r-1] and ordersList[r-1], so
     * header and body line up only when both appends add the same count.
     */
    public void setOrdersListMore2(List<List<OrderInfo>> ordersListMore) {
        this.ordersList.addAll(ordersListMore);
    }

    @Override
    public int getItemViewType(int row, int column) {
        // The corner test must come first, or column 0 would claim it: (0,0) is TITLE_TYPE, (3,0)
        // ROOMLEFT_TYPE, (0,2) DATETOP_TYPE and (2,2) ORDER_TYPE.
        if (column == 0 && row == 0) {
            return TITLE_TYPE;
        }
        if (column == 0) {
            return ROOMLEFT_TYPE;
        }
        if (row == 0) {
            return DATETOP_TYPE;
        }

        return ORDER_TYPE;
    }

    /**
     * Header-column cell; room_lin is the container that setRoomLeftView stripes or colours, and
     * the two texts hold the type label and the name.
     */
    private static class RoomLeftViewHolder extends RecyclerView.ViewHolder {

        public TextView roomLeftTypeTextView;
        public TextView roomLeftNameTextView;
        public RelativeLayout room_lin;

        public RoomLeftViewHolder(View itemView) {
            super(itemView);
            room_lin = (RelativeLayout) itemView.findViewById(R.id.room_lin);
            roomLeftTypeTextView = (TextView) itemView.findViewById(R.id.room_type);
            roomLeftNameTextView = (TextView) itemView.findViewById(R.id.room_name);
        }
    }

    /**
     * Header-row cell; setDateTopView writes the date into dateTextView and sets its background
     * white.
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
     * Body cell; setOrderView sets the text, colour, background and click handling of
     * nameTextView.
     */
    private static class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView statusTextView;
        public TextView nameTextView;
        public View view;

        public OrderViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            statusTextView = (TextView) itemView.findViewById(R.id.status);
            nameTextView = (TextView) itemView.findViewById(R.id.guest_name);
        }
    }

    /**
     * Corner cell holder, built from listitem_title or listitem_title100 depending on leftSize.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleTextView = (TextView) itemView.findViewById(R.id.title);

        }
    }
}
