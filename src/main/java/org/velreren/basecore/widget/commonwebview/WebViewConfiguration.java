/*
 * Holds the display and loading options for a web view screen as a Parcelable value, so the whole
 * set can be written into and rebuilt from a Parcel. Callers normally fill the nested Builder
 * through chained setters and call build(), which passes every Builder field positionally to the
 * all-args constructor. The Parcel constructor and writeToParcel form a pair that must read and
 * write the same thirty values in the same order, and CREATOR is how the Android framework reaches
 * that Parcel constructor. All fields are public and mutable, so a receiver can still change a
 * built instance.
 */
package org.velreren.basecore.widget.commonwebview;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The field initializers below are replaced whenever an instance is constructed, because both
 * constructors assign every field; instances made through the Builder start from the Builder's
 * defaults, which hold the same values.
 */
public class WebViewConfiguration implements Parcelable {
    // 是否展示更多按钮，默认为true
    public boolean mHaveMoreOperationView = true;

    // 是否在后台静默加载页面，默认为false
    public boolean mShouldLoadPageInBg = false;

    // 关闭webview 是否需要 启动MainActivity，默认为false
    public boolean mFinishToMainActivity = false;

    // 是否支持缩放
    public boolean mSupportZoom = false;

    // 是否关闭硬件加速
    public boolean mDisableHardwareAcceleration = false;

    //是否使用老版本的JavaScript
    public boolean mUseOldJavaScriptOrScheme = true;

    //是否禁止自动添加参数
    public boolean mDisableAutoAddParams = false;

    //是否允许WebView访问文件
    public boolean mAllowFileAccess = false;

    //是否过滤到原生播放器
    public boolean mFilterToNativePlayer = true;

    //是否显示来源
    public boolean mShowOrigin= true;

    //文字是否可选
    public boolean mTextSelectable = true;

    // webview 标题
    public String mTitle;

    // 顶部标题下面的提示
    public String mTipsTitle;

    // 横竖屏设置
    public String mScreenOrientation;

    // webview load url
    public String mLoadUrl;

    // webview POST 请求时设置 POST 的数据
    public String mPostData;

    // 后退(关闭)按钮(TextView)的文字
    public String mBackTVText = "undefined";

    // 标题栏背景颜色
    public int mTitleBarColor = 0xff191919;

    // 后退(关闭)(TextView)文字的颜色
    public int mBackTVTextColor = 0xffb0b0b0;

    // 标题文字颜色
    public int mTitleTextColor = Color.WHITE;

    // 关闭按钮(TextView)文字的颜色
    public int mCloseTVTextColor = 0xffb0b0b0;

    // 后退(关闭)按钮(TextView)背景Drawable
    public int mBackTVDrawableLeft = -1;

    // 统一标题栏背景DrawableId
    public int mTitleBarBackgroundDrawable = -1;

    // 关闭按钮(TextView)背景Drawable
    public int mCloseTVDrawableLeft = -1;

    // 分享图标背景Drawable
    public int mShareButtonDrawable = -1;

    // WebView title bar 可见性
    public @Builder.Visibility int mTitleBarVisibility = 0;

    //播放来源
    public String mPlaySource;

    /**
     * Extra values carried with the title bar right button's action; only the three-argument
     * setTitleBarRightBtn sets it, so it is often null, and it travels last in the parcel.
     */
    public Bundle mActionParaMeters;

    //标题栏右边按钮文字
    public String mTitleBarRightText;

    //标题栏右边按钮的action
    public String mTitleBarRightAction;

