/*
 * Shows the labels of a channel in a RecyclerView. updateData copies the items and asks for a
 * refresh through notifyData, which waits until the RecyclerView has finished computing layout.
 * Each bound row takes its text from the item map's "name" key and gets a background and text
 * color chosen by its position. A tap opens the item's "scheme" and sends pingbacks tagged with
 * the channel title.
 */
package module.home.control;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.ArrayList;
import java.util.List;

import module.home.model.HotRecommendInfo;
import module.home.viewholder.BaseViewHolder;
import module.pingback.track.LanderelHomePageUtils;
import module.pingback.track.LanderelTrackContants;

import tv.landerel.androidphone.R;

public class ChannelLabelAdapter extends RecyclerView.Adapter<ChannelLabelAdapter.LabelViewHolder> {
	private RecyclerView labelView;

	private List<HotRecommendInfo.ResourcePlaceItemInfo> data;

	private NewChannelAdapter newChannelAdapter;

	private int screenWidth;

	private int cellWidth, cellHeight;

	private String channelTitle;

	public ChannelLabelAdapter(RecyclerView labelView, NewChannelAdapter newChannelAdapter) {
		this.labelView = labelView;
		this.newChannelAdapter = newChannelAdapter;
		data = new ArrayList<>();
	}

	/**
	 * Null or empty input is ignored, so the previous rows and channel title stay as they were.
	 */
	public void updateData(List<HotRecommendInfo.ResourcePlaceItemInfo> info, String channelTitle) {
		if (null != info && info.size() != 0) {
			this.channelTitle = channelTitle;

			// Items go into the adapter's own list, so adding to or removing from the caller's
			// list later does not change the rows.
			data.clear();
			data.addAll(info);
			notifyData();
		}
	}

	@Override
	public ChannelLabelAdapter.LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_view_label_item, parent, false);
		return new ChannelLabelAdapter.LabelViewHolder(view);
	}

	@RequiresApi(api = 24)
	@Override
	public void onBindViewHolder(ChannelLabelAdapter.LabelViewHolder holder, int position) {
		// Any exception while binding is only logged, which can leave the row partly bound, for
		// example without a click listener.
		try {
			HotRecommendInfo.ResourcePlaceItemInfo item = data.get(position);

			String title = getKeyValue(item, "name");
			String scheme = getKeyValue(item, "scheme");

			holder.tvTitle.setText(title);

			int[] imgArray = new int[]{R.drawable.label_bg_yellow, R.drawable.label_bg_blue, R.drawable.label_bg_green,
					R.drawable.label_bg_violet, R.drawable.label_bg_orange, R.drawable.label_bg_grey};
			Drawable bg;
			for (int i = 0; i < imgArray.length; i++) {
				// Positions 0 to 5 index the six backgrounds directly, and larger ones wrap.
				// Position 8, for example, uses 8 mod 6 = 2, the green background.
				if(position < imgArray.length){
					bg = Utils.getDrawable(imgArray[position]);
				}else{
					bg = Utils.getDrawable(imgArray[Math.floorMod(position, imgArray.length)]);
				}

				holder.tvTitle.setBackground(bg);
				// Alpha is on a 0–255 scale, so 51 makes the background about one fifth opaque
				// while the text keeps full color.
				holder.tvTitle.getBackground().setAlpha(51);
			}

			String[] colorArray = new String[]{"#ED9300", "#0679FF", "#1ED75E", "#9013FE", "#FF5252", "#b3ffffff"};
			String color;
			for (int i = 0; i < colorArray.length; i++) {
				// The text color wraps the same way as the background. Both arrays have six
				// entries, so each text color stays paired with its background.
				if(position < colorArray.length){
					color = colorArray[position];
				}else{
					color = colorArray[Math.floorMod(position, colorArray.length)];
				}

				holder.tvTitle.setTextColor(Color.parseColor(color));
			}

			// The listener captures this position's item, title and scheme. Rebinding a recycled
			// holder replaces it, so a tap always acts on the item now shown.
			holder.labelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转落地页
					Utils.jumpToRelateActivity(scheme);

					// The displayed name is written into the item's title before the pingbacks
					// run, so they report the text the user tapped.
					item.title = title;
					BaseViewHolder.pingBack(item);
					LanderelHomePageUtils.startVideoDetailPingBack(channelTitle,
							item,
							LanderelTrackContants.Action.CLICK);
				}
			});
		} catch (Exception e) {
			LogUtil.e("e==" + e.toString());
		}
	}

	@Override
	public int getItemCount() {
		return null == data ? 0 : data.size();
	}

	static class LabelViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.labelView)
		public LinearLayout labelView;
		@BindView(R.id.tvTitle)
		public TextView tvTitle;

		public LabelViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * With no item, map or "color" entry this returns the two default colors. Otherwise it splits
	 * the stored value on '|', so "a|b" gives ["a", "b"].
	 */
	private String[] getColors(HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo) {
		String color = "";
		String[] colors = {"#FFE6BE", "#ED9300"};
		if (null == resourcePlaceItemInfo || resourcePlaceItemInfo.map == null || resourcePlaceItemInfo.map.get("color") == null) {
			return colors;
		}
		color = resourcePlaceItemInfo.map.get("color");
		return color.split("\\|");
	}

	/**
	 * Returns "" for a missing item, map or key, so setText and the jump receive an empty string
	 * rather than null.
	 */
	private String getKeyValue(HotRecommendInfo.ResourcePlaceItemInfo resourcePlaceItemInfo, String key) {
		String result = "";
		if (null == resourcePlaceItemInfo || resourcePlaceItemInfo.map == null || resourcePlaceItemInfo.map.get(key) == null) {
			return result;
		}
		return resourcePlaceItemInfo.map.get(key);
	}

	/**
	 * RecyclerView does not allow a data-change notification while it computes layout. This method
	 * retries every 60 ms until layout is done, and does nothing when there is no RecyclerView.
	 */
	private void notifyData() {
		if (null == labelView) {
			return;
		}
		if (labelView.isComputingLayout()) {
			labelView.postDelayed(new Runnable() {
				@Override
				public void run() {
					notifyData();
				}
			}, 60);
		} else {
			notifyDataSetChanged();
		}
	}
}
