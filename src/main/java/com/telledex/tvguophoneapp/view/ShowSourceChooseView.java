/*
 * Shows a dialog that lists alternative playback sources and reports the one the user taps. The
 * type constant picks both which data builds the LiveSourceAdapter in onCreate (the array infos or
 * the list pluinInfos, filtered or not) and how onItemClick casts the tapped item and which
 * listener it calls. Each constructor fills a different combination of data, listener and autoplay
 * flags, so the type passed must match the constructor used. Every item tap and the cancel button
 * dismiss the dialog. The update methods change the list or the highlighted source after creation
 * and post a refresh to the list, and releaseData drops references and asks CommonDialogManager to
 * dismiss the dialog kept for this type.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.telledex.tvguophoneapp.adapter.LiveSourceAdapter;
import com.telledex.tvguophoneapp.manager.BaiduyunSwitchManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.model.LiveShowList;
import com.telledex.tvguophoneapp.model.SwitchResListInfo;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;

import tv.landerel.androidphone.R;

public class ShowSourceChooseView<T> extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener{
	private ListView lvSource;
	private Context context;
	private Button btnCancel;
	/**
	 * Source kinds: each value selects a branch in onCreate, onItemClick and releaseData.
	 */
	public static final int LIVE_SHOW_TYPE       = 1;
	public static final int MGTV_TYPE       = 2;
	public static final int BAIDUYUN_TYPE       = 3;
	public static final int IQIYI_TYPE  = 4;
	public static final int BILIBILI_TYPE  = 5;
	public static final int ACFUN_TYPE  = 6;
	private LiveSourceAdapter  liveSourceAdapter;
	private String currentChannel;
	private SelectSourceListener selectSourceListener;
	/**
	 * List-form data, set by the second and third constructors and used by the plugin, autoplay
	 * and third-party branches.
	 */
	private ArrayList<T> pluinInfos;
	private int type;
	/**
	 * When true, live-show rows are SwitchResListInfo entries from pluinInfos; when false they are
	 * LiveShowInfo entries from infos.
	 */
	private boolean isSupportAutoPlay = false;
	private boolean isSupportBaiduAutoPlay = false;
	private SelectSourcePluginListener mSelectSourcePluginListener;
	/**
	 * Array-form data, set by the first constructor and by updateLiveSource; onCreate reads it for
	 * live-show and Baidu sources without autoplay.
	 */
	private T[] infos;

	/**
	 * Array form: sets infos and the plain listener, and leaves both autoplay flags false.
	 */
	public ShowSourceChooseView(Context context, int theme, T[] info, String currentSource, SelectSourceListener selectSourceListener,
								int type) {
		super(context,theme);
		this.context=context;
		this.currentChannel=currentSource;
		this.selectSourceListener=selectSourceListener;
		this.infos = info;
		this.type = type;
	}
	
	/**
	 * Plugin form: sets only the plugin listener, which onItemClick calls for PluginVideoSources
	 * rows in the MGTV branch.
	 */
	public ShowSourceChooseView(Context context, int theme, ArrayList<T> info, String currentSource, SelectSourcePluginListener selectSourceListener,
								int type) {
		super(context,theme);
		this.context=context;
		this.currentChannel=currentSource;
		this.mSelectSourcePluginListener=selectSourceListener;
		this.pluinInfos =  info;
		this.type = type;
	}

	/**
	 * Full form with the list data, the plain listener and both autoplay flags.
	 */
	public ShowSourceChooseView(Context context, int theme, ArrayList<T> info, String currentSource, SelectSourceListener selectSourceListener,
								 int type, boolean isSupportAutoPlay,boolean isSupportBaiduAutoPlay ) {
		super(context,theme);
		this.context = context;
		this.currentChannel = currentSource;
		this.selectSourceListener = selectSourceListener;
		this.pluinInfos = info;
		this.type = type;
		this.isSupportAutoPlay = isSupportAutoPlay;
		this.isSupportBaiduAutoPlay = isSupportBaiduAutoPlay;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls that follow.
		setContentView(R.layout.view_liveshow_source_dialog);
		lvSource=(ListView) findViewById(R.id.lvLiveshowSource);
		btnCancel=(Button) findViewById(R.id.btnCancel);
		lvSource.setOnItemClickListener(this);
		btnCancel.setOnClickListener(this);
		if (type==LIVE_SHOW_TYPE) {
			// Drops entries that have no play URL: for three entries whose URLs are "a", "" and
			// null, only "a" is listed.
			if(!isSupportAutoPlay){
				ArrayList<T>array1=new ArrayList<T>();
				for (T info : infos) {
					if (((LiveShowList.LiveShowInfo) info).playURL!=null&&!((LiveShowList.LiveShowInfo) info).playURL.equals("")) {
						array1.add(info);
					}
				}
				liveSourceAdapter=new LiveSourceAdapter<T>(context, array1, currentChannel, type);
			}
			else {
			 liveSourceAdapter=new LiveSourceAdapter<T>(context, pluinInfos, currentChannel, type);
			}
		}else if (type==MGTV_TYPE) {
			// MGTV always lists pluinInfos, whatever the autoplay flag.
			if(isSupportAutoPlay){
			 liveSourceAdapter=new LiveSourceAdapter<T>(context, pluinInfos, currentChannel, type);
			}
			else{
		     liveSourceAdapter=new LiveSourceAdapter<T>(context, pluinInfos, currentChannel, type);
			}
		}else if (type == BAIDUYUN_TYPE){
			// Without Baidu autoplay every element of infos is copied unfiltered; onItemClick
			// reads these rows back as Strings.
			if (!isSupportBaiduAutoPlay){
				ArrayList<T> array = new ArrayList<T>();
				for (T info : infos ){

						array.add(info);
				}
				liveSourceAdapter = new LiveSourceAdapter<T>(context,array,currentChannel,type);
			}else{
				liveSourceAdapter=new LiveSourceAdapter<T>(context,pluinInfos,currentChannel,type);
			}
		}else if (type == IQIYI_TYPE || type == BILIBILI_TYPE || type == ACFUN_TYPE) {
			liveSourceAdapter=new LiveSourceAdapter<T>(context, pluinInfos, currentChannel, type);
		}
		lvSource.setAdapter(liveSourceAdapter);
		// Touches outside the dialog do not close it; the user must pick a row or press cancel.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (type==LIVE_SHOW_TYPE) {
			if (selectSourceListener!=null) {
				if(!isSupportAutoPlay){
				// Each cast here must match the element type that onCreate fed to the adapter for
				// the same type and flag.
				LiveShowList.LiveShowInfo item=(LiveShowList.LiveShowInfo) liveSourceAdapter.getItem(position);
				selectSourceListener.onSourceClicked(item.playURL,item.optionName);
				}
				else {
					SwitchResListInfo info=(SwitchResListInfo) liveSourceAdapter.getItem(position);
					// The numeric id is turned into a string by concatenation, e.g. mResId 3
					// becomes "3".
					selectSourceListener.onSourceClicked(""+info.mResId,info.mResName);
				}
			}
		}else if(type==MGTV_TYPE){
			Object object = liveSourceAdapter.getItem(position);
			// An MGTV list may hold plugin sources or SwitchResListInfo; instanceof decides which
			// listener receives the row.
			if (object instanceof com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo.PluginVideoSources ) {
				com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo.PluginVideoSources item=(com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo.PluginVideoSources) object;
				if (mSelectSourcePluginListener!=null) {
					mSelectSourcePluginListener.onSourceColicked(item);
				}

			}else {
				SwitchResListInfo info=(SwitchResListInfo) object;
				if (selectSourceListener!=null) {
					selectSourceListener.onSourceClicked(""+info.mResId,info.mResName);
				}

			}
		}else if (type == BAIDUYUN_TYPE) {
			if (!isSupportBaiduAutoPlay){
				if (selectSourceListener!=null) {

					String item= (String) liveSourceAdapter.getItem(position);
					// The row position indexes this fixed id pair: row 0 sends RES_NORMAL_VIDEO
					// and row 1 sends RES_HIGHT_VIDEO, with the row text as the name.
					int sourceId[] = {BaiduyunSwitchManager.RES_NORMAL_VIDEO,BaiduyunSwitchManager.RES_HIGHT_VIDEO};
					selectSourceListener.onSourceClicked(""+sourceId[position], item);

				}
			}else {
				if (selectSourceListener!=null) {
					SwitchResListInfo info=(SwitchResListInfo) liveSourceAdapter.getItem(position);
					selectSourceListener.onSourceClicked(""+info.mResId,info.mResName);
				}
			}
		}else if (type == IQIYI_TYPE || type == BILIBILI_TYPE || type == ACFUN_TYPE) {
			if (selectSourceListener != null){
				SwitchResListInfo info = (SwitchResListInfo) liveSourceAdapter.getItem(position);
				selectSourceListener.onSourceClicked(""+info.mResId,info.mResName);
			}
		}
		// Runs after every tap, including when no listener was set.
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// The only click listener registered here is the cancel button, so any click closes the
		// dialog.
		dismiss();
	}
	
	/**
	 * Replaces the live-show entries, casting each to LiveShowInfo and applying the same play-URL
	 * filter as onCreate; onCreate must have run first, because it assigns the adapter and the
	 * list.
	 */
	public void updateLiveSource(T[] urls, String currentUrl){
		this.infos = urls;
		this.currentChannel=currentUrl;
		ArrayList<T> array1=new ArrayList<T>();
		for (T info : infos) {
			if (((LiveShowList.LiveShowInfo) info).playURL!=null&&!((LiveShowList.LiveShowInfo) info).playURL.equals("")) {
				array1.add(info);
			}
		}
		liveSourceAdapter.updateLiveSource(array1, currentUrl);
		// Posting defers the refresh to the list's message queue.
		lvSource.post(new Runnable() {
			
			@Override
			public void run() {
				liveSourceAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Changes only which source is marked as current; the entries stay the same.
	 */
	public void updateChooseSource(String currentUrl){
		this.currentChannel = currentUrl;
		liveSourceAdapter.updateLiveSource(currentUrl);
		lvSource.post(new Runnable() { 
			
			@Override
			public void run() {
				liveSourceAdapter.notifyDataSetChanged();
			}
		});
	}
	
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    	// Volume keys go to Utils.adjustVoice, whose result decides whether the key is consumed;
    	// other keys go to the dialog's default handling.
    	if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			return Utils.adjustVoice(true);
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			return Utils.adjustVoice(false);
		}
    	return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Receives the chosen source as a string (play URL or resource id) together with its display
	 * name.
	 */
	public interface SelectSourceListener{
		public void onSourceClicked(String source,String resName);
	}
	
	public interface SelectSourcePluginListener{
		public void onSourceColicked(com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo.PluginVideoSources source);
	}

	@Override
	public void releaseData() {
		selectSourceListener=null;
		context=null;
		if (type == LIVE_SHOW_TYPE) {
			CommonDialogManager.getInstance().dismissLiveshowDialog();
		}else if (type == BAIDUYUN_TYPE) {
			CommonDialogManager.getInstance().dismissBaiduSourceshowDialog();
		}else if (type == MGTV_TYPE) {
			CommonDialogManager.getInstance().dismissPluginshowDialog();
		}else {
			CommonDialogManager.getInstance().dismissIqiyishowDialog();
		}
	}
}
