/*
 * Callback contract with two hooks, one for a possible ANR and one for an ANR.
 */
package com.velreren.crashreporter;

public interface OnAnrListener {
    /**
     * may anr
     */
    void onMayAnr();

    void onAnr();
}
