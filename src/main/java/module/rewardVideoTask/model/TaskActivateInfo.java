/*
 * Holds a code, a message and a ParticipantInfo made of a state and a task code, and carries them
 * through a Parcel. The outer writer hands ParticipantInfo to writeParcelable, and the outer
 * reader gets it back through ParticipantInfo's CREATOR, with both sides using the same field
 * order.
 */
package module.rewardVideoTask.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TaskActivateInfo implements Parcelable {
    public String code;
    public String msg;
    public ParticipantInfo data;
    
    protected TaskActivateInfo(Parcel in) {
        code = in.readString();
        msg = in.readString();
        // The class loader lets readParcelable locate ParticipantInfo.CREATOR; null data written
        // by the writer comes back null.
        data = in.readParcelable(ParticipantInfo.class.getClassLoader());
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }
    
    public static class ParticipantInfo implements Parcelable {
        
        /**
         * Goes first in the Parcel, before taskCode, on both the write and the read side.
         */
        public int state;
        
        /**
         * 返回参与任务码
         */
        public String taskCode;
        
        /**
         * Reads the int state before the string, mirroring writeToParcel; swapping the two would
         * misread both.
         */
        protected ParticipantInfo(Parcel in) {
            state = in.readInt();
            taskCode = in.readString();
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(state);
            dest.writeString(taskCode);
        }
        
        /**
         * The annotation promises a non-null result, which holds here because the string is always
         * built by concatenation.
         */
        @NonNull
        @Override
        public String toString() {
            return "ParticipantInfo{" +
                    "state='" + state + '\'' +
                    ",taskCode='" + taskCode + '\'' +
                    '}';
        }
        
        public static final Creator<ParticipantInfo> CREATOR = new Creator<ParticipantInfo>() {
            @Override
            public ParticipantInfo createFromParcel(Parcel source) {
                return new ParticipantInfo(source);
            }
            
            @Override
            public ParticipantInfo[] newArray(int size) {
                return new ParticipantInfo[size];
            }
        };
    }
    
    
    /**
     * Android finds this static field by name to rebuild a TaskDetail-free activation record from
     * a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<TaskActivateInfo> CREATOR = new Parcelable.Creator<TaskActivateInfo>() {
        
        @Override
        public TaskActivateInfo createFromParcel(Parcel source) {
            return new TaskActivateInfo(source);
        }
        
        @Override
        public TaskActivateInfo[] newArray(int size) {
            return new TaskActivateInfo[size];
        }
    };
}
