/*
 * Wraps calls into the client module. Each method builds a ClientExBean with a fixed action code,
 * fills a Bundle with its arguments under string keys, and attaches the Context where one is
 * given. It then hands the bean to the client module. getDubiSkinInfo is the one method that reads
 * a result back; the others send and return nothing. The cinema, app store and game center calls
 * go through PlayerPluginCenterUtils.sendDataToClientModule, while the rest go through
 * ModuleManager directly.
 */
package org.velreren.android.coreplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.cupid.CupidToAppStoreParams;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.client.exbean.DubiSkinInfo;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * wrapper類，用來调大客户端
 *
 */
public class PlayerClientUtils {
	public static final int TOMOVIEDETAIL = 1;
	public static final int TOMOVIELIST = 0;
	public static final int TO_DOWNLOAD_APP = 2;
	public static final int TO_SHOW_APP_CENTER = 3; 
	public static final int TO_SHOW_APP_DETAILS = 4; 
	public static final String ISSHOWORHIDEDIALOG = "isShowOrHideDialog";
	
	/**
	 * 获取客户端皮肤
	 * @return
	 */
	public static DubiSkinInfo getDubiSkinInfo(){
		// The module's reply is cast straight to DubiSkinInfo. A reply of another type throws
		// ClassCastException, while null passes through and is returned.
		ClientExBean clientExBean = new ClientExBean(100);
		ICommunication<ClientExBean> clientModule = ModuleManager.getInstance().getClientModule();
		DubiSkinInfo dubiSkinInfo = (DubiSkinInfo)clientModule.getDataFromModule(clientExBean);
		return dubiSkinInfo;
	}
	/**
	 * 显示或者隐藏热券弹层
	 * @param activity
	 * @param aId
	 * @param rseat
	 * @param userIcon
	 * @param uId
	 * @param userName
	 * @param isShow
	 * @param cid
	 */
	public static void showOrHideRewardDialog(Activity activity, String aId, String rseat, String userIcon,String uId,String userName, boolean isShow, int cid){
		ClientExBean clientExBean = new ClientExBean(110);
		ICommunication<ClientExBean> clientModule = ModuleManager.getInstance().getClientModule();
		// Showing passes the activity and every display field. Hiding sends only the false flag,
		// so on that path the bean carries no Context.
		if(isShow){
			Bundle bundle = new Bundle();
			bundle.putBoolean(ISSHOWORHIDEDIALOG, true);
			bundle.putString("AlbumId", aId);
			bundle.putString("Rseat",rseat);
			bundle.putString("UserIcon", userIcon);
			bundle.putString("UId", uId);
			bundle.putString("UserName", userName);
			bundle.putInt("cid", cid);
			
			clientExBean.mBundle = bundle;
			clientExBean.mContext = activity;
			clientModule.sendDataToModule(clientExBean);
		}else{
			Bundle bundle = new Bundle();
			bundle.putBoolean(ISSHOWORHIDEDIALOG, false);
			
			clientExBean.mBundle = bundle;
			clientModule.sendDataToModule(clientExBean);
		}
	}
	
	/**
	 * 搜索结果集播放
	 * @param context
	 * @param b
	 */
	 public static void doSearchEpisodePlay(Context context, Block b){
		 ClientExBean bean = new ClientExBean(111);
		 bean.mContext = context;
		 Bundle searchBudle = new Bundle();
		 // The block travels as one Serializable under key bData rather than as separate fields.
		 searchBudle.putSerializable("bData", b);
		 bean.mBundle = searchBudle;
		 ModuleManager.getInstance().getClientModule().sendDataToModule(bean);
	 }
	 
	 /**
	  * 去到影城
	  * @param type
	  * @param context
	  * @param movieId
	  * @param fromType
	  * @param subType
	  * @param ad
	  */
	 public static void doPlayerToCinema(int type, Context context, String movieId, String fromType, String subType, AD ad){
		 ClientExBean bean = new ClientExBean(112);
	     bean.mContext = context;
	     Bundle cinemaBundle = new Bundle();
	     cinemaBundle.putInt("type", type);
	     cinemaBundle.putString("movieId", movieId);
	     cinemaBundle.putString("fromType", fromType);
	     cinemaBundle.putString("subType", subType);
	     // Ad keys are added only when an ad is given. With ad.partner_id "p1" and ad.ad_id 42 the
	     // adId value is "p1:42". Without an ad, hasAd is absent from the bundle rather than
	     // false.
	     if (ad != null) {
	    	 cinemaBundle.putBoolean("hasAd", true);
	    	 cinemaBundle.putInt("adSoltId", ad.slotid);
	    	 cinemaBundle.putString("adId", ad.partner_id + ":" + ad.ad_id);
	     }
	     bean.mBundle = cinemaBundle;
	     PlayerPluginCenterUtils.sendDataToClientModule(bean);
	 }
	 
	 /**
	  * 调用客户端应用商店
	  * @param type
	  * @param context
	  * @param qipuId
	  * @param recomType
	  * @param tunnel
	  * @param fromType
	  */
	 public static void doWithAppstore(int type, Context context, String qipuId, String recomType, String tunnel, String fromType){
		 ClientExBean bean = new ClientExBean(113);
	     bean.mContext = context;
	     Bundle appstoreBundle = new Bundle();
	     appstoreBundle.putInt("type", type);
	     appstoreBundle.putString("qipuId", qipuId);
	     appstoreBundle.putString("recomType", recomType);
	     appstoreBundle.putString("tunnel", tunnel);
	     appstoreBundle.putString("fromType", fromType);
	     bean.mBundle = appstoreBundle;
	     PlayerPluginCenterUtils.sendDataToClientModule(bean);
	 }
	 
	 /**
	  * Passes the whole params object as one Serializable under key params instead of splitting it
	  * into fields.
	  */
	 public static void doWithGameCenter(Context context, CupidToAppStoreParams params){
		 ClientExBean bean = new ClientExBean(114);
	     bean.mContext = context;
	     Bundle b = new Bundle();
	     b.putSerializable("params", params);
	     bean.mBundle = b;
	     PlayerPluginCenterUtils.sendDataToClientModule(bean);
	 }
	 
	 /**
	  * Sends a bare action code with no Context or Bundle.
	  */
	 public static void doKeepAppBackground(){
		 ClientExBean clientExBean = new ClientExBean(115);
		 ModuleManager.getInstance().getClientModule().sendDataToModule(clientExBean);
	 }
	 
}
