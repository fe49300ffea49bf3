package com.unicom.common.model.network;

/**
 * A prize the user was given.
 */
public class AwardHistory {
}
