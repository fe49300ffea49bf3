/*
 * Carries one play-record request between modules: an action code, an optional Context, a single
 * RC record, a key, a list of RC records and a syncDelete flag. Callers get an instance from
 * obtain(), fill the public fields, and hand it back through release(), which clears those fields
 * and returns the bean to a small shared pool. Parcelling carries every field except mContext, so
 * a bean rebuilt from a Parcel always has a null context.
 */
package org.velreren.video.module.playrecord.exbean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;

import java.util.List;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * 播放记录相关交互的bean 请使用此类方法obtain()获得实例
 */
public class PlayRecordExBean extends ModuleBean implements Parcelable {

    /**
     * Holds at most 5 released beans; when it is full, further released beans are simply dropped
     * and left to garbage collection.
     */
    private static final Pools.SynchronizedPool<PlayRecordExBean> sPool = new Pools.SynchronizedPool<>(5);

    public static PlayRecordExBean obtain() {
        return obtain(0);
    }

    public static PlayRecordExBean obtain(int mAction) {
        // A pooled bean gets its action recomputed with the same module-bit rule as the
        // constructor, so reuse never keeps the previous action.
        PlayRecordExBean bean = sPool.acquire();
        if (bean != null) {
            if (checkHasModule(mAction)) {
                bean.mAction = mAction;
            }else {
                // Example: action 5 has no bits above 0x3fffff, so it becomes 0x2000000 | 5 =
                // 0x2000005, while 0x2000005 passed in is kept as is.
                bean.mAction = 0x2000000 | mAction;
            }
        } else {
            bean = new PlayRecordExBean(mAction);
        }
        return bean;
    }

    public static PlayRecordExBean obtain(int mAction, Context context) {
        PlayRecordExBean bean = obtain(mAction);
        bean.mContext = context;
        return bean;
    }

    /**
     * Clears only this class's own fields before pooling; the bean must not be used afterwards,
     * and releasing the same instance twice while it is still pooled makes Pools throw
     * IllegalStateException.
     */
    public static void release(PlayRecordExBean bean) {
        bean.mContext = null;
        bean.mRc = null;
        bean.key = null;
        bean.mRCList = null;
        bean.syncDelete = false;

        sPool.release(bean);
    }

    public Context mContext;

    public RC mRc;
    public String key;
    public List<RC> mRCList;
    public boolean syncDelete;

    private PlayRecordExBean(){}

    private PlayRecordExBean(int mAction){
        if (checkHasModule(mAction)) {
            this.mAction = mAction;
        }else {
            this.mAction = 0x2000000 | mAction;
        }
    }

    private PlayRecordExBean(int mAction, Context context) {
        this(mAction);
        mContext = context;
    }

    // 高位已带模块标识时不再追加
    private static boolean checkHasModule(int mAction) {
        // Masks off the low 22 bits; example: 0x2000005 gives 0x2000000 > 0, so it counts as
        // tagged, while any negative action leaves the sign bit set, fails > 0 and gets the bit
        // OR-ed in.
        return (~0x3fffff & mAction) > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must exactly match the read order in the Parcel constructor below:
        // parent fields, record, key, list, then the flag byte.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mRc, flags);
        dest.writeString(this.key);
        dest.writeTypedList(this.mRCList);
        dest.writeByte(this.syncDelete ? (byte) 1 : (byte) 0);
    }

    protected PlayRecordExBean(Parcel in) {
        super(in);
        this.mRc = in.readParcelable(RC.class.getClassLoader());
        this.key = in.readString();
        // Rebuilds the list with RC.CREATOR, the counterpart of writeTypedList.
        this.mRCList = in.createTypedArrayList(RC.CREATOR);
        this.syncDelete = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PlayRecordExBean> CREATOR = new Parcelable.Creator<PlayRecordExBean>() {
        @Override
        public PlayRecordExBean createFromParcel(Parcel source) {
            return new PlayRecordExBean(source);
        }

        @Override
        public PlayRecordExBean[] newArray(int size) {
            return new PlayRecordExBean[size];
        }
    };
}
