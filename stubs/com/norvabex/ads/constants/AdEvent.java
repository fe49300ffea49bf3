// Stand-in for the in-house boot-screen ad client's ad events. The stand-in serves no ad, so there
// is no ad to report an event of and no event is defined.
package com.norvabex.ads.constants;

public enum AdEvent {
}
