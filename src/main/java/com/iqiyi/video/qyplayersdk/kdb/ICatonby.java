/*
 * Empty interface that CatonbyController implements; it declares no methods.
 */
package com.iqiyi.video.qyplayersdk.kdb;

public interface ICatonby
{

}
