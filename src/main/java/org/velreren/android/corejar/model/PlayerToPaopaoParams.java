/*
 * Public-field parameter bag for player calls into the paopao module, keyed by an ACTION fixed at
 * construction plus an int mAction for the second-level action. Callers fill only the fields they
 * need directly.
 */
package org.velreren.android.corejar.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.velreren.android.corejar.player.PlayerCallback;

public class PlayerToPaopaoParams {
	public org.velreren.basecore.card.model.Card card;
	public Intent intent;
	/**
	 * These defaults, along with categoryid 0 and pageId 2, hold unless a caller overwrites them.
	 */
	public String qypid = "02022001010000000000";
	public int categoryid = 0;
	public String fromPage = "1001";

	public String tvId;
	public long starId;
	public int pageId = 2;
	public String source1;
	public String source2;

	public PlayerCallback callback;
	public Context context;
	public int touchEventCode;

	public String circleId;
	public String circleType;

	public int mAction; // 二级模块动作
	public ACTION action; // 模块

	public String rseat;

	public String ppjson;

	public String aId;

	public View view;

	public PlayerToPaopaoParams(ACTION action) {
		this.action = action;
	}

	/**
	 * Marked deprecated, yet the only constructor still requires one of its constants.
	 */
	@Deprecated
	public enum ACTION {
		onStartPaopao,
		onStartPaoPaoStarWall,
		touchEventCode,
		usericon,
		publish,
		share,
		photo,
		playerVideo,
		playerInnverVideo,
		report,
		shareDetail,
		eventDetail,
		getLoginInfo,
		enterCircle,
		opencircle,
	}
}
