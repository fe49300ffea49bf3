/*
 * Public entry point for v_play requests. The constructor fixes one VPlayHolder by core type, and
 * requestVplay and cancel forward to it.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.velreren.android.coreplayer.utils.TraceUtils;

public final class VPlayHelper {
    /**
     * Content-type lists that callers can put into VPlayParam; VPlayHolder uses the first one as
     * its default.
     */
    public static final String CONTENT_TYPE_PLAY_CONDITION = "1,2";
    public static final String CONTENT_TYPE_PLAY_INFO = "1,2,3";
    private final VPlayHolder mVPlayHolder;

    /**
     * Any core type other than 4 gets a BigCoreVPlayHolder, and the choice stays fixed for the
     * life of the helper.
     */
    public VPlayHelper(int coreType) {
        // 4: system core
        if (coreType == 4) {
            mVPlayHolder = new SysCoreVPlayHolder();
        } else {
            mVPlayHolder = new BigCoreVPlayHolder();
        }
    }

    public void requestVplay(@NonNull VPlayParam vPlayParam, @NonNull IPlayerRequestCallBack<VPlayResponse> callBack,
                             boolean needComonParam, IPassportAdapter passportAdapter) {
        // The trace section wraps only the call into the holder.
        TraceUtils.beginSection("VPlayHelper.requestVplay");
        mVPlayHolder.requestVPlay(vPlayParam, callBack, needComonParam, passportAdapter);
        TraceUtils.endSection();
    }

    public void cancel() {
        mVPlayHolder.cancel();
    }
}
