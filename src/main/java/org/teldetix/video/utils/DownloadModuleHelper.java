/*
 * Static helpers that pass requests to the download module obtained from ModuleManager. Each one
 * builds a DownloadExBean carrying an action code, and fills sValue1/sValue2 (and mObj or iValue
 * where needed) with the arguments. Writes go through sendDataToModule with nothing returned.
 * Reads call getDataFromModule and type-check the reply, falling back to false, null, an empty
 * list or 0 when the reply has the wrong type. The file-download helpers bypass the bean path and
 * call FileDownloadAgent directly, always with QyContext.sAppContext. The class keeps no state, so
 * calls may come in any order.
 */
package org.teldetix.video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.FileDownloadCallback;
import com.iqiyi.video.download.filedownload.extern.FileDownloadAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.velreren.basecore.card.model.item._B;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * Requests to the download module; the number passed to each DownloadExBean is the module's action code.
 */
public class DownloadModuleHelper {

	public static final String KEY_DOWN = "DOWNLOAD";
	private static final String TAG = "DownloadModuleHelper";
	
	
	@Deprecated
	public static void putDownloadListToCache(LinkedHashMap<String, Object> data) {
		
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		// Hands the whole map to the module as its video cache; the map object itself is set on
		// the bean.
		DownloadExBean downloadExBean = new DownloadExBean(804);
		downloadExBean.mVideoCache = data;
		download.sendDataToModule(downloadExBean);
	}

	@Deprecated
	public static void clearDownloadCache() {

		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		// No payload; the action code alone tells the module what to do.
		DownloadExBean downloadExBean = new DownloadExBean(805);
		download.sendDataToModule(downloadExBean);
	}

	public static void updateCache(String key, String mBObjectStr, Object data) {
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		// key and mBObjectStr together address the entry; data travels in mObj.
		DownloadExBean downloadExBean = new DownloadExBean(806);
		downloadExBean.sValue1 = key;
		downloadExBean.sValue2 = mBObjectStr;
		downloadExBean.mObj = data;
		download.sendDataToModule(downloadExBean);
	}

	public static void removeCache(String key, String mBObjectStr) {
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(807);
		downloadExBean.sValue1 = key;
		downloadExBean.sValue2 = mBObjectStr;
		download.sendDataToModule(downloadExBean);
	}

	/**
	 * Returns the reply bean's mObj only when the module answers with a DownloadExBean; a null
	 * reply or any other type yields null.
	 */
	public static Object getObjectFromCache(String key, String mBObjectStr) {
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(808);
		downloadExBean.sValue1 = key;
		downloadExBean.sValue2 = mBObjectStr;
		Object ret = download.getDataFromModule(downloadExBean);
		if(ret != null && ret instanceof DownloadExBean){
			return ((DownloadExBean)ret).mObj;
		}else
			return null;
	}

	/**
	 * Any reply that is not a Boolean, null included, leaves the default false, so callers cannot
	 * tell "not downloaded" apart from "no answer".
	 */
	public static boolean checkHasDownloadedByAlbumidAndTvId(String albumId, String tvId) {
		boolean has = false;
		
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(809);
		downloadExBean.sValue1 = albumId;
		downloadExBean.sValue2 = tvId;
		Object ret = download.getDataFromModule(downloadExBean);
		if(ret instanceof Boolean){
			has = (Boolean)ret;
		}

		return has;
	}

	/**
	 * Same Boolean-or-false pattern, keyed by album id alone.
	 */
	public static boolean checkHasDownloadedByAlbumid(String albumId) {
		boolean has = false;
		
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(810);
		downloadExBean.sValue1 = albumId;
		Object ret = download.getDataFromModule(downloadExBean);
		if(ret instanceof Boolean){
			has = (Boolean)ret;
		}
		return has;
	}

	/**
	 * Needs both ids; a non-Boolean reply reads as not finished.
	 */
	public static boolean checkTVHasDownloadFinish(String albumId, String tvId) {
		boolean has = false;
		
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(811);
		downloadExBean.sValue1 = albumId;
		downloadExBean.sValue2 = tvId;
		Object ret = download.getDataFromModule(downloadExBean);
		if(ret instanceof Boolean){
			has = (Boolean)ret;
		}
		return has;
	}

	/**
	 * Returns null unless the module replies with a DownloadObject.
	 */
	public static DownloadObject getFinishedDownloadObjectFromCache(String albumId, String tvId) {
		DownloadObject downloaded = null;

		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(812);
		downloadExBean.sValue1 = albumId;
		downloadExBean.sValue2 = tvId;
		Object ret = download.getDataFromModule(downloadExBean);
		if(ret instanceof DownloadObject){
			downloaded = (DownloadObject)ret;
		}

		return downloaded;
	}

	/**
	 * The clm string is the only key sent; the Boolean-or-false fallback applies.
	 */
	public static boolean checkAlbumHasDownloadedByClm(String clm){
		boolean has = false;
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(813);
		downloadExBean.sValue1 = clm;
		Object ret = download.getDataFromModule(downloadExBean);
		if(ret instanceof Boolean){
			has = (Boolean)ret;
		}
		return has;
	}

