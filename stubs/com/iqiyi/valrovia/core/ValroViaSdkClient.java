// The voice engine's own client interface, written from its implementer (the app's danmu voice
// input client): what the assistant tells the app and asks it, besides the screen operations of
// IScreen.
package com.iqiyi.valrovia.core;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;

public interface ValroViaSdkClient {

    /** Recognised text; partial while the user still speaks, final at the end. */
    void onASRResult(boolean isFinal, String text);

    void onASRNoResult();

    void onASRInitError();

    void onVoiceInputVolume(double volume);

    void onVoiceInputTimeout();

    void onMicOpenFailed();

    void onWritePCMStreamFailed();

    void onStateNeedWakeup();

    void onStateWaitingInput();

    void onStateUserSpeaking();

    void onStateSpeakFinished();

    void onWakeupCommand(String command);

    void onSceneCommand(String command);

    void onRawCommand(String command);

    void onCustomSkill(String skill, String intent, HashMap<String, String> params);

    void onDuerSkill(String skill, String intent, HashMap<String, String> params);

    void onGoHome();

    void onLackScreen();

    void onNoScreenShot();

    void onScreenshotUsed(Bitmap bitmap);

    /** Returns true when the app answered the request itself. */
    boolean onAnswerToUnknownIntent(String intent);

    void onMessageNotHandled(String text, int code);

    void onNetworkUnstable(int code, int level, String message);

    void onValroViaMessage(String type, String message);

    void showStateHint(String hint);

    void showResultHint(String hint);

    void showVerboseHint(String hint);

    String getPlayingAlbum();

    String getPlayingVideo(long[] ids);

    String getSearchingKeyword();

    HashMap<String, String> getSceneRegisters();

    HashMap<String, String> getCustomConfigs();

    List<String> getShowingGuides();
}