    /**
     * Required by Parcelable: the Android framework looks up this static field by name to rebuild
     * instances, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<WebViewConfiguration> CREATOR = new Parcelable.Creator<WebViewConfiguration>() {
        @Override
        public WebViewConfiguration createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which consumes the values in
            // writeToParcel's order.
            return new WebViewConfiguration(in);
        }

        @Override
        public WebViewConfiguration[] newArray(int size) {
            // Returns an array of size null slots for the framework to fill.
            return new WebViewConfiguration[size];
        }
    };

    /**
     * Reads values in exactly the sequence writeToParcel writes them: eleven flags, eight strings,
     * nine ints, the play source string, then the Bundle. A Parcel carries no field names, so
     * adding, removing or reordering a line here without the matching change in writeToParcel
     * shifts every later value into the wrong field.
     */
    protected WebViewConfiguration(Parcel in) {
        // Flags travel as ints; 1 decodes as true and any other value, including 0, as false.
        mHaveMoreOperationView = in.readInt() == 1;
        mShouldLoadPageInBg = in.readInt() == 1;
        mFinishToMainActivity = in.readInt() == 1;
        mSupportZoom = in.readInt() == 1;
        mDisableHardwareAcceleration = in.readInt() == 1;
        mUseOldJavaScriptOrScheme = in.readInt() == 1;
        mDisableAutoAddParams = in.readInt() == 1;
        mAllowFileAccess = in.readInt() == 1;
        mFilterToNativePlayer = in.readInt() == 1;
        mShowOrigin = in.readInt() == 1;
        mTextSelectable = in.readInt() == 1;
        mTitle = in.readString();
        mTipsTitle = in.readString();
        mScreenOrientation = in.readString();
        mLoadUrl = in.readString();
        mPostData = in.readString();
        mBackTVText = in.readString();
        // The right-button strings sit here in the stream, before the colors, even though their
        // fields are declared near the end of the class; writeToParcel follows this order, not the
        // declaration order.
        mTitleBarRightText = in.readString();
        mTitleBarRightAction = in.readString();
        mTitleBarColor = in.readInt();
        mBackTVTextColor = in.readInt();
        mTitleTextColor = in.readInt();
        mCloseTVTextColor = in.readInt();
        mBackTVDrawableLeft = in.readInt();
        mTitleBarBackgroundDrawable = in.readInt();
        mCloseTVDrawableLeft = in.readInt();
        mShareButtonDrawable = in.readInt();
        // Read back as a raw int; the Visibility IntDef is only a source-level annotation, so
        // nothing limits this to the three View constants.
        mTitleBarVisibility = in.readInt();
        // Play source and the Bundle come after all the ints, matching the tail of writeToParcel.
        mPlaySource = in.readString();
        mActionParaMeters = in.readBundle();
    }

