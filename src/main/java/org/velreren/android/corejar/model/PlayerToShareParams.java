/*
 * Parameter holder for the player's share requests, under an ACTION fixed at construction. The
 * action picks among webview sharing, a direct share action, and plugin data, load or enable
 * steps. The remaining values are set through plain setters: a Context, a ShareBean, views, SNS
 * types, a Uri, a Handler and two callback interfaces. Nothing here calls the callbacks or the
 * Handler; they are only stored for the receiver to use.
 */
package org.velreren.android.corejar.model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.SNSType;

import org.velreren.android.corejar.deliver.share.ShareBean;

public class PlayerToShareParams {

	private final ACTION action;
	private boolean isOnlinePlay;
	private Context context;
	private ShareBean mShareBean;
	private View rootView;//点击分享时播放器的整个 页面
	private SNSType snsType;
	/**
	 * Handler handed to the receiver for plugin loading; it stays null if never set.
	 */
	private Handler loadpluginHandler;
	
	public PlayerToShareParams(ACTION action) {
		this.action = action;
	}
	
	public enum ACTION{
		SHOW_SHARE_FOR_COMMONWEBVIEW,
		SHARE_TO_WX,
		SHARE_PLUGINIDATAS,
		SHARE_LOADPLUGIN,
		SHARE_PLUGINENABLE,
		SHOW_SHARE_FOR_COMMONWEBVIEW_OTHER,
	}
	
	// 分享用所需的参数
	private TextView closeTV;// 播放器外要关闭的view
	private SNSType.SNSBIND_TYPE snsBINDType;
	/**
	 * Stored callback through which a receiver hands back plugin data, set and read through
	 * setiPluginData and getiPluginData.
	 */
	private IPluginDatas pluginDatas;
	/**
	 * Stored callback for reporting whether the plugin is enabled.
	 */
	private IPluginEnableCallback pluginEnableCallback;
	
	public boolean isOnlinePlay() {
		return isOnlinePlay;
	}
	public void setOnlinePlay(boolean isOnlinePlay) {
		this.isOnlinePlay = isOnlinePlay;
	}
	public Uri getUri() {
		return mUri;
	}
	public void setUri(Uri uri) {
		this.mUri = uri;
	}

	/**
	 * Declared after its accessors; field order has no effect in Java.
	 */
	private Uri mUri;
	
	
	
	public ACTION getAction() {
		return action;
	}

	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public TextView getCloseTV() {
		return closeTV;
	}
	public void setCloseTV(TextView closeTV) {
		this.closeTV = closeTV;
	}
	public ShareBean getShareBean() {
		return mShareBean;
	}
	public void setShareBean(ShareBean mShareBean) {
		this.mShareBean = mShareBean;
	}
	public View getRootView() {
		return rootView;
	}
	public void setRootView(View rootView) {
		this.rootView = rootView;
	}
	public SNSType.SNSBIND_TYPE getSnsBINDType() {
		return snsBINDType;
	}
	public void setSnsBINDType(SNSType.SNSBIND_TYPE snsBINDType) {
		this.snsBINDType = snsBINDType;
	}
	public SNSType getSnsType() {
		return snsType;
	}
	public void setSnsType(SNSType snsType) {
		this.snsType = snsType;
	}
	public void setiPluginData(IPluginDatas iPluginDatas) {
		pluginDatas=iPluginDatas;
	}
	public IPluginDatas getiPluginData() {
		return pluginDatas;
	}
	public void setPluginEnableCallback(IPluginEnableCallback iPluginEnableCallback) {
		pluginEnableCallback=iPluginEnableCallback;
	}
	public IPluginEnableCallback getPluginEnableCallback() {
		return pluginEnableCallback;
	}
	public void setLoadpluginHandler(Handler loadpluginHandler) {
		this.loadpluginHandler=loadpluginHandler;
	}
	public Handler getLoadpluginHandler() {
		return loadpluginHandler;
	}

	public interface IPluginDatas {
		/**
		 * Receives a play flag together with a long hash code value.
		 */
		void pluginDatas(boolean isPlay, long mHashCode);
	}
	
	public interface IPluginEnableCallback {
		void pluginEnable(boolean pluginEnable);
	}
	
}
