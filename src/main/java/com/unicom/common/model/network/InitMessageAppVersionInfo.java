/*
 * Serializable type with no data fields, only its fixed serialVersionUID.
 */
package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * The newest app version.
 */
public class InitMessageAppVersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
