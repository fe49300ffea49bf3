/*
 * Lists the integer half of each pair as a row's text, reusing the episode cell layout with only
 * its list_text view. getItem also returns that integer. updateData replaces the list without
 * notifying, so callers must call notifyDataSetChanged.
 */
package module.web.control;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.landerel.androidphone.R;

public class WebMiddlePageAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	private List<Pair<Integer, String>> tvEpisodesList;
	private boolean flag = false;
	
	public WebMiddlePageAdapter(Context c, List<Pair<Integer, String>> tvEpisodesList){
		mInflater = LayoutInflater.from(c);
		this.tvEpisodesList = tvEpisodesList;
		this.context = c;
	}
	
	@Override
	public int getCount() {
		return this.tvEpisodesList.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the boxed Integer from first, not the whole pair.
		return this.tvEpisodesList.get(pos).first;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	public void updateData (List<Pair<Integer, String>> data) {
		this.tvEpisodesList = data;
	}
	
	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
						
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView  = mInflater.inflate(R.layout.view_item_tv_episodes, null);			
			viewHolder.textView = (TextView)contentView.findViewById(R.id.list_text);
			// The holder is kept on the row view so recycled rows skip findViewById.
			contentView.setTag(viewHolder);
		} else {
			viewHolder =  (ViewHolder)contentView.getTag();
		}
		
		if(tvEpisodesList!=null){
			// first is converted with toString, so a pair holding 12 shows "12".
			viewHolder.textView.setText(tvEpisodesList.get(pos).first.toString());
		}
		
		return contentView;
	}

	public class ViewHolder {
		TextView textView;
	}
}
