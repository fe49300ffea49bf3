// Stand-in for one phone maker's push SDK (older package): one alias, tag or account in a result.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
