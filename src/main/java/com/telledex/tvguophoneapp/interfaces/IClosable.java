/*
 * Single hook for releasing held data, also inherited by ICVLongPress.
 */
package com.telledex.tvguophoneapp.interfaces;

public interface IClosable {

    void releaseData();
}
