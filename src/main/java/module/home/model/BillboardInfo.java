/*
 * Holds a billboard response (msg, code and a DataInfo with a list of CnfContentInfo items) and
 * carries it between Android components as a Parcelable. Each class reads its fields from a Parcel
 * in exactly the order its writeToParcel writes them, so the two methods must change together.
 * After JSON parsing, a caller runs CnfContentInfo.dealData, which parses the JSON strings
 * customFields, operateTag and picTag with Gson into the plain fields content_type, qipuId and the
 * label name and url fields, and settles qipuId from the item's source.
 */
package module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.utils.tool.Utils;

import java.lang.reflect.Type;
import java.util.List;

public class BillboardInfo implements Parcelable{

    public String msg;
    public String code;
    public DataInfo data;

    /**
     * Reads msg, code, then data, the same order writeToParcel uses; reordering either side shifts
     * every later field.
     */
    protected BillboardInfo(Parcel in) {
        msg = in.readString();
        code = in.readString();
        // writeParcelable stores the class name before the body, so a null data survives the round
        // trip and this class loader is needed to rebuild DataInfo.
        this.data = in.readParcelable(DataInfo.class.getClassLoader());
    }

    public static final Creator<BillboardInfo> CREATOR = new Creator<BillboardInfo>() {
        @Override
        public BillboardInfo createFromParcel(Parcel in) {
            return new BillboardInfo(in);
        }

        @Override
        public BillboardInfo[] newArray(int size) {
            return new BillboardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written by any of these classes, so every describeContents
        // returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(code);
        dest.writeParcelable(data, flags);
    }

    public static class DataInfo implements Parcelable {

        public String utime;
        public String resId;
        public List<CnfContentInfo> cnfContent;

        /**
         * The list sits between the two strings here and in writeToParcel; createTypedArrayList
         * gives null back when a null list was written.
         */
        protected DataInfo(Parcel in) {
            utime = in.readString();
            cnfContent = in.createTypedArrayList(CnfContentInfo.CREATOR);
            resId = in.readString();
        }

        public static final Creator<DataInfo> CREATOR = new Creator<DataInfo>() {
            @Override
            public DataInfo createFromParcel(Parcel in) {
                return new DataInfo(in);
            }

            @Override
            public DataInfo[] newArray(int size) {
                return new DataInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(utime);
            dest.writeTypedList(cnfContent);
            dest.writeString(resId);
        }

    }

    /**
     * One billboard item; most fields come straight from the response, while the fields from
     * content_type down are derived by dealData.
     */
    public static class CnfContentInfo implements Parcelable {

        public String docId;
        public int source;
        public String siteId;
        public String channelName;
        public String title;
        public String desc;
        public String actors;
        public String stragyTime;
        public String videoUrl;
        public String imgvUrl;
        public String imghUrl;
        public String shortDesc;
        public String category;
        public String albumId;
        public String filmTvId;
        public String publishDate;
        public int valid;
        public String isMarketContent;
        public String customFields;
        public String operateTag;
        public String picTag;
        public int totalVideosCount;
        public int filmtvUpdateStrategy;

        /**
         * These derived fields are not written to the parcel, so they are filled only by dealData.
         */
        public String content_type;
        public String qipuId;//从customFields取值，为空时爱奇艺取albumId，其他取filmTvId
        public String utime;

        public String bottomLabelName;//图片底部标签名称
        public String bottomLabelUrl;//图片底部跳转链接
        public String yyLabelName;//运营标签名称
        public String yyLabelUrl;//运营标签跳转链接

        public CnfContentInfo() {
        }

        /**
         * The read order is not the declaration order (publishDate, filmTvId, albumId; picTag
         * before operateTag) but matches writeToParcel, with the three ints last.
         */
        protected CnfContentInfo(Parcel in) {
            docId = in.readString();
            source = in.readInt();
            siteId = in.readString();
            channelName = in.readString();
            title = in.readString();
            desc = in.readString();
            actors = in.readString();
            stragyTime = in.readString();
            videoUrl = in.readString();
            imgvUrl = in.readString();
            imghUrl = in.readString();
            shortDesc = in.readString();
            category = in.readString();
            publishDate = in.readString();
            filmTvId = in.readString();
            albumId = in.readString();
            isMarketContent = in.readString();
            customFields = in.readString();
            picTag = in.readString();
            operateTag = in.readString();
            valid = in.readInt();
            totalVideosCount = in.readInt();
            filmtvUpdateStrategy = in.readInt();
        }

        public static final Creator<CnfContentInfo> CREATOR = new Creator<CnfContentInfo>() {
            @Override
            public CnfContentInfo createFromParcel(Parcel in) {
                return new CnfContentInfo(in);
            }

            @Override
            public CnfContentInfo[] newArray(int size) {
                return new CnfContentInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(docId);
            dest.writeInt(source);
            dest.writeString(siteId);
            dest.writeString(channelName);
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(actors);
            dest.writeString(stragyTime);
            dest.writeString(videoUrl);
            dest.writeString(imgvUrl);
            dest.writeString(imghUrl);
            dest.writeString(shortDesc);
            dest.writeString(category);
            dest.writeString(publishDate);
            dest.writeString(filmTvId);
            dest.writeString(albumId);
            dest.writeString(isMarketContent);
            dest.writeString(customFields);
            dest.writeString(picTag);
            dest.writeString(operateTag);
            dest.writeInt(valid);
            dest.writeInt(totalVideosCount);
            dest.writeInt(filmtvUpdateStrategy);
        }

        /**
         * Fills the derived fields from the raw JSON strings and stores the given utime; malformed
         * JSON makes Gson throw, and nothing here catches it.
         */
        public void dealData(String utime) {
            Gson gson = new Gson();
            // An empty or null value and a literal empty JSON array are skipped before parsing.
            if (!Utils.isEmptyOrNull(customFields) && !"[]".equals(customFields)) {
                Type type = new TypeToken<List<CustomField>>() {
                }.getType();
                List<CustomField> customFieldList = gson.fromJson(customFields, type);
                if (customFieldList != null && customFieldList.size() > 0) {
                    // Keys other than the two below are ignored; if a key repeats, the last entry
                    // wins.
                    for (CustomField customField : customFieldList) {
                        if ("contentType".equals(customField.key)) {
                            content_type = customField.value;
                        } else if ("qipuId".equals(customField.key)) {
                            qipuId = customField.value;
                        }
                    }
                }
            }

            // operateTag is a single JSON object whose showName and url become the operation
            // label.
            if (!Utils.isEmptyOrNull(operateTag)) {
                TagData tagData = gson.fromJson(operateTag, TagData.class);
                if (tagData != null) {
                    yyLabelName = tagData.showName;
                    yyLabelUrl = tagData.url;
                }
            }

            // picTag feeds the bottom label the same way.
            if (!Utils.isEmptyOrNull(picTag)) {
                TagData tagData = gson.fromJson(picTag, TagData.class);
                if (tagData != null) {
                    bottomLabelName = tagData.showName;
                    bottomLabelUrl = tagData.url;
                }
            }
            this.utime = utime;

            // Example: customFields gives qipuId "123", filmTvId is "456". If siteId matches,
            // "123" is kept; otherwise "456" replaces it. With no custom qipuId, a matching site
            // takes albumId and any other site takes filmTvId, which may itself be empty.
            boolean isIqiyi = "iqiyi".equals(siteId);
            if (Utils.isEmptyOrNull(qipuId)) {//无自定义id时按来源取值
                qipuId = isIqiyi ? albumId : filmTvId;
            } else if (!isIqiyi && !Utils.isEmptyOrNull(filmTvId)) {//非爱奇艺优先使用filmTvId
                qipuId = filmTvId;
            }
        }
    }

    /**
     * Shape of the JSON in operateTag and picTag; dealData reads only showName and url.
     */
    public static class TagData implements Parcelable {

        public String ctime;
        public String id;
        public String name;
        public String showName;
        public String type;
        public String url;
        public String utime;

        protected TagData(Parcel in) {
            ctime = in.readString();
            id = in.readString();
            name = in.readString();
            showName = in.readString();
            type = in.readString();
            url = in.readString();
            utime = in.readString();
        }

        public static final Creator<TagData> CREATOR = new Creator<TagData>() {
            @Override
            public TagData createFromParcel(Parcel in) {
                return new TagData(in);
            }

            @Override
            public TagData[] newArray(int size) {
                return new TagData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ctime);
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(showName);
            dest.writeString(type);
            dest.writeString(url);
            dest.writeString(utime);
        }
    }

    /**
     * One key/name/value entry of the customFields JSON array; dealData looks only at the keys
     * "contentType" and "qipuId" and takes value.
     */
    public static class CustomField implements Parcelable {

        public String key;
        public String name;
        public String value;

        protected CustomField(Parcel in) {
            key = in.readString();
            name = in.readString();
            value = in.readString();
        }

        public static final Creator<CustomField> CREATOR = new Creator<CustomField>() {
            @Override
            public CustomField createFromParcel(Parcel in) {
                return new CustomField(in);
            }

            @Override
            public CustomField[] newArray(int size) {
                return new CustomField[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(name);
            dest.writeString(value);
        }
    }
}
