package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * A privilege a package grants.
 */
public class Privilege implements Serializable {

    private static final long serialVersionUID = 1L;
}
