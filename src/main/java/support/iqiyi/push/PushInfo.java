/*
 * Models a push payload as Gson fills it, and expands the exinfo JSON string inside message into
 * flat link fields. Gson fills the fields whose names match the outer JSON keys. initData then
 * parses exinfo into Exinfo, reads biz_params.biz_dynamic_params as an ampersand-separated
 * key=value list and copies eleven known keys into the fields below. The nested classes mirror the
 * JSON levels, and each class also implements Parcelable, writing and reading its fields in one
 * fixed order.
 */
package support.iqiyi.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.HashMap;

public class PushInfo implements Parcelable {
    /*配置文案*/
    public MessageInfo message;
    /*版本兼容类型*/
    public String verCon;
    /*样式*/
    public int style;
    /*图片地址*/
    public String imagerUrl;
    /*位置*/
    public String loc;
    /**
     * Fields from here to url are set by initData from the dynamic parameter string, each null
     * when its key is absent, and none of them is written to a Parcel.
     */
    public String image;
    public String play_url;
    public String site_id;
    public String docID;
    public String qipu_id;
    /**
     * Selects the jump in NotifyMsgManager.jumpPushPage: "1" for video, "2" for forum, and
     * anything else for page_id.
     */
    public String type;
    public String videoTitle;
    public String content;
    public String page_id;
    public String fc;
    /**
     * Decoded as UTF-8 in jumpPushPage before it is passed to ForumActivity as forumUrl.
     */
    public String url;

