/*
 * Holds a code, a message and a list of task entries, and lets the whole tree cross Android
 * component or process boundaries as a Parcel. Writing starts at the outer writeToParcel, goes
 * through writeTypedList to each TaskDetail, and from there through writeParcelable to its
 * PeriodRange and its progress record of the nested Object type. Reading mirrors this through each
 * class's CREATOR and protected Parcel constructor. A Parcel stores values only by position, so
 * every reader must consume fields in exactly the order its writer produced them.
 */
package module.rewardVideoTask.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level holder: code and msg travel as plain strings and data as a typed list, where a null
 * list is written as a null marker and read back as null.
 */
public class RewardVideoAllTaskInfo implements Parcelable {
    public String code;
    public String msg;
    public List<TaskDetail> data;
    
    
    /**
     * One task entry whose Parcel layout is seven strings, periodType, the PeriodRange, three ints
     * and then the progress record, in that order.
     */
    public static class TaskDetail implements Parcelable {
        
        /**
         * 参与任务码
         */
        public String taskCode;
        
        /**
         * 任务名称
         */
        public String taskName;
        
        /**
         * 开始时间
         */
        public String startTime;
        
        /**
         * 结束时间
         */
        public String endTime;
        
        /**
         * 任务标题
         */
        public String taskTitle;
        
        /**
         * 任务描述
         */
        public String taskDesc;
        
        /**
         * 任务图标
         */
        public String taskIcon;
        
        /**
         * 周期类型
         */
        public int periodType;
        
        /**
         * 周期时间段
         */
        public PeriodRange periodRange;
        
        /**
         * 统计方式
         */
        public int statisticsType;
        
        /**
         * 周期完成统计次数,
         * 返回指定周期内的完成统计
         */
        public int completedCountOfPeriod;
        
        /**
         *  设定周期内最大统计任务个数
         */
        public int maxCompleteCountOfPeriod;
        
        /**
         * 任务进度
         */
        public Object progress;
        
        
        
        /**
         * Reads in the same order writeToParcel writes; moving any one read would misplace every
         * later field, since nothing in the Parcel names them.
         */
        protected TaskDetail(Parcel in) {
            taskCode = in.readString();
            taskName = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            taskTitle = in.readString();
            taskDesc = in.readString();
            taskIcon = in.readString();
            periodType = in.readInt();
            // Comes back null when the writer passed a null periodRange, so readers of this field
            // must handle a missing range.
            periodRange = in.readParcelable(PeriodRange.class.getClassLoader());
            statisticsType = in.readInt();
            completedCountOfPeriod = in.readInt();
            maxCompleteCountOfPeriod = in.readInt();
            // Object here is the nested progress class declared below, which shadows
            // java.lang.Object inside this file, so this class loader resolves that type and its
            // CREATOR.
            progress = in.readParcelable(Object.class.getClassLoader());
        }
        
        
        @Override
        public int describeContents() {
            // No file descriptors are carried, so the content flags are zero.
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(taskCode);
            dest.writeString(taskName);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(taskTitle);
            dest.writeString(taskDesc);
            dest.writeString(taskIcon);
            dest.writeInt(periodType);
            dest.writeParcelable(periodRange, flags);
            dest.writeInt(statisticsType);
            dest.writeInt(completedCountOfPeriod);
            dest.writeInt(maxCompleteCountOfPeriod);
            // A null progress is written as a null marker and read back as null by the
            // constructor.
            dest.writeParcelable(progress, flags);
        }
        
        @Override
        public String toString() {
            return "TaskDetail{" +
                    "taskCode='" + taskCode + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime=" + endTime + '\'' +
                    ", taskTitle='" + taskTitle + '\'' +
                    ", taskDesc=" + taskDesc + '\'' +
                    ", taskIcon=" + taskIcon + '\'' +
                    ", periodType=" + periodType + '\'' +
                    ", periodRange=" + periodRange +
                    ", statisticsType =" + statisticsType + '\'' +
                    ", completedCountOfPeriod =" + completedCountOfPeriod + '\'' +
                    ", maxCompleteCountOfPeriod =" + maxCompleteCountOfPeriod + '\'' +
                    ", progress =" + progress +
                    '}';
        }
        
        /**
         * Android looks up this static field by name to rebuild a TaskDetail; both
         * readParcelable-style reads and createTypedArrayList on the outer class go through it.
         */
        public static final Parcelable.Creator<TaskDetail> CREATOR = new Parcelable.Creator<TaskDetail>() {
            
            @Override
            public TaskDetail createFromParcel(Parcel source) {
                return new TaskDetail(source);
            }
            
            @Override
            public TaskDetail[] newArray(int size) {
                return new TaskDetail[size];
            }
        };
        
    }
    
    
    /**
     * Time window of one period, stored as two strings, start first and then end, on both the
     * write and the read side.
     */
    public static class PeriodRange implements Parcelable {
        /**
         * 周期开始时间
         */
        public String startTime;
        
