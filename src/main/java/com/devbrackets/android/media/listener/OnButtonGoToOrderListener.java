/*
 * Callback contract holding one void, argument-free method for implementers to supply.
 */
package com.devbrackets.android.media.listener;

public interface OnButtonGoToOrderListener {
    void toOrder();
}
