/*
 * Binds a JSON array of episode objects to list cells, showing each entry's itemNumber and an
 * optional corner badge. getView reads each object and gives non-VIP entries a fixed new tag. For
 * VIP entries it hands the object to getVideoTagForVip, which requests a badge drawable for each
 * matching charge entry and passes it back through a callback. The fifth cell is swapped for a
 * more label when len exceeds ten. updateEisodesData replaces the array and len without notifying,
 * so the caller has to call notifyDataSetChanged afterwards.
 */
package module.web.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.ToolEx;
import common.utils.tool.Utils;
import common.utils.tool.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class TvEpisodesAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	private JSONArray tvEpisodesList;
	private boolean flag = false;
	private boolean isQiyi;
	/**
	 * Read only in getView: when it is above ten, position 4 shows the more label instead of its
	 * episode.
	 */
	private int len = 0;
	
	public TvEpisodesAdapter(Context c, JSONArray tvEpisodesList, int len){
		mInflater = LayoutInflater.from(c);
		this.tvEpisodesList = tvEpisodesList;
		this.context = c;
		this.len = len;
	}
	
	@Override
	public int getCount() {
		return this.tvEpisodesList.length();
	}

	@Override
	public Object getItem(int pos) {
		try {
			// Returns null, after printing the stack trace, when pos is out of range or the entry
			// is not a JSON object.
			return this.tvEpisodesList.getJSONObject(pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	public void updateEisodesData (JSONArray data, int len, boolean isQiyi) {
		this.tvEpisodesList = data;
		this.isQiyi = isQiyi;
		this.len = len;
	}
	
	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
				
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView  = mInflater.inflate(R.layout.view_item_tv_episodes, null);			
			viewHolder.textView = (TextView)contentView.findViewById(R.id.list_text);
			viewHolder.ivVipTip = (ImageView) contentView.findViewById(R.id.ivVipTip);
			// The holder rides on the row view so recycled rows skip the findViewById lookups.
			contentView.setTag(viewHolder);
		} else {
			viewHolder =  (ViewHolder)contentView.getTag();
		}
		
		if(tvEpisodesList!=null){
			try {
				//进入更多按钮
				final int rows = 5;  //如果是默认界面，显示的行数
				// With rows = 5 the check is pos == 4 and len > 10. For len = 12 the fifth cell
				// shows the more text and hides the badge; for len = 10 it shows its episode
				// normally.
				if(pos == rows - 1 && len > (rows * 2)){
					viewHolder.textView.setText(Utils.getResources().getText(R.string.more_episodes));
					viewHolder.ivVipTip.setVisibility(View.GONE);
				}else{
					JSONObject item = tvEpisodesList.getJSONObject(pos);
					String title = Utils.getStrValue(item, "itemNumber");
					boolean is_vip = Utils.getBooleanValue(item, "is_vip");
					boolean is_new = Utils.getBooleanValue(item, "is_new");
					viewHolder.textView.setText(title);
					// Tagging the badge with this exact object lets the callback below tell
					// whether the row has since been rebound.
					viewHolder.ivVipTip.setTag(item);
					if(is_vip){
						getVideoTagForVip(tvEpisodesList.getJSONObject(pos), new Action1<Drawable>() {
							@Override
							public void invoke(Drawable d) {
								// Identity check: if the row was recycled for another item before
								// the drawable arrived, the tag no longer matches and the badge is
								// left alone.
								if (viewHolder.ivVipTip.getTag() == item) {
									viewHolder.ivVipTip.setBackground(d);
								}
							}
						});
					}else{
						viewHolder.ivVipTip.setBackgroundResource(R.drawable.new_tag);
					}
					viewHolder.ivVipTip.setVisibility((is_vip || is_new) ? View.VISIBLE : View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return contentView;
	}

	private void getVideoTagForVip( JSONObject jsonObject ,final Action1<Drawable> invoke){
		try {
			if(jsonObject!=null){
				if(jsonObject.isNull("dimension_charge_control")){
					return;
				}
			}else{
				return;
			}
			JSONArray array = jsonObject.getJSONArray("dimension_charge_control");
			if(array==null || array.length()<=0){
				return;
			}
			// Each entry that passes the filter starts its own drawable request, so several
			// matches may each invoke the callback; whichever arrives last sets the badge.
			for(int i=0;i<array.length();i++){
				JSONObject json = (JSONObject)array.get(i);
				String site = Utils.getStrValue(json, "site");
				String business = Utils.getStrValue(json, "business");
				String payMarkStr = Utils.getStrValue(json, "charge_mark");
				// Entries need site "1", business "1" and a numeric charge_mark; anything else is
				// skipped without a callback.
				if(!"1".equals(site) ||
						!"1".equals(business) ||
						!Utils.isNumeric(payMarkStr)){
					continue;
				}
				int payMark = ToolEx.INSTANCE.changePayMark(Integer.valueOf(payMarkStr));
				PictureUtils.requestVideoTagDrawable(PictureUtils.VideoTagBuilder.create(payMark, 1), drawable -> {
					if(invoke!=null){
						//没有获取到角标时使用默认VIP角标
						invoke.invoke(drawable == null ? ViewUtil.getDrawable(R.drawable.vip_tag_icon) : drawable);
					}
				});
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage(),e);
		}
	}

	public class ViewHolder {
		public TextView  textView;
		public ImageView ivVipTip;
	}
	
}
