/*
 * Whitelist of package names that may sit on top without counting as a hijack. Any non-empty name
 * outside the set is a hijack, and an empty name never is. Duplicate names collapse into one
 * entry.
 */
package org.velreren.basecore.security.hijack;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

/**
 * 如果有些场景被劫持后，用户是可以接受的，那么针对这些场景就需要设置白名单<br>
 * 并且，有些场景在跳转之前可能已经提示用户会跳转到另一个进程，那么这些情况本过滤器还需要支持将临时性的白名单加入过滤器中，方便劫持判断及后续劫持处理【有些劫持后应该直接启动到新的进程，有些劫持后不能直接启动到新的进程】
 */
public class ActivityHijackFilter {
	
	protected HashSet<String> mWhiteList;
	
	public ActivityHijackFilter(){}
	public ActivityHijackFilter(Collection<String> list){
		// A null or empty list leaves the set null. In that case every non-empty name counts as a
		// hijack until withPermission adds one.
		if(list == null || list.isEmpty()){
			return;
		}
		mWhiteList = new HashSet<String>(list.size() + 1);
		for(String pkg : list){
			mWhiteList.add(pkg);
		}
	}
	
	/**
	 * 将允许的进程加入白名单
	 */
	public ActivityHijackFilter withPermission(String whitePermission){
		// Empty names are ignored. The set is created on first use, and this is returned so calls
		// can be chained.
		if(!TextUtils.isEmpty(whitePermission)){
			if(mWhiteList == null){
				mWhiteList = new HashSet<String>();
			}
			mWhiteList.add(whitePermission);
		}
		return this;
	}
	
	/**
	 * 通过白名单判断当前场景下是否发生劫持
	 */
	public boolean isHijacked(String curProcessName){
		boolean retValue = true;
		if(TextUtils.isEmpty(curProcessName)){
			retValue = false;
		}else if(mWhiteList != null && mWhiteList.contains(curProcessName)){
			retValue = false;
		}
		return retValue;
	}

}
