// Replacement for the base library's org.velreren.basecore.widget.commonwebview.RNBridge (the
// library is not available): the base of the web page's JavaScript bridge, which the page reaches
// through addJavascriptInterface.
package org.velreren.basecore.widget.commonwebview;

public abstract class RNBridge {
}
