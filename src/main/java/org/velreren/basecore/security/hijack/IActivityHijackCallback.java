/*
 * Receives each async check result. topProcessName is null unless hasHijacked is true.
 */
package org.velreren.basecore.security.hijack;

import android.app.Activity;

public interface IActivityHijackCallback {
	
	public void isHijacked(Activity activity, boolean hasHijacked, String topProcessName);
	
}
