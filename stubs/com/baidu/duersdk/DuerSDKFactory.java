// Stand-in for the Duer SDK (Duer's dialogue and speech services, which can't be reached here).
// Its recognizer takes audio but, having no service behind it, ends each recognition with a
// network error; its wakeup detector hears no wakeup word; queries to the dialogue service fail
// to send. Events arrive on the main thread, as from the SDK.
package com.baidu.duersdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.duersdk.message.IReceiveMessageListener;
import com.baidu.duersdk.message.ISendMessageFinishListener;
import com.baidu.duersdk.message.SendMessageData;
import com.baidu.duersdk.statusevent.StatusEventLisener;
import com.baidu.duersdk.voice.VoiceInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class DuerSDKFactory {

    private static final DuerSDK SDK = new DuerSDK();

    public static DuerSDK getDuerSDK() {
        return SDK;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static class DuerSDK {
        private final Recognizer recognizer = new Recognizer();
        private final MessageEngine messageEngine = new MessageEngine();
        private final StatusEvent statusEvent = new StatusEvent();

        public void initSDK(Application application, String appId, String apiKey) {
        }

        public VoiceInterface getVoiceRecognize() {
            return recognizer;
        }

        public MessageEngine getMessageEngine() {
            return messageEngine;
        }

        public StatusEvent getStatusEvent() {
            return statusEvent;
        }
    }

    public static class MessageEngine {
        private IReceiveMessageListener receiveListener;

        public void setReceiveMessageListener(IReceiveMessageListener listener) {
            receiveListener = listener;
        }

        public void sendMessage(SendMessageData data, final ISendMessageFinishListener listener) {
            final JSONObject info = new JSONObject();
            try {
                info.put("error", "Duer service not available");
            } catch (JSONException ignored) {
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.messageSendStatus(ISendMessageFinishListener.MSG_SENDSTATUS.MSG_SENDFAILURE, null, info);
                }
            });
        }
    }

    public static class StatusEvent {
        private final BotSystem system = new BotSystem();

        public BotSystem getSystem() {
            return system;
        }
    }

    public static class BotSystem {
        /** Ends the dialogue the service keeps; there is none here, which counts as done (0). */
        public void killBot(final StatusEventLisener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(0);
                }
            });
        }
    }

    private static class Recognizer implements VoiceInterface {
        private IVoiceEventListener listener;

        private void report(final VoiceState state, final int errorCode, final String desc) {
            final IVoiceEventListener target = listener;
            if (target == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    VoiceResult result = new VoiceResult();
                    result.setStatus(state);
                    result.setErrorCode(errorCode);
                    result.setErrorDesc(desc);
                    target.onVoiceEvent(result);
                }
            });
        }

        @Override
        public void startRecognition(Context context, VoiceParam param, IVoiceEventListener listener) {
            this.listener = listener;
            report(VoiceState.READY, 0, "");
        }

        @Override
        public boolean writeAudioByte(byte[] data, int offset, int length) {
            return listener != null;
        }

        @Override
        public void recognitionFinish(Context context) {
            report(VoiceState.ERROR, 2, "Duer speech service not available");
            listener = null;
        }

        @Override
        public void cancelRecognition(Context context) {
            listener = null;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public void registerWpEventManagerListener(Context context, IWakeUpEventListener listener) {
        }

        @Override
        public void unRegisterWpEventManagerListener(IWakeUpEventListener listener) {
        }

        @Override
        public void startWakeUp(Context context, VoiceParam param) {
        }

        @Override
        public void writeWakeByte(byte[] data, int offset, int length) {
        }

        @Override
        public void stopWakeUp() {
        }

        @Override
        public void destory() {
            listener = null;
        }
    }
}
