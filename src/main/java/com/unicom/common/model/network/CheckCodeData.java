package com.unicom.common.model.network;

/**
 * The answer to a request for an SMS check code.
 */
public class CheckCodeData extends BaseBean {
}
