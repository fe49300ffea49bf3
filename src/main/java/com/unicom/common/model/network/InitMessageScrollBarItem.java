package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * An item of the scrolling notice bar.
 */
public class InitMessageScrollBarItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
