/*
 * Shows each JSON entry as one line of text, its year and title joined by a space, and highlights
 * the row whose position matches curIndex. getView reads the entry and passes the built text to
 * initViewType, which applies Utils.highlightText across the whole string.
 */
package module.web.control;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.utils.tool.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;

public class VarietyNotIqiyiListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private JSONArray listData;
	private int curIndex;

	public VarietyNotIqiyiListAdapter(Activity c, JSONArray data) {
		this.context = c;
		mInflater = LayoutInflater.from(c);

		this.listData = data;
	}
	
	@Override
	public int getCount() {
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
	 * index becomes curIndex for the next getView pass; the caller must still notify the list to
	 * redraw.
	 */
	public void updateListData (JSONArray data, int index) {
		this.listData = data;
		curIndex = index;
	}
	
	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		TextView textView;
		if (contentView == null) {
			contentView  = mInflater.inflate(R.layout.view_item_history_text, null);			
			textView = (TextView)contentView.findViewById(R.id.list_text);
 
			// The TextView itself is the tag, so no holder class is needed for this single-view
			// row.
			contentView.setTag(textView);
		} else {
			textView =  (TextView)contentView.getTag();
		}
		
		// Stays empty when the array is null or the entry cannot be read, so initViewType then
		// highlights an empty range.
		String playName = "";
		if(listData!=null){
			try {
				JSONObject item = this.listData.getJSONObject(pos);
				String year = Utils.getStrValue(item, "year");
				String title = Utils.getStrValue(item, "title");
				playName = year + " " + title;
				
				textView.setText(playName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		initViewType(textView, playName, pos);
		
		return contentView;
	}
	
	private void initViewType(TextView textView, String text, final int index){
		if(index == curIndex){
			Utils.highlightText(textView, text, 0, text.length(), false);
		}
	}
}