    /**
     * Reads the same five fields writeToParcel writes, in the same order, so the link fields are
     * null after unparceling. Gson can build these classes without a no-arg constructor and does
     * not run this one while parsing.
     */
    protected PushInfo(Parcel in) {
        message = in.readParcelable(MessageInfo.class.getClassLoader());
        verCon = in.readString();
        style = in.readInt();
        imagerUrl = in.readString();
        loc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(message, flags);
        dest.writeString(verCon);
        dest.writeInt(style);
        dest.writeString(imagerUrl);
        dest.writeString(loc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable to rebuild a PushInfo from a Parcel through the protected
     * constructor.
     */
    public static final Creator<PushInfo> CREATOR = new Creator<PushInfo>() {
        @Override
        public PushInfo createFromParcel(Parcel in) {
            return new PushInfo(in);
        }

        @Override
        public PushInfo[] newArray(int size) {
            return new PushInfo[size];
        }
    };

    /**
     * Shape of the JSON held in MessageInfo.exinfo; initData reads only biz_params from it.
     */
    public static class Exinfo implements Parcelable {
        /*业务参数*/
        public BizParamsInfo biz_params;
        /*业务插件*/
        public String biz_plugin;
        /*业务id*/
        public String biz_id;

        /**
         * Parcel order is biz_params, biz_plugin, biz_id, matching writeToParcel.
         */
        protected Exinfo(Parcel in) {
            biz_params = in.readParcelable(BizParamsInfo.class.getClassLoader());
            biz_plugin = in.readString();
            biz_id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(biz_params, flags);
            dest.writeString(biz_plugin);
            dest.writeString(biz_id);
        }

        @Override
        public String toString() {
            return "Exinfo{" +
                    "biz_params=" + biz_params +
                    ", biz_plugin='" + biz_plugin + '\'' +
                    ", biz_id='" + biz_id + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Exinfo> CREATOR = new Creator<Exinfo>() {
            @Override
            public Exinfo createFromParcel(Parcel in) {
                return new Exinfo(in);
            }

            @Override
            public Exinfo[] newArray(int size) {
                return new Exinfo[size];
            }
        };
    }

    /**
     * initData uses only biz_dynamic_params; the other strings are kept as received.
     */
    public static class BizParamsInfo implements Parcelable {
        /*业务参数*/
        public String biz_params;
        /*业务统计*/
        public String biz_statistics;
        /*业务参数扩展*/
        public String biz_extend_params;
        /*业务子id*/
        public String biz_sub_id;
        //比如：“image=xx&play_url=xx&site_id=xx&docID=xx&qipu_id=xx&videoTitle=345345”形式
        public String biz_dynamic_params;

        /**
         * Five strings in declaration order, matching writeToParcel.
         */
        protected BizParamsInfo(Parcel in) {
            biz_params = in.readString();
            biz_statistics = in.readString();
            biz_extend_params = in.readString();
            biz_sub_id = in.readString();
            biz_dynamic_params = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(biz_params);
            dest.writeString(biz_statistics);
            dest.writeString(biz_extend_params);
            dest.writeString(biz_sub_id);
            dest.writeString(biz_dynamic_params);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "BizParamsInfo{" +
                    "biz_params='" + biz_params + '\'' +
                    ", biz_statistics='" + biz_statistics + '\'' +
                    ", biz_extend_params='" + biz_extend_params + '\'' +
                    ", biz_sub_id='" + biz_sub_id + '\'' +
                    ", biz_dynamic_params='" + biz_dynamic_params + '\'' +
                    '}';
        }

        public static final Creator<BizParamsInfo> CREATOR = new Creator<BizParamsInfo>() {
            @Override
            public BizParamsInfo createFromParcel(Parcel in) {
                return new BizParamsInfo(in);
            }

            @Override
            public BizParamsInfo[] newArray(int size) {
                return new BizParamsInfo[size];
            }
        };
    }

    /**
     * Inner message block of the payload; NotifyMsgManager needs exinfo to be non-null before it
     * goes on, and uses content as the notification body.
     */
    public static class MessageInfo implements Parcelable {
        /*角标*/
        public int badge;
        /*配置文案*/
        public String content;
        public String content_cf;
        /*推送扩展参数*/
        public String exinfo;
        /*Push消息ID*/
        public String id;
        /*标题*/
        public String title;
        /*标题文案c*/
        public String title_cf;

        /**
         * Reads badge first as an int, then six strings in declaration order, matching
         * writeToParcel.
         */
        protected MessageInfo(Parcel in) {
            badge = in.readInt();
            content = in.readString();
            content_cf = in.readString();
            exinfo = in.readString();
            id = in.readString();
            title = in.readString();
            title_cf = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(badge);
            dest.writeString(content);
            dest.writeString(content_cf);
            dest.writeString(exinfo);
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(title_cf);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "MessageInfo{" +
                    "badge=" + badge +
                    ", content='" + content + '\'' +
                    ", content_cf='" + content_cf + '\'' +
                    ", exinfo='" + exinfo + '\'' +
                    ", id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", title_cf='" + title_cf + '\'' +
                    '}';
        }

        public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
            @Override
            public MessageInfo createFromParcel(Parcel in) {
                return new MessageInfo(in);
            }

            @Override
            public MessageInfo[] newArray(int size) {
                return new MessageInfo[size];
            }
        };
    }

    /**
     * Parses exinfo, then splits biz_dynamic_params on & and each piece on =. Returns early and
     * leaves the link fields untouched when exinfo has no biz_params, the string is empty or null,
     * or no pair parses. Example: "type=1&docID=9&&videoTitle=x" gives type "1", docID "9" and
     * videoTitle "x", the empty piece is skipped, and every other link field is set to null.
     */
    public void initData(String exinfo) {
        // Malformed exinfo JSON throws here, and the exception reaches the NotifyMsgManager method
        // that called initData, where it is logged.
        Exinfo info = new Gson().fromJson(exinfo, Exinfo.class);
        if (info == null || info.biz_params == null) {
            return;
        }
        String biz_dynamic_params = info.biz_params.biz_dynamic_params;
        if (Utils.isEmptyOrNull(biz_dynamic_params)) {
            return;
        }
        HashMap<String, String> dataMap = new HashMap<>();
        String[] temp = biz_dynamic_params.split("\\&");
        for (String s : temp) {
            if (!Utils.isEmptyOrNull(s)) {
                // Only the first two parts are kept: "url=a=b" stores url as "a", while "fc="
                // splits to one part because trailing empty strings are dropped, so it is skipped.
                // A repeated key keeps its last value.
                String[] s1 = s.split("\\=");
                if (s1 != null && s1.length >= 2) {
                    dataMap.put(s1[0], s1[1]);
                }
            }
        }
        // When no pair is usable, earlier field values survive; otherwise each field below is
        // overwritten, and an absent key gives null.
        if (dataMap.size() <= 0) {
            return;
        }
        this.image = dataMap.get("image");
        this.play_url = dataMap.get("play_url");
        this.site_id = dataMap.get("site_id");
        this.docID = dataMap.get("docID");
        this.qipu_id = dataMap.get("qipu_id");
        this.type = dataMap.get("type");
        this.videoTitle = dataMap.get("videoTitle");
        this.content = dataMap.get("content");
        this.page_id = dataMap.get("page_id");
        this.fc = dataMap.get("fc");
        this.url = dataMap.get("url");
        LogUtil.e("image=" + image + "', play_url='" + play_url +
                "', site_id='" + site_id +
                "', docID='" + docID +
                "', qipu_id='" + qipu_id +
                "', type='" + type +
                "', videoTitle='" + videoTitle +
                "', content='" + content +
                "', page_id='" + page_id +
                "', fc='" + fc +
                "', url='" + url +
                "'");
    }

    @Override
    public String toString() {
        return "PushInfo{" +
                "message=" + message +
                ", verCon='" + verCon + '\'' +
                ", style=" + style +
                ", imagerUrl='" + imagerUrl + '\'' +
                ", loc='" + loc + '\'' +
                ", image='" + image + '\'' +
                ", play_url='" + play_url + '\'' +
                ", site_id='" + site_id + '\'' +
                ", docID='" + docID + '\'' +
                ", qipu_id='" + qipu_id + '\'' +
                ", type='" + type + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                ", content='" + content + '\'' +
                ", page_id='" + page_id + '\'' +
                ", fc='" + fc + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
