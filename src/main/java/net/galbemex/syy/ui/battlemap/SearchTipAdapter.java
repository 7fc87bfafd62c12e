/*
 * RecyclerView adapter that shows map input tips as rows of name and address, reading a list it
 * shares with SearchListActivity. A row click waits 500 ms on a Handler. It then sets result code
 * -1 (Activity.RESULT_OK) with latitude, longitude and the tip's name under "address", and leaves
 * via onBackPressed.
 */
package net.galbemex.syy.ui.battlemap;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.List;

import net.galbemex.syy.R;

public class SearchTipAdapter extends RecyclerView.Adapter<SearchTipAdapter.ViewHolder> {

	/**
	 * Must be a SearchListActivity, because the click handler casts it to that type to set the
	 * result.
	 */
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Held as the caller's own list, so changes made by the activity show after
	 * notifyDataSetChanged.
	 */
	private List<Tip> list = null;

	@Override
	public int getItemCount() {
		// A null list is treated as no rows.
		return list != null ? list.size() : 0;
	}

	public SearchTipAdapter(Context context, List<Tip> list) {
		mInflater = LayoutInflater.from(context);
		this.context= context;
		this.list = list;
	}

	@Override
    public SearchTipAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // 实例化展示的view
		View v = mInflater.inflate(R.layout.item_search_tips, parent, false);
        return new ViewHolder(v);
    }

	@Override
    public void onBindViewHolder(SearchTipAdapter.ViewHolder holder,final int position) {
		// Final so the delayed runnable can read the tip of this position.
		final Tip tip  = list.get(position);
		holder.item_tv.setText(tip.getName());
		holder.item_detail.setText(tip.getAddress());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Created inside onClick on the UI thread, so the runnable runs on that thread
				// about 500 ms later. The tip's point must be non-null, which SearchListActivity's
				// filtering ensures.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent  intent = new Intent();
						intent.putExtra("latitude",tip.getPoint().getLatitude());
						intent.putExtra("longitude",tip.getPoint().getLongitude());
						intent.putExtra("address",tip.getName());
						((SearchListActivity)context).setResult(-1,intent);
						((SearchListActivity)context).onBackPressed();
					}
				}, 500);
			}
		});
	}


    /**
     * Caches the two text views so binding does not search the row layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {

		public TextView item_tv,item_detail;

		public ViewHolder(View itemView) {
			super(itemView);
			item_tv = (TextView) itemView.findViewById(R.id.item_tv);
			item_detail = (TextView) itemView.findViewById(R.id.item_detail);
		}

	}

    
}
