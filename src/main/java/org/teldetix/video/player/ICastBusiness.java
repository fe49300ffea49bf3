/*
 * Base for cast back ends. It holds the QimoService and a hash code, both set through setters
 * before use, and declares the package-private cast commands, each reporting through an
 * IQimoResultListener. Subclasses such as DlnaCastBusiness may widen these to public.
 */
package org.teldetix.video.player;

import hessian.Qimo;

import org.teldetix.video.qimo.listener.IQimoResultListener;
import org.velreren.android.corejar.qimo.QimoService;

public abstract class ICastBusiness {
	
	QimoService qimoService;
	int hashCode;
	
	public void setHashCode(int hashCode) {
		this.hashCode = hashCode;
	}
	
	public void setQimoService(QimoService qimoService)
	{
		this.qimoService = qimoService;
	}
	
	//返回播放是否成功
	abstract void castPlay(IQimoResultListener resultListener);
		
	//返回暂停是否成功
	abstract void castPause(IQimoResultListener resultListener);
	
	//返回push是否成功
	abstract void castPush(Qimo castvideo, IQimoResultListener resultListener);
	
	//返回进度
	abstract void castGetPosition(IQimoResultListener resultListener);
	
	//返回播放状态
	abstract void castGetPlayState(IQimoResultListener resultListener);
		
	//返回seek是否成功
	abstract void castSeek(int ms, IQimoResultListener resultListener);
	
	//返回音量是否设置成功
	abstract void castSetVolume(int percent, boolean isUpOrDown, IQimoResultListener resultListener);
	
	abstract void castStop(IQimoResultListener resultListener);
	
}
