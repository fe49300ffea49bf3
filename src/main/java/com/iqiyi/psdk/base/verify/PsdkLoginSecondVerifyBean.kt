/*
 * Immutable value holding the uid, uid_enc and phone that parseData reads.
 */
package com.iqiyi.psdk.base.verify

data class PsdkLoginSecondVerifyBean(val uid: String?, val uidEnc: String?, val phone: String?)
