package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * A text or image notice.
 */
public class InitMessageNoticeInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
