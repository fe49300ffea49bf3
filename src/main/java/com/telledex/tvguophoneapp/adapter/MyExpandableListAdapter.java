/*
 * Supplies an ExpandableListView with help entries: each HelpItemInfo is a group showing its
 * catalog text and a 1-based order number, and each item in its data list is a child showing its
 * subtitle. getGroupView and getChildView inflate a fresh row view on each call. extendList
 * records a flag and a group position that getGroupView reads, so a caller sets them before the
 * list redraws to make that group's arrow play the down or up rotation. Every other group shows a
 * static arrow taken from its expanded state.
 */
package com.telledex.tvguophoneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledex.tvguophoneapp.model.HelpItemInfo;

import java.util.List;

import tv.landerel.androidphone.R;

/**
 * 
 * @description ExpandableListView 对应的Adapter
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater; // 加载Inflater
	/**
	 * Held by reference. getGroupCount and getChildrenCount treat a null list as empty, while
	 * getGroup, getChild and the view methods index it directly.
	 */
	private List<HelpItemInfo> helpItemInfos; // ExpandableListView需要的数据
	private Context context;

	public MyExpandableListAdapter(Context context,
			List<HelpItemInfo> helpItemInfos) {
		mInflater = LayoutInflater.from(context);
		this.helpItemInfos = helpItemInfos;
		this.context = context;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Yields 0 when the list, the group entry or its data list is null, and otherwise the size
		// of data.
		return helpItemInfos == null ? 0
				: helpItemInfos.get(groupPosition) == null ? 0
						: helpItemInfos.get(groupPosition).data == null ? 0
								: helpItemInfos.get(groupPosition).data.size();
	}

	@Override
	public int getGroupCount() {
		return helpItemInfos == null ? 0 : helpItemInfos.size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return helpItemInfos.get(groupPosition).data.get(childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return helpItemInfos.get(groupPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view;
		view = mInflater.inflate(R.layout.expandable_child_item, null);

		TextView childtext = (TextView) view.findViewById(R.id.childtext);
		childtext.setText(helpItemInfos.get(groupPosition).data.get(childPosition).subtitle);

		return view;
	}

	private boolean flag = false;

	/**
	 * The group whose arrow animates in getGroupView. Since -1 matches no position, every group
	 * uses the static arrow until extendList runs.
	 */
	private int currentPosition = -1;

	/**
	 * Only stores state. The animation appears the next time getGroupView builds the group at
	 * currentPosition: flag true picks rotate_down, false picks rotate_up.
	 */
	public void extendList(boolean flag, int currentPosition) {
		this.flag = flag;
		this.currentPosition = currentPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view;
		view = mInflater.inflate(R.layout.expandable_group_item, null);

		ImageView ivArrow = (ImageView) view.findViewById(R.id.ivArrow);

		// Both animated branches set ic_arrow_down and let the animation turn it. ic_arrow_top is
		// used only for expanded groups other than currentPosition.
		if (groupPosition == currentPosition) {
			if (flag == true) {
				ivArrow.setImageResource(R.drawable.ic_arrow_down);
				rotateDown(ivArrow);
			} else {
				ivArrow.setImageResource(R.drawable.ic_arrow_down);
				rotateUp(ivArrow);
			}
		} else {
			if (isExpanded == true) {
				ivArrow.setImageResource(R.drawable.ic_arrow_top);
			} else {
				ivArrow.setImageResource(R.drawable.ic_arrow_down);
			}
		}

		TextView tvItemTitle = (TextView) view.findViewById(R.id.tvItemTitle);
		tvItemTitle.setText(helpItemInfos.get(groupPosition).catalog);
		TextView tvOrder = (TextView) view.findViewById(R.id.tvOrder);

		// The shown number is 1-based, so group 0 displays "1".
		tvOrder.setText("" + (groupPosition + 1));

		return view;
	}

	public void rotateDown(ImageView view) {
		Animation rotate_down = AnimationUtils.loadAnimation(context,
				R.anim.rotate_down);
		view.startAnimation(rotate_down);
	}

	public void rotateUp(ImageView view) {
		Animation rotate_up = AnimationUtils.loadAnimation(context,
				R.anim.rotate_up);
		view.startAnimation(rotate_up);
	}

}
