/*
 * Reads photo and video metadata from the MediaStore content provider on one background
 * HandlerThread and hands lists of MediaFolderInfo and MediaInfo back through listener callbacks.
 * Callers get the singleton and call init once to start the thread, then post requests.
 * requesetFolderInfo builds one video folder entry plus one entry per image bucket, each with up
 * to four preview items. requesetPhotosInfo pages through one bucket's images or through all
 * videos. Paging uses an ID bound rather than an offset, with rows sorted by ID descending, and
 * image rows whose file is gone from disk are deleted from the provider while lists are built.
 */
package common.manager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import common.utils.tool.LogUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import module.pushscreen.model.MediaFolderInfo;
import module.pushscreen.model.MediaInfo;

import tv.landerel.androidphone.R;

/**
 * mContext, mHandler and mThreadHandler stay null until init runs, and every query method reads
 * mContext, so none of them may be reached before init.
 */
public class MediasDBManager {
    /**
     * Message codes that PhotoHandler switches on; a message with any other code is ignored.
     */
    private final static int MSG_FOLDER_WHAT = 1;
    private final static int MSG_PHOTOS_WHAT = 2;
    private static final String TAG = "PhotosDBManager";
    private static MediasDBManager mInstance;
    /**
     * Type tags stored on MediaInfo and MediaFolderInfo; the same values 1 and 2 are the type
     * argument of requesetPhotosInfo, which PhotoHandler compares as literals, so changing these
     * breaks that mapping.
     */
    public static final int MEDIA_PHOTO_TYPE = 1;
    public static final int MEDIA_VIDEO_TYPE = 2;
    /**
     * Computed when the singleton is constructed: the string resource minus its first three
     * characters, used as both name and alias of the video folder; a resource shorter than three
     * characters makes getInstance throw StringIndexOutOfBoundsException.
     */
    private final String VIDEO_FOLDER_NAME = StringUtil.getString(R.string.no_more_native_video).substring(3);
    /**
     * Columns read from each video row in createFolderInfo and createVideoInfo.
     */
    private final String[] mVideoProject = {
            MediaStore.Video.Media._ID
            , MediaStore.Video.Media.TITLE
            , MediaStore.Video.Media.DATA
            , MediaStore.Video.Media.DURATION // 视频的时长
            , MediaStore.Video.Media.MIME_TYPE
    };


    /**
     * Thumbnail columns for one video, looked up by VIDEO_ID; width and height are read as long
     * and narrowed to int through string parsing.
     */
    private final String[] mVideoThumProject = {MediaStore.Video.Thumbnails.VIDEO_ID
            , MediaStore.Video.Thumbnails.DATA
            , MediaStore.Video.Thumbnails.WIDTH
            , MediaStore.Video.Thumbnails.HEIGHT,
    };

    /**
     * MINI_THUMB_MAGIC decides whether a thumbnail is generated first; DISPLAY_NAME, SIZE and
     * ORIENTATION are only read for the original image in fillPhotoInfo.
     */
    private final String[] mImageProject = {
            MediaStore.Images.Media._ID
            , MediaStore.Images.Media.DATA
            , MediaStore.Images.Media.MINI_THUMB_MAGIC
            , MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            , MediaStore.MediaColumns.HEIGHT
            , MediaStore.MediaColumns.WIDTH
            , MediaStore.Images.Media.SIZE
            , MediaStore.Images.Media.DISPLAY_NAME
            , MediaStore.Images.Media.ORIENTATION
    };

    /**
     * Read through fillPhotoInfo in TYPE_THUMB_IMG mode, so only id, height, width and path are
     * taken from these rows.
     */
    private final String[] mThumbImageProject = {
            MediaStore.Images.Thumbnails._ID
            , MediaStore.Images.Thumbnails.DATA
            , MediaStore.Images.Thumbnails.WIDTH
            , MediaStore.Images.Thumbnails.HEIGHT,};

