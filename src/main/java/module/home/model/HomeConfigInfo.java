/*
 * Holds the home-screen configuration response and carries it between Android components as a
 * Parcel. HomeConfigInfo holds a code, a message and a list of ItemInfo. Each ItemInfo may hold
 * one ExtraInfo, which in turn holds lists of ExtraItemData, ProportionInfo and GroupInfo, so
 * writing the top object walks the whole tree through each nested writeToParcel. Every type reads
 * its fields back in its Parcel constructor in exactly the order writeToParcel wrote them, because
 * a Parcel is a flat positional stream with no field names. ResumeAdDelay stands on its own and is
 * not referenced by the other types here.
 */
package module.home.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The only constructor is protected and takes a Parcel, so other code normally gets instances
 * through CREATOR rather than by constructing one directly.
 */
public class HomeConfigInfo implements Parcelable {
    public String code;
    public String msg;
    public List<ItemInfo> data;

    /**
     * Reads code, msg, then the item list, matching the write order. A list written as null
     * arrives as a -1 count and comes back null rather than empty, so readers of data still need a
     * null check.
     */
    protected HomeConfigInfo(Parcel in) {
        code = in.readString();
        msg = in.readString();
        data = in.createTypedArrayList(ItemInfo.CREATOR);
    }

    /**
     * Used by the framework, for example when the object sits in a Bundle or Intent extra, to
     * rebuild instances. newArray only allocates, so every slot starts null.
     */
    public static final Creator<HomeConfigInfo> CREATOR = new Creator<HomeConfigInfo>() {
        @Override
        public HomeConfigInfo createFromParcel(Parcel in) {
            return new HomeConfigInfo(in);
        }

        @Override
        public HomeConfigInfo[] newArray(int size) {
            return new HomeConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        // writeTypedList writes the size and then each ItemInfo through its own writeToParcel,
        // without class names. That is why the reader must name ItemInfo.CREATOR explicitly
        // instead of relying on a class loader.
        dest.writeTypedList(data);
    }

    /**
     * The list prints through each element's toString. ItemInfo and ExtraInfo override it, so a
     * log line shows the tree down to ExtraInfo, while its ExtraItemData and ProportionInfo
     * entries fall back to Object's default form.
     */
    @Override
    public String toString() {
        return "HomeConfigInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One component entry of the config list: a component code with its value and business code,
     * plus optional extension settings in extra.
     */
    public static class ItemInfo implements Parcelable {
        public String code; //组件编码  C_HeaderPage （首页头部导航）   C_Advertising（首页公告）
        public String value;//组件值
        public ExtraInfo extra;//组件扩展字段值
        public String bizCode; //  "Pc_Cover":[{"code":"C_HeaderPage","value":"1","bizCode":"BIZ_CF_01"},{"code":"C_Advertising","value":"1","bizCode":"BIZ_CF_02"}

        protected ItemInfo(Parcel in) {
            code = in.readString();
            value = in.readString();
            // readParcelable first reads the class name that writeParcelable stored and resolves
            // it with ExtraInfo's class loader. If extra was null when written, this returns null
            // and the stream stays aligned for bizCode.
            extra = in.readParcelable(ExtraInfo.class.getClassLoader());
            bizCode = in.readString();
        }

        public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
            @Override
            public ItemInfo createFromParcel(Parcel in) {
                return new ItemInfo(in);
            }

            @Override
            public ItemInfo[] newArray(int size) {
                return new ItemInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(value);
            // Unlike the typed lists, this writes the class name ahead of the fields, which is why
            // the reader can restore a null extra without a separate flag.
            dest.writeParcelable(extra, flags);
            dest.writeString(bizCode);
        }

        @Override
        public String toString() {
            return "ItemInfo{" +
                    "code='" + code + '\'' +
                    ", value='" + value + '\'' +
                    ", extra=" + extra +
                    ", bizCode='" + bizCode + '\'' +
                    '}';
        }
    }

    /**
     * Entry of ExtraInfo.Proportion. The public no-argument constructor lets it be built directly,
     * leaving percentage at 0 and SSPConfig null.
     */
    public static class ProportionInfo implements Parcelable {
        public int percentage;
        public String SSPConfig;

        public ProportionInfo() {

        }

        protected ProportionInfo(Parcel in) {
            percentage = in.readInt();
            SSPConfig = in.readString();
        }

        public static final Creator<ProportionInfo> CREATOR = new Creator<ProportionInfo>() {
            @Override
            public ProportionInfo createFromParcel(Parcel in) {
                return new ProportionInfo(in);
            }

            @Override
            public ProportionInfo[] newArray(int size) {
                return new ProportionInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(percentage);
            dest.writeString(SSPConfig);
        }
    }

    /**
     * Per-component extension settings. One type serves many component kinds, so for any given
     * component most fields stay at their defaults (null, 0 or 0f). Parcel order is fixed by the
     * constructor and writeToParcel, not by declaration order: Group is declared before Tabname
     * but is written and read after it.
     */
    public static class ExtraInfo implements Parcelable {
        public String title;//角标
        public int type; //进入页面类型
        public int order; //顺序
        public int isShow; // 是否显示  1 显示，0 不显示
        public String TWtitle;
        public String version;//版本
        public String desc;
        public String channel;//内容渠道cn  tw
        public String name; //名称
        public String androidAdID;
        public String SSP;
        public String appResumeAdDelayMinutes;//广告延迟时间（分钟）
        public int ad;//scrollNavigation - 运营图片  0显示广告 1显示运营图片
        public List<ExtraItemData> data;
        /**
         * The initializer matches int's default anyway. The Parcel constructor overwrites it with
         * the stored value.
         */
        public int isNewShow = 0; // 是否显示  1 显示，0 不显示

        public String contentOperationId;
        public String picurl;//运营图
        public String linkurl;//点击运营图跳转地址
        public int jumpType;// 0弹窗，1直接跳转

        public String jumpSite; // jumpType 为1的时候，需要填写跳转的位置。

        public String popupPic; // 弹窗图片。jumpType 为0的时候，需要填写弹窗图片

        public String updateTime;//透传数据：时间戳。用于启动页控制

        public String url;//点击运营图跳转web地址

        public String frequency;//透传数据：时间戳

        public String BAKSSP;
        public String BAK2SSP;
        public String BAK3SSP;
        public String BAK4SSP;
        public String BAKandroidAdID;
        public String BAK2androidAdID;
        public String BAK3androidAdID;
        public String BAK4androidAdID;

        //************腾讯按比例投放广告
        public String ruleConfig;//按比例投放

        public List<ProportionInfo> Proportion;

        public int OvertimeMinutes;


        public int displayLimit;
        public String contractUpdateBtn;
        public String contractUpdateMillis;
        public String contractUpdateTitle;


        public float aspectRatio; //首页海报模块需要的宽高比

        public List<GroupInfo> Group;
        public String Tabname;


        public ExtraInfo() {

        }

        /**
         * Each read must line up with the write at the same position. Inserting a field in one
         * method and not the other shifts every later field. For example, if a new String were
         * written after title but not read here, type would receive that string's length prefix
         * instead of its own value.
         */
        protected ExtraInfo(Parcel in) {
            title = in.readString();
            type = in.readInt();
            order = in.readInt();
            isShow = in.readInt();
            TWtitle = in.readString();
            version = in.readString();
            desc = in.readString();
            channel = in.readString();
            name = in.readString();
            androidAdID = in.readString();
            SSP = in.readString();
            appResumeAdDelayMinutes = in.readString();
            ad = in.readInt();
            // A null data list was written as a -1 count and comes back null here, not as an empty
            // list.
            data = in.createTypedArrayList(ExtraItemData.CREATOR);
            isNewShow = in.readInt();
            contentOperationId = in.readString();
            picurl = in.readString();
            linkurl = in.readString();
            jumpType = in.readInt();
            jumpSite = in.readString();
            popupPic = in.readString();
            updateTime = in.readString();
            url = in.readString();
            frequency = in.readString();
            BAKSSP = in.readString();
            BAK2SSP = in.readString();
            BAK3SSP = in.readString();
            BAK4SSP = in.readString();
            BAKandroidAdID = in.readString();
            BAK2androidAdID = in.readString();
            BAK3androidAdID = in.readString();
            BAK4androidAdID = in.readString();
            ruleConfig = in.readString();
            // Each Proportion entry is rebuilt by ProportionInfo's own constructor from an int and
            // a String.
            Proportion = in.createTypedArrayList(ProportionInfo.CREATOR);
            OvertimeMinutes = in.readInt();
            displayLimit = in.readInt();
            contractUpdateBtn = in.readString();
            contractUpdateMillis = in.readString();
            contractUpdateTitle = in.readString();
            aspectRatio = in.readFloat();
            Tabname = in.readString();
            Group = in.createTypedArrayList(GroupInfo.CREATOR);
        }

        public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
            @Override
            public ExtraInfo createFromParcel(Parcel in) {
                return new ExtraInfo(in);
            }

            @Override
            public ExtraInfo[] newArray(int size) {
                return new ExtraInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ints for type, order, isShow, ad, isNewShow, jumpType, OvertimeMinutes and
         * displayLimit, a float for aspectRatio, typed lists for data, Proportion and Group, and
         * Strings for every other field. Changing a field's type or position must be done
         * identically in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(type);
            dest.writeInt(order);
            dest.writeInt(isShow);
            dest.writeString(TWtitle);
            dest.writeString(version);
            dest.writeString(desc);
            dest.writeString(channel);
            dest.writeString(name);
            dest.writeString(androidAdID);
            dest.writeString(SSP);
            dest.writeString(appResumeAdDelayMinutes);
            dest.writeInt(ad);
            dest.writeTypedList(data);
            dest.writeInt(isNewShow);
            dest.writeString(contentOperationId);
            dest.writeString(picurl);
            dest.writeString(linkurl);
            dest.writeInt(jumpType);
            dest.writeString(jumpSite);
            dest.writeString(popupPic);
            dest.writeString(updateTime);
            dest.writeString(url);
            dest.writeString(frequency);
            dest.writeString(BAKSSP);
            dest.writeString(BAK2SSP);
            dest.writeString(BAK3SSP);
            dest.writeString(BAK4SSP);
            dest.writeString(BAKandroidAdID);
            dest.writeString(BAK2androidAdID);
            dest.writeString(BAK3androidAdID);
            dest.writeString(BAK4androidAdID);
            dest.writeString(ruleConfig);
            dest.writeTypedList(Proportion);
            dest.writeInt(OvertimeMinutes);
            dest.writeInt(displayLimit);
            dest.writeString(contractUpdateBtn);
            dest.writeString(contractUpdateMillis);
            dest.writeString(contractUpdateTitle);
            dest.writeFloat(aspectRatio);
            dest.writeString(Tabname);
            dest.writeTypedList(Group);
        }

        /**
         * Prints only part of the fields. BAK2SSP to BAK4SSP, BAK2androidAdID to BAK4androidAdID,
         * Tabname and Group are left out, so a logged value does not show them even when they are
         * set.
         */
        @Override
        public String toString() {
            return "ExtraInfo{" +
                    "title='" + title + '\'' +
                    ", type=" + type +
                    ", order=" + order +
                    ", isShow=" + isShow +
                    ", TWtitle='" + TWtitle + '\'' +
                    ", version='" + version + '\'' +
                    ", desc='" + desc + '\'' +
                    ", channel='" + channel + '\'' +
                    ", name='" + name + '\'' +
                    ", androidAdID='" + androidAdID + '\'' +
                    ", SSP='" + SSP + '\'' +
                    ", appResumeAdDelayMinutes='" + appResumeAdDelayMinutes + '\'' +
                    ", ad=" + ad +
                    ", data=" + data +
                    ", isNewShow=" + isNewShow +
                    ", contentOperationId=" + contentOperationId +
                    ", picurl=" + picurl +
                    ", linkurl=" + linkurl +
                    ", jumpType=" + jumpType +
                    ", jumpSite=" + jumpSite +
                    ", popupPic=" + popupPic +
                    ", updateTime=" + updateTime +
                    ", url=" + url +
                    ", frequency=" + frequency +
                    ", BAKSSP=" + BAKSSP +
                    ", BAKandroidAdID=" + BAKandroidAdID +
                    ", ruleConfig=" + ruleConfig +
                    ", Proportion=" + Proportion +
                    ", OvertimeMinutes=" + OvertimeMinutes +
                    ", displayLimit=" + displayLimit +
                    ", contractUpdateBtn=" + contractUpdateBtn +
                    ", contractUpdateMillis=" + contractUpdateMillis +
                    ", contractUpdateTitle=" + contractUpdateTitle +
                    ", aspectRatio=" + aspectRatio +
                    '}';
        }
    }

    /**
     * Holds a resume-ad delay in minutes as an int, whereas ExtraInfo keeps a same-named field as
     * a String, so values moving between the two need converting.
     */
    public static class ResumeAdDelay implements Parcelable {
        public int appResumeAdDelayMinutes;


        public ResumeAdDelay() {

        }

        protected ResumeAdDelay(Parcel in) {
            appResumeAdDelayMinutes = in.readInt();
        }

        public static final Creator<ResumeAdDelay> CREATOR = new Creator<ResumeAdDelay>() {
            @Override
            public ResumeAdDelay createFromParcel(Parcel in) {
                return new ResumeAdDelay(in);
            }

            @Override
            public ResumeAdDelay[] newArray(int size) {
                return new ResumeAdDelay[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(appResumeAdDelayMinutes);
        }
    }


    /**
     * Entry of ExtraInfo.data. The JSON key default is a Java keyword, so the SerializedName
     * annotation maps it onto defaultPic.
     */
    public static class ExtraItemData implements Parcelable {
        public int function_show;
        public String function_code;
        public int function_new; //是否有new标识
        public String name;
        public String icon;
        public String url;
        public String shortName; // 短名称 vip fun 等
        public String disablePic;  //未选中图片
        public String pic;  //选中图片
        public String dolbyBitId; //大屏下载包，
        public String bitId; //手机下载包，
        @SerializedName("default")
        public String defaultPic;
        public String paymarkId;
        public String paymarkDramaPic;
        public String paymarkCoverPic;
        public String code; //对应资源大厅的模块code
        /**
         * Neither written to nor read from the Parcel, so it is null on any instance rebuilt
         * through CREATOR and exists only on the object it was set on.
         */
        public Drawable drawable;

        public ExtraItemData() {

        }

        /**
         * function_show and function_new are ints and every other parceled field is a String. The
         * two int slots sit first and third in the stream, so moving either one changes how every
         * later field is read.
         */
        protected ExtraItemData(Parcel in) {
            function_show = in.readInt();
            function_code = in.readString();
            function_new = in.readInt();
            name = in.readString();
            icon = in.readString();
            url = in.readString();
            shortName = in.readString();
            disablePic = in.readString();
            pic = in.readString();
            dolbyBitId = in.readString();
            bitId = in.readString();
            defaultPic = in.readString();
            paymarkId = in.readString();
            paymarkDramaPic = in.readString();
            paymarkCoverPic = in.readString();
            code = in.readString();
        }

        public static final Creator<ExtraItemData> CREATOR = new Creator<ExtraItemData>() {
            @Override
            public ExtraItemData createFromParcel(Parcel in) {
                return new ExtraItemData(in);
            }

            @Override
            public ExtraItemData[] newArray(int size) {
                return new ExtraItemData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(function_show);
            dest.writeString(function_code);
            dest.writeInt(function_new);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeString(url);
            dest.writeString(shortName);
            dest.writeString(disablePic);
            dest.writeString(pic);
            dest.writeString(dolbyBitId);
            dest.writeString(bitId);
            dest.writeString(defaultPic);
            dest.writeString(paymarkId);
            dest.writeString(paymarkDramaPic);
            dest.writeString(paymarkCoverPic);
            dest.writeString(code);
        }

    }

    /**
     * Entry of ExtraInfo.Group, parceled as Groupnum (int), then Groupname and Tag (Strings).
     */
    public static class GroupInfo implements Parcelable {
        public int Groupnum;
        public String Groupname;
        public String Tag;


        public GroupInfo() {

        }

        protected GroupInfo(Parcel in) {
            Groupnum = in.readInt();
            Groupname = in.readString();
            Tag = in.readString();
        }

        public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
            @Override
            public GroupInfo createFromParcel(Parcel in) {
                return new GroupInfo(in);
            }

            @Override
            public GroupInfo[] newArray(int size) {
                return new GroupInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(Groupnum);
            dest.writeString(Groupname);
            dest.writeString(Tag);
        }

    }

}
