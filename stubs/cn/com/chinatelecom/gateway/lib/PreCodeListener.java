package cn.com.chinatelecom.gateway.lib;

/**
 * Carrier one-tap login stand-in (China Telecom): gets the number fetch's result as JSON text.
 */
public interface PreCodeListener {

    void onResult(String result);
}
