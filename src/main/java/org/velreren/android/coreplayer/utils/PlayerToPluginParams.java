package org.velreren.android.coreplayer.utils;

import android.os.Handler;

import java.io.Serializable;

/**
 * Carries a Handler to the plugin; the Handler is not serialized.
 */
public class PlayerToPluginParams implements Serializable {
	/**
	 * Transient, so after deserialization the handler is null and must be set again.
	 */
	private transient Handler mHandler;

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

	public Handler getHandler() {
		return mHandler;
	}
}
