// Stand-in for the QQ sign-in SDK's token, handed from the sign-in entry to the profile request.
package com.tencent.connect.auth;

public class QQToken {
}
