/*
 * Static helpers for picture handling in the UI. They clear images out of the children of grids,
 * lists and pagers, and map devices, video paymarks, sites and live channels to drawable resource
 * ids. They also launch a gallery pick and turn the returned Uri into a file path, and build a
 * rounded Fresco hierarchy. For video tags, the caller fills a VideoTagBuilder and passes it to
 * requestVideoTagDrawable. That method asks getVideoTagUrlFromCloud for a configured URL and loads
 * it with Fresco. On an empty URL, a failed or cancelled load, or a null bitmap, it falls back to
 * getVideoTagDrawableFromNative, which checks contentType first and then getVideoTagId.
 */
package common.utils.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import common.manager.ConfigHomeManager;
import common.utils.generic.Action1;

import module.qimo.aidl.Device;
import module.web.control.VideoDetailApiProxy;

import org.jetbrains.annotations.NotNull;

import support.fresco.FrescoBitmapCallback;
import support.fresco.FrescoBitmapUtil;
import support.pullrefresh.PullToRefreshListView;

import tv.landerel.androidphone.R;

/**
 * Holds no state and every member is static, so each helper can be called from any screen without
 * setup or call ordering.
 */
public class PictureUtils {

    /**
     * Walks only the children the grid currently has as views, not every adapter item, and clears
     * the ivPicture image in each; a child without that id yields null, which recycleImage
     * ignores.
     */
    public static void recyclePictureImage(GridView grid) {
        int nCount = grid.getChildCount();
        for (int i = 0; i < nCount; ++i) {
            View view = grid.getChildAt(i);
            ImageView photo = (ImageView) view.findViewById(R.id.ivPicture);
            recycleImage(photo);
        }
    }

    /**
     * A folder cell carries up to four image views (the main picture plus three previews); each is
     * looked up and cleared separately, and any that a cell lacks comes back null and is skipped
     * by recycleImage.
     */
    public static void recycleFolderImage(GridView grid) {
        int nCount = grid.getChildCount();
        for (int i = 0; i < nCount; ++i) {
            View view = grid.getChildAt(i);
            ImageView ivPicture = (ImageView) view.findViewById(R.id.ivPicture);
            ImageView ivPicOne = (ImageView) view.findViewById(R.id.ivPicOne);
            ImageView ivPicTwo = (ImageView) view.findViewById(R.id.ivPicTwo);
            ImageView ivPicThree = (ImageView) view.findViewById(R.id.ivPicThree);

            recycleImage(ivPicture);
            recycleImage(ivPicOne);
            recycleImage(ivPicTwo);
            recycleImage(ivPicThree);
        }
    }

    /**
     * Only the pages the pager currently holds as child views are cleared; pages it has not
     * created are untouched.
     */
    public static void recycleViewpager(ViewPager pager) {
        int nCount = pager.getChildCount();
        for (int i = 0; i < nCount; ++i) {
            View view = pager.getChildAt(i);
            ImageView image = (ImageView) view.findViewById(R.id.ivPicture);
            recycleImage(image);
        }
    }

    /**
     * Null is accepted so callers can pass findViewById results straight in; the animation is
     * cleared before the drawable is dropped, and resource id 0 makes the view show no image.
     */
    public static void recycleImage(ImageView img) {
        if (img != null) {
            img.clearAnimation();
            img.setImageResource(0);
        }
    }

    /**
     * Same pattern as the grid helpers: each child view reported by the list is searched for
     * ivPicture and that image is cleared.
     */
    public static void recycleListView(PullToRefreshListView lv) {
        int nCount = lv.getChildCount();
        for (int i = 0; i < nCount; ++i) {
            View view = lv.getChildAt(i);
            ImageView image = (ImageView) view.findViewById(R.id.ivPicture);
            recycleImage(image);
        }
    }

