/*
 * Carries a red-dot visibility flag and an unread count as an event whose setters return this, so
 * setShowRedDot(true).setUnReadMsgNum(3) reads as one expression. It is Parcelable: the base class
 * writes its own fields first, then this class appends its two, and the Parcel constructor reads
 * them back in that same order.
 */
package org.velreren.video.module.message.exbean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReddotMessageEvent extends BaseEventBusMessageEvent<ReddotMessageEvent> implements Parcelable {
    protected boolean isShowRedDot;
    /**
     * -1 is both the initial value and the one reset restores, alongside a false flag.
     */
    protected int unReadMsgNum = -1;

    public ReddotMessageEvent() {
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public ReddotMessageEvent setShowRedDot(boolean showRedDot) {
        isShowRedDot = showRedDot;
        return this;
    }

    public ReddotMessageEvent setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
        return this;
    }

    public int getUnReadMsgNum() {
        return this.unReadMsgNum;
    }

    @Override
    public void reset() {
        this.isShowRedDot = false;
        this.unReadMsgNum = -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ReddotMessageEvent(Parcel in) {
        super(in);
        // Any nonzero byte reads back as true, while writeToParcel only ever writes 1 or 0.
        this.isShowRedDot = in.readByte() != 0;
        this.unReadMsgNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.isShowRedDot ? 1 : 0));
        dest.writeInt(this.unReadMsgNum);
    }

    public static final Parcelable.Creator<ReddotMessageEvent> CREATOR = new Parcelable.Creator<ReddotMessageEvent>() {
        @Override
        public ReddotMessageEvent createFromParcel(Parcel source) {
            return new ReddotMessageEvent(source);
        }

        @Override
        public ReddotMessageEvent[] newArray(int size) {
            return new ReddotMessageEvent[size];
        }
    };
}
