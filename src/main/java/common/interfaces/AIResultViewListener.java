/*
 * Result-view callbacks: item lists with request state, tip start, sentences, recognized text.
 */
package common.interfaces;

import com.iqiyi.valrovia.core.player.ItemList;

public interface  AIResultViewListener {
  void resultViewPresent(int reqState, String deviceCard, ItemList... itemInfoList);

  void voiceTipStart();

  void speakSentence(String sentence);

  void onASRResult(String text);
}