    /**
     * All-args constructor used by Builder.build(); it copies every argument straight into its
     * field with no validation, so null strings, -1 resource ids and any int visibility are stored
     * as given. Many neighbouring parameters share a type, so the compiler cannot catch two
     * swapped arguments in a call.
     */
    public WebViewConfiguration(boolean haveMoreOperationView,
                                   boolean shouldLoadPageInBg,
                                   boolean finishToMainActivity,
                                   boolean supportZoom,
                                   boolean hardwareAccelerationDisable,
                                   boolean useOldJavaScript,
                                   boolean disableAutoAddParams,
                                   boolean allowFileAccess,
                                   boolean filterToNativePlayer,
                                   boolean showOrigin,
                                   boolean textSelectable,
                                   String title,
                                   String tipsTitle,
                                   String screenOrientation,
                                   String loadUrl,
                                   String postData,
                                   String backTVText,
                                   String titleBarRightText,
                                   String titleBarRightAction,
                                   int titleBarColor,
                                   int backTVTextColor,
                                   int titleTextColor,
                                   int closeTVTextColor,
                                   int backTVDrawableLeft,
                                   int titleBarBackgroundDrawable,
                                   int closeTVDrawableLeft,
                                   int shareButtonDrawable,
                                   int titleBarVisible,
                                   String playSource,
                                   Bundle actionParaMeters) {
        mHaveMoreOperationView = haveMoreOperationView;
        mShouldLoadPageInBg = shouldLoadPageInBg;
        mFinishToMainActivity = finishToMainActivity;
        mSupportZoom = supportZoom;
        mDisableHardwareAcceleration = hardwareAccelerationDisable;
        mUseOldJavaScriptOrScheme = useOldJavaScript;
        mDisableAutoAddParams = disableAutoAddParams;
        mAllowFileAccess = allowFileAccess;
        // Visibility is assigned among the flags here although callers pass it after the drawable
        // ids; the assignments go by parameter name, so their order does not matter.
        mTitleBarVisibility = titleBarVisible;
        mFilterToNativePlayer = filterToNativePlayer;
        mShowOrigin = showOrigin;
        mTextSelectable = textSelectable;
        mTitle = title;
        mTipsTitle = tipsTitle;
        mScreenOrientation = screenOrientation;
        mLoadUrl = loadUrl;
        mPostData = postData;
        mBackTVText = backTVText;
        mTitleBarRightText = titleBarRightText;
        mTitleBarRightAction = titleBarRightAction;
        mTitleBarColor = titleBarColor;
        mBackTVTextColor = backTVTextColor;
        mTitleTextColor = titleTextColor;
        mCloseTVTextColor = closeTVTextColor;
        mBackTVDrawableLeft = backTVDrawableLeft;
        mTitleBarBackgroundDrawable = titleBarBackgroundDrawable;
        mCloseTVDrawableLeft = closeTVDrawableLeft;
        mShareButtonDrawable = shareButtonDrawable;
        mPlaySource = playSource;
        // The Bundle reference is stored as passed, so instances built from the same Builder state
        // share one Bundle object with the Builder.
        mActionParaMeters = actionParaMeters;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans become 1 or 0 because the Parcel constructor compares each with 1.
        dest.writeInt(mHaveMoreOperationView ? 1 : 0);
        dest.writeInt(mShouldLoadPageInBg ? 1 : 0);
        dest.writeInt(mFinishToMainActivity ? 1 : 0);
        dest.writeInt(mSupportZoom ? 1 : 0);
        dest.writeInt(mDisableHardwareAcceleration ? 1 : 0);
        dest.writeInt(mUseOldJavaScriptOrScheme ? 1 : 0);
        dest.writeInt(mDisableAutoAddParams ? 1 : 0);
        dest.writeInt(mAllowFileAccess ? 1 : 0);
        dest.writeInt(mFilterToNativePlayer ? 1 : 0);
        dest.writeInt(mShowOrigin ? 1 : 0);
        dest.writeInt(mTextSelectable ? 1 : 0);
        // writeString accepts null, so an unset title or URL comes back as null.
        dest.writeString(mTitle);
        dest.writeString(mTipsTitle);
        dest.writeString(mScreenOrientation);
        dest.writeString(mLoadUrl);
        dest.writeString(mPostData);
        dest.writeString(mBackTVText);
        dest.writeString(mTitleBarRightText);
        dest.writeString(mTitleBarRightAction);
        dest.writeInt(mTitleBarColor);
        dest.writeInt(mBackTVTextColor);
        dest.writeInt(mTitleTextColor);
        dest.writeInt(mCloseTVTextColor);
        dest.writeInt(mBackTVDrawableLeft);
        dest.writeInt(mTitleBarBackgroundDrawable);
        dest.writeInt(mCloseTVDrawableLeft);
        dest.writeInt(mShareButtonDrawable);
        dest.writeInt(mTitleBarVisibility);
        dest.writeString(mPlaySource);
        // Written last so it is the final value the Parcel constructor reads; a null Bundle is
        // allowed here.
        dest.writeBundle(mActionParaMeters);
    }

