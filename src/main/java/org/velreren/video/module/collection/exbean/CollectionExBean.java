/*
 * Carries a request for the collection module: an action code tagged with a module id, an optional
 * Context, a sub type and key, and one QidanInfor record or a list of them. Instances come from a
 * small synchronized pool through obtain and go back through release. The bean is written to a
 * Parcel after its ModuleBean part and rebuilt from one in the same order.
 */
package org.velreren.video.module.collection.exbean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;

import java.util.List;

import org.velreren.video.module.icommunication.ModuleBean;

public class CollectionExBean extends ModuleBean implements Parcelable {

    public static final Creator<CollectionExBean> CREATOR = new Creator<CollectionExBean>() {
        @Override
        public CollectionExBean createFromParcel(Parcel source) {
            return new CollectionExBean(source);
        }

        @Override
        public CollectionExBean[] newArray(int size) {
            return new CollectionExBean[size];
        }
    };
    /**
     * Keeps at most five idle beans. A release beyond that leaves the bean out of the pool, and
     * releasing a bean that is already pooled makes the pool throw IllegalStateException.
     */
    private static final Pools.SynchronizedPool<CollectionExBean> sPool = new Pools.SynchronizedPool<>(5);
    public int subType;
    public String subKey;
    public Context mContext;
    public List<QidanInfor> qidanInforList;

    public QidanInfor mQidanInfor;

    public static CollectionExBean obtain() {
        return obtain(0);
    }

    /**
     * A pooled bean gets its action rewritten here, so its previous action does not carry over.
     * For example obtain(5) yields 0x2800005 because 5 has no bits above the low 22, while an
     * action that already has such bits is kept as given. A new bean is built only when the pool
     * is empty.
     */
    public static CollectionExBean obtain(int mAction) {
        CollectionExBean bean = sPool.acquire();
        if (bean != null) {
            if (checkHasModule(mAction)) {
                bean.mAction = mAction;
            } else {
                // no module bits set: tag the action with the collection module id
                bean.mAction = 0x2800000 | mAction;
            }
            return bean;
        }
        return new CollectionExBean(mAction);
    }

    public static CollectionExBean obtain(int mAction, Context context) {
        CollectionExBean bean = obtain(mAction);
        bean.mContext = context;
        return bean;
    }

    /**
     * Clears the fields this class adds so that a reused bean holds no old Context or records.
     * mAction is not reset because obtain always sets it. The caller must not touch the bean
     * afterwards.
     */
    public static void release(CollectionExBean bean) {
        bean.mContext = null;
        bean.qidanInforList = null;
        bean.mQidanInfor = null;
        bean.subKey = null;
        bean.subType = 0;
        sPool.release(bean);
    }

    private CollectionExBean() {
        super();
    }

    private CollectionExBean(int mAction) {
        super();
        if (checkHasModule(mAction)) {
            this.mAction = mAction;
        } else {
            this.mAction = 0x2800000 | mAction;
        }
    }

    private CollectionExBean(int mAction, Context context) {
        this(mAction);
        this.mContext = context;
    }

    // true when any bit above the low 22 action bits (the module id part) is set
    private static boolean checkHasModule(int mAction) {
        return (~0x3fffff & mAction) > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, and the parcel constructor reads them first through
        // super(in). The four fields below must keep the same order in both places.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(qidanInforList);
        dest.writeParcelable(mQidanInfor, flags);
        dest.writeInt(this.subType);
        dest.writeString(this.subKey);
    }

    protected CollectionExBean(Parcel in) {
        super(in);
        qidanInforList = in.createTypedArrayList(QidanInfor.CREATOR);
        this.mQidanInfor = in.readParcelable(QidanInfor.class.getClassLoader());
        this.subType = in.readInt();
        this.subKey = in.readString();
    }
}
