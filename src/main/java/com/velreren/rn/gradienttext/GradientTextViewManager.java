/*
 * Exposes the gradient text view to React Native under REACT_CLASS. It creates GradientTextView
 * instances and passes each gradient prop straight to the matching view setter. After every prop
 * update it clears the view's cached shader so the next draw uses the new values. The
 * allowFontScaling prop is also pushed back through the UIManager so the shadow side sees the
 * change.
 */
package com.velreren.rn.gradienttext;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextView;
import com.facebook.react.views.text.ReactTextViewManager;

@ReactModule(name = GradientTextViewManager.REACT_CLASS)
public class GradientTextViewManager extends ReactTextViewManager {
    public static final String REACT_CLASS = "QYRNGradientTextView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Runs once after a batch of props has been applied, so the shader is rebuilt from the whole
     * new set of gradient values and text on the next draw.
     */
    @Override
    protected void onAfterUpdateTransaction(ReactTextView view) {
        super.onAfterUpdateTransaction(view);
        // The base manager works with ReactTextView, so the cast is guarded.
        if (view instanceof GradientTextView) {
            ((GradientTextView) view).reset();
        }

        view.updateView();
    }

    @Override
    public GradientTextView createViewInstance(ThemedReactContext context) {
        return new GradientTextView(context);
    }

    @ReactProp(name = "gradientStartX")
    public void setGradientStartX(GradientTextView view, float value) {
        view.setGradientStartX(value);
    }

    @ReactProp(name = "gradientStartY")
    public void setGradientStartY(GradientTextView view, float value) {
        view.setGradientStartY(value);
    }

    @ReactProp(name = "gradientStopX")
    public void setGradientStopX(GradientTextView view, float value) {
        view.setGradientStopX(value);
    }

    @ReactProp(name = "gradientStopY")
    public void setGradientStopY(GradientTextView view, float value) {
        view.setGradientStopY(value);
    }

    @ReactProp(name = "gradientStartColor")
    public void setGradientStartColor(GradientTextView view, int value) {
        view.setGradientStartColor(value);
    }

    @ReactProp(name = "gradientStopColor")
    public void setGradientStopColor(GradientTextView view, int value) {
        view.setGradientStopColor(value);
    }

    @ReactProp(name = "text")
    public void setText(GradientTextView view, String text) {
        view.setText(text);
    }

    @ReactProp(name = "allowFontScaling")
    public void setAllowFontScaling(GradientTextView view, boolean allowFontScaling) {
        // Acts only on a real change, so a repeated value does not queue another update.
        if (allowFontScaling != view.mAllowFontScaling) {
            view.mAllowFontScaling = allowFontScaling;

            // The tag, context and UIImplementation are read here on the calling thread and
            // captured for the runnable.
            final int reactTag = view.getId();
            ReactContext reactContext = (ReactContext) view.getContext();
            final UIImplementation uiImplementation = reactContext
                    .getNativeModule(UIManagerModule.class).getUIImplementation();

            final WritableMap props = Arguments.createMap();
            props.putBoolean("allowFontScaling", allowFontScaling);
            // The UIImplementation update is run on the native modules queue thread. If updateView
            // throws IllegalViewOperationException, the stack trace is printed and that update is
            // dropped.
            reactContext.runOnNativeModulesQueueThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        uiImplementation.updateView(reactTag, REACT_CLASS, props);
                    } catch (IllegalViewOperationException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
