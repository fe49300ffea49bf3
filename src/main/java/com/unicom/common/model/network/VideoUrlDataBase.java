package com.unicom.common.model.network;

/**
 * An answer that carries play addresses.
 */
public class VideoUrlDataBase extends BaseBean {
}
