package com.iqiyi.passportsdk.internal;

import com.iqiyi.psdk.base.internal.PBEncrypt;

/**
 * Sign-in SDK stand-in: the older name of the SDK's encryption of a number sent to the service;
 * the same as {@link PBEncrypt}.
 */
public class PsdkEncrypt extends PBEncrypt {
}
