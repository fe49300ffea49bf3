/*
 * Replacement for the mirror library's capture service: the app's own mirror service
 * (module.pushscreen.CaptureService) does the same job with the same extras.
 */
package com.iqiyi.androidmirror;

public class CaptureService extends module.pushscreen.CaptureService {
}
