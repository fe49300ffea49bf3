/*
 * Fills rows of a video list from a JSON array, each row showing a title, a hint line, a category
 * line, a date tag and a poster image. getView inflates or reuses a row and its ViewHolder, then
 * fillItem reads the object at that position and sets text, visibility and image. Several fields
 * fall back to a second key when the first is empty: title to itemTitle, desciption to a length
 * built from timeLength, and image_url to itemHImage. Empty results hide their view.
 */
package module.web.control;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import support.fresco.FrescoUtils;

import tv.landerel.androidphone.R;

public class VarietyIqiyiListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private JSONArray listData;
	private int curIndex;

	
	public VarietyIqiyiListAdapter(Activity c, JSONArray data){
		this.context = c;
		mInflater = LayoutInflater.from(c);

		this.listData = data;
	}
	
	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows until data is set through
		// updateListData and the list is refreshed.
		return null == this.listData ?  0 : this.listData.length();
	}

	@Override
	public Object getItem(int pos) {
		try {
			return this.listData.get(pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	

	/**
	 * Replaces the data without notifying the view; callers must call notifyDataSetChanged to
	 * redraw.
	 */
	public void updateListData (JSONArray data, int index) {
		this.listData = data;
		curIndex = index;
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			
			contentView  = mInflater.inflate(R.layout.row_single_video_of_native_search, null);	
			viewHolder.tvTitle = (TextView)contentView.findViewById(R.id.tvTitle);
			viewHolder.tvHint = (TextView)contentView.findViewById(R.id.tvReleaseDate);
			viewHolder.tvClickCounter = (TextView)contentView.findViewById(R.id.tvUpLoader);
			viewHolder.ivAlbumImage = (SimpleDraweeView)contentView.findViewById(R.id.ivAlbumImage);
			viewHolder.tvTag = (TextView)contentView.findViewById(R.id.tvTag);
			
			contentView.setTag(viewHolder);
		} else {
			viewHolder =  (ViewHolder)contentView.getTag();
		}

		fillItem(viewHolder, position);
		
		return contentView;
	}
	
	class ViewHolder {
		TextView tvTitle;
		TextView tvHint;
		TextView tvTag;
		TextView tvClickCounter;
		SimpleDraweeView ivAlbumImage;
	}
	
	private void fillItem(ViewHolder viewHolder, int pos){
		// Any exception while reading the item is printed, and views not yet set keep their
		// earlier state.
		if(listData!=null && listData.length() >= pos){
			try {
				JSONObject item = this.listData.getJSONObject(pos);
				
				String title = Utils.getStrValue(item, "title");
				if(Utils.isEmptyOrNull(title)){
					title = Utils.getStrValue(item, "itemTitle");
				}
				
				String desciption  = Utils.getStrValue(item, "desciption");
				if(Utils.isEmptyOrNull(desciption)){
					// timeLength is taken as seconds for Utils.secToTime. Only the first
					// colon-separated field of its result is shown, followed by the minute unit. A
					// value of 0 or less leaves desciption empty, which hides tvHint below.
					int timeLength = Utils.getIntValue(item, "timeLength");
					if(timeLength > 0){
						String[] times = Utils.secToTime(timeLength).split(":");
						if(times.length > 0){
							desciption = Utils.getResources().getString(R.string.video_length) + " " + times[0] + StringUtil.getString(R.string.minute_unit);
						}else{
							desciption = "";
						}
					}
				}
								
				String threeCategory = Utils.getStrValue(item, "threeCategory");
				if(!Utils.isEmptyOrNull(threeCategory)){
					// Each word from Utils.getChineseWord is appended with a leading space, so [A,
					// B] becomes " A B", and then the category label is followed by two spaces
					// before A.
					List<String> categorys = Utils.getChineseWord(threeCategory);
					
					String myCategory = "";
					for(int i = 0; i < categorys.size(); i++){
						myCategory += " " + categorys.get(i);
					}
					
					if(!Utils.isEmptyOrNull(myCategory)){
						String categoryStr = Utils.getResources().getString(R.string.category);
						myCategory = categoryStr + " " + myCategory;
						
						viewHolder.tvClickCounter.setVisibility(View.VISIBLE);
						viewHolder.tvClickCounter.setText(myCategory);
					}else{
						viewHolder.tvClickCounter.setVisibility(View.GONE);
					}
				}else{
					viewHolder.tvClickCounter.setVisibility(View.GONE);
				}
				
				String myTag = Utils.getStrValue(item, "year");
				
				String poster = Utils.getStrValue(item, "image_url");

				if(Utils.isEmptyOrNull(poster)){
					poster = Utils.getStrValue(item, "itemHImage");
				}

				if(!Utils.isEmptyOrNull(title)){
					viewHolder.tvTitle.setText(title);
					viewHolder.tvTitle.setVisibility(View.VISIBLE);
				}else{
					viewHolder.tvTitle.setVisibility(View.GONE);
				}
				
				if(!Utils.isEmptyOrNull(desciption)){
					viewHolder.tvHint.setText(desciption);
					viewHolder.tvHint.setVisibility(View.VISIBLE);
				}else{
					viewHolder.tvHint.setVisibility(View.GONE);
				}

				if(!Utils.isEmptyOrNull(myTag) && myTag.length() >= 6){
					// "year" is read as a compact digit string of at least six characters, e.g.
					// "12345678" becomes "1234-56-78" followed by the episode_v text.
					String date = myTag.substring(0, 4) + "-" + myTag.substring(4, 6) + "-" + myTag.substring(6) + StringUtil.getString(R.string.episode_v);
					viewHolder.tvTag.setText(date);
					
					if(viewHolder.tvTag.getVisibility() == View.GONE)viewHolder.tvTag.setVisibility(View.VISIBLE);
					// 0x88000000 is ARGB black at alpha 0x88, a semi-transparent backdrop for the
					// date text.
					viewHolder.tvTag.setBackgroundColor(0x88000000);
				}else{
					viewHolder.tvTag.setVisibility(View.GONE);
				}

				// 在扩展名前插入缩略图尺寸后缀
				if(poster.length() >= 4){
					// Assumes the last four characters are a dot plus a three-letter extension:
					// "a.jpg" becomes "a_180_101.jpg". Names shorter than four characters pass
					// through unchanged.
					poster = poster.substring(0, poster.length() - 4) + "_180_101" + poster.substring(poster.length() - 4);
				}

				FrescoUtils.loadImage(viewHolder.ivAlbumImage, poster, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
}
