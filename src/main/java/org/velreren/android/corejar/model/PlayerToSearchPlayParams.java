/*
 * Parameters for starting playback from search: a _B value, extra info and a Context, under an
 * ACTION fixed at construction.
 */
package org.velreren.android.corejar.model;

import android.content.Context;

import java.io.Serializable;

import org.velreren.basecore.card.model.item._B;

public class PlayerToSearchPlayParams {
	public _B b;
	public ExtraInfo extInfo;
	public Context context;

	public final ACTION action;

	public PlayerToSearchPlayParams(ACTION action) {
		this.action = action;
	}

	public enum ACTION {
		onStartPlayer
	}

	/**
	 * Serializable on its own, though the outer class is not; its fields default to empty strings
	 * and false.
	 */
	public static class ExtraInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String event_id = "";
		public String pinbacklog = "";
		public boolean isFromBaiduVoice = false;
	}
}
