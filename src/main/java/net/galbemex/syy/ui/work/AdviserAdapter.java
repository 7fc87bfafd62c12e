/*
 * Renders a RecyclerView of advisers, each row showing a name, a circular avatar, a letter header
 * and a selected/unselected badge. The action string given at construction decides whether the
 * badge is shown and what a tap does: open one of two screens with the adviser's id and name, hand
 * the entry back to the hosting list activity, or flip its selected flag in place. The list is
 * held by reference, so the host fills and re-sorts it and then notifies the adapter. Headers are
 * only correct when entries with the same letter sit next to each other.
 */
package net.galbemex.syy.ui.work;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.galbemex.syy.R;
import net.galbemex.syy.bean.Adviser;
import net.galbemex.syy.ui.battlemap.CalendarActivity;
import net.galbemex.syy.ui.battlemap.PositionCheckActivity;

public class AdviserAdapter extends RecyclerView.Adapter<AdviserAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Shared with the hosting activity, which clears and refills this same instance, so it must
     * not be replaced here.
     */
    private List<Adviser.DataBean> list = null;
    /**
     * One of "PositionCheckActivity", "CalendarActivity" or "SingleSelect" selects a special mode,
     * and any other value, including null, means toggle-in-place multi-selection.
     */
    private String action;

    public AdviserAdapter(Context context, List<Adviser.DataBean> list, String action) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.action = action;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_adviser_list, parent,
                false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Adviser.DataBean adviser = list.get(position);
        holder.item_tv.setText(adviser.getRealname());

        // A header shows only on the first row of its letter group. With letters A, A, B at
        // positions 0 to 2, position 1 finds index 0 and hides its header, while position 2 finds
        // index 2 and shows "B".
        int selection = getPositionForList(adviser.getLetter());
        if (position > selection) {
            holder.item_letter.setVisibility(View.GONE);
            holder.item_letter.setText("");
        } else {
            holder.item_letter.setVisibility(View.VISIBLE);
            holder.item_letter.setText(adviser.getLetter());
        }

        Glide.with(context)
                .load(adviser.getAvatar())
                .error(R.mipmap.icon_avatar)
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade()
                .into(holder.item_iv);

        // The badge colour and text follow the entry's status, so a notifyItemChanged after
        // toggling redraws it.
        if(adviser.isStatus()) {
            holder.item_status.setText("已选");
            holder.item_status.setBackgroundColor(context.getResources().getColor(R.color.text_blue));
        }else {
            holder.item_status.setText("未选");
            holder.item_status.setBackgroundColor(Color.parseColor("#cdced2"));
        }
        // The badge is hidden in all three special modes, where selection is not shown.
        if ("PositionCheckActivity".equals(action)) {
            holder.item_status.setVisibility(View.INVISIBLE);
        } else if ("CalendarActivity".equals(action)) {
            holder.item_status.setVisibility(View.INVISIBLE);
        }else if ("SingleSelect".equals(action)) {
            holder.item_status.setVisibility(View.INVISIBLE);
        }else {
            holder.item_status.setVisibility(View.VISIBLE);
        }

        // The captured position is the one from this bind, and the later notifyItemChanged calls
        // use it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("PositionCheckActivity".equals(action)) {
                    context.startActivity(new Intent(context, PositionCheckActivity.class)
                            .putExtra("user_id", adviser.getUser_id())
                            .putExtra("name", adviser.getRealname())
                    );
                }
                if ("CalendarActivity".equals(action)) {
                    context.startActivity(new Intent(context, CalendarActivity.class)
                            .putExtra("user_id", adviser.getUser_id())
                            .putExtra("name", adviser.getRealname())
                    );
                }
                // The else branch also runs for the two navigation modes, so their taps flip
                // status as well as opening a screen.
                if ("SingleSelect".equals(action)) {
                    adviser.setStatus(!adviser.isStatus());
                    notifyItemChanged(position);
                    // The context must be an AdviserListActivity, because it is cast here to set
                    // the result and close the screen, returning only the tapped entry.
                    Intent intent=new Intent();
                    intent.putExtra("Adviser", adviser);
                    ((AdviserListActivity)context).setResult(Activity.RESULT_OK, intent);
                    ((AdviserListActivity)context).onBackPressed();
                } else {
                    adviser.setStatus(!adviser.isStatus());
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, which also keeps getPositionForList from touching a
        // missing list.
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    /**
     * Returns the index of the first entry whose letter starts with the same character, or 0 at
     * once if that entry's letter or the argument is null.
     */
    public int getPositionForList(String letter) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = list.get(i).getLetter();
            if (sortStr == null)
                return 0;
            if (letter == null)
                return 0;
            if (sortStr.charAt(0) == letter.charAt(0)) {
                return i;
            }
        }
        // With no match, -1 makes every position greater than it, so onBindViewHolder hides the
        // header.
        return -1;
    }

    /**
     * 自定义ViewHolder封装子控件
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_letter;
        public ImageView item_iv;
        public TextView item_tv;
        public TextView item_status;

        /**
         * Looks the four child views up once per inflated row so binding can reuse them.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            item_tv = (TextView) convertView.findViewById(R.id.item_tv);
            item_iv = (ImageView) convertView.findViewById(R.id.item_iv);
            item_letter = (TextView) convertView.findViewById(R.id.item_letter);
            item_status = (TextView) convertView.findViewById(R.id.item_status);
        }
    }
}
