/*
 * Builds the dance channel screen from a data-binding layout and attaches a new
 * DanceChannelViewModel as its `vm` variable. It then sets the title and back button and lays out
 * the "more dance" list as a two-column grid with 10dp spacing. Tapping an item reads that item's
 * poster content description as a search key. It opens WebVideoNativeSearchResultActivity on a
 * search URL built from that key, along with the dance-guide flags. A behavior pingback then
 * records the 1-based position of the tapped item.
 */
package module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.base.activity.BaseActivity;
import common.listener.RecyclerItemClickListener;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.home.control.GridSpacingItemDecoration;
import module.home.viewmodel.DanceChannelViewModel;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.web.activity.WebVideoNativeSearchResultActivity;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.ActivityDanceChannelBinding;

public class DanceChannelActivity extends BaseActivity {
	/**
	 * Assigned once in onCreate before any other use; every view lookup below goes through it.
	 */
	private ActivityDanceChannelBinding viewBinding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent and not attached, so setContentView of its root is what puts it
		// on screen; the binding must exist before setVm and the lookups below.
		viewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_dance_channel, null, false);
		setContentView(viewBinding.getRoot());
		// Each onCreate, including one after a configuration change, gives the layout a fresh view
		// model instance.
		viewBinding.setVm(new DanceChannelViewModel());

		// The title view is found inside the included title bar rather than through a direct
		// binding field.
		TextView tvTitle = viewBinding.layoutTitleBar.findViewById(R.id.tvTitle);//标题
		tvTitle.setText(StringUtil.getString(R.string.dance_channel));
		// The back button is found by searching from the root view, so any view with this id in
		// the layout gets the handler.
		viewBinding.getRoot().findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {// 返回按钮
			@Override
			public void onClick(View view) {
				finishPage();
			}
		});
		viewBinding.tvMoreDanceContent.setText(StringUtil.getString(R.string.more_dance_content));
		// The span count of 2 must match the span count passed to GridSpacingItemDecoration below,
		// or the spacing is computed for the wrong column count.
		viewBinding.rvDanceMore.setLayoutManager(new GridLayoutManager(this, 2) {
			@Override
			public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
				super.onMeasure(recycler, state, widthSpec, heightSpec);
			}
		});
		// Utils.dip2px turns 10dp into pixels for the gap between grid cells.
		viewBinding.rvDanceMore.addItemDecoration(new GridSpacingItemDecoration(2, Utils.dip2px(10.0F), false));//网格
		// Item taps are detected by a touch listener on the RecyclerView, which reports the tapped
		// item view and its adapter position.
		viewBinding.rvDanceMore.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				ImageView ivPoster = view.findViewById(R.id.ivDanceItemImg);
				// Taps on rows without a poster image are ignored, so nothing starts and no
				// pingback is sent.
				if (ivPoster == null) {
					return;
				}

				// The content description doubles as the search key and is appended to the query
				// as is; key "abc" gives a URL ending in "key=abc".
				String acIdCity = ivPoster.getContentDescription().toString();
				String strURL = "http://m.iqiyi.com/search.html?key=" + acIdCity;

				Intent intent = new Intent(view.getContext(), WebVideoNativeSearchResultActivity.class);
				// The guide is requested only when the stored "is_dance_guide_presented" flag
				// reads false.
				intent.putExtra("is_need_dance_guide", !(PreferenceUtil.getmInstance().getBooleanData("is_dance_guide_presented")));
				intent.putExtra("webVideoUrl", strURL);
				// Always true for launches from this screen, independent of the preference-based
				// flag above.
				intent.putExtra("showDanceGuide", true);
				view.getContext().startActivity(intent);

				BehaviorPingBackInfo info = new BehaviorPingBackInfo();
				// Reports the position 1-based: the first cell (position 0) is sent as "1".
				info.setOrdernum("" + (position + 1));
				PingBackManager.getInstance().sendUserBehaviorPingBackInfo("dance_click", info);
			}

			// Long presses on grid items do nothing.
			@Override
			public void onLongPressBack(Context context, int position) {
			}
		}));

	}
}
