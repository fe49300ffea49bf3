package org.teldetix.video.qimo.listener;

public interface IQimoResultListener {
}
