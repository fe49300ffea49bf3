/*
 * Builds the request URL for one piece of content's replies and turns the JSON reply into a
 * CommentInfo. buildRequestUrl writes a fixed set of device and client fields, then the content
 * id, page and page size taken from the caller's first three arguments. parase walks response,
 * then result, then data, and copies each field and nested block into CommentInfo through small
 * read helpers that return defaults instead of throwing. A failure on that top-level path returns
 * null, while a runtime exception inside a nested block is caught and drops just that block.
 */
package org.teldetix.video.playernetwork.httpRequest.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.constants.URLConstants;

public class IfacePlayerGetCommentReplyTask extends PlayerRequestImpl
{
	@Override
	public Map<String, String> getRequestHeader()
	{
		return super.getRequestHeader();
	}

	/**
	 * Expects params[0] as the content id, params[1] as the page and params[2] as the page size.
	 * Fewer than three arguments throws ArrayIndexOutOfBoundsException. The arguments go through
	 * StringBuffer.append(Object), so each is written as its string form and a null argument
	 * appears as the text null.
	 */
	@Override
	public String buildRequestUrl(Context mContext, Object... params)
	{
		// device_id is read with PlayerGlobalStatus.playerGlobalContext, while version and
		// openudid use the mContext passed in.
		StringBuffer urlString = new StringBuffer(URLConstants.getIFACE_Comment_Reply())  
		.append('?')
		.append("key").append('=').append(AppConstants.param_mkey_phone)
		.append('&')
		.append("ua").append('=')
		.append(StringUtils.encoding(DeviceUtil
				.getMobileModel()))
		.append('&')
		.append("version").append('=')
		.append(QyContext
				.getClientVersion(mContext))
		.append('&')
		.append("device_id")
		.append('=')
		.append(QyContext.getIMEI(PlayerGlobalStatus.playerGlobalContext))
		.append('&')
		.append("openudid")
		.append('=')
		.append(QyContext.getOpenUDID(mContext))
		.append('&')
		.append("type=json")
		.append('&')
		.append("contentid").append('=').append(params[0])
		.append('&')
		.append("page").append('=').append(params[1])
		.append('&')
		.append("page_size").append('=').append(params[2]);

		DebugLog.log("IfaceGetCommentReplyTask", urlString.toString());
		return urlString.toString();
	}


