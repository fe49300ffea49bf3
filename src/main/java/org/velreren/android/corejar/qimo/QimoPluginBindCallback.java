/*
 * Callbacks for the Qimo plugin being bound and unbound.
 */
package org.velreren.android.corejar.qimo;

public interface QimoPluginBindCallback {
	public void onPluginBind();
	public void onPluginUnbind();
}