    @Override
    public String toString() {
        // Builds one line of name:value pairs, each ended by a semicolon. Null strings print as
        // null and the Bundle uses its own toString. The order follows the field declarations
        // rather than the parcel order, so it cannot be used to check serialization order.
        StringBuilder prefix = new StringBuilder();
        prefix.append("mHaveMoreOperationView:").append(mHaveMoreOperationView).append(";");
        prefix.append("mShouldLoadPageInBg:").append(mShouldLoadPageInBg).append(";");
        prefix.append("mFinishToMainActivity:").append(mFinishToMainActivity).append(";");
        prefix.append("mSupportZoom:").append(mSupportZoom).append(";");
        prefix.append("mDisableHardwareAcceleration:").append(mDisableHardwareAcceleration).append(";");
        prefix.append("mUseOldJavaScriptOrScheme:").append(mUseOldJavaScriptOrScheme).append(";");
        prefix.append("mDisableAutoAddParams:").append(mDisableAutoAddParams).append(";");
        prefix.append("mAllowFileAccess:").append(mAllowFileAccess).append(";");
        prefix.append("mFilterToNativePlayer:").append(mFilterToNativePlayer).append(";");
        prefix.append("mShowOrigin:").append(mShowOrigin).append(";");
        prefix.append("mTextSelectable:").append(mTextSelectable).append(";");
        prefix.append("mTitle:").append(mTitle).append(";");
        prefix.append("mTipsTitle:").append(mTipsTitle).append(";");
        prefix.append("mScreenOrientation:").append(mScreenOrientation).append(";");
        prefix.append("mLoadUrl:").append(mLoadUrl).append(";");
        prefix.append("mPostData:").append(mPostData).append(";");
        prefix.append("mBackTVText:").append(mBackTVText).append(";");
        prefix.append("mTitleBarColor:").append(mTitleBarColor).append(";");
        prefix.append("mBackTVTextColor:").append(mBackTVTextColor).append(";");
        prefix.append("mTitleTextColor:").append(mTitleTextColor).append(";");
        prefix.append("mCloseTVTextColor:").append(mCloseTVTextColor).append(";");
        prefix.append("mBackTVDrawableLeft:").append(mBackTVDrawableLeft).append(";");
        prefix.append("mTitleBarBackgroundDrawable:").append(mTitleBarBackgroundDrawable).append(";");
        prefix.append("mCloseTVDrawableLeft:").append(mCloseTVDrawableLeft).append(";");
        prefix.append("mShareButtonDrawable:").append(mShareButtonDrawable).append(";");
        prefix.append("mTitleBarVisibility:").append(mTitleBarVisibility).append(";");
        prefix.append("mPlaySource:").append(mPlaySource).append(";");
        prefix.append("mTitleBarRightText:").append(mTitleBarRightText).append(";");
        prefix.append("mTitleBarRightAction:").append(mTitleBarRightAction).append(";");
        prefix.append("mActionParaMeters").append(mActionParaMeters).append(";");
        return prefix.toString();
    }

    /**
     * Collects options with chained setters, each storing one value and returning this, and turns
     * them into an instance with build(). Its title bar visibility default View.VISIBLE is 0, the
     * same as the outer class's initializer. A Builder can be reused: build() reads the current
     * fields each time, so later setter calls affect only later builds.
     */
    public static class Builder {

