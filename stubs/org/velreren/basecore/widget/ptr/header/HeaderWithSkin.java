// Replacement for the base library's org.velreren.basecore.widget.ptr.header.HeaderWithSkin (the
// library is not available): the refresh header that takes the page's skin colour for its
// indicator.
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.util.AttributeSet;

public class HeaderWithSkin extends HeaderView {

    public HeaderWithSkin(Context context) {
        super(context);
    }

    public HeaderWithSkin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