	/**
	 * A null reply gives a new empty list, so callers can iterate without a null check. A non-null
	 * reply is cast unchecked to ArrayList, so a reply of another type throws ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public static List<DownloadObject> getFinishedDownloadListByAlbumId(String albumId){
		List<DownloadObject> downloadList = new ArrayList<DownloadObject>();
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(814);
		downloadExBean.sValue1 = albumId;
		Object ret = download.getDataFromModule(downloadExBean);
		if(ret != null)
			downloadList = (ArrayList<DownloadObject>)ret;
		return downloadList;
	}

	@SuppressWarnings("unchecked")
	public static List<DownloadObject> getFinishedDownloadListByPlistId(String plistId){
		List<DownloadObject> downloadList = new ArrayList<DownloadObject>();
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(816);
		downloadExBean.sValue1 = plistId;
		Object ret = download.getDataFromModule(downloadExBean);
		if(ret != null)
			downloadList = (ArrayList<DownloadObject>)ret;
		return downloadList;
	}

	/**
	 * Returns null unless the reply is a DownloadObject.
	 */
	public static DownloadObject getFinishedDownloadObjectByAlbumid(String albumid) {
		DownloadObject downloadObject = null;
		ICommunication<DownloadExBean> download = ModuleManager.getInstance().getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(815);
		downloadExBean.sValue1 = albumid;
		Object ret = download.getDataFromModule(downloadExBean);
		if(null != ret && ret instanceof DownloadObject){
			downloadObject = ((DownloadObject)ret);
		}
		return downloadObject;
	}
	
	/**
	 * Null or empty ids return early without contacting the module. Otherwise the two ids are
	 * joined with an underscore, e.g. aid "100" and tvid "200" become "100_200", and the flag is
	 * sent as iValue 1 for true or 0 for false.
	 */
	public static void updateDubiSwitch(String aid, String tvid, boolean on_off) {
		if(TextUtils.isEmpty(aid) || TextUtils.isEmpty(tvid)) {
			return;
		}
		StringBuilder aid_tvid = new StringBuilder();
		aid_tvid.append(aid).append('_').append(tvid);
		ICommunication<DownloadExBean> download = ModuleManager.getInstance()
				.getDownloadModule();
		DownloadExBean bean = new DownloadExBean(238);
		bean.sValue1 = aid_tvid.toString();
		bean.iValue = on_off ? 1 : 0;
		download.sendDataToModule(bean);
	}
	
	/**
	 * Batch enqueue through FileDownloadAgent under the application context.
	 */
	public static void addFileDownloadTask(List<FileDownloadObject> fileDownloadObjectList) {
		FileDownloadAgent.addFileDownloadTask(QyContext.sAppContext, fileDownloadObjectList);
	}
	
	public static void addFileDownloadTask(Context mContext, List<FileDownloadObject> fileDownloadObjectList) {
		FileDownloadAgent.addFileDownloadTask(QyContext.sAppContext, fileDownloadObjectList);
	}
	
	/**
	 * Single-object enqueue with a callback; also always uses QyContext.sAppContext.
	 */
	public static void addFileDownloadTask(Context context, FileDownloadObject fileDownloadObjectList, FileDownloadCallback callback) {
		FileDownloadAgent.addFileDownloadTask(QyContext.sAppContext, fileDownloadObjectList, callback);
	}

	public static void addFileDownloadTask(FileDownloadObject fileDownloadObjectList, FileDownloadCallback callback) {
		FileDownloadAgent.addFileDownloadTask(QyContext.sAppContext, fileDownloadObjectList, callback);
	}
	
	/**
	 * 开始或暂停下载
	 * @param bean 下载的bean
	 */
	public static void startOrPauseFileDownload(FileDownloadObject bean) {
		FileDownloadAgent.startOrPauseFileDownloadTask(bean);
	}
	
	/**
	 * Deletion by object; the URL-based variants below delete by download URL instead.
	 */
	public static void deleteFileDownloadTask(FileDownloadObject fileDownloadObject) {
		FileDownloadAgent.deleteFileDownloadTask(fileDownloadObject);
	}
	
	public static void deleteFileDownloadTask(List<FileDownloadObject> fileDownloadObjectList) {
		FileDownloadAgent.deleteFileDownloadTask(fileDownloadObjectList);
	}

	public static void deleteFileDownloadTaskWithUrl(List<String> downloadUrlList) {
		FileDownloadAgent.deleteFileDownloadTaskWithUrl(downloadUrlList);
	}

	public static void deleteFileDownloadTaskWithUrl(String downloadUrl) {
		FileDownloadAgent.deleteFileDownloadTaskWithUrl(downloadUrl);
	}

	/**
	 * A reply that is not an Integer counts as 0. Only when that value is 0 and
	 * DownloadableHelper.canDownload(mBObject) holds is it replaced by 3; for example, a null
	 * reply with a downloadable item yields 3, while a reply of 2 is returned as 2 without
	 * checking the item.
	 */
	public static int getEpisodeDownloadState(_B mBObject, String albumId,
			String tvId) {
		ICommunication<DownloadExBean> download = ModuleManager.getInstance()
				.getDownloadModule();
		DownloadExBean downloadExBean = new DownloadExBean(817);
		downloadExBean.sValue1 = albumId;
		downloadExBean.sValue2 = tvId;
		Object ret = download.getDataFromModule(downloadExBean);
		int index = (ret instanceof Integer) ? (Integer) ret : 0;
		if (index == 0 && DownloadableHelper.canDownload(mBObject))
			index = 3;
		return index;
	}

}
