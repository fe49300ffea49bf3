package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * The notice of new videos.
 */
public class InitMessageAllUpdateMovie implements Serializable {

    private static final long serialVersionUID = 1L;
}
