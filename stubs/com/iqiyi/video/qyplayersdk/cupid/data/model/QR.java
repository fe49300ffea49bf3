/*
 * Replacement for the QR code part of an ad. The program's files only carry it along with the ad
 * and read nothing from it.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

public class QR {
}
