/*
 * Builds a filter panel with one row per keyword array, followed by a single trailing row that
 * uses another layout. Each keyword row hands its array to MyViewHolder.setRecyclerView along with
 * the channel title, the shared selection map, its row index and the click listener. The trailing
 * row is left as inflated. releaseData empties the row list.
 */
package module.home.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.interfaces.IClosable;
import common.utils.generic.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 筛选器 Adapter
 */
public class FilterAdapter extends RecyclerView.Adapter<MyViewHolder> implements IClosable {

	private List<String[]> keyWords;

	/**
	 * Passed unchanged to every row. FilterItemAdapter reads and writes it as a map from row index
	 * to selected keyword position.
	 */
	private HashMap<Integer, Integer> hashMap;

	private String channelTitle;

	private final int TYPE_ONE = 0;

	private final int TYPE_TWO = 1;

	private LayoutInflater inflater;
	private List<Object> keyData;

	private Action1<View> listener;

	public FilterAdapter(Context context, final String channelTitle, List<String[]> keyWords, HashMap<Integer, Integer> hashMap, Action1<View> listener) {
		this.channelTitle = channelTitle;
		this.keyWords = keyWords;
		this.hashMap = hashMap;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
		keyData = new ArrayList<>();
		initData();
	}

	private void initData() {
		keyData.clear();
		if (null != keyWords && keyWords.size() > 0) {
			keyData.addAll(keyWords);
		}
		// A null entry is always appended, so there is one more row than keyword arrays. Three
		// arrays give four rows, the last of TYPE_TWO.
		keyData.add(null);
		notifyDataSetChanged();
	}

	/**
	 * 设置不同布局排列方式
	 */
	@Override
	public int getItemViewType(int position) {
		Object data = keyData.get(position);
		// A String[] entry uses the keyword layout; the trailing null uses the other one.
		return data instanceof String[] ? TYPE_ONE : TYPE_TWO;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder viewHolder;
		if (viewType == TYPE_ONE) {
			View view = inflater.inflate(R.layout.view_item_type_03, parent, false);
			viewHolder = new MyViewHolder(view);
		} else {
			View view = inflater.inflate(R.layout.view_item_type_02, parent, false);
			viewHolder = new MyViewHolder(view);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		initViewHolderView(holder, keyData.get(position), position);
	}

	private void initViewHolderView(final MyViewHolder holder, Object obj, int position) {
		if (obj == null) {
			// The trailing null row gets nothing bound.
			return;
		}
		String[] data = (String[]) obj;
		// The null entry comes last, so a keyword row's adapter position equals its index in
		// keyWords and serves as its row key.
		holder.setRecyclerView(channelTitle, R.id.recyclerView, data, hashMap, position, listener);
	}

	@Override
	public int getItemCount() {
		return null == keyData ? 0 : keyData.size();
	}

	@Override
	public void releaseData() {
		if (null != keyData) {
			// The trailing null goes too, because initData is not run again.
			keyData.clear();
		}
	}
}
