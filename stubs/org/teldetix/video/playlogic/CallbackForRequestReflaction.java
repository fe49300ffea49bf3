package org.teldetix.video.playlogic;

public interface CallbackForRequestReflaction {
}
