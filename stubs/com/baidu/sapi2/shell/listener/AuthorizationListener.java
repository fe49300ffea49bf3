package com.baidu.sapi2.shell.listener;

/**
 * Third-party account SDK stand-in (Baidu): result of the Baidu login page.
 */
public interface AuthorizationListener {

    void onSuccess();

    void onFailed(int resultCode, String resultContent);
}
