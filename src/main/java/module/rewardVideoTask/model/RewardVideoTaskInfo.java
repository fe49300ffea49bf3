/*
 * Holds one task's detail, with more limit and statistics fields than the list form in
 * RewardVideoAllTaskInfo, and carries it through a Parcel. RewardVideoTaskInfo wraps a code, a
 * message and one TaskDetail. TaskDetail nests a PeriodRange, a StatisticsInfo and an Object
 * progress holder, and that holder carries up to three progress kinds: TimesProgress,
 * DurationProgress and AccumulativeDayProgress. Each writeToParcel writes its own fields and hands
 * nested records to writeParcelable, which on read finds their CREATOR, so the read side rebuilds
 * the tree top-down. Every reader must match its writer's field order exactly, because the Parcel
 * stores values by position only.
 */
package module.rewardVideoTask.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 任务进度信息 实体
 */
public class RewardVideoTaskInfo implements Parcelable {
    
    /**
     * 错误码
     */
    public String code;
    /**
     * 错误信息
     */
    public String msg;
    /**
     * This TaskDetail is the class nested in this file, a separate type from the TaskDetail in
     * RewardVideoAllTaskInfo even though many field names are shared.
     */
    public TaskDetail data;
    
    protected RewardVideoTaskInfo(Parcel in) {
        code = in.readString();
        msg = in.readString();
        // The class loader lets readParcelable find TaskDetail.CREATOR; a null data written by
        // writeToParcel comes back as null.
        data = in.readParcelable(TaskDetail.class.getClassLoader());
    }
    
    
    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        // Nested record goes last, after the two strings, matching the read order in the
        // constructor.
        dest.writeParcelable(data, flags);
    }
    
    public static final Parcelable.Creator<RewardVideoTaskInfo> CREATOR = new Parcelable.Creator<RewardVideoTaskInfo>() {
        
        @Override
        public RewardVideoTaskInfo createFromParcel(Parcel source) {
            return new RewardVideoTaskInfo(source);
        }
        
        @Override
        public RewardVideoTaskInfo[] newArray(int size) {
            return new RewardVideoTaskInfo[size];
        }
    };
    
    /**
     * Full task entry: the same leading layout as the list form, then the participation flag,
     * passport type, the single, daily and period limits, the statistics record, three counters
     * and the progress holder.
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
         * 是否是活动者
         */
        public boolean participationActive;

        /**
         * 通行证类型
         */
        public int passportType;

        /**
         * 单个任务-进行任务的总数
         */
        public int totalOfSingle;
        /**
         * Sits between totalOfSingle and totalOfDay in the Parcel, and must keep that position on
         * both sides.
         */
        public int periodTotalOfSingle;

        /**
         * 当日任务上限
         */
        public int totalOfDay;

        /**
         * 任务周期内的总上限
         */
        public int totalOfTask;

        /**
         * 当前日期内剩余进行任务的总数
         */
        public int remainTotalOfCurrentDay;

        /**
         * Nested record that may be null; it is written with writeParcelable and rebuilt through
         * StatisticsInfo.CREATOR.
         */
        public StatisticsInfo statisticsInfo;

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
         * 设定周期内最大统计任务个数
         */
        public int maxCompleteCountOfPeriod;

        /**
         * 任务进度
         */
        public Object progress;

        /**
         * Each read here must mirror writeToParcel field for field; one inserted or dropped read
         * shifts every following value.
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
            periodRange = in.readParcelable(PeriodRange.class.getClassLoader());
            // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false,
            // and any nonzero byte reads back as true.
            participationActive = in.readByte() != 0;
            passportType = in.readInt();
            totalOfSingle = in.readInt();
            periodTotalOfSingle = in.readInt();
            totalOfDay = in.readInt();
            totalOfTask = in.readInt();
            remainTotalOfCurrentDay = in.readInt();
            // Null when the writer had no statisticsInfo; otherwise rebuilt through its own
            // CREATOR.
            statisticsInfo = in.readParcelable(StatisticsInfo.class.getClassLoader());
            statisticsType = in.readInt();
            completedCountOfPeriod = in.readInt();
            maxCompleteCountOfPeriod = in.readInt();
            // Object is the nested progress holder in this file, which shadows java.lang.Object
            // here, so its class loader finds that holder's CREATOR.
            progress = in.readParcelable(Object.class.getClassLoader());
        }


        @Override
        public int describeContents() {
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
            // Worked case: participationActive true is written as byte 1, and the constructor's
            // readByte() != 0 turns it back into true.
            dest.writeByte((byte) (participationActive ? 1 : 0));
            dest.writeInt(passportType);
            dest.writeInt(totalOfSingle);
            dest.writeInt(periodTotalOfSingle);
            dest.writeInt(totalOfDay);
            dest.writeInt(totalOfTask);
            dest.writeInt(remainTotalOfCurrentDay);
            // A null statisticsInfo is written as a null marker, so the matching read yields null
            // rather than failing.
            dest.writeParcelable(statisticsInfo, flags);
            dest.writeInt(statisticsType);
            dest.writeInt(completedCountOfPeriod);
            dest.writeInt(maxCompleteCountOfPeriod);
            // Last value in the layout; a new field placed after it must also be read after the
            // progress read.
            dest.writeParcelable(progress, flags);
        }

        @Override
        public String toString() {
            return "TaskDetail{" +
                    "taskCode='" + taskCode + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime=" + endTime +
                    '\'' +
                    ", taskTitle='" + taskTitle + '\'' +
                    ", taskDesc=" + taskDesc +
                    '\'' +
                    ", taskIcon=" + taskIcon +
                    '\'' +
                    ", periodType=" + periodType +
                    '\'' +
                    ", periodRange=" + periodRange +
                    ", participationActive='" + participationActive +
                    ", passportType=" + passportType +
                    '\'' +
                    ", totalOfSingle=" + totalOfSingle +
                    '\'' +
                    ", periodTotalOfSingle =" + periodTotalOfSingle +
                    '\'' +
                    ", totalOfDay=" + totalOfDay +
                    '\'' +
                    ", totalOfTask='" + totalOfTask +
                    '\'' +
                    ", remainTotalOfCurrentDay =" + remainTotalOfCurrentDay +
                    '\'' +

                    ", statisticsInfo =" + statisticsInfo +
                    ", statisticsType =" + statisticsType +
                    '\'' +
                    ", completedCountOfPeriod =" + completedCountOfPeriod +
                    '\'' +
                    ", maxCompleteCountOfPeriod =" + maxCompleteCountOfPeriod +
                    '\'' +
                    ", progress =" + progress +
                    '}';
        }

        /**
         * Static field Android finds by name when readParcelable rebuilds a TaskDetail, here from
         * the outer data field.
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
     * Period window as two strings, start then end, read in the same order they are written.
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
     * Period totals held as four ints; its statisticsType is stored separately from the one on
     * TaskDetail, and each is parcelled on its own.
     */
    public static class StatisticsInfo implements Parcelable {

        /**
         * 统计方式
         */
        public int statisticsType;

        /**
         * 周期内完成的时长
         */
        public int completeMinute;

        /**
         * 周期内完成的次数
         */
        public int completeNumber;

        /**
         * 周期内结束的天数
         */
        public int accumulativeDay;

        /**
         * Order is type, minutes, number, days, matching writeToParcel below.
         */
        protected StatisticsInfo(Parcel in) {
            statisticsType = in.readInt();
            completeMinute = in.readInt();
            completeNumber = in.readInt();
            accumulativeDay = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(statisticsType);
            dest.writeInt(completeMinute);
            dest.writeInt(completeNumber);
            dest.writeInt(accumulativeDay);
        }

        @Override
        public String toString() {
            return "StatisticsInfo{" +
                    "statisticsType='" + statisticsType + '\'' +
                    ",completeMinute='" + completeMinute + '\'' +
                    ",completeNumber='" + completeNumber + '\'' +
                    ",accumulativeDay='" + accumulativeDay + '\'' +
                    '}';
        }

        public static final Parcelable.Creator<StatisticsInfo> CREATOR = new Parcelable.Creator<StatisticsInfo>() {

            @Override
            public StatisticsInfo createFromParcel(Parcel source) {
                return new StatisticsInfo(source);
            }

            @Override
            public StatisticsInfo[] newArray(int size) {
                return new StatisticsInfo[size];
            }
        };
    }

    /**
     * Count-based progress: the required and completed counts as two ints, required first.
     */
    public static class TimesProgress implements Parcelable {
        /**
         * 要求完成次数
         */
        public int requireCompleteNum;

        /**
         * 已完成次数
         */
        public int actualCompleteNum;

        /**
         * Reads required before completed, the order writeToParcel uses.
         */
        protected TimesProgress(Parcel in) {
            requireCompleteNum = in.readInt();
            actualCompleteNum = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(requireCompleteNum);
            dest.writeInt(actualCompleteNum);
        }

        @Override
        public String toString() {
            return "TimesProgress{" +
                    "requireCompleteNum='" + requireCompleteNum + '\'' +
                    ",actualCompleteNum='" + actualCompleteNum + '\'' +
                    '}';
        }

        public static final Creator<TimesProgress> CREATOR = new Creator<TimesProgress>() {
            @Override
            public TimesProgress createFromParcel(Parcel source) {
                return new TimesProgress(source);
            }

            @Override
            public TimesProgress[] newArray(int size) {
                return new TimesProgress[size];
            }
        };
    }

    /**
     * Time-based progress: the target is an int but the actual value is a long, so the write uses
     * writeInt then writeLong and the read must use readInt then readLong.
     */
    public static class DurationProgress implements Parcelable {
        /**
         * 要求完成时长
         */
        public int requireCompleteDuration;

        /**
         * 已完成时长
         */
        public long actualCompleteDuration;

        /**
         * Reading the second value with readInt would consume only half of the long and misplace
         * anything after it.
         */
        protected DurationProgress(Parcel in) {
            requireCompleteDuration = in.readInt();
            actualCompleteDuration = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(requireCompleteDuration);
            dest.writeLong(actualCompleteDuration);
        }

        @Override
        public String toString() {
            return "DurationProgress{" +
                    "requireCompleteDuration='" + requireCompleteDuration + '\'' +
                    ",actualCompleteDuration='" + actualCompleteDuration + '\'' +
                    '}';
        }

        public static final Creator<DurationProgress> CREATOR = new Creator<DurationProgress>() {
            @Override
            public DurationProgress createFromParcel(Parcel source) {
                return new DurationProgress(source);
            }

            @Override
            public DurationProgress[] newArray(int size) {
                return new DurationProgress[size];
            }
        };
    }

    /**
     * Day-based progress: the required day count as int, the achieved count as long, and the list
     * of completed dates.
     */
    public static class AccumulativeDayProgress implements Parcelable {
        /**
         * 累计达标天数
         */
        public int requireCompleteDayNum;

        /**
         * 已完成累计天数
         */
        public long actualCompleteDayNum;

        /**
         * 已完成日期
         */
        public List<Integer> dayList;

        protected AccumulativeDayProgress(Parcel in) {
            requireCompleteDayNum = in.readInt();
            actualCompleteDayNum = in.readLong();
            // Rebuilds the list from the tags writeList stored for each element; a null dayList
            // comes back null.
            dayList = in.readArrayList(Integer.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(requireCompleteDayNum);
            dest.writeLong(actualCompleteDayNum);
            dest.writeList(dayList);
        }

        @Override
        public String toString() {
            // The string shows the two counts but not dayList.
            return "AccumulativeDayProgress{" +
                    "requireCompleteDayNum='" + requireCompleteDayNum + '\'' +
                    ",actualCompleteDayNum='" + actualCompleteDayNum + '\'' +
                    '}';
        }

        public static final Creator<AccumulativeDayProgress> CREATOR = new Creator<AccumulativeDayProgress>() {
            @Override
            public AccumulativeDayProgress createFromParcel(Parcel source) {
                return new AccumulativeDayProgress(source);
            }

            @Override
            public AccumulativeDayProgress[] newArray(int size) {
                return new AccumulativeDayProgress[size];
            }
        };
    }
    
    /**
     * Progress holder with one slot per progress kind; any slot may be null, since writeParcelable
     * stores a null marker and the matching read returns null.
     */
    public static class Object implements Parcelable {
        public TimesProgress timesProgress;
        public DurationProgress durationProgress;
        public AccumulativeDayProgress accumulativeDayProgress;
        
        /**
         * Slots are read times, then duration, then accumulative day, the same order as
         * writeToParcel.
         */
        protected Object(Parcel in) {
            timesProgress = in.readParcelable(TimesProgress.class.getClassLoader());
            durationProgress = in.readParcelable(DurationProgress.class.getClassLoader());
            accumulativeDayProgress = in.readParcelable(AccumulativeDayProgress.class.getClassLoader());
        }


        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(timesProgress, flags);
            dest.writeParcelable(durationProgress, flags);
            dest.writeParcelable(accumulativeDayProgress, flags);
        }

        @Override
        public String toString() {
            return "Object{" +
                    "timesProgress='" + timesProgress +
                    ",durationProgress='" + durationProgress +
                    ",accumulativeDayProgress='" + accumulativeDayProgress +
                    '}';
        }

        /**
         * Bare Creator resolves to Parcelable.Creator through the implemented interface;
         * readParcelable on TaskDetail.progress reaches this field.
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
    

}
