/*
 * Single no-argument callback for the end of a Wi-Fi scan.
 */
package common.interfaces;

public interface WifiScanInterface {
    void onScanFinish();
}