    /**
     * A null device gets the add_landerel_3 default, the same drawable the switch uses for unknown
     * versions.
     */
    public static int getLandeRelLogo(Device device) {
        if (device == null) {
            return R.drawable.add_landerel_3;
        }
        int nVersion = device.getQiyiDeviceVersion();
        // The model check runs before the version switch, so this model always gets the monitor
        // logo whatever version it reports.
        if ("DR40000400".equals(device.getLanderelModel())) {
            return R.drawable.add_landerel_monitor;
        }
        // Several versions share a drawable: 4 and 11 give 4g, 6, 12 and 13 give 5s, 3 and 8 give
        // add_landerel_3; version 15 and any unlisted value fall to the default, e.g. 15 returns
        // add_landerel_3.
        switch (nVersion) {
            case 0:
                return R.drawable.add_landerel_0;
            case 1:
                return R.drawable.add_landerel_1;
            case 2:
                return R.drawable.add_landerel_2;
            case 3:
                return R.drawable.add_landerel_3;
            case 4:
                return R.drawable.add_landerel_4g;
            case 5:
                return R.drawable.add_landerel_4k;
            case 6:
                return R.drawable.add_landerel_5s;
            case 7:
                return R.drawable.add_landerel_monitor;
            case 8:
                return R.drawable.add_landerel_3;
            case 9:
                return R.drawable.add_projector;
            case 10:
                return R.drawable.add_tv;
            case 11:
                return R.drawable.add_landerel_4g;
            case 12:
                return R.drawable.add_landerel_5s;
            case 13:
                return R.drawable.add_landerel_5s;
            case 14:
                return R.drawable.add_landerel_6;
            case 16:
                return R.drawable.add_landerel_3_v2;
            default:
                return R.drawable.add_landerel_3;
        }
    }

    /**
     * get video tag id by paymark,
     * 判断是vip标签，还是购买标签
     * return id: > 0: has tag
     *            = 0: don't have tag
     * */
    private static int getVideoTagId(int paymark, int type, String tvid) {
        // Zero is the "no tag" result; getVideoTagDrawableFromNative treats any non-zero id as a
        // drawable to load.
        int defaultRes = 0;
        // The outer switch picks by paymark and the inner one by type. Where both appear, types 0
        // and 2 share one drawable and type 1 gets another. An unmatched type either returns
        // defaultRes directly or breaks out to the final return.
        switch (paymark) {
            case 1:
                switch (type) {
                    case 0:
                    case 2:
                        return R.drawable.video_vip;
                    case 1:
                        return R.drawable.vip_tag_icon;
                    default:
                        return defaultRes;
                }
            case 2:
                // 优惠券
                switch (type) {
                    case 0:
                    case 2:
                        return R.drawable.video_coupons;
                    case 1:
                        return R.drawable.coupons_tag_icon;
                    default:
                        return defaultRes;
                }
            // Paymark 3 reaches the final return of 0 for any type other than 0, 1 or 2, e.g.
            // paymark 3 with type 5 breaks twice and yields 0.
            case 3:
                // 购买
                switch (type) {
                    case 0:
                    case 2:
                        return R.drawable.video_pay;
                    case 1:
                        return R.drawable.pay_tag_icon;
                    default:
                        break;
                }
                break;
            // Paymark 10 ignores type entirely and always gives the star vip drawable.
            case 10:
                return R.drawable.ic_star_vip;
            // Unlike the neighbouring cases, 101 has no drawable for type 2, so type 2 yields 0
            // here.
            case 101:
                switch (type) {
                    case 0:
                        return R.drawable.video_pre_tag;
                    case 1:
                        return R.drawable.pre_tag_icon;
                    default:
                        break;
                }
                break;
            case 102:
                switch (type) {
                    case 0:
                    case 2:
                        return R.drawable.video_new_tag;
                    case 1:
                        return R.drawable.new_tag;
                    default:
                        break;
                }
                break;
            // Only type 0 gets a tag for 103; types 1 and 2 both end with 0.
            case 103:
                switch (type) {
                    case 0:
                        return R.drawable.tag1080;
                    default:
                        break;
                }
                break;
            // These two paymarks are the only ones whose tag depends on the video's lock state,
            // which getLeadLockDrawableId looks up by tvid.
            case 10001:
            case 10002:
                return getLeadLockDrawableId(tvid, type);
            default:
                break;
        }

        // Reached through every break above and for paymarks without a case, including 4 to 9 if
        // passed unmerged; the native path merges those to 1 first.
        return defaultRes;
    }

