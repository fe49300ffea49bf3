// Replacement for the base library's org.velreren.basecore.widget.QiyiDraweeView (the library is
// not available): the app's image view, a Fresco SimpleDraweeView (the image loader loads into it
// with setImageURI).
package org.velreren.basecore.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class QiyiDraweeView extends SimpleDraweeView {

    public QiyiDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public QiyiDraweeView(Context context) {
        super(context);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the image and tells the listener when it is set or has failed (the account pages
     * start their QR polling from it).
     */
    public void setImageURI(Uri uri, ControllerListener<? super ImageInfo> listener) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(listener)
                .setOldController(getController())
                .build());
    }

    public void setImageURI(String uriString, ControllerListener<? super ImageInfo> listener) {
        setImageURI(uriString == null ? null : Uri.parse(uriString), listener);
    }
}
