/*
 * Replacement for the fingerprint module's interface in the module framework.
 */
package org.velreren.video.module.action.fingerprint;

import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ICommunication;

public interface IFingerPrintAction extends ICommunication<FingerPrintExBean> {
}
