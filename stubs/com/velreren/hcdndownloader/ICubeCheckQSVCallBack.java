/*
 * Replacement for the callback that the native downloader's file check reports to. The native
 * side calls it; the program's files only register it.
 */
package com.velreren.hcdndownloader;

public interface ICubeCheckQSVCallBack {
}