	/**
	 * Null or an Integer returns null at once; any other input must be a String, because the cast
	 * happens before the try block.
	 */
	public Object parase(Object mObj)
	{

		// 默认处理方式
		if(mObj == null || mObj instanceof Integer)
			return null;

		final String result = (String) mObj;
		if (StringUtils.isEmpty(result)) {
			return null;
		}

		DebugLog.log("qlong", "CommentReply----->", result);

		// 解析
		CommentInfo info = null;
		try {
			JSONObject pObj = new JSONObject(result);
			// If response is absent, readObj is handed a null parent when it looks up result. Its
			// NullPointerException is caught inside readObj, so a missing level anywhere on the
			// path shows up as mResultObj == null and the parse returns null.
			JSONObject responseObj = readObj(pObj, "response");
			JSONObject mResultObj = readObj(responseObj,"result");
			if(mResultObj == null)
				return null;

			JSONObject mDataObj = readObj(mResultObj,"data");
			if (mDataObj == null) {
				return null;
			} else {
				// CommentInfo is created only once data exists, so a null return always means the
				// envelope was incomplete or unreadable, never an empty comment.
				info = new CommentInfo();
			}
			// Missing string keys become empty strings, and missing playTime and addTime become
			// -1. This addTime is read as an int, while each reply's addTime below is a long that
			// defaults to 0.
			info.voteInfo = readString(mDataObj, "voteInfo","");
			info.location = readString(mDataObj, "location","");
			info.status = readString(mDataObj, "status","");
			info.type = readString(mDataObj, "type","");
			info.contentId = readString(mDataObj, "contentId","");
			info.content = readString(mDataObj, "content","");
			info.title = readString(mDataObj, "title","");
			info.playTime = readInt(mDataObj, "playTime",-1);
			info.customExt = readString(mDataObj, "customExt","");
			info.voiceUrl = readString(mDataObj, "voiceUrl","");
			info.ugcVideoInfo = readString(mDataObj, "ugcVideoInfo","");
			info.ppsResourceInfo = readString(mDataObj, "ppsResourceInfo","");

			info.addTime = readInt(mDataObj, "addTime",-1);


			JSONObject mResourceInfoObj = readObj(mDataObj, "resourceInfo");
			if(mResourceInfoObj!=null){
				// Each nested block follows the same pattern. The holder is created only when the
				// key holds an object, then filled inside its own try, so a runtime failure sets
				// the field back to null instead of leaving it half filled. Blocks absent from the
				// JSON are not assigned here.
				info.mResourceInfo = new CommentInfo.resourceInfo();
				try{
					info.mResourceInfo.imageInfo = readString(mResourceInfoObj, "imageInfo","");		
					info.mResourceInfo.detailUrl = readString(mResourceInfoObj, "detailUrl","");		
					info.mResourceInfo.atUsers = readString(mResourceInfoObj, "atUsers","");		
					info.mResourceInfo.qitanId = readString(mResourceInfoObj, "qitanId","");		
					info.mResourceInfo.roleInfo = readString(mResourceInfoObj, "roleInfo","");		
					info.mResourceInfo.tvId = readString(mResourceInfoObj, "tvId","");				
					info.mResourceInfo.categoryId = readString(mResourceInfoObj, "categoryId","");		
					info.mResourceInfo.mark = readString(mResourceInfoObj, "mark","");		
					info.mResourceInfo.videoInfo = readString(mResourceInfoObj, "videoInfo",""); 
				}catch (Exception e){
					info.mResourceInfo=null;	
				}	


			}
			JSONObject mTargetInfoObj = readObj(mDataObj, "targetInfo");
			if(mTargetInfoObj!=null){
				info.mTargetInfo = new CommentInfo.targetInfo();
				try{
					info.mTargetInfo.title = readString(mTargetInfoObj, "title","");		
					info.mTargetInfo.text = readString(mTargetInfoObj, "text","");		
					info.mTargetInfo.videoUrl = readString(mTargetInfoObj, "videoUrl","");
				}catch (Exception e){
					info.mTargetInfo=null;	
				}	
			}
			JSONObject mSourceInfoObj = readObj(mDataObj, "sourceInfo");
			if(mSourceInfoObj!=null){
				info.mSourceInfo = new CommentInfo.sourceInfo();
				try{
					info.mSourceInfo.icon = readString(mSourceInfoObj, "icon","");		
					info.mSourceInfo.text = readString(mSourceInfoObj, "text","");		
					info.mSourceInfo.link = readString(mSourceInfoObj, "link","");				
				}catch (Exception e){
					info.mSourceInfo=null;	
				}	
			}
			JSONObject mCounterListObj = readObj(mDataObj, "counterList");
			if(mCounterListObj!=null){
				info.mCounterList = new CommentInfo.counterList();
				try{
					// Counters default to -1, so a missing count stays distinct from a real zero.
					info.mCounterList.forwards = readInt(mCounterListObj, "forwards",-1);		
					info.mCounterList.replies = readInt(mCounterListObj, "replies",-1);		
					info.mCounterList.likes = readInt(mCounterListObj, "likes",-1);	
					info.mCounterList.downs = readInt(mCounterListObj, "downs",-1);	

				}catch (Exception e){
					info.mCounterList=null;	
				}	
			}
			JSONObject mUserInfoObj = readObj(mDataObj, "userInfo");
			if(mUserInfoObj!=null){
				info.mUserInfo = new CommentInfo.userInfo();
				try{
					info.mUserInfo.uid = readString(mUserInfoObj, "uid","");		
					info.mUserInfo.icon = readString(mUserInfoObj, "icon","");		
					info.mUserInfo.profileUrl = readString(mUserInfoObj, "profileUrl","");		
					info.mUserInfo.suid = readString(mUserInfoObj, "suid","");			
					info.mUserInfo.uname = readString(mUserInfoObj, "uname","");		
					info.mUserInfo.gender= readString(mUserInfoObj, "gender","");		

				}catch (Exception e){
					info.mUserInfo=null;	
				}	
			}	

			// readArr returns null when replyList is missing or not an array, and in that case
			// mReplayInfoList is not assigned.
			JSONArray mReplyListArray = readArr(mDataObj, "replyList");
			if(mReplyListArray!=null){
				ArrayList<CommentInfo.replayInfo> opal = new ArrayList<CommentInfo.replayInfo>();
				try{
					for(int i=0;i<mReplyListArray.length();i++){
						// getJSONObject throws a checked JSONException when an element is not an
						// object. The RuntimeException catch below does not take it, so it reaches
						// the outer handler and the whole parse returns null.
						JSONObject mReplyObj = mReplyListArray.getJSONObject(i);
						if(mReplyObj!=null){
							CommentInfo.replayInfo mReplayInfo = new CommentInfo.replayInfo();
							// A runtime failure for one reply is swallowed. Because add is the
							// last step in this try, that reply is left out while the rest of the
							// list is still built.
							try{
								mReplayInfo.content = readString(mReplyObj,"content","");
								mReplayInfo.id = readString(mReplyObj,"id","");
								mReplayInfo.appId = readString(mReplyObj,"appId","");
								mReplayInfo.atNickNameUids = readString(mReplyObj,"atNickNameUids","");
								mReplayInfo.likes = readString(mReplyObj,"likes","");
								mReplayInfo.mainContentId= readString(mReplyObj,"mainContentId","");
								mReplayInfo.addTime = readLong(mReplyObj,"addTime", 0L);
								JSONObject userInfoObj = readObj(mReplyObj, "userInfo");
								if(userInfoObj!=null){
									mReplayInfo.mUserInfo = new CommentInfo.userInfo();
									try{
										mReplayInfo.mUserInfo.uid = readString(userInfoObj, "uid","");		
										mReplayInfo.mUserInfo.icon = readString(userInfoObj, "icon","");		
										mReplayInfo.mUserInfo.profileUrl = readString(userInfoObj, "profileUrl","");		
										mReplayInfo.mUserInfo.suid = readString(userInfoObj, "suid","");			
										mReplayInfo.mUserInfo.uname = readString(userInfoObj, "uname","");		
										mReplayInfo.mUserInfo.gender= readString(userInfoObj, "gender","");		
										// subAccount is read only for reply authors, and it
										// defaults to false.
										mReplayInfo.mUserInfo.subAccount = readBoolean(userInfoObj, "subAccount", false);	

									}catch (Exception e){
										mReplayInfo.mUserInfo=null;	
									}	
								}	
								opal.add(mReplayInfo);
							}catch(Exception e){
							}
						}
						 
					}
					// The list is assigned only after the loop finishes, so an empty replyList
					// array gives an empty list, not null.
					info.mReplayInfoList = opal;
				}catch(RuntimeException e){
					info.mReplayInfoList = null;
				}
			}
		} catch (JSONException e) {
			// Ends here when the constructor gets text that is not a JSON object, or when a
			// replyList element is not an object.
			return null;

		} catch(RuntimeException e){
			return null;
		}

		return info;
	}

