/*
 * Holds the episode list of one album for any number of listeners and fetches it through
 * ApiServiceManager. getAllNum must run first: it records the album in mInfo and works out the
 * episode total, and requestVideoList then reads that album, either reusing a stored response or
 * making a request whose result it stores and sends to every listener. Single pages are cached by
 * page number in mMapInfo, while the latest response of any kind sits in mIqiyiAlbumInfo.
 * releaseData empties this state and drops the singleton, and a response arriving after that is
 * discarded because mInfo is null.
 */
package com.telledex.tvguophoneapp.manager;

import android.util.SparseArray;

import com.telledex.tvguophoneapp.interfaces.IClosable;
import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NativeVideoDataManager implements IClosable {

    private static NativeVideoDataManager mInstance;
    private static final String TAG = NativeVideoDataManager.class.getSimpleName();
    /**
     * Page number to response; filled only for requests with a page other than -1.
     */
    private SparseArray<IqiyiAlbumInfo> mMapInfo;
    /**
     * Latest successful response, whole list or page, handed to every success callback.
     */
    private IqiyiAlbumInfo mIqiyiAlbumInfo;
    /**
     * Album set by getAllNum; requestVideoList does nothing without it, and the response callbacks
     * check it to drop results that arrive after releaseData.
     */
    private AlbumInfo.AlbumDocInfo mInfo;
    private List<INativeDataCallback> mListListener;
    private int mItemTotalNumber;

    /**
     * Set only for whole-list requests (-1), so a second one made before the first finishes
     * returns at once; every outcome clears it.
     */
    private boolean isRunning = false;

    public interface INativeDataCallback {
        void onResponseSuccessData(IqiyiAlbumInfo iqiyiAlbumInfo, SparseArray<IqiyiAlbumInfo> mapInfo, boolean isNeedRunNotify);

        void onResponseFailData(AlbumInfo.AlbumDocInfo info, int position);
    }

    /**
     * Builds the instance on first use; after releaseData the next call builds a fresh one.
     */
    public static NativeVideoDataManager getmInstance() {
        if (mInstance == null) {
            synchronized (NativeVideoDataManager.class) {
                if (mInstance == null) {
                    mInstance = new NativeVideoDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * No duplicate check, so a listener added twice gets every callback twice; listeners stay
     * until releaseData.
     */
    public void addListener(INativeDataCallback listener) {
        synchronized (this) {
            if (mListListener == null) {
                mListListener = new ArrayList<>();
            }
        }

        mListListener.add(listener);
    }

    /**
     * Example: meta present with total_video_count 0, itemTotalNumber 0 and filmtv_update_strategy
     * "24" gives 24; without meta, itemTotalNumber is used and the fallback text stays "0".
     */
    public int getAllNum(AlbumInfo.AlbumDocInfo info) {
        mInfo = info;
        String totalNumber = "0";
        int itemNumber;
        if (info.video_lib_meta != null) {
            totalNumber = info.video_lib_meta.filmtv_update_strategy;
            itemNumber = info.video_lib_meta.total_video_count;
            if (itemNumber == 0) {
                itemNumber = info.itemTotalNumber;
            }
        } else {
            itemNumber = info.itemTotalNumber;
        }
        mItemTotalNumber = itemNumber;
        // The update strategy text is used as a count only when nothing else gave a number and the
        // text is numeric.
        if (mItemTotalNumber == 0) {
            if (Utils.isNumeric(totalNumber)) {
                itemNumber = Integer.parseInt(totalNumber);
                mItemTotalNumber = itemNumber;
            }
        }
        return itemNumber;
    }

    public int getmItemTotalNumber() {
        return mItemTotalNumber;
    }

    /**
     * Requests the episode list of the current album, or serves it from the cache.
     *
     * @param isReverse       reverse the order of the returned episodes
     * @param pageNum         page to load, -1 for the whole list
     * @param isNeedRunNotify passed on to the listeners
     * @param isRequest       does nothing when false
     */
    public void requestVideoList(final boolean isReverse, final int pageNum, final boolean isNeedRunNotify, boolean isRequest) {
        if (isRequest) {
            // Serves mIqiyiAlbumInfo, the last stored response, without a new request when it is
            // not a cached page.
            if (mIqiyiAlbumInfo != null && pageNum == -1 && (mMapInfo == null || mMapInfo.indexOfValue(mIqiyiAlbumInfo) < 0)) {
                callListener(true, isNeedRunNotify);
            } else {
                // Only whole-list requests are guarded against overlap; page requests may run side
                // by side.
                if (pageNum == -1) {
                    if (isRunning) {
                        return;
                    }
                    isRunning = true;
                }
                // On a cached page the callback still passes mIqiyiAlbumInfo, the latest stored
                // response, together with the map that holds this page under pageNum.
                if ((mMapInfo != null && mMapInfo.get(pageNum) != null)) {
                    callListener(true, isNeedRunNotify);
                } else {
                    // Without an album nothing is requested and no listener is called.
                    if (mInfo != null) {
                        ApiServiceManager.getmInstance().getIqiyiAlbumForKey(mInfo.doc_id, mInfo.siteId, pageNum, new Callback<IqiyiAlbumInfo>() {
                            @Override
                            public void onResponse(Call<IqiyiAlbumInfo> call, Response<IqiyiAlbumInfo> response) {
                                LogUtil.d(TAG, "current thread:" + Thread.currentThread().getName());
                                long time = System.currentTimeMillis();
                                if (response != null && response.isSuccessful()) {
                                    IqiyiAlbumInfo body = response.body();
                                    if (body != null && body.video_info != null && body.video_info.size() > 0) {
                                        // The album was released while the request was pending, so
                                        // the body is dropped and no listener runs.
                                        if (mInfo == null) {
                                            if (pageNum == -1) {
                                                isRunning = false;
                                            }
                                            return;
                                        }
                                        mIqiyiAlbumInfo = body;
                                        Utils.convertIqiyiId(mIqiyiAlbumInfo);
                                        mIqiyiAlbumInfo.site = mInfo.siteId;
                                        mIqiyiAlbumInfo.doc_id = mInfo.doc_id;
                                        // Reversed in place before caching, so the stored page
                                        // keeps this order and a later cache hit gets it whatever
                                        // isReverse it passes.
                                        if (isReverse)
                                            Collections.reverse(mIqiyiAlbumInfo.video_info);
                                        if (pageNum != -1) {
                                            if (mMapInfo == null) {
                                                mMapInfo = new SparseArray<IqiyiAlbumInfo>();
                                            }
                                            mMapInfo.put(pageNum, mIqiyiAlbumInfo);
                                        }

                                        callListener(true, isNeedRunNotify);
                                        LogUtil.d(TAG, "dispose time :" + (System.currentTimeMillis() - time));
                                        // Cleared here for page requests too, not only for -1.
                                        isRunning = false;
                                        return;
                                    }
                                }
                                // Reached when the response failed or its body had no episodes,
                                // and the listeners get a failure.
                                if (pageNum == -1) {
                                    isRunning = false;
                                }
                                if (mInfo != null) {
                                    callListener(false, isNeedRunNotify);
                                }
                                LogUtil.d(TAG, "dispose time :" + (System.currentTimeMillis() - time));
                            }

                            @Override
                            public void onFailure(Call<IqiyiAlbumInfo> call, Throwable t) {
                                if (pageNum == -1) {
                                    isRunning = false;
                                }

                                if (mInfo != null) {
                                    callListener(false, isNeedRunNotify);
                                }
                            }
                        });
                    } else if (pageNum == -1) {
                        isRunning = false;
                    }

                }
            }

        }
    }

    /**
     * On success, does nothing while mIqiyiAlbumInfo is null. On failure, the position passed is
     * the listener's index in the list.
     */
    private void callListener(boolean isSucess, boolean isNeedRunNotify) {
        // A success is sent only while a stored response exists, a failure whenever listeners
        // exist; the failure position is the listener's index in the list.
        if (mListListener != null && (mIqiyiAlbumInfo != null || !isSucess)) {
            for (int i = 0; i < mListListener.size(); i++) {
                INativeDataCallback item = mListListener.get(i);
                if (item != null) {
                    if (isSucess)
                        item.onResponseSuccessData(mIqiyiAlbumInfo, mMapInfo, isNeedRunNotify);
                    else
                        item.onResponseFailData(mInfo, i);
                }
            }
        }
    }

    @Override
    public void releaseData() {
        // Anyone still holding the old instance keeps a cleared object, while the next
        // getmInstance builds a new one.
        mInstance = null;

        mInfo = null;
        mIqiyiAlbumInfo = null;
        if (mListListener != null)
            mListListener.clear();

        if (mMapInfo != null) {
            mMapInfo.clear();
        }
        mMapInfo = null;
    }
}
