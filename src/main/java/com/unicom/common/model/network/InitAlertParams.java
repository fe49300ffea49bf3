package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * The texts of the system prompts.
 */
public class InitAlertParams implements Serializable {

    private static final long serialVersionUID = 1L;
}