	/**
	 * optJSONObject returns null for a missing or non-object value. A null jObj throws
	 * NullPointerException, which is caught and logged, so the helper returns null and calls can
	 * be chained down a path without null checks.
	 */
	private JSONObject readObj(JSONObject jObj, String name){
		JSONObject rtnObj = null;

		try{
			rtnObj = jObj.optJSONObject(name);
		}catch (Exception e){
			e.printStackTrace();
		}
		return rtnObj;
	}

	/**
	 * Returns the default for a null object, an empty key or an absent key. A present key is read
	 * with optString, and the result then passes through StringUtils.maskNull.
	 */
	private String readString(JSONObject jObj, String key, String _defaultValue){
		String rtnStr = _defaultValue;
		if(jObj==null || StringUtils.isEmpty(key))
			return rtnStr;

		try{
			if(jObj.has(key)){
				rtnStr = jObj.optString(key, _defaultValue);
				rtnStr = StringUtils.maskNull(rtnStr);
			}
		}catch (Exception e){
			e.printStackTrace();

		}

		return rtnStr;
	}

	/**
	 * optInt also converts numeric strings, so "42" gives 42, and it returns the default when the
	 * value can't be read as a number. The parameter itself carries the result back.
	 */
	private int readInt(JSONObject jObj, String key, int _defaultValue){
		if(jObj==null || StringUtils.isEmpty(key))
			return _defaultValue;

		try{
			if(jObj.has(key))
				_defaultValue = jObj.optInt(key, _defaultValue);
		}catch (Exception e){
			e.printStackTrace();

		}

		return _defaultValue;
	}
	/**
	 * Same pattern as readObj: returns null when the key is missing, the value is not an array, or
	 * jObj is null.
	 */
	private JSONArray readArr(JSONObject jObj, String name){
		JSONArray rtnArr = null;

		try{
			rtnArr = jObj.optJSONArray(name);
		}catch (Exception e){
			e.printStackTrace();

		}

		return rtnArr;
	}

	/**
	 * Works like readInt but with a long, so values beyond int range keep their full width.
	 */
	protected long readLong(JSONObject jObj, String key, long _defaultValue){
		if(jObj==null || StringUtils.isEmpty(key))
			return _defaultValue;

		try{
			if(jObj.has(key))
				_defaultValue = jObj.optLong(key, _defaultValue);
		}catch (Exception e){
			e.printStackTrace();

		}

		return _defaultValue;
	}
	protected static boolean readBoolean(JSONObject jObj, String key, boolean _defaultValue){
		boolean rtnStr = _defaultValue;
		if(jObj==null || StringUtils.isEmpty(key))
			return rtnStr;

		try{
			if(jObj.has(key))
				rtnStr = jObj.optBoolean(key, _defaultValue);
		}catch (Exception e){
			e.printStackTrace();

		}

		return rtnStr;
	}



}
