/*
 * Holds one static bridge shared by every service subclass. init installs or replaces it, and
 * getBridge throws until a non-null bridge has been set.
 */
package com.velreren.qyreact.baseline.services;

import com.velreren.qyreact.baseline.AbsBaseLineBridge;
import com.velreren.qyreact.baseline.ReactBaseLineBridge;

public class SimpleService {

    /**
     * Static, so one value serves both subclasses; a later init call replaces the bridge for all
     * of them.
     */
    private static AbsBaseLineBridge mBridge;

    /**
     * ReactBaseLineBridge can be stored in the AbsBaseLineBridge field, so both overloads end in
     * the same state. Passing null makes the next getBridge call throw.
     */
    public static void init(ReactBaseLineBridge bridge) {
        mBridge = bridge;
    }

    public static void init(AbsBaseLineBridge obj) {
        mBridge = obj;
    }

    public static AbsBaseLineBridge getBridge() {
        if (mBridge != null) {
            return mBridge;
        } else {
            throw new IllegalArgumentException("ReactBaseLineBridge must be initialized!!!");
        }
    }

}
