package com.unicom.common.model.network;

/**
 * A prize.
 */
public class Award {
}
