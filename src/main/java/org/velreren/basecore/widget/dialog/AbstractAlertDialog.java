/*
 * Alert dialog that applies optional style strings to its icon, title, message and three buttons
 * through CssRenderHelper. The generic Builder holds the style strings and a render switch, and
 * create() copies them onto the dialog built by the parent builder. onCreate() renders after
 * super.onCreate() has run, using whatever the inherited view fields hold at that point.
 * Subclasses supply createDialog() and may preset strings in configDefaultCss(), which every
 * constructor calls before any setter can run, so later setters override those defaults.
 */
package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.velreren.qyui.style.theme.ThemeStyleRecordCenter;

import org.velreren.basecore.widget.CssRenderHelper;

public class AbstractAlertDialog extends GeneralAlertDialog {

    protected String imageCss;
    protected String titleCss;
    protected String messageCss;
    protected String confirmCss;
    protected String cancelCss;
    protected String neutralCss;

    /**
     * Checked only in onCreate(), so changing it after the dialog has been created has no effect.
     */
    protected boolean enableCssRender = true;

    public AbstractAlertDialog(@NonNull Context context) {
        super(context);
    }

    public AbstractAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableCssRender) {
            renderCss();
        }
    }

    /**
     * Each view is styled independently. Null or empty strings skip their view, so with no strings
     * set nothing is rendered.
     */
    protected void renderCss() {
        if (!TextUtils.isEmpty(imageCss)) {
            renderView(mIconImage,imageCss);
        }
        if (!TextUtils.isEmpty(titleCss)) {
            renderView(mTitleTv,titleCss);
        }
        if (!TextUtils.isEmpty(messageCss)) {
            renderView(mMessageTv,messageCss);
        }
        if (!TextUtils.isEmpty(confirmCss)) {
            renderView(mPositiveBtn,confirmCss);
        }
        if (!TextUtils.isEmpty(cancelCss)) {
            renderView(mNegativeBtn,cancelCss);
        }
        if (!TextUtils.isEmpty(neutralCss)) {
            renderView(mNeutralBtn,neutralCss);
        }
    }

    /**
     * Looks up an id by name in the app's own package at run time. It returns -1 when resources
     * are unavailable or the name is empty, and otherwise returns whatever getIdentifier gives.
     */
    private static int getResourceId(@NonNull Context context, String name, String defType) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        return resources != null && !TextUtils.isEmpty(name)
                ? resources.getIdentifier(name, defType, packageName) : -1;
    }

    /**
     * Only visible views are styled, so a button or icon that is hidden or gone keeps its current
     * look. The view must not be null.
     */
    private void renderView(View view,String css) {
        if (view.getVisibility() == View.VISIBLE) {
            // tag the view so that its font family is not reset by css rendering
            int id = getResourceId(view.getContext(),"view_tag_ignore_reset_font_family","id");
            if (id != -1) {
                view.setTag(id,"1");
            }
            // isForceDark is inherited. When it is set, the dark theme record is passed to the
            // renderer; otherwise the renderer's default theme is used.
            if (isForceDark) {
                CssRenderHelper.renderCssWithTheme(getContext(), view,
                        css,
                        ThemeStyleRecordCenter.THEME_DARK);
            } else {
                CssRenderHelper.renderCss(getContext(), view,
                        css);
            }
        }
    }

    /**
     * These setters matter only before the dialog's onCreate() runs, because rendering happens
     * once there.
     */
    public void setImageCss(String cssImage) {
        this.imageCss = cssImage;
    }

    public void setTitleCss(String titleCss) {
        this.titleCss = titleCss;
    }

    public void setMessageCss(String messageCss) {
        this.messageCss = messageCss;
    }

    public void setPositiveCss(String positiveCss) {
        this.confirmCss = positiveCss;
    }

    public void setNegativeCss(String cancelCss) {
        this.cancelCss = cancelCss;
    }

    public void setNeutralCss(String neutralCss) {
        this.neutralCss = neutralCss;
    }

    /**
     * T is the concrete dialog type, so create() returns it without a cast.
     */
    public static abstract class Builder<T extends AbstractAlertDialog> extends AbstractBuilder<T ,Builder<T>> {
        protected String imageCss;
        protected String titleCss;
        protected String messageCss;
        protected String confirmCss;
        protected String cancelCss;
        protected String neutralCss;

        protected boolean enableCssRender = true;

        public Builder(Activity context) {
            super(context);
            // Runs after the parent constructor and before any setter can be called, so defaults
            // set in configDefaultCss() are overridden by later setter calls.
            configDefaultCss();
        }

        public Builder(Activity context,int sytle) {
            super(context,sytle);
            configDefaultCss();
        }

        public Builder(Activity context,int sytle,boolean useDefaultIcon) {
            super(context,sytle,useDefaultIcon);
            configDefaultCss();
        }

        /**
         * Same effect as setEnableCssRender(false).
         */
        public Builder<T> disableCssRender() {
            this.enableCssRender = false;
            return this;
        }

        public Builder<T> setEnableCssRender(boolean enableCssRender) {
            this.enableCssRender = enableCssRender;
            return this;
        }

        public Builder<T> setImageCss(String cssImage) {
            this.imageCss = cssImage;
            return this;
        }

        public Builder<T> setTitleCss(String titleCss) {
            this.titleCss = titleCss;
            return this;
        }

        public Builder<T> setMessageCss(String messageCss) {
            this.messageCss = messageCss;
            return this;
        }

        public Builder<T> setPositiveBtnCss(String positiveCss) {
            this.confirmCss = positiveCss;
            return this;
        }

        public Builder<T> setNegativeBtnCss(String cancelCss) {
            this.cancelCss = cancelCss;
            return this;
        }

        public Builder<T> setNeutralBtnCss(String neutralCss) {
            this.neutralCss = neutralCss;
            return this;
        }

        @Override
        abstract T createDialog(Activity context, int theme);

        @Override
        public T create() {
            // The style strings and the switch are copied after the parent builder returns the
            // dialog. Rendering waits until the dialog's onCreate().
            T dialog = super.create();
            dialog.setImageCss(imageCss);
            dialog.setTitleCss(titleCss);
            dialog.setMessageCss(messageCss);
            dialog.setPositiveCss(confirmCss);
            dialog.setNegativeCss(cancelCss);
            dialog.setNeutralCss(neutralCss);
            dialog.enableCssRender = enableCssRender;
            return dialog;
        }

        /**
         * Empty by default. Subclass builders can preset the style fields here.
         */
        protected void configDefaultCss() {
        }
    }
}
