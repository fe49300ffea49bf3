/*
 * Replacement for the module framework's interface of the sign-in module (second registry).
 */
package org.velreren.video.module.api.passport;

import android.app.Activity;

import org.velreren.video.module.icommunication.Callback;

public interface IPassportApiV2 {

    void bindThirdPartyInfo(Activity activity, int bindType, Callback<String> callback);
}
