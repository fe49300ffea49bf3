/*
 * Opens other app screens by class name for player events and paths: a user page or second page
 * for a user event, an ad, more or star-info page for a more event, and a second page for a path.
 * Each method builds an explicit Intent on the given activity, adds extras and starts it. Null
 * event data, or a null activity or path for second pages, makes the call do nothing.
 */
package org.teldetix.video.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.ActiviteUserInfo;
import org.velreren.android.corejar.player.PlayerEventCode;
import org.velreren.android.corejar.player.PlayerEventData;

public class PlayerStartSomeOneOrMore {

	public final static String TAG = "PlayerStartSomeOneOrMore";
	/**
	 * The targets are named only by strings, so a renamed or missing activity fails only when the
	 * Intent is started.
	 */
	public static final String ADACTIVITY = "org.velreren.android.video.activitys.AdActivity";
	public static final String TOCHECKMOREACTIVITY = "org.velreren.android.video.activitys.ToCheckMoreActivity";
	public static final String SECONDPAGEACTIVITY = "org.velreren.android.video.activitys.SecondPageActivity";
	public static final String STARINFOACTIVITY = "org.velreren.android.video.activitys.StarInfoActivity";
	public static final String UGCOTHERTABACTIVITY = "org.velreren.android.video.ugc.activitys.UgcOtherTabActivity";
	public static final String UGCVSPACEACTIVITY = "org.velreren.android.video.ugc.activitys.UgcVSpaceActivity";

	/**
	 * Opens a user page for the event data and passes backType through; does nothing for null data.
	 */
	public static void playerEventStartSomeone(Activity mActivity, PlayerEventData ed, String backType, String isFromWhere) {
		Intent intent = new Intent();
		// User info opens the user space page for its id. The exception is a type 5 big_head entry
		// with a URL, which opens the second page instead and passes no backType.
		if (ed != null && ed.data instanceof ActiviteUserInfo) {
			ActiviteUserInfo activiteUserInfo = (ActiviteUserInfo) (ed.data);
			String uid = activiteUserInfo.id;
			// For type 5 entries with a URL, page_t must be non-null, since equals is called on
			// it.
			if ((activiteUserInfo.type == 5) && (activiteUserInfo.url != null) && activiteUserInfo.page_t.equals("big_head")) {
				startSecondPageActivity(mActivity, activiteUserInfo.url);
				return;
			}
			intent.putExtra("v_space_uid", uid);
			intent.setClassName(mActivity, UGCVSPACEACTIVITY);
			intent.putExtra("FROM_TYPE", 1);
		} else if (ed != null) {
			// Any other non-null data must be a String uid, or the cast throws.
			String uid = (String) (ed.data);
			intent.setClassName(mActivity, UGCOTHERTABACTIVITY);
			intent.putExtra("FROM_TYPE", 1);
			intent.putExtra("uid", uid);
		} else {
			return;
		}
		intent.putExtra("backType", backType);
		mActivity.startActivity(intent);
	}

	/**
	 * show_type 3 takes priority over the event code and opens the ad page with no extras.
	 * Otherwise displayNameAndPath must be non-null: first is the title, and second is the path or
	 * the star id.
	 */
	public static void startMore(Activity mActivity, PlayerEventData ed) {
		if (ed != null) {
			Intent intent;
			if (ed.show_type == 3) {
				intent = new Intent();
				intent.setClassName(mActivity, ADACTIVITY);
				mActivity.startActivity(intent);
				return;
			}
			Pair<String, String> nameAndpath = ed.displayNameAndPath;

			DebugLog.log(TAG, "onClickStartMore path:", nameAndpath.second);
			intent = new Intent();
			intent.setClassName(mActivity, TOCHECKMOREACTIVITY);
			// A star event replaces the intent and sends second as start_id with fromtype "44".
			if (ed.eventCode == PlayerEventCode.START_STAR) {
				intent = new Intent();
				intent.setClassName(mActivity, STARINFOACTIVITY);
				intent.putExtra("title", nameAndpath.first);
				intent.putExtra("start_id", nameAndpath.second);
				intent.putExtra("fromtype", "44");
			} else {
				intent.putExtra("title", nameAndpath.first);
				intent.putExtra("path", nameAndpath.second);
			}
			mActivity.startActivity(intent);
		}
	}
	
	/**
	 * Same as the two-argument overload, plus the type extra.
	 */
	public static void startSecondPageActivity(Activity mActivity,String path,int type){
        if(mActivity != null && path !=null){
            Intent intent = new Intent();
            intent.setClassName(mActivity, SECONDPAGEACTIVITY);
            intent.putExtra("path", path);
            intent.putExtra("type", type);
            mActivity.startActivity(intent);
        }
    }
    public static void startSecondPageActivity(Activity mActivity,String path){
        if(mActivity != null && path !=null){
            Intent intent = new Intent();
            intent.setClassName(mActivity, SECONDPAGEACTIVITY);
            intent.putExtra("path", path);
            mActivity.startActivity(intent);
        }
    }
}
