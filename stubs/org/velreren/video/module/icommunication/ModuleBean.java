/*
 * Replacement for the module framework's request bean. mAction holds the module id in its bits
 * from 22 up and the action in the bits below; named arguments ride along with it.
 */
package org.velreren.video.module.icommunication;

import android.os.Bundle;
import android.os.Parcel;

public class ModuleBean {
    private static final int ACTION_MASK = 0x3fffff;

    protected int mAction;
    private Bundle args;

    public ModuleBean() {
    }

    protected ModuleBean(Parcel in) {
        mAction = in.readInt();
        args = in.readBundle(getClass().getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAction);
        dest.writeBundle(args);
    }

    public int getAction() {
        return mAction & ACTION_MASK;
    }

    public int getModule() {
        return mAction & ~ACTION_MASK;
    }

    public Object getArg(String key) {
        return args == null ? null : args.get(key);
    }

    /** Drops what the bean holds once a module has served it. */
    public static void release(ModuleBean bean) {
        if (bean != null) {
            bean.args = null;
        }
    }
}