    /**
     * request video tag drawable
     * @param builder 配置信息
     * @param resultAction 返回电影标签
     * **/
    public static void requestVideoTagDrawable(@NotNull final VideoTagBuilder builder, final Action1<Drawable> resultAction) {
        // Without a receiver there is nowhere to deliver a result, so no lookup or network load is
        // started.
        if (resultAction == null) {
            return;
        }

        // The URL comes from home configuration keyed by merged paymark, unlock suffix and type;
        // an empty or null URL means no cloud tag is configured and the local resources are used
        // instead.
        String url = getVideoTagUrlFromCloud(builder);
        LogUtil.i("requestVideoTagDrawable... cloud tag url:" + url + " builder:" + builder.toString());
        if (!Utils.isEmptyOrNull(url)) {
            // The load is asynchronous, so resultAction is called later from the callback. Each
            // branch calls it exactly once. The value passed can be null when the native lookup
            // finds no tag.
            FrescoBitmapUtil.getInstance()
                    .loadImageBitmap(url, new FrescoBitmapCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Uri uri, Bitmap bitmap) {
                            LogUtil.i("requestVideoTagDrawable... url load success: bitmap:" + bitmap);
                            if (bitmap != null) {
                                // The bitmap is wrapped with the app resources so the drawable is
                                // sized for the display density like the local resources.
                                Drawable drawable = new BitmapDrawable(Utils.getResources(), bitmap);
                                resultAction.invoke(drawable);
                            }
                            else {
                                // A successful load that still produced no bitmap is treated like
                                // a failure and falls back to the local tag.
                                Drawable drawable = getVideoTagDrawableFromNative(builder);
                                resultAction.invoke(drawable);
                            }
                        }

                        @Override
                        public void onFailure(Uri uri, Throwable throwable) {
                            LogUtil.i("requestVideoTagDrawable... url load fail paymark:" + builder.payMark + " type:" + builder.type);
                            // Failure and cancellation use the same fallback, so the caller always
                            // gets either the cloud image or the local tag (possibly null).
                            Drawable drawable = getVideoTagDrawableFromNative(builder);
                            resultAction.invoke(drawable);
                        }

                        @Override
                        public void onCancel(Uri uri) {
                            LogUtil.i("requestVideoTagDrawable... url load cancle paymark:" + builder.payMark + " type:" + builder.type);
                            Drawable drawable = getVideoTagDrawableFromNative(builder);
                            resultAction.invoke(drawable);
                        }
                    });
        }
        else {
            LogUtil.i("requestVideoTagDrawable... load native:" + builder.payMark + " type:" + builder.type);
            Drawable drawable = getVideoTagDrawableFromNative(builder);
            resultAction.invoke(drawable);
        }
    }

    /**
     * 从本地获取图标！
     **/
    private static Drawable getVideoTagDrawableFromNative(VideoTagBuilder builder) {
        // Content type outranks paymark: topic, advertisement and live items get their own tag
        // even if a paymark is set.
        int nType = builder.type;
        int nPaymark = builder.payMark;
        String sContentType = builder.contentType;

        //话题
        if ("contentTopic".equals(sContentType)) {
            return ViewUtil.getDrawable(R.drawable.video_topic);
        }

        //广告
        if ("advertisement".equals(sContentType)) {
            return ViewUtil.getDrawable(R.drawable.ad_tag);
        }

        //直播
        if ("live".equals(sContentType)) {
            // The "live now" tag needs both times present and the current time strictly between
            // start and stop. Both strings are parsed as "yyyy-MM-dd HH:mm:ss". For example, start
            // "2000-01-01 10:00:00" and stop "2000-01-01 12:00:00" give live_now at 11:00 but the
            // plain live tag at 13:00 or if either string is empty.
            if (Utils.isEmptyOrNull(builder.startPlayTime) || Utils.isEmptyOrNull(builder.stopPlayTime) ||
                    (System.currentTimeMillis() <= Utils.getStringTime(builder.startPlayTime, "yyyy-MM-dd HH:mm:ss")) ||
                    (System.currentTimeMillis() >= Utils.getStringTime(builder.stopPlayTime, "yyyy-MM-dd HH:mm:ss"))) { //直播
                return ViewUtil.getDrawable(R.drawable.video_live);
            }
            else {
                return ViewUtil.getDrawable(R.drawable.video_live_now);
            }
        }

        // Paymarks 4 to 9 are merged to 1 before the lookup, so they all show the vip tag for
        // their type.
        int paramsRes = PictureUtils.getVideoTagId(PictureUtils.mergePaymarkToVip(nPaymark), nType, builder.tvid);
        if (paramsRes != 0) {
            return ViewUtil.getDrawable(paramsRes);
        }

        // Null means the item shows no tag; requestVideoTagDrawable passes this null on to its
        // receiver.
        return null;
    }


    /**
     * 获取云端的vip标记url
     * **/
    public static String getVideoTagUrlFromCloud(VideoTagBuilder builder) {
        // The key is the merged paymark plus "_1" when the tvid is unlocked, e.g. paymark 5 on an
        // unlocked video gives key "1_1", and paymark 3 on a locked one gives "3". The type is
        // passed as a separate string.
        String paramsKey = String.valueOf(mergePaymarkToVip(builder.payMark));
        if (VideoDetailApiProxy.Companion.isUnLockVideo(builder.tvid)) {
            paramsKey += "_1";
        }

        return ConfigHomeManager.getInstance().getTagUrlForPaymark(paramsKey, String.valueOf(builder.type));
    }

    /**
     * 穿透影片的控制
     * **/
    public static int getLeadLockDrawableId(String tvid, int type) {
        // Type 1 picks the plain lock or unlock tag; every other type, including 0 and 2, picks
        // the album variant, giving four possible results.
        boolean bIsUnLock = VideoDetailApiProxy.Companion.isUnLockVideo(tvid);
        int nTag;

        if (type == 1) {
            if (bIsUnLock) {
                nTag = R.drawable.ic_lead_unlock_tag;
            }
            else {
                nTag = R.drawable.ic_lead_lock_tag;
            }
        }
        else {
            if (bIsUnLock) {
                nTag = R.drawable.ic_lead_unlock_album_tag;
            }
            else {
                nTag = R.drawable.ic_lead_lock_album_tag;
            }
        }

        return nTag;
    }

    public static void choosePicture(Activity activity, int requestCode) {
        Intent intent;
        // Before KitKat the generic GET_CONTENT picker is used with an image MIME type; from
        // KitKat on, ACTION_PICK targets the external images collection directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        // The chosen image arrives in the activity's onActivityResult under requestCode; its Uri
        // can then be passed to getRealPathFromUri. If no app handles the intent, the exception is
        // only logged and no result comes back.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * Returns null whenever the Uri cannot be mapped to a file path, so callers must check the
     * result.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // api >= 19
            return getRealPathFromUriAboveApi19(context, uri);
        } else { // api < 19
            return getRealPathFromUriBelowAPI19(context, uri);
        }

    }

    private static String getRealPathFromUriBelowAPI19(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    @SuppressLint("NewApi")
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath = null;
        // Document Uris carry an id instead of a path, so their provider is queried by that id;
        // other providers' document Uris leave filePath null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) { // MediaProvider
                // 使用':'分割
                String id = documentId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                // Download ids must parse as a long to build the public downloads Uri; a
                // non-numeric id is logged and the method returns null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    LogUtil.e(e.getMessage(), e);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        // A content scheme is matched ignoring case, while the file scheme must be lower case; any
        // other scheme returns null.
        return filePath;
    }

    /**
     * Queries only the DATA column and returns its value from the first row; a null or empty
     * cursor, or any exception during the query, gives null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private static boolean isMediaDocument(Uri uri) {
        // Documents from the system media provider use this authority; they are resolved through
        // MediaStore by id.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Documents from the system downloads provider use this authority; their id is a numeric
     * download id.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    /**
     * 返回圆角大图片
     */
    public static GenericDraweeHierarchy getHierarchy(float radius) {
        // OVERLAY_COLOR paints the corners with an opaque white overlay instead of clipping, so
        // the rounding only looks right on a white background.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius);
        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
        roundingParams.setOverlayColor(0xFFFFFFFF);

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(StringUtil.getResource()).build();
        hierarchy.setRoundingParams(roundingParams);
        // Center crop fills the view and trims the overflow before the corner overlay is applied.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        return hierarchy;
    }

    /************************************** 视频专辑 *******************************************/
    public static int getSiteAlbumImageId(String site) {
        // Unknown sites keep the horizontal default image. Site must not be null, since equals is
        // called on it. "imgo" and "mgtv" share one drawable.
        int nIamgeId = R.drawable.ic_horizontal_default;
        // 渲染图片
        if (site.equals("imgo") || site.equals("mgtv")) {
            nIamgeId = R.drawable.history_imgo;
        } else if (site.equals("baiduyun")) {
            nIamgeId = R.drawable.history_baiduyun;
        } else if (site.equals("acfun")) {
            nIamgeId = R.drawable.history_acfun;
        } else if (site.equals("bilibili")) {
            nIamgeId = R.drawable.history_bilibili;
        } else if (site.equals("iqiyi")) {
            nIamgeId = R.drawable.history_iqiyi;
        }
        return nIamgeId;
    }

    /*************************************** 直播 *********************************************/
    public static void fillLiveIcon(String sName, String sIcon, ImageView ivIcon) {
        // Resolves the resource with getLiveIcon and sets it on the view, so ivIcon must not be
        // null.
        int nIcon = getLiveIcon(sIcon, sName);
        ivIcon.setImageResource(nIcon);
    }

    /**
     * 获取直播图标
     *
     * @param sIcon 图标连接
     * @param sName 名字
     */
    public static int getLiveIcon(String sIcon, String sName) {
        // An empty or null icon string returns the generic channel icon at once, so matching by
        // name alone only happens when an icon string is present. sName must be non-null because
        // equals is called on it.
        int nIcon = R.drawable.live_channel;
        if (Utils.isEmptyOrNull(sIcon)) {
            return nIcon;
        }

        // Order matters because matching uses contains. "cctv15" down to "cctv10" are checked
        // before "cctv1", since an icon such as "cctv13.png" also contains "cctv1" and would
        // otherwise get the CCTV-1 logo.
        if (sIcon.contains("cctv15") || sName.equals("CCTV-15")) {
            nIcon = R.drawable.cctv_15;
        } else if (sIcon.contains("cctv14") || sName.equals("CCTV-14")) {
            nIcon = R.drawable.cctv_14;
        } else if (sIcon.contains("cctv13") || sName.equals(StringUtil.getString(R.string.cctv13_new_tv))) {
            nIcon = R.drawable.cctv_13;
        } else if (sIcon.contains("cctv12") || sName.equals("CCTV-12")) {
            nIcon = R.drawable.cctv_12;
        } else if (sIcon.contains("cctv11") || sName.equals("CCTV-11")) {
            nIcon = R.drawable.cctv_11;
        } else if (sIcon.contains("cctv10") || sName.equals("CCTV-10")) {
            nIcon = R.drawable.cctv_10;
        } else if (sIcon.contains("cctv1") || sName.equals("CCTV-1")) {
            nIcon = R.drawable.cctv_1;
        } else if (sIcon.contains("cctv2") || sName.equals("CCTV-2")) {
            nIcon = R.drawable.cctv_2;
        } else if (sIcon.contains("cctv3") || sName.equals("CCTV-3")) {
            nIcon = R.drawable.cctv_3;
        } else if (sIcon.contains("cctv4") || sName.equals("CCTV-4")) {
            nIcon = R.drawable.cctv_4;
        } else if (sIcon.contains("cctv5") || sName.equals("CCTV-5")) {
            nIcon = R.drawable.cctv_5;
        } else if (sIcon.contains("cctv6") || sName.equals("CCTV-6")) {
            nIcon = R.drawable.cctv_6;
        } else if (sIcon.contains("cctv7") || sName.equals("CCTV-7")) {
            nIcon = R.drawable.cctv_7;
        } else if (sIcon.contains("cctv8") || sName.equals("CCTV-8")) {
            nIcon = R.drawable.cctv_8;
        } else if (sIcon.contains("cctv9") || sName.equals("CCTV-9")) {
            nIcon = R.drawable.cctv_9;
        } else if (sIcon.contains("dfws") || sName.equals(StringUtil.getString(R.string.df_tv))) {
            nIcon = R.drawable.dongfang_reg;
        } else if (sIcon.contains("hnws") || sName.equals(StringUtil.getString(R.string.hn_tv))) {
            nIcon = R.drawable.hunan_reg;
        } else if (sIcon.contains("zjws") || sName.equals(StringUtil.getString(R.string.zj_tv))) {
            nIcon = R.drawable.zhejiang_reg;
        } else if (sIcon.contains("jsws") || sName.equals(StringUtil.getString(R.string.js_tv))) {
            nIcon = R.drawable.jiangsu_reg;
        } else if (sIcon.contains("gdwsh") || sName.equals(StringUtil.getString(R.string.gd_tv))) {
            nIcon = R.drawable.guangdong_reg;
        } else if (sName.equals(StringUtil.getString(R.string.gdty_tv))) {
            nIcon = R.drawable.guangdongtiyu;
        } else if (sIcon.contains("bjwsh") || sName.equals(StringUtil.getString(R.string.bj_tv))) {
            nIcon = R.drawable.beijing_reg;
        } else if (sIcon.contains("sdwsh") || sName.equals(StringUtil.getString(R.string.sd_tv))) {
            nIcon = R.drawable.shandong_reg;
        } else if (sIcon.contains("jlws") || sName.equals(StringUtil.getString(R.string.jilin_tv))) {
            nIcon = R.drawable.jilin_reg;
        } else if (sIcon.contains("hawsh") || sName.equals(StringUtil.getString(R.string.henan_tv))) {
            nIcon = R.drawable.henan_reg;
        } else if (sName.equals(StringUtil.getString(R.string.jinying_tv))) {
            nIcon = R.drawable.jinyingkatong;
        } else if (sIcon.contains("dnws") || sName.equals(StringUtil.getString(R.string.dongnan_tv))) {
            nIcon = R.drawable.dongnan_reg;
        } else if (sIcon.contains("xzws") || sName.equals(StringUtil.getString(R.string.xizang_tv))) {
            nIcon = R.drawable.xizang_reg;
        } else if (sIcon.contains("xjws") || sName.equals(StringUtil.getString(R.string.xinjiang_tv))) {
            nIcon = R.drawable.xinjiang_reg;
        } else if (sIcon.contains("qhws") || sName.equals(StringUtil.getString(R.string.qinghai_tv))) {
            nIcon = R.drawable.qinghai_reg;
        } else if (sIcon.contains("jxws") || sName.equals(StringUtil.getString(R.string.jiangxi_tv))) {
            nIcon = R.drawable.jiangxi_reg;
        } else if (sIcon.contains("gzws") || sName.equals(StringUtil.getString(R.string.guizhou_tv))) {
            nIcon = R.drawable.guizhou_reg;
        } else if (sIcon.contains("tjws") || sName.equals(StringUtil.getString(R.string.tianjin_tv))) {
            nIcon = R.drawable.tianjing_reg;
        }  else if (sIcon.contains("nxws") || sName.equals(StringUtil.getString(R.string.ningxia_tv))) {
            nIcon = R.drawable.ningxia_reg;
        }  else if (sIcon.contains("gxws") || sName.equals(StringUtil.getString(R.string.guangxi_tv))) {
            nIcon = R.drawable.guangxi_reg;
        } else if (sIcon.contains("ynws") || sName.equals(StringUtil.getString(R.string.yunnan_tv))) {
            nIcon = R.drawable.yunnan_reg;
        } else if (sIcon.contains("gsws") || sName.equals(StringUtil.getString(R.string.gansu_tv))) {
            nIcon = R.drawable.gansu_reg;
        } else if (sIcon.contains("sxws") || sName.equals(StringUtil.getString(R.string.sanxi_tv))) {
            nIcon = R.drawable.shanxi_reg;
        }  else if (sIcon.contains("lnws") || sName.equals(StringUtil.getString(R.string.liaoning_tv))) {
            nIcon = R.drawable.liaoning_reg;
        }  else if (sIcon.contains("hbws") || sName.equals(StringUtil.getString(R.string.hubei_tv))) {
            nIcon = R.drawable.hubei_reg;
        } else if (sIcon.contains("lyws") || sName.equals(StringUtil.getString(R.string.lvyou_tv))) {
            nIcon = R.drawable.lvyout_reg;
        } else if (sName.equals(StringUtil.getString(R.string.kaku_tv))) {
            nIcon = R.drawable.kakukatong;
        } else if (sIcon.contains("nmgws") || sName.equals(StringUtil.getString(R.string.neimeng_tv))) {
            nIcon = R.drawable.neimeng_reg;
        } else if (sIcon.contains("scws") || sName.equals(StringUtil.getString(R.string.sichuang_tv))) {
            nIcon = R.drawable.sichuan_reg;
        } else if (sIcon.contains("cqwsh") || sName.equals(StringUtil.getString(R.string.chongqing_tv))) {
            nIcon = R.drawable.chongqing_reg;
        }
        return nIcon;
    }

    /**
     * 相同的合并为 1
     */
    private static int mergePaymarkToVip(final int paymark) {
        // Paymarks 4 through 9 are treated as the same vip mark, e.g. 7 becomes 1. Every other
        // value, including 0 and 10001, passes through unchanged.
        if (paymark == 4 || paymark == 5 || paymark == 6 || paymark == 7 || paymark == 8
        || paymark == 9  ) {
            return 1; //vip
        }

        return paymark;
    }

    /**
     * 需要把 奇米的 购买与优惠卷 反一下！
     * */
    public static int qimoPaymarkConvertToLanderel(final int paymark) {
        // Swaps 2 and 3 and leaves every other value as is, so applying it twice gives back the
        // original paymark.
        int newPayMark = paymark;
        if (paymark == 2) {
            newPayMark = 3;
        }
        else if (paymark == 3) {
            newPayMark = 2;
        }

        return newPayMark;
    }

    /**
     * A mutable, chainable holder for tag lookup inputs. The outer class reads the private fields
     * directly. In this class, playStatus and vodId are only stored and printed by toString.
     */
    public static class VideoTagBuilder {
        private int type;
        private int payMark; //付费类型
        private String contentType;
        private String playStatus; //视频播放标记!
        private String vodId;
        private String tvid;
        /**
         * Expected in "yyyy-MM-dd HH:mm:ss" form, the pattern the native lookup uses to compare
         * against the current time.
         */
        private String startPlayTime; //直播需要 提供直播开始时间
        private String stopPlayTime; //直播需要 提供直播停止时间

        /**
         * The string form goes through setPayMark, so a non-numeric paymark becomes 0, which
         * yields no tag from the paymark lookup.
         */
        public static VideoTagBuilder create(String paymark, int type) {
            VideoTagBuilder builder = new VideoTagBuilder();
            builder.setPayMark(paymark).setType(type);
            return builder;
        }

        /**
         * The int form assigns the paymark without any check; unknown values simply produce no tag
         * later.
         */
        public static VideoTagBuilder create(int paymark, int type) {
            VideoTagBuilder builder = new VideoTagBuilder();
            builder.payMark = paymark;
            builder.setType(type);
            return builder;
        }

        public int getPayMark() {
            return payMark;
        }

        /**
         * Zero on non-numeric input keeps the builder usable and maps to the "no tag" result in
         * getVideoTagId.
         */
        public VideoTagBuilder setPayMark(String paymark) {
            if (Utils.isNumeric(paymark)) {
                this.payMark = Integer.parseInt(paymark);
            }
            else {
                this.payMark = 0;
            }
            return this;
        }

        public String getContentType() {
            return contentType;
        }

        public VideoTagBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public VideoTagBuilder setPlayStatus(String playStatus) {
            this.playStatus = playStatus;
            return this;
        }

        public VideoTagBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public VideoTagBuilder setTvid(String tvid) {
            this.tvid = tvid;
            return this;
        }

        public VideoTagBuilder setVodId(String vodId) {
            this.vodId = vodId;
            return this;
        }

        public VideoTagBuilder setStartPlayTime(String startPlayTime) {
            this.startPlayTime = startPlayTime;
            return this;
        }

        public VideoTagBuilder setStopPlayTime(String stopPlayTime) {
            this.stopPlayTime = stopPlayTime;
            return this;
        }

        /**
         * Used in the requestVideoTagDrawable log line to show every input of a lookup.
         */
        @Override
        public String toString() {
            return "VideoTagBuilder{" +
                    "type=" + type +
                    ", payMark=" + payMark +
                    ", contentType='" + contentType + '\'' +
                    ", playStatus='" + playStatus + '\'' +
                    ", vodId='" + vodId + '\'' +
                    ", tvid='" + tvid + '\'' +
                    ", startPlayTime='" + startPlayTime + '\'' +
                    ", stopPlayTime='" + stopPlayTime + '\'' +
                    '}';
        }
    }
}
