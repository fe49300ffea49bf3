package org.teldetix.video.qimo.callbackresult;

public class QimoActionBaseResult {
}