    private PhotoHandler mHandler;
    private HandlerThread mThreadHandler;
    private Context mContext;
    /**
     * Start time of the most recent request, set by both request methods and read only for
     * elapsed-time log lines; a newer request overwrites it.
     */
    private long mTime;
    /**
     * Newest first by ID; the ID-bound paging in mPhotoWhere and mVideoWhere depends on this
     * descending order.
     */
    private String mPhotoOrder = MediaStore.Images.Media._ID + " DESC";
    private String mVideoOrder = MediaStore.Video.Media._ID + " DESC";
    private String mSelectFolder = "0==0) group by (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
    /**
     * Restricts image rows to one bucket by name, bound as a selection argument.
     */
    private String mLimitWhere = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
    /**
     * Selection args are bound in the order {ID bound, bucket name}; createPhotoInfo turns the <
     * into > for the first page.
     */
    private String mPhotoWhere = MediaStore.MediaColumns._ID + "<? AND " + mLimitWhere;
    private String mVideoWhere = MediaStore.MediaColumns._ID + "<?";
    private String mThumbWhere = MediaStore.Images.Thumbnails.IMAGE_ID + "=?";
    /**
     * On API 29 and below these are appended to the sort order, so the provider receives e.g. _id
     * DESC LIMIT 48. Each must match the row count given to createSelectionBundle on newer devices
     * (48, 4 and 10), or the two paths return different page sizes.
     */
    private String mLimitPageSql = " LIMIT 48";
    private String mLimitSql = " LIMIT 4";
    private String mVideoPage = " LIMIT 10";
    /**
     * Select which columns fillPhotoInfo reads; TYPE_ORIGIN_IMG is also passed to getThumbnail as
     * the thumbnail kind.
     */
    private final int TYPE_ORIGIN_IMG = 3;
    private final int TYPE_THUMB_IMG = 4;

    private MediasDBManager() {

    }

    /**
     * Lazily creates the one instance under the class lock; the instance cannot run queries until
     * init is called.
     */
    public static synchronized MediasDBManager getInstance() {
        if (mInstance == null) {
            mInstance = new MediasDBManager();
        }
        return mInstance;
    }


    /**
     * Binds the application context and starts a dedicated HandlerThread, so provider queries run
     * off the caller's thread, one at a time in posting order.
     */
    public synchronized void init() {
        mContext = MyApplicationLike.getInstance();
        mThreadHandler = new HandlerThread(TAG);
        mThreadHandler.start();
        mHandler = new PhotoHandler(mThreadHandler.getLooper());
        LogUtil.d(TAG, "PhotosDBManager init");
    }

    /**
     * Posts a folder request with the listener as msg.obj. If init has not run, mHandler is null
     * and the request is dropped with no callback; a null listener is only logged.
     */
    public void requesetFolderInfo(IPictureFolderOnResultListener onResultListener) {
        if (onResultListener != null) {
            mTime = System.currentTimeMillis();
            if (null != mHandler) {
                Message msg = mHandler.obtainMessage(MSG_FOLDER_WHAT);
                msg.obj = onResultListener;
                mHandler.sendMessage(msg);
            }
        } else {
            LogUtil.d(TAG, "IPhotosInfoOnResultListener  must don't Null");
        }
    }