        /**
         * 周期结束时间
         */
        public String endTime;
        
        
        protected PeriodRange(Parcel in) {
            startTime = in.readString();
            endTime = in.readString();
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(startTime);
            dest.writeString(endTime);
        }
        
        @Override
        public String toString() {
            return "PeriodRange{" +
                    "startTime='" + startTime + '\'' +
                    ",endTime='" + endTime + '\'' +
                    '}';
        }
        
        public static final Parcelable.Creator<PeriodRange> CREATOR = new Parcelable.Creator<PeriodRange>() {
            
            @Override
            public PeriodRange createFromParcel(Parcel source) {
                return new PeriodRange(source);
            }
            
            @Override
            public PeriodRange[] newArray(int size) {
                return new PeriodRange[size];
            }
        };
    }
    
    
    /**
     * Flat progress record mixing counts, durations and day counts; the duration and day-count
     * actuals are long while their targets are int, so the layout alternates int and long and each
     * read must use the matching width.
     */
    public static class Object implements Parcelable {
        
        /**
         * 要求完成次数
         */
        public int requireCompleteNum;
        /**
         * 已完成次数
         */
        public int actualCompleteNum;
        /**
         * 要求完成时长
         */
        public int requireCompleteDuration;
        /**
         * 已完成时长
         */
        public long actualCompleteDuration;
        /**
         * 要求完成天数
         */
        public int requireCompleteDayNum;
        /**
         * 已完成天数
         */
        public long actualCompleteDayNum;
        
        /**
         * 实际完成记录日期
         */
        public List<Integer> dayList;
        
        protected Object(Parcel in) {
            requireCompleteNum = in.readInt();
            actualCompleteNum = in.readInt();
            requireCompleteDuration = in.readInt();
            actualCompleteDuration = in.readLong();
            requireCompleteDayNum = in.readInt();
            actualCompleteDayNum = in.readLong();
            // Pairs with writeList below: each element is rebuilt from the type tag writeList
            // stored, and a null list comes back null.
            dayList = in.readArrayList(Integer.class.getClassLoader());
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(requireCompleteNum);
            dest.writeInt(actualCompleteNum);
            dest.writeInt(requireCompleteDuration);
            dest.writeLong(actualCompleteDuration);
            dest.writeInt(requireCompleteDayNum);
            dest.writeLong(actualCompleteDayNum);
            dest.writeList(dayList);
        }
        
        @Override
        public String toString() {
            // The string leaves out dayList; only the six numeric fields are shown.
            return "Object{" +
                    "requireCompleteNum='" + requireCompleteNum + '\'' +
                    ",actualCompleteNum='" + actualCompleteNum + '\'' +
                    "requireCompleteDuration='" + requireCompleteDuration + '\'' +
                    ",actualCompleteDuration='" + actualCompleteDuration + '\'' +
                    "requireCompleteDayNum='" + requireCompleteDayNum + '\'' +
                    ",actualCompleteDayNum='" + actualCompleteDayNum + '\'' +
                    '}';
        }
        
        /**
         * The bare Creator name resolves to Parcelable.Creator through the implemented interface,
         * so this is the same kind of field as the other CREATORs.
         */
        public static final Creator<Object> CREATOR = new Creator<Object>() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new Object(source);
            }
            
            @Override
            public Object[] newArray(int size) {
                return new Object[size];
            }
        };
    }
    
    
    /**
     * createTypedArrayList rebuilds each entry through TaskDetail.CREATOR without per-element
     * class names, which only matches because writeTypedList below writes entries the same way.
     */
    protected RewardVideoAllTaskInfo(Parcel in) {
        code = in.readString();
        msg = in.readString();
        data = in.createTypedArrayList(TaskDetail.CREATOR);
    }
    
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        // Writes the list size and then each TaskDetail in turn, or a null marker when data is
        // null.
        dest.writeTypedList(data);
    }
    
    public static final Parcelable.Creator<RewardVideoAllTaskInfo> CREATOR = new Parcelable.Creator<RewardVideoAllTaskInfo>() {
        
        @Override
        public RewardVideoAllTaskInfo createFromParcel(Parcel source) {
            return new RewardVideoAllTaskInfo(source);
        }
        
        @Override
        public RewardVideoAllTaskInfo[] newArray(int size) {
            return new RewardVideoAllTaskInfo[size];
        }
    };
    
    
}