        /**
         * SOURCE retention means the annotation exists only for lint and the compiler; at runtime
         * the annotated ints are plain ints and any value can be stored.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
        public @interface Visibility {
        }

        /**
         * These defaults decide what an instance holds when a setter is never called, because
         * build() forwards every field.
         */
        private boolean mHaveMoreOperationView = true;
        private boolean mShouldLoadPageInBg = false;
        private boolean mFinishToMainActivity = false;
        private boolean mSupportZoom = false;
        private boolean mDisableHardwareAcceleration = false;
        private boolean mUseOldJavaScriptOrScheme = true;
        private boolean mDisableAutoAddParams = false;
        private boolean mAllowFileAccess = false;
        private boolean mFilterToNativePlayer = true;
        private boolean mShowOrigin = true;
        private boolean mTextSelectable = true;
        private String mTitle = null;
        private String mTipsTitle = null;
        private String mScreenOrientation = null;
        /**
         * WebView load url
         */
        private String mLoadUrl;
        /**
         * 传递POST 数据
         */
        private String mPostData;
        /**
         * 后退(关闭)按钮（TextView）的文字（无图片时）
         */
        private String mBackTVText = "undefined";
        private String mPlaySource = null;
        /**
         * 标题栏的右边按钮文字
         */
        private String mTitleBarRightText = null;
        /**
         * 标题栏的右边按钮的Action
         */
        private String mTitleBarRightAction = null;
        /**
         * 统一标题栏背景颜色
         */
        private int mTitleBarColor = 0xff191919;
        /**
         * 后退(关闭)按钮（TextView）字体颜色（无图片时）
         */
        private int mBackTVTextColor = 0xffb0b0b0;
        /**
         * 统一标题栏文字颜色
         */
        private int mTitleTextColor = Color.WHITE;
        /**
         * 关闭按钮（TextView）字体颜色（无图片时）
         */
        private int mCloseTVTextColor = 0xffb0b0b0;
        /**
         * 后退(关闭)按钮背景DrawableId
         */
        private int mBackTVDrawableLeft = -1;
        /**
         * 统一标题栏背景DrawableId
         */
        private int mTitleBarBackgroundDrawable = -1;
        /**
         * 关闭按钮背景DrawableId
         */
        private int mCloseTVDrawableLeft = -1;
        /**
         * 分享按钮背景DrawableId
         */
        private int mShareButtonDrawable = -1;
        /**
         * 标题栏可见性，默认为显示状态
         */
        private @WebViewConfiguration.Builder.Visibility
        int mTitleBarVisibility = View.VISIBLE;

        /**
         * Stays null unless the three-argument setTitleBarRightBtn supplies a Bundle.
         */
        private Bundle mActionParaMeters = null;

        /**
         * Each setter overwrites the previous value, so the last call before build() wins.
         */
        public WebViewConfiguration.Builder setHaveMoreOperationView(boolean flag) {
            mHaveMoreOperationView = flag;
            return this;
        }

        public WebViewConfiguration.Builder setShouldLoadPageInBg(boolean flag) {
            mShouldLoadPageInBg = flag;
            return this;
        }

        public WebViewConfiguration.Builder setFinishToMainActivity(boolean flag) {
            mFinishToMainActivity = flag;
            return this;
        }

        public WebViewConfiguration.Builder setSupportZoom(boolean flag) {
            mSupportZoom = flag;
            return this;
        }

        public WebViewConfiguration.Builder setDisableHardwareAcceleration(boolean flag) {
            mDisableHardwareAcceleration = flag;
            return this;
        }

        public WebViewConfiguration.Builder setUseOldJavaScriptOrScheme(boolean flag) {
            mUseOldJavaScriptOrScheme = flag;
            return this;
        }

        public WebViewConfiguration.Builder setDisableAutoAddParams(boolean flag) {
            mDisableAutoAddParams = flag;
            return this;
        }

        public WebViewConfiguration.Builder setAllowFileAccess(boolean allowFileAccess) {
            mAllowFileAccess = allowFileAccess;
            return this;
        }

        public WebViewConfiguration.Builder setFilterToNativePlayer(boolean filterToNativePlayer) {
            mFilterToNativePlayer = filterToNativePlayer;
            return this;
        }

        public WebViewConfiguration.Builder setShowOrigin(boolean showOrigin) {
            mShowOrigin = showOrigin;
            return this;
        }

        public WebViewConfiguration.Builder setTextSelectable(boolean textSelectable) {
            mTextSelectable = textSelectable;
            return this;
        }

        public WebViewConfiguration.Builder setTitleBarVisibility(@Visibility int titleBarVisibility) {
            mTitleBarVisibility = titleBarVisibility;
            return this;
        }

        public WebViewConfiguration.Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public WebViewConfiguration.Builder setTipsTitle(String tipsTitle) {
            mTipsTitle = tipsTitle;
            return this;
        }

        public WebViewConfiguration.Builder setScreenOrientation(String screenOrientation) {
            mScreenOrientation = screenOrientation;
            return this;
        }

        public WebViewConfiguration.Builder setLoadUrl(@NonNull String loadUrl) {
            mLoadUrl = loadUrl;
            return this;
        }

        public WebViewConfiguration.Builder setPostData(String postData) {
            mPostData = postData;
            return this;
        }