    /**
     * Path is the bucket name for photos, page is an ID bound (0 for the first page), and type is
     * 1 for photos or 2 for videos; path is not read for videos. Page 0 with type 1 returns the 48
     * newest images of the bucket, and page 1200 returns up to 48 with IDs below 1200, newest
     * first.
     */
    public void requesetPhotosInfo(IPicturesInfoOnResultListener onResultListener, String path, int page, int type) {
        if (onResultListener != null) {
            mTime = System.currentTimeMillis();
            if (null != mHandler) {
                Message msg = mHandler.obtainMessage(MSG_PHOTOS_WHAT);
                msg.obj = onResultListener;
                Bundle bundle = new Bundle();
                bundle.putString("folderName", path);
                bundle.putInt("originId", page);
                bundle.putInt("type", type);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        } else {
            LogUtil.d(TAG, "IPhotosInfoOnResultListener  must don't Null");
        }
    }

    /**
     * Returns true only when the row's file no longer exists on disk and the provider removed at
     * least one row for its image ID; an existing file is never touched. Callers skip rows for
     * which this returns true.
     */
    private boolean deleteFile(Cursor cursor, ContentResolver cr) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        File file = new File(url);
        if (!file.exists()) {
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            int delete = cr.delete(deleteUri, null, null);
            if (delete > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Bound to the HandlerThread looper, so every query below executes on that thread and the
     * listeners are called from it.
     */
    class PhotoHandler extends Handler {
        public PhotoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FOLDER_WHAT:
                    IPictureFolderOnResultListener resultListener = (IPictureFolderOnResultListener) msg.obj;
                    createFolderInfo(resultListener);
                    break;
                case MSG_PHOTOS_WHAT:
                    IPicturesInfoOnResultListener onResultListener = (IPicturesInfoOnResultListener) msg.obj;
                    Bundle bundle = msg.getData();
                    String path = bundle.getString("folderName");
                    int originId = bundle.getInt("originId");
                    int type = bundle.getInt("type");
                    // The literals match MEDIA_PHOTO_TYPE and MEDIA_VIDEO_TYPE; any other type
                    // falls through and the listener is never called.
                    if (type == 1) {
                        createPhotoInfo(originId, path, onResultListener);
                    } else if (type == 2) {
                        createVideoInfo(originId, onResultListener);
                    }

                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Builds the list in three steps: the video folder first, then one entry per image bucket,
     * then each image folder's count and preview items. Any exception is logged and the listener
     * is not called.
     */
    private void createFolderInfo(IPictureFolderOnResultListener onResultListener) {
        Cursor cursor = null;
        Cursor thumCursor = null;
        try {
            ArrayList<MediaFolderInfo> mMediaFolderInfos = new ArrayList();
            cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoProject, null, null,
                    mVideoOrder);
            // Reaching here means there is at least one video row, so nums is positive and the
            // video folder is added.
            if (cursor.moveToFirst()) {//视频
                int nums = cursor.getCount();
                int nowPage = 4;
                if (nums < nowPage) {
                    nowPage = nums;
                }
                if (nowPage > 0) {
                    MediaFolderInfo folderInfo = new MediaFolderInfo();
                    folderInfo.setmMediaType(MEDIA_VIDEO_TYPE);
                    // The count is the total number of videos, but at most four become previews:
                    // with ten videos the loop stops when count reaches 4, and with two it stops
                    // when moveToNext fails.
                    folderInfo.setmPhotosNum(nums);
                    folderInfo.setmName(VIDEO_FOLDER_NAME);
                    folderInfo.setmAliasName(VIDEO_FOLDER_NAME);
                    int count = 0;
                    ArrayList<MediaInfo> mList = new ArrayList<>();
                    folderInfo.setmThumbInfos(mList);
                    do {
                        count++;
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        // One thumbnail lookup per video by VIDEO_ID; a video without a thumbnail
                        // row keeps its path but gets no size or thumbnail path.
                        thumCursor = mContext.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, mVideoThumProject, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setmId(id);
                        mediaInfo.setmMediaType(MEDIA_VIDEO_TYPE);
                        mediaInfo.setmPath(path);
                        if (thumCursor.moveToFirst()) {
                            String thumbPath = thumCursor.getString(thumCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                            long width = thumCursor.getLong(thumCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.WIDTH));
                            long height = thumCursor.getLong(thumCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.HEIGHT));
                            // Long to string to int: a value outside int range throws
                            // NumberFormatException, which ends the whole folder build in the
                            // catch below.
                            mediaInfo.setmHeight(Integer.parseInt("" + height));
                            mediaInfo.setmWidth(Integer.parseInt("" + width));
                            mediaInfo.setmThumbImgPath(thumbPath);
                        }
                        thumCursor.close();
                        mList.add(mediaInfo);
                    } while ((count != 4) && cursor.moveToNext());
                    mMediaFolderInfos.add(folderInfo);
                }
            }
            cursor.close();

            // Unsorted query over every image, used only to collect distinct bucket names in the
            // order the provider returns them.
            cursor = mContext.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImageProject,
                    null, null, null);
            if (cursor.moveToFirst()) {
                HashSet<String> floderNameSet = new HashSet<>();
                do {
                    // One folder entry per bucket name
                    String floderName = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    if (floderNameSet.contains(floderName)) {
                        // In a do-while, continue jumps to the moveToNext condition, so duplicate
                        // rows still advance the cursor.
                        continue;
                    }
                    floderNameSet.add(floderName);
                    MediaFolderInfo mediaFolderInfo = new MediaFolderInfo();
                    mediaFolderInfo.setmName(floderName);
                    mediaFolderInfo.setmMediaType(MEDIA_PHOTO_TYPE);
                    LogUtil.d(TAG, String.format("floderName: %s ", floderName));


                    mMediaFolderInfos.add(mediaFolderInfo);
                } while (cursor.moveToNext());
                cursor.close();
                floderNameSet.clear();
            } else {
                LogUtil.d(TAG, "Create Folder Inof Cursor MoveToFirst Fail");
            }

            for (MediaFolderInfo mediaFolderInfo : mMediaFolderInfos) {
                // The video folder already got its count and previews in the first step.
                if (mediaFolderInfo.getmMediaType() == MEDIA_VIDEO_TYPE) {
                    continue;
                }
                String floderName = mediaFolderInfo.getmName();
                int cursorCount = 4;
                String[] selectionArgs = new String[]{
                        floderName
                };
                cursor = mContext.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImageProject,
                        mLimitWhere, selectionArgs, null);
                // Count the images in the folder
                if (cursor.moveToFirst()) {
                    int nums = cursor.getCount();
                    mediaFolderInfo.setmPhotosNum(nums);
                }
                cursor.close();
                ArrayList<MediaInfo> mList = new ArrayList<>();
                // Previews use the same bucket selection with a limit of four. Rows with missing
                // files are deleted during this call, so a folder can show fewer than four
                // previews and a count that still includes the removed rows.
                createPhotoFromDB(mLimitWhere, selectionArgs, mList, mLimitSql, cursorCount);
                mediaFolderInfo.setmThumbInfos(mList);
                LogUtil.d(TAG, mediaFolderInfo.getmPhotosNum() + "");
            }
            LogUtil.d(TAG, String.format(" Get PhotoFolder List Use Time:[%d]", (int) (System.currentTimeMillis() - mTime)));
            if (onResultListener != null) {
                onResultListener.onResultFolerInfo(mMediaFolderInfos);
            }

        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        } finally {
            // Closing again is harmless; this covers a cursor left open by an exception.
            if (thumCursor != null) {
                thumCursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Copies id, height, width and path from either an image row or a thumbnail row; only
     * TYPE_ORIGIN_IMG also reads name, size and orientation, which the thumbnail projection lacks.
     */
    private void fillPhotoInfo(Cursor cursor, MediaInfo onlineInfo, int type) {
        onlineInfo.setmId(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
        onlineInfo.setmHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)));
        onlineInfo.setmWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)));
        if (type == TYPE_ORIGIN_IMG) {
            onlineInfo.setmName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
            onlineInfo.setmSize(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
            onlineInfo.setmOrientation(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)));
        }
        onlineInfo.setmPath(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
    }

    /**
     * Used on API levels above Q. The limit parameter carries the SQL selection, bufSize the row
     * limit, and the sort is always descending on the given column; callers pass offset 0 because
     * paging comes from the ID bound in the selection.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Bundle createSelectionBundle(String limit, String[] selectionArgs, String orderBy, int bufSize, int offset) {
        Bundle queryArgs = new Bundle();
        // Limits the number of rows to return
        queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, bufSize);
        // Start point for paging
        queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{orderBy});
        queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, limit);
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        return queryArgs;
    }

    /**
     * Adds one MediaInfo per image row whose file still exists: a thumbnail-level entry whose
     * origin photo holds the full row. cursorCount and limitSql give the same limit for the two
     * API paths. Exceptions are logged, and the list keeps whatever was added before the failure.
     */
    private void createPhotoFromDB(String limitWhere, String[] selectionArgs, ArrayList<MediaInfo> mList,
                                   String limitSql, int cursorCount) {
        Cursor cursor = null;
        Cursor thumCursor = null;
        try {
            // Above Q the limit goes in QUERY_ARG_LIMIT; below it, the limit rides on the
            // sort-order string, e.g. _id DESC LIMIT 4.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Bundle queryArgs = createSelectionBundle(limitWhere, selectionArgs, MediaStore.Images.Media._ID, cursorCount, 0);
                cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImageProject, queryArgs, null);
            } else {
                cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImageProject,
                        limitWhere, selectionArgs, mPhotoOrder + limitSql);
            }

            if (cursor.moveToFirst()) {
                do {
                    ContentResolver cr = mContext.getContentResolver();
                    if (deleteFile(cursor, cr)) {
                        continue;
                    }
                    MediaInfo thumbInfo = new MediaInfo();
                    thumbInfo.setmMediaType(MEDIA_PHOTO_TYPE);
                    // A MINI_THUMB_MAGIC of 0 is taken to mean there is no thumbnail yet;
                    // getThumbnail is called only so the provider creates one, and its bitmap is
                    // not kept.
                    int miniMagic = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.MINI_THUMB_MAGIC));
                    int origId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    if (miniMagic == 0) {
                        MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), origId, TYPE_ORIGIN_IMG, new BitmapFactory.Options());
                    }
                    String[] selectionArg = new String[]{
                            origId + ""
                    };

                    // Thumbnail rows for this image; only the first is used.
                    thumCursor = mContext.getContentResolver().query(
                            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                            mThumbImageProject,
                            mThumbWhere, selectionArg, mPhotoOrder);

                    if (thumCursor.moveToFirst()) {
                        fillPhotoInfo(thumCursor, thumbInfo, TYPE_THUMB_IMG);
                    }
                    thumCursor.close();
                    MediaInfo originInfo = new MediaInfo();
                    originInfo.setmMediaType(MEDIA_PHOTO_TYPE);
                    fillPhotoInfo(cursor, originInfo, TYPE_ORIGIN_IMG);
                    // Without a thumbnail row the path stays null, so the original's path is used;
                    // the second check also covers an empty path.
                    if (thumbInfo.getmPath() == null) {
                        thumbInfo.setmPath(originInfo.getmPath());
                    }
                    thumbInfo.setmOriginPhoto(originInfo);
                    if (Utils.isEmptyOrNull(thumbInfo.getmPath())) {
                        thumbInfo.setmPath(originInfo.getmPath());
                    }
                    mList.add(thumbInfo);
                    LogUtil.d(TAG, thumbInfo.toString());
                } while (cursor.moveToNext());
                cursor.close();
                LogUtil.d(TAG, String.format(" Get Photo List Use Time:[%d]", (int) (System.currentTimeMillis() - mTime)));

            }

        } catch (Exception e) {
            LogUtil.e("myVersion523" + e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (thumCursor != null && !thumCursor.isClosed()) {
                thumCursor.close();
            }
        }
    }

    /**
     * Loads up to ten videos across all folders with the same ID bound: page 0 turns _id<? into
     * _id>? with argument 0, giving the ten newest, and page 500 gives up to ten with IDs below
     * 500. Any exception, including a thumbnail size outside int range, is logged and the listener
     * is not called.
     */
    private void createVideoInfo(int page, IPicturesInfoOnResultListener onResultListener) {
        try {
            int nowPage = page;
            ArrayList<MediaInfo> mList = new ArrayList<>();

            String[] selectionArg = new String[]{
                    nowPage + ""
            };
            String where = mVideoWhere;
            if (page == 0) {
                where = where.replace("<", ">");
            }
            Cursor cursor;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // The Images _ID constant names the same _id column as the video table.
                Bundle queryArgs = createSelectionBundle(where, selectionArg,
                        MediaStore.Images.Media._ID,
                        10, 0);
                cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoProject,
                        queryArgs,
                        null);
            } else {
                cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoProject,
                        where,
                        selectionArg,
                        mVideoOrder + mVideoPage);

            }

            if (cursor.moveToFirst()) {
                do {

                    MediaInfo mediaInfo = new MediaInfo();
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    long videoTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    mediaInfo.setmMediaType(MEDIA_VIDEO_TYPE);
                    mediaInfo.setmName(title);
                    mediaInfo.setmId(id);
                    mediaInfo.setmPath(path);

                    mediaInfo.setmVideoTime(videoTime);
                    // Subtitles are matched on the title next to the video file, not on the file
                    // name.
                    List<String> srtList = findSutitleForVideoDir(title, getVideoDirPath(path));
                    mediaInfo.setmSubTitlePath(srtList);

                    Cursor thumCursor = mContext.getContentResolver()
                            .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                    mVideoThumProject,
                                    MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id
                                    , null
                                    , null);

                    if (thumCursor.moveToFirst()) {
                        String thumbPath = thumCursor.getString(thumCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                        long width = thumCursor.getLong(thumCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.WIDTH));
                        long height = thumCursor.getLong(thumCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.HEIGHT));
                        mediaInfo.setmHeight(Integer.parseInt(height + ""));
                        mediaInfo.setmWidth(Integer.parseInt(width + ""));
                        mediaInfo.setmThumbImgPath(thumbPath);
                    }
                    thumCursor.close();
                    mList.add(mediaInfo);
                } while (cursor.moveToNext());
            }

            cursor.close();
            if (onResultListener != null) {
                onResultListener.onResultPhotoInfo(mList);
            }

        } catch (Exception e) {
            LogUtil.e("myVersion523" + e.toString());
        }
    }

    /**
     * Loads up to 48 images from the named bucket, with arguments bound as {ID bound, bucket};
     * page 0 turns the ID test into _id>0 so the newest images come first. createPhotoFromDB
     * catches its own errors, so the listener is still called when the query fails, possibly with
     * a short or empty list.
     */
    private void createPhotoInfo(int page, String path, IPicturesInfoOnResultListener onResultListener) {
        int nowPage = page;
        ArrayList<MediaInfo> mList = new ArrayList<>();
        String orderLimit = mLimitPageSql;
        String[] selectionArg = new String[]{
                nowPage + ""
                , path
        };
        String where = mPhotoWhere;
        int cursorCount = 48;
        if (page == 0) {
            where = where.replace("<", ">");
        }
        createPhotoFromDB(where, selectionArg, mList, orderLimit, cursorCount);
        LogUtil.d(TAG, String.format(" Get Photo List Use Time:[%d]", (int) (System.currentTimeMillis() - mTime)));
        if (onResultListener != null) {
            onResultListener.onResultPhotoInfo(mList);
        }
    }


    /**
     * Receives the folder list on the handler thread; the video folder, if any, comes first.
     */
    public interface IPictureFolderOnResultListener {
        void onResultFolerInfo(ArrayList<MediaFolderInfo> list);
    }

    /**
     * Receives one page of photos or videos, also on the handler thread.
     */
    public interface IPicturesInfoOnResultListener {
        void onResultPhotoInfo(ArrayList<MediaInfo> list);
    }


    /**
     * Checks for dir/videoName.srt and then .ass, returning in that order the absolute paths that
     * exist. For title clip and directory /sdcard/Movies it probes /sdcard/Movies/clip.srt and
     * /sdcard/Movies/clip.ass. A null or empty name or directory gives an empty list.
     */
    private List<String> findSutitleForVideoDir(String videoName, String videoDir) {
        String[] subtitleExt = {".srt", ".ass"};
        List<String> list = new ArrayList<>();
        if (Utils.isEmptyOrNull(videoName) || Utils.isEmptyOrNull(videoDir)) {
            return list;
        }
        for (int i = 0; i < subtitleExt.length; i++) {
            String ext = subtitleExt[i];
            File file = new File(videoDir + File.separator + videoName + ext);
            if (file.exists()) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * Returns the text before the last slash, or an empty string for a null, empty or slash-free
     * path. /a.mp4 also yields an empty string because the slash is at index 0, so no subtitles
     * are searched for root-level files.
     */
    private String getVideoDirPath(String path) {
        if (!Utils.isEmptyOrNull(path)) {
            int index = path.lastIndexOf("/");
            if (index != -1) {
                return path.substring(0, index);
            }
        }
        return "";

    }

}
