/*
 * Reads the device's image and video media store on a worker thread and hands the results to
 * caller listeners. init must run first, because it starts a HandlerThread and binds PhotoHandler
 * to its looper; until then both request methods drop their request without a callback, since
 * mHandler is null. Each request posts a message, and PhotoHandler runs createFolderInfo for the
 * folder listing, or createPhotoInfo or createVideoInfo for one page of items, each calling its
 * listener on the worker thread. Photo entries come from createPhotoFromDB, which pairs each image
 * row with its thumbnail row. Pages run backwards by _ID: 0 asks for the newest items, and the
 * smallest _ID already shown asks for the next older page.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.model.MediaFolderInfo;
import com.telledex.tvguophoneapp.model.MediaInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;

public class MediasDBManager {

    /**
     * PhotosDBManager Tag
     */
    private final static String TAG = "PhotosDBManager";

    /**
     * The instance of PhotosDBManager
     */
    private static MediasDBManager mInstance;

    /**
     * Message code routed by PhotoHandler to createFolderInfo; the listener travels in msg.obj.
     */
    private static final int MSG_FOLDER_WHAT = 1;

    /**
     * Message code routed by PhotoHandler to the photo or video page builders, with the folder
     * name, last id and type in the message Bundle.
     */
    private static final int MSG_PHOTOS_WHAT = 2;

    /**
     * Application Context
     */
    private Context mContext;

    /**
     * The HandlerThread
     */
    private HandlerThread mThreadHandler;

    /**
     * Runs every media query on the worker thread; stays null until init, so requests made before
     * init are silently dropped.
     */
    private PhotoHandler mHandler;

    /**
     * Type code passed to requesetPhotosInfo and stored on each folder and item; PhotoHandler
     * ignores any type other than these two.
     */
    public static final int MEDIA_PHOTO_TYPE = 1;

    /**
     * Video type code; the counting loop in createFolderInfo compares against the literal 2 with
     * the same meaning.
     */
    public static final int MEDIA_VIDEO_TYPE = 2;

    /**
     * Used as both the name and the alias of the single folder entry that groups all videos.
     */
    private final String VIDEO_FOLDER_NAME = "本地视频";

    /**
     * Columns read from each video row; _ID orders the pages and is the key for the thumbnail
     * lookup.
     */
    private final String[] mVideoProject = {
            Video.Media._ID,
            Video.Media.TITLE,
            Video.Media.DATA,
            Video.Media.DURATION,
            Video.Media.MIME_TYPE
    };

    /**
     * Thumbnail columns for a video, with rows matched on VIDEO_ID.
     */
    private final String[] mVideoThumProject = {
            Video.Thumbnails.VIDEO_ID,
            Video.Thumbnails.DATA,
            Video.Thumbnails.WIDTH,
            Video.Thumbnails.HEIGHT
    };

    /**
     * fillPhotoInfo reads these columns by their ImageColumns names; the thumbnail table uses the
     * same column names for _ID, DATA, WIDTH and HEIGHT, so the same reader works on a thumbnail
     * cursor.
     */
    private final String[] mImageProject = {
            Images.ImageColumns._ID,
            Images.ImageColumns.DATA,
            Images.ImageColumns.MINI_THUMB_MAGIC,
            Images.ImageColumns.BUCKET_DISPLAY_NAME,
            Images.ImageColumns.HEIGHT,
            Images.ImageColumns.WIDTH,
            Images.ImageColumns.SIZE,
            Images.ImageColumns.DISPLAY_NAME,
            Images.ImageColumns.ORIENTATION
    };

    private final String[] mThumbImageProject = {
            Images.Thumbnails._ID,
            Images.Thumbnails.DATA,
            Images.Thumbnails.WIDTH,
            Images.Thumbnails.HEIGHT
    };


    /**
     * Newest first; the LIMIT strings are appended to this sort text so that the sort argument
     * also caps the row count.
     */
    private String mPhotoOrder = Images.ImageColumns._ID + " DESC";

    private String mVideoOrder = Video.Media._ID + " DESC";

    // Closes the WHERE clause early so the query groups rows by folder
    private String mSelectFolder = "0==0) group by (" + Images.ImageColumns.BUCKET_DISPLAY_NAME;

    /**
     * Matches one bucket name; used alone for folder counts and preview thumbnails, and as the
     * folder half of mPhotoWhere.
     */
    private String mLimitWhere = Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?";

    /**
     * Page filter of ids below the last one shown, within one folder; for the first page
     * createPhotoInfo swaps '<' for '>' and binds 0, giving _ID>0 so the page starts at the newest
     * image.
     */
    private String mPhotoWhere = Images.ImageColumns._ID + "<?"
            + " AND " + mLimitWhere;

    /**
     * Video page filter, with the same '<' to '>' swap for the first page but no folder condition.
     */
    private String mVideoWhere = Video.Media._ID + "<?";

    /**
     * Selects the thumbnail rows of one image id.
     */
    private String mThumbWhere = Images.Thumbnails.IMAGE_ID + "=?";

    /**
     * Photo page size of 48 rows.
     */
    private String mLimitPageSql = " LIMIT 48";

    /**
     * Four preview thumbnails per photo folder.
     */
    private String mLimitSql = " LIMIT 4";

    /**
     * Video page size of 10 rows.
     */
    private String mVideoPage = " LIMIT 10";

    /**
     * Passed to fillPhotoInfo; only this type also reads name, size and orientation.
     */
    private final int TYPE_ORIGIN_IMG = 3;

    /**
     * Passed to fillPhotoInfo for thumbnail rows, which read only id, size and path.
     */
    private final int TYPE_THUMB_IMG = 4;

    /**
     * Start time of the latest request, shared by all timing logs; each new request overwrites it,
     * so a log measures from the most recent request.
     */
    private long mTime;


    private MediasDBManager() {
    }

    /**
     * @return return PhotosDBManager instance
     */
    public static synchronized MediasDBManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (mInstance == null) {
            mInstance = new MediasDBManager();
        }
        return mInstance;
    }

    /**
     * init PhotosDBManager
     */
    public synchronized void init() {
        // The application context lives as long as the process, so the singleton can keep it.
        mContext = MyApplicationLike.getInstance();
        mThreadHandler = new HandlerThread(TAG);
        mThreadHandler.start();
        // A second call to init starts another thread and replaces mHandler; the earlier thread
        // keeps running.
        mHandler = new PhotoHandler(mThreadHandler.getLooper());
        LogUtil.d(TAG, "PhotosDBManager init");
    }

    /**
     * Called on the worker thread, so an implementation that touches views has to post to the main
     * thread.
     */
    public interface IPictureFolderOnResultListener {
        void onResultFolerInfo(ArrayList<MediaFolderInfo> infos);
    }

    public interface IPicturesInfoOnResultListener {
        void onResultPhotoInfo(ArrayList<MediaInfo> infos);
    }

    /**
     * Returns at once; the folder list is built later on the worker thread.
     */
    public void requesetFolderInfo(IPictureFolderOnResultListener listener) {
        if (listener == null) {
            LogUtil.d(TAG, "IPhotosInfoOnResultListener  must don't Null");
            return;
        }
        mTime = System.currentTimeMillis();
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MSG_FOLDER_WHAT);
            msg.obj = listener;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Pass 0 as lastOriginId for the first page, otherwise the smallest _ID already received;
     * folderName is ignored for videos, and a type other than the two media codes gets no
     * callback.
     */
    public void requesetPhotosInfo(IPicturesInfoOnResultListener listener, String folderName, int lastOriginId, int type) {
        if (listener == null) {
            LogUtil.d(TAG, "IPhotosInfoOnResultListener  must don't Null");
            return;
        }
        mTime = System.currentTimeMillis();
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MSG_PHOTOS_WHAT);
            msg.obj = listener;
            Bundle bundle = new Bundle();
            bundle.putString("folderName", folderName);
            bundle.putInt("originId", lastOriginId);
            bundle.putInt("type", type);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Collects the local video folder and the photo folders, each with its item count and first
     * thumbnails, and passes them to the listener
     */
    private void createFolderInfo(IPictureFolderOnResultListener listener) {
        // Declared outside the try so that finally can close whatever is still open if a query
        // throws; videoThumCursor only ever refers to the latest per-video cursor.
        Cursor videoCursor = null, videoThumCursor = null, cursor = null, cursorNumber = null;
        try {
            ArrayList<MediaFolderInfo> folders = new ArrayList<MediaFolderInfo>();
            videoCursor = mContext.getContentResolver()
                    .query(Video.Media.EXTERNAL_CONTENT_URI, mVideoProject, null, null, mVideoOrder);
            if ((videoCursor.moveToFirst())) {
                // The full count becomes the folder's item number; the preview list is capped
                // separately by the loop condition.
                int videoCount = videoCursor.getCount();
                int number = 0;
                if (videoCount > 4) {
                    number = 4;
                } else {
                    number = videoCount;
                }
                if (number > 0) {
                    MediaFolderInfo videoFolderInfo = new MediaFolderInfo();
                    videoFolderInfo.setmMediaType(MEDIA_VIDEO_TYPE);
                    videoFolderInfo.setmPhotosNum(videoCount);
                    videoFolderInfo.setmName(VIDEO_FOLDER_NAME);
                    videoFolderInfo.setmAliasName(VIDEO_FOLDER_NAME);
                    ArrayList<MediaInfo> mThumList = new ArrayList<MediaInfo>();
                    videoFolderInfo.setmThumbInfos(mThumList);
                    int i = 0;
                    do {
                        i++;
                        int id = videoCursor.getInt(videoCursor.getColumnIndex(Video.Media._ID));
                        String path = videoCursor.getString(videoCursor
                                .getColumnIndexOrThrow(Video.Media.DATA));
                        // One thumbnail query per previewed video; a video without a thumbnail row
                        // keeps only its id, type and path.
                        videoThumCursor = mContext.getContentResolver()
                                .query(Video.Thumbnails.EXTERNAL_CONTENT_URI, mVideoThumProject,
                                        Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                        MediaInfo videoInfo = new MediaInfo();
                        videoInfo.setmId(id);
                        videoInfo.setmMediaType(MEDIA_VIDEO_TYPE);
                        videoInfo.setmPath(path);
                        if (videoThumCursor.moveToFirst()) {
                            String videoThumPath = videoThumCursor.getString(videoThumCursor
                                    .getColumnIndexOrThrow(Video.Thumbnails.DATA));
                            long videoThumWidth = videoThumCursor.getLong(videoThumCursor
                                    .getColumnIndexOrThrow(Video.Thumbnails.WIDTH));
                            long videoThumHeigh = videoThumCursor.getLong(videoThumCursor
                                    .getColumnIndexOrThrow(Video.Thumbnails.HEIGHT));
                            videoInfo.setmHeight(Integer.parseInt(videoThumHeigh + ""));
                            videoInfo.setmWidth(Integer.parseInt(videoThumWidth + ""));
                            videoInfo.setmThumbImgPath(videoThumPath);
                        }
                        videoThumCursor.close();
                        mThumList.add(videoInfo);
                    } while (i != 4 && videoCursor.moveToNext());
                    folders.add(videoFolderInfo);
                }
            }
            videoCursor.close();
            // mSelectFolder turns this into one row per bucket name, and the path tested by
            // filterFolder comes from that single row.
            cursor = mContext.getContentResolver()
                    .query(Images.Media.EXTERNAL_CONTENT_URI, mImageProject, mSelectFolder, null, null);
            if ((cursor.moveToFirst())) {
                do {
                    String folderName = cursor.getString(cursor
                            .getColumnIndex(Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    String path = cursor.getString(cursor.getColumnIndex(Images.ImageColumns.DATA));
                    // Only buckets that pass filterFolder become photo folders; the others are not
                    // listed at all.
                    if (filterFolder(path, folderName)) {
                        MediaFolderInfo folderInfo = new MediaFolderInfo();
                        folderInfo.setmName(folderName);
                        folderInfo.setmMediaType(MEDIA_PHOTO_TYPE);
                        LogUtil.d(TAG, String.format("floderName: %s ", folderName));
                        folders.add(folderInfo);
                    }
                } while (cursor.moveToNext());
            } else {
                LogUtil.d(TAG, "Create Folder Inof Cursor MoveToFirst Fail");
            }
            cursor.close();
            // Second pass fills each photo folder's count and its 4 newest thumbnails; the video
            // folder was already filled above.
            for (MediaFolderInfo item : folders) {
                if (item.getmMediaType() == 2) {
                    continue;
                }
                String[] selectionArgs = new String[]{item.getmName()};
                cursorNumber = mContext.getContentResolver()
                        .query(Images.Media.EXTERNAL_CONTENT_URI, mImageProject, mLimitWhere,
                                selectionArgs, null);
                // The count is the row total of a full query on the bucket; for an empty result
                // the count keeps the MediaFolderInfo default.
                if (cursorNumber.moveToFirst()) {
                    item.setmPhotosNum(cursorNumber.getCount());
                }
                cursorNumber.close();
                ArrayList<MediaInfo> photosInfos = new ArrayList<MediaInfo>();
                createPhotoFromDB(mLimitWhere, selectionArgs, photosInfos, mLimitSql);
                item.setmThumbInfos(photosInfos);
                LogUtil.d(TAG, item.getmPhotosNum() + "");
            }
            LogUtil.d(TAG, String.format(" Get PhotoFolder List Use Time:[%d]", (int) (System
                    .currentTimeMillis() - mTime)));
            // The video folder, when any video exists, comes first, followed by the photo buckets
            // in query order.
            if (listener != null)
                listener.onResultFolerInfo(folders);
        } catch (Exception e) {
            // Any exception, including a null cursor from the resolver, is only logged, and the
            // listener then gets no callback for this request.
            LogUtil.e(TAG, e.getMessage());
        } finally {
            if (videoCursor != null) videoCursor.close();
            if (videoThumCursor != null) videoThumCursor.close();
            if (cursor != null) cursor.close();
            if (cursorNumber != null) cursorNumber.close();
        }
    }

    /**
     * True when the path contains DCIM or owner (case sensitive), or the bucket name equals one of
     * three fixed names, ignoring case.
     */
    private boolean filterFolder(String path, String folderName) {
        return path.contains("DCIM") || path.contains("owner")
                || "QQfile_recv".equalsIgnoreCase(folderName)
                || "WeiXin".equalsIgnoreCase(folderName)
                || "Screenshots".equalsIgnoreCase(folderName);
    }

    /**
     * With a thumbnail cursor, the id stored is the thumbnail row's own _ID, not the image id.
     */
    private void fillPhotoInfo(Cursor cursor, MediaInfo info, int type) {
        info.setmId(cursor.getInt(cursor.getColumnIndex(Images.ImageColumns._ID)));
        info.setmHeight(cursor.getInt(cursor.getColumnIndex(Images.ImageColumns.HEIGHT)));
        info.setmWidth(cursor.getInt(cursor.getColumnIndex(Images.ImageColumns.WIDTH)));
        if (type == TYPE_ORIGIN_IMG) {
            info.setmName(cursor.getString(cursor.getColumnIndex(Images.ImageColumns.DISPLAY_NAME)));
            info.setmSize(cursor.getInt(cursor.getColumnIndex(Images.ImageColumns.SIZE)));
            info.setmOrientation(cursor.getString(cursor.getColumnIndex(Images.ImageColumns.ORIENTATION)));
        }
        info.setmPath(cursor.getString(cursor.getColumnIndex(Images.ImageColumns.DATA)));
    }

    /**
     * Adds one entry per image row: the thumbnail's info, carrying the full image info as its
     * origin photo. Each row costs its own thumbnail query, so the cost grows with the limit.
     */
    private void createPhotoFromDB(String where, String[] selectionArgs, ArrayList<MediaInfo> photosInfos, String limitSql) {
        Cursor cursorFolder = mContext.getContentResolver().query(
                Images.Media.EXTERNAL_CONTENT_URI,
                mImageProject,
                where,
                selectionArgs,
                mPhotoOrder + limitSql);
        if (cursorFolder.moveToFirst()) {
            do {
                MediaInfo thumbinfo = new MediaInfo();
                thumbinfo.setmMediaType(MEDIA_PHOTO_TYPE);
                int mini_thumb_magic = cursorFolder.getInt(cursorFolder.getColumnIndex(Images.ImageColumns.MINI_THUMB_MAGIC));
                int id = cursorFolder.getInt(cursorFolder.getColumnIndex(Images.ImageColumns._ID));
                if (mini_thumb_magic == 0) {
                    // Makes the system generate the missing thumbnail
                    Images.Thumbnails.getThumbnail(mContext.getContentResolver(),
                            id, Images.Thumbnails.MICRO_KIND,
                            new BitmapFactory.Options());
                }
                // When an image has several thumbnail rows, the first one in descending _ID order
                // is used.
                String[] thumbArges = new String[]{id + ""};
                Cursor thumbCurosr = mContext.getContentResolver().query(Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        mThumbImageProject,
                        mThumbWhere,
                        thumbArges,
                        mPhotoOrder);
                if (thumbCurosr.moveToFirst()) {
                    fillPhotoInfo(thumbCurosr, thumbinfo, TYPE_THUMB_IMG);
                }
                thumbCurosr.close();
                MediaInfo originInfo = new MediaInfo();
                originInfo.setmMediaType(MEDIA_PHOTO_TYPE);
                fillPhotoInfo(cursorFolder, originInfo, TYPE_ORIGIN_IMG);
                // Falls back to the full image path when there is no thumbnail row or it has an
                // empty path, so the entry still points at an image.
                if (thumbinfo.getmPath() == null) {
                    thumbinfo.setmPath(originInfo.getmPath());
                }
                thumbinfo.setmOriginPhoto(originInfo);
                if (Utils.isEmptyOrNull(thumbinfo.getmPath())) {
                    thumbinfo.setmPath(originInfo.getmPath());
                }
                photosInfos.add(thumbinfo);
                LogUtil.d(TAG, thumbinfo.toString());
            } while (cursorFolder.moveToNext());
            LogUtil.d(TAG, String.format(" Get Photo List Use Time:[%d]", (int) (System
                    .currentTimeMillis() - mTime)));
        }
        cursorFolder.close();
    }

    /**
     * With originId 0 the filter becomes _id>0 and returns the 10 newest videos; with originId 57
     * it returns the 10 videos below id 57, newest first.
     */
    private void createVideoInfo(int originId, IPicturesInfoOnResultListener listener) {
        ArrayList<MediaInfo> videoInfos = new ArrayList<MediaInfo>();
        String[] selectionArgs = new String[]{originId + ""};
        String s = originId == 0 ? mVideoWhere.replace("<", ">") : mVideoWhere;
        Cursor videoCursor = mContext.getContentResolver()
                .query(Video.Media.EXTERNAL_CONTENT_URI, mVideoProject, s, selectionArgs, mVideoOrder + mVideoPage);
        // When nothing matches, an empty list is still passed to the listener.
        if ((videoCursor.moveToFirst())) {
            do {
                MediaInfo videoInfo = new MediaInfo();
                int id = videoCursor.getInt(videoCursor.getColumnIndex(Video.Media._ID));
                String path = videoCursor.getString(videoCursor
                        .getColumnIndexOrThrow(Video.Media.DATA));
                String title = videoCursor.getString(videoCursor
                        .getColumnIndexOrThrow(Video.Media.TITLE));
                long time = videoCursor.getLong(videoCursor
                        .getColumnIndexOrThrow(Video.Media.DURATION));
                videoInfo.setmMediaType(MEDIA_VIDEO_TYPE);
                videoInfo.setmName(title);
                videoInfo.setmId(id);
                videoInfo.setmPath(path);
                videoInfo.setmVideoTime(time);
                Cursor videoThumCursor = mContext.getContentResolver()
                        .query(Video.Thumbnails.EXTERNAL_CONTENT_URI, mVideoThumProject,
                                Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                if (videoThumCursor.moveToFirst()) {
                    String videoThumPath = videoThumCursor.getString(videoThumCursor
                            .getColumnIndexOrThrow(Video.Thumbnails.DATA));
                    long videoThumWidth = videoThumCursor.getLong(videoThumCursor
                            .getColumnIndexOrThrow(Video.Thumbnails.WIDTH));
                    long videoThumHeigh = videoThumCursor.getLong(videoThumCursor
                            .getColumnIndexOrThrow(Video.Thumbnails.HEIGHT));
                    videoInfo.setmHeight(Integer.parseInt(videoThumHeigh + ""));
                    videoInfo.setmWidth(Integer.parseInt(videoThumWidth + ""));
                    videoInfo.setmThumbImgPath(videoThumPath);
                }
                videoThumCursor.close();
                videoInfos.add(videoInfo);
            } while (videoCursor.moveToNext());
        }
        videoCursor.close();
        if (listener != null)
            listener.onResultPhotoInfo(videoInfos);
    }


    /**
     * Same paging as videos but within one folder, for example originId 0 and a folder name give
     * the 48 newest images of that folder.
     */
    private void createPhotoInfo(int originId, String folderName, IPicturesInfoOnResultListener listener) {
        ArrayList<MediaInfo> photosInfos = new ArrayList<MediaInfo>();
        String[] selectionArgs = new String[]{originId + "", folderName};
        String where = originId == 0 ? mPhotoWhere.replace("<", ">") : mPhotoWhere;
        createPhotoFromDB(where, selectionArgs, photosInfos, mLimitPageSql);
        LogUtil.d(TAG, String.format(" Get Photo List Use Time:[%d]", (int) (System.currentTimeMillis() - mTime)));
        if (listener != null)
            listener.onResultPhotoInfo(photosInfos);
    }

    class PhotoHandler extends Handler {
        public PhotoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes other than the two defined ones are ignored.
            switch (msg.what) {
                case MSG_FOLDER_WHAT:
                    IPictureFolderOnResultListener listenerFolder =
                            (IPictureFolderOnResultListener) msg.obj;
                    createFolderInfo(listenerFolder);
                    break;
                case MSG_PHOTOS_WHAT:
                    IPicturesInfoOnResultListener listener =
                            (IPicturesInfoOnResultListener) msg.obj;
                    Bundle bundle = msg.getData();
                    String folderName = bundle.getString("folderName");
                    int lastOriginId = bundle.getInt("originId");
                    int type = bundle.getInt("type");
                    // Any other type value produces no callback, so the listener waits forever.
                    if (type == MEDIA_PHOTO_TYPE) {
                        createPhotoInfo(lastOriginId, folderName, listener);
                    } else if (type == MEDIA_VIDEO_TYPE) {
                        createVideoInfo(lastOriginId, listener);
                    }
                    break;
            }
        }
    }

}
