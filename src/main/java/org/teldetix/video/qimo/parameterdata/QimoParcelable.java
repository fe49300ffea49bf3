/*
 * Abstract base joining the plugin data base class with Parcelable; each subclass supplies its
 * action id.
 */
package org.teldetix.video.qimo.parameterdata;

import android.os.Parcelable;

import org.velreren.android.corejar.plugin.common.PluginBaseData;

public abstract class QimoParcelable extends PluginBaseData implements Parcelable{
    protected QimoParcelable(int actionId){
        super(actionId);
    }
}
