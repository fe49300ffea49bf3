/*
 * Shows one row of filter keywords and highlights the selected one. The selected index for this
 * row is read from, and written back to, a map shared across rows and keyed by row index, so the
 * selection outlives the adapter. Tapping a keyword that is not already selected updates the map
 * and redraws the row. It then calls the listener and sends two pingbacks tagged with the channel
 * title.
 */
package module.home.control;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.utils.generic.Action1;
import common.utils.tool.Utils;

import java.util.HashMap;

import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelHomePageUtils;

import tv.landerel.androidphone.R;

public class FilterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private String[] keyWords;
	private HashMap<Integer, Integer> hashMap;
	private int currentPosition = 0;
	private int row;
	private Action1<View> listener;
	private String channelTitle;

	public FilterItemAdapter(final String channelTitle, RecyclerView recyclerView, String[] keyWords, HashMap<Integer, Integer> hashMap, int row, Action1<View> listener) {
		this.channelTitle = channelTitle;
		this.keyWords = keyWords;
		this.hashMap = hashMap;
		this.row = row;
		this.listener = listener;
		// The map must already hold an entry for this row. A missing key unboxes null and throws a
		// NullPointerException.
		this.currentPosition = hashMap.get(row);

		notifyDataSetChanged();
		// The row scrolls only when the selected index is 4 or more. Index 6, for example, is
		// scrolled into view, while indices 0 to 3 leave the row at its start.
		if (currentPosition >= 4) {
			recyclerView.scrollToPosition(currentPosition);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The context is taken from the parent when a holder is created, and onBindViewHolder uses
		// it for colors.
		this.context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.view_item_keyword, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder holder1 = (ViewHolder) holder;
		holder1.tvTitle.setText(keyWords[position]);

		TextPaint paint = holder1.tvTitle.getPaint();
		// The selected keyword gets the green color, the round background and fake bold text. All
		// others are reset, because recycled holders may carry the selected style.
		if (position == currentPosition) {
			holder1.tvTitle.setTextColor(context.getResources().getColor(R.color.primary_green));
			holder1.tvTitle.setBackgroundResource(R.drawable.gray_round_selector);
			paint.setFakeBoldText(true);
		} else {
			holder1.tvTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
			holder1.tvTitle.setBackgroundResource(0);
			paint.setFakeBoldText(false);
		}

		// The last keyword gets fresh params with 10dp margins on both sides. Other positions go
		// back to their inflated params, so a holder moved off the last position loses those
		// margins.
		if (position == keyWords.length - 1) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(Utils.dip2px(10.0F), 0, Utils.dip2px(10.0F), 0);
			holder1.tvTitle.setLayoutParams(layoutParams);
		} else if (holder1.tvTitle.getLayoutParams() != holder1.defaultParams) {
			holder1.tvTitle.setLayoutParams(holder1.defaultParams);
		}

		holder1.tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A repeat tap on the selected keyword does nothing, so no duplicate listener call
				// or pingback is sent.
				if (currentPosition != position) {//避免连续点击同一位置
					currentPosition = position;
					// The new index is written to the shared map, so a later FilterItemAdapter for
					// this row starts on it.
					hashMap.put(row, currentPosition);
					// A full refresh restyles both the old and the new selection.
					notifyDataSetChanged();

					if (listener != null) {
						listener.invoke(view);
					}

					String data = keyWords[currentPosition];
					PingBackManager.getInstance().
							sendUserBehaviorPingBackInfo("screen_click",
									new BehaviorPingBackInfo()
											.setScreen_name(data)
											.setScreen_page("2")
											.setTab_name(channelTitle));

					// tab标签点击PingBack
					LanderelHomePageUtils.channelBarPingBack(channelTitle, "tag_area", "tag_area");
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return keyWords.length;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * The item layout's root view itself is used as the TextView, so the layout's root must be
		 * a TextView or the cast fails.
		 */
		TextView tvTitle;
		ViewGroup.LayoutParams defaultParams;

		public ViewHolder(View v) {
			super(v);
			tvTitle = (TextView) v;
			// These are the params the view was inflated with, and onBindViewHolder compares them
			// by identity to decide whether to restore them.
			defaultParams = v.getLayoutParams();
		}
	}
}
