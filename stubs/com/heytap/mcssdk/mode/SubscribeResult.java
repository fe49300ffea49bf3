// Stand-in for one phone maker's push SDK: one alias or tag in a result.
package com.heytap.mcssdk.mode;

public class SubscribeResult {
}
