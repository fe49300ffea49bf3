/*
 * Serializable holder of a single string, flash. The fixed serialVersionUID of 1 keeps stored
 * copies readable across recompiles.
 */
package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * The animated start image.
 */
public class InitAppStartGitImg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flash;

    public String getFlash() {
        return flash;
    }

    public void setFlash(String flash) {
        this.flash = flash;
    }
}