        /**
         * Passing null replaces the "undefined" default with null.
         */
        public WebViewConfiguration.Builder setBackTVText(@Nullable String backTVText) {
            mBackTVText = backTVText;
            return this;
        }

        /**
         * Takes a packed ARGB color int such as the default 0xff191919, whose top byte 0xff means
         * full opacity.
         */
        public WebViewConfiguration.Builder setTitleBarColor(@ColorInt int titleBarColor) {
            mTitleBarColor = titleBarColor;
            return this;
        }

        public WebViewConfiguration.Builder setBackTVTextColor(@ColorInt int backTVTextColor) {
            mBackTVTextColor = backTVTextColor;
            return this;
        }

        public WebViewConfiguration.Builder setTitleTextColor(@ColorInt int titleTextColor) {
            mTitleTextColor = titleTextColor;
            return this;
        }

        public WebViewConfiguration.Builder setCloseTVTextColor(@ColorInt int closeTVTextColor) {
            mCloseTVTextColor = closeTVTextColor;
            return this;
        }

        /**
         * Stores a drawable resource id; the initial -1 stays in place when this is not called.
         */
        public WebViewConfiguration.Builder setBackTVDrawableLeft(@DrawableRes int titleBarCloseBtnBackgroundDrawable) {
            mBackTVDrawableLeft = titleBarCloseBtnBackgroundDrawable;
            return this;
        }

        public WebViewConfiguration.Builder setTitleBarBackgroundDrawable(@DrawableRes int titleBarBackgroundDrawable) {
            mTitleBarBackgroundDrawable = titleBarBackgroundDrawable;
            return this;
        }

        public WebViewConfiguration.Builder setCloseTVDrawableLeft(@DrawableRes int closeTVDrawableLeft) {
            mCloseTVDrawableLeft = closeTVDrawableLeft;
            return this;
        }

        public WebViewConfiguration.Builder setShareButtonDrawable(@DrawableRes int shareButtonDrawable) {
            mShareButtonDrawable = shareButtonDrawable;
            return this;
        }

        public WebViewConfiguration.Builder setPlaySource(String playSource) {
            mPlaySource = playSource;
            return this;
        }


        /**
         * Sets text and action together and leaves mActionParaMeters unchanged, so a Bundle given
         * earlier through the three-argument overload survives this call.
         */
        public WebViewConfiguration.Builder setTitleBarRightBtn(String text, String action) {
            mTitleBarRightText = text;
            mTitleBarRightAction = action;
            return this;
        }

        /**
         * Stores the Bundle first, then delegates text and action to the two-argument overload;
         * passing null for apm clears any Bundle set before.
         */
        public WebViewConfiguration.Builder setTitleBarRightBtn(String text, String action, Bundle apm) {
            mActionParaMeters = apm;
            setTitleBarRightBtn(text, action);
            return this;
        }

        /**
         * Passes every field positionally in the constructor's parameter order, ending with
         * visibility, play source and Bundle; adding an option means adding it to the constructor,
         * both parcel methods and this call in matching positions.
         */
        public WebViewConfiguration build() {
            return new WebViewConfiguration(mHaveMoreOperationView, mShouldLoadPageInBg,
                    mFinishToMainActivity, mSupportZoom, mDisableHardwareAcceleration, mUseOldJavaScriptOrScheme,
                    mDisableAutoAddParams, mAllowFileAccess, mFilterToNativePlayer, mShowOrigin,
                    mTextSelectable, mTitle, mTipsTitle, mScreenOrientation,
                    mLoadUrl, mPostData, mBackTVText, mTitleBarRightText, mTitleBarRightAction,
                    mTitleBarColor, mBackTVTextColor,
                    mTitleTextColor, mCloseTVTextColor, mBackTVDrawableLeft,
                    mTitleBarBackgroundDrawable, mCloseTVDrawableLeft, mShareButtonDrawable,
                    mTitleBarVisibility, mPlaySource, mActionParaMeters);
        }
    }
}
