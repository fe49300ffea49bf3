/*
 * Shows a focusable, wrap-content popup list of names and reports the position of the row that was
 * picked. The list is backed by one ResKindAdapter created in init. refreshData and removeItems
 * change its contents and attach it again. A row click dismisses the popup before it notifies the
 * listener set with setItemListener.
 */
package common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import common.control.ResKindAdapter;
import common.control.ResKindAdapter.ResOnItemSelectListener;

import java.util.List;

import tv.landerel.androidphone.R;

public class ResListSpinner extends PopupWindow implements OnItemClickListener {
	private Context mContext;
	private ListView lvLandeRelName;
	private ResOnItemSelectListener mItemSelectListener;
	private ResKindAdapter resAdapter;
	
	public ResListSpinner(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	public void setItemListener(ResOnItemSelectListener listener) {
		this.mItemSelectListener = listener;
	}
	
	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_view, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take focus, so the back key can close it.
		setFocusable(true);
		// A fully transparent background keeps the list's own look while still giving the window a
		// background drawable.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		
		lvLandeRelName = (ListView) view.findViewById(R.id.lvLandeRelName);
		resAdapter = new ResKindAdapter(mContext);
        lvLandeRelName.setAdapter(resAdapter);
        lvLandeRelName.setOnItemClickListener(this);
        
	}
	
	public void refreshData(List<String> resinfos, String key) {
		// A null list leaves the current rows unchanged.
		if(resinfos != null) {
            resAdapter.updateData(resinfos, key);
    		lvLandeRelName.setAdapter(resAdapter);
    		resAdapter.notifyDataSetChanged();
		}
	}
	/* 
	 * 删除全部子菜单
	 * */
	public void removeItems() {
		if(resAdapter != null) {
			resAdapter.removeItems();
			lvLandeRelName.setAdapter(resAdapter);
			resAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissing comes first, so the listener finds the popup already closed.
		this.dismiss();
		if(mItemSelectListener != null) {
			mItemSelectListener.resOnItemClick(position);
		}
	}
}
