// Stand-in for the IM client's service binder: it holds the host's callbacks. Only the end of
// start-up is ever reported here, since no IM connection comes up (see Connector).
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.SignalMessage;

public class IMBinder {
    private ImServiceCallback imServiceCallback;
    private ImNewFeatureCallback imNewFeatureCallback;
    private SignalCallback signalCallback;

    public interface ImServiceCallback {
        void onInitComplete();
    }

    public interface ImNewFeatureCallback {
        boolean onNoticeReceive(BaseNotice notice);

        boolean onCommandReceive(BaseCommand command);

        void onErrorReceive(BaseError error);

        void onMessageAckReceive(String messageId);
    }

    public interface SignalCallback {
        void onSignalReceive(SignalMessage message);
    }

    public void setImServiceCallback(ImServiceCallback callback) {
        imServiceCallback = callback;
    }

    public void setImNewFeatureCallback(ImNewFeatureCallback callback) {
        imNewFeatureCallback = callback;
    }

    public SignalCallback getSignalCallback() {
        return signalCallback;
    }

    /** Called by the client's entry once its configuration is in place. */
    public void onInitComplete() {
        ImServiceCallback callback = imServiceCallback;
        if (callback != null) {
            callback.onInitComplete();
        }
    }
}
