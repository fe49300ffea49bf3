/*
 * Parcelable model for one app category: a name plus a list of ResultListItem entries, each
 * pairing an AppItem with an account result string and a Redirect. Serialisation nests:
 * QuickAppItem writes its list with writeTypedList, and each ResultListItem writes its AppItem and
 * Redirect with writeParcelable, so a whole category tree travels in one Parcel. Each class reads
 * its fields in the order it wrote them, and that order alone ties the bytes to the fields.
 */
package module.quickapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuickAppItem implements Parcelable {

    public String categoryName;
    public List<ResultListItem> extAppAccountResultList;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        // Written after categoryName; the constructor reads it back in that same order, rebuilding
        // each element with ResultListItem.CREATOR.
        dest.writeTypedList(this.extAppAccountResultList);
    }

    /**
     * Reached only through CREATOR when unparcelling, and reads fields in the order writeToParcel
     * wrote them.
     */
    protected QuickAppItem(Parcel in) {
        this.categoryName = in.readString();
        this.extAppAccountResultList = in.createTypedArrayList(ResultListItem.CREATOR);
    }

    public static final Creator<QuickAppItem> CREATOR = new Creator<QuickAppItem>() {
        @Override
        public QuickAppItem createFromParcel(Parcel source) {
            return new QuickAppItem(source);
        }

        @Override
        public QuickAppItem[] newArray(int size) {
            return new QuickAppItem[size];
        }
    };

    @Override
    public String toString() {
        return "QuickAppItem{" +
                "categoryName='" + categoryName + '\'' +
                ", extAppAccountResultList='" + extAppAccountResultList + '}';
    }

    /**
     * One entry in a category: the app's metadata, an account result string and a redirect target,
     * any of which may be null.
     */
    public static class ResultListItem implements Parcelable {
        public AppItem app;
        public String accountResult;
        public Redirect actionRedirect;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the class name before the body so the reader can find the
            // matching CREATOR; a null app or redirect is written as a null marker and reads back
            // as null.
            dest.writeParcelable(this.app, flags);
            dest.writeString(this.accountResult);
            dest.writeParcelable(this.actionRedirect, flags);
        }

        protected ResultListItem(Parcel in) {
            // The class loader is needed to resolve AppItem's CREATOR from the recorded class
            // name.
            this.app = in.readParcelable(AppItem.class.getClassLoader());
            this.accountResult = in.readString();
            this.actionRedirect = (Redirect) in.readParcelable(Redirect.class.getClassLoader());
        }

        public static final Creator<ResultListItem> CREATOR = new Creator<ResultListItem>() {
            @Override
            public ResultListItem createFromParcel(Parcel source) {
                return new ResultListItem(source);
            }

            @Override
            public ResultListItem[] newArray(int size) {
                return new ResultListItem[size];
            }
        };

        /**
         * Only accountResult and app appear in the text; actionRedirect is left out.
         */
        @Override
        public String toString() {
            return "ResultListItem{" +
                    "accountResult='" + accountResult + '\'' +
                    ", app='" + app + '}';
        }
    }

    /**
     * Flat app metadata in which every field, including count-like ones such as order and
     * installTotal, is held, written and read as a String.
     */
    public static class AppItem implements Parcelable {
        public String packageName;
        public String appName;
        public String appIcon;
        public String recommendPic;
        public String remark;
        public String order;
        public String customMade;
        public String createTime;
        public String searchShowType;
        public String searchInGlobal;
        public String esAppPackageName;
        public String categoryName;
        public String installTotal;
        public String installTotalString;
        public String showFlag;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fifteen strings are written in declaration order. The constructor must read the same
            // sequence, because a single swap shifts every later value into the wrong field.
            dest.writeString(this.packageName);
            dest.writeString(this.appName);
            dest.writeString(this.appIcon);
            dest.writeString(this.recommendPic);
            dest.writeString(this.remark);
            dest.writeString(this.order);
            dest.writeString(this.customMade);
            dest.writeString(this.createTime);
            dest.writeString(this.searchShowType);
            dest.writeString(this.searchInGlobal);
            dest.writeString(this.esAppPackageName);
            dest.writeString(this.categoryName);
            dest.writeString(this.installTotal);
            dest.writeString(this.installTotalString);
            dest.writeString(this.showFlag);
        }

        /**
         * Mirrors writeToParcel field for field; for example, reading appName before packageName
         * would silently swap those two values.
         */
        protected AppItem(Parcel in) {
            this.packageName = in.readString();
            this.appName = in.readString();
            this.appIcon = in.readString();
            this.recommendPic = in.readString();
            this.remark = in.readString();
            this.order = in.readString();
            this.customMade = in.readString();
            this.createTime = in.readString();
            this.searchShowType = in.readString();
            this.searchInGlobal = in.readString();
            this.esAppPackageName = in.readString();
            this.categoryName = in.readString();
            this.installTotal = in.readString();
            this.installTotalString = in.readString();
            this.showFlag = in.readString();
        }

        public static final Creator<AppItem> CREATOR = new Creator<AppItem>() {
            @Override
            public AppItem createFromParcel(Parcel source) {
                return new AppItem(source);
            }

            @Override
            public AppItem[] newArray(int size) {
                return new AppItem[size];
            }
        };

        /**
         * Of the fifteen fields, only packageName and appName are included.
         */
        @Override
        public String toString() {
            return "AppItem{" +
                    "packageName='" + packageName + '\'' +
                    ", appName='" + appName + '}';
        }
    }

    /**
     * Redirect target for an entry: a type, an action and inner arguments, all stored as plain
     * strings that this class does not check.
     */
    public static class Redirect implements Parcelable {
        public String redirectType;
        public String action;
        public String innerArgs;
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor must read redirectType, action and innerArgs in this same order.
            dest.writeString(this.redirectType);
            dest.writeString(this.action);
            dest.writeString(this.innerArgs);
        }

        protected Redirect(Parcel in) {
            this.redirectType = in.readString();
            this.action = in.readString();
            this.innerArgs = in.readString();
        }

        public static final Creator<Redirect> CREATOR = new Creator<Redirect>() {
            @Override
            public Redirect createFromParcel(Parcel source) {
                return new Redirect(source);
            }

            @Override
            public Redirect[] newArray(int size) {
                return new Redirect[size];
            }
        };

        /**
         * innerArgs is not included in the text.
         */
        @Override
        public String toString() {
            return "Redirect{" +
                    "redirectType='" + redirectType + '\'' +
                    ", action='" + action +
                    '}';
        }
    }


}
