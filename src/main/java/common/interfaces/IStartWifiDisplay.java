/*
 * Single trigger that takes no arguments and returns nothing.
 */
package common.interfaces;

public interface IStartWifiDisplay {
    void startWifiDisplay();
}
