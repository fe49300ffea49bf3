// Stand-in for the React Native runtime, which can't run here (no JavaScript engine, no bundles): told of the frame rate while a list
// scrolls. Nothing measures frames here.
package com.facebook.react.views.scroll;

public interface FpsListener {
}
