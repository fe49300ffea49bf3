/*
 * Callbacks for the Qimo service connecting, which passes the service, and disconnecting.
 */
package org.velreren.android.corejar.qimo;

public interface IQimoServiceListener
{
    void onQimoServiceDisconnected();
    void onQimoServiceConnected(QimoService qimoService);
}
