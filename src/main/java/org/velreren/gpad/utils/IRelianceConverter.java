package org.velreren.gpad.utils;

/**
 * The method in RelianceConverter is invoked like an action command, identified by an int action code.
 * The developer who implements the converter method should take care about the params as they are "Object ..."
 */

public interface IRelianceConverter {
    /**
     * The meaning and count of params depend on the action code, so each caller and implementation
     * must agree on them per code.
     */
    public Object getData(int action, Object... params);

    /**
     * This is the write counterpart of getData, and the action code selects what the params
     * update.
     */
    public void setData(int action, Object... params);
}
