/*
 * Shows a notice dialog whose layout depends on buttonNum: 1 binds a one-button layout, 2 binds a
 * two-button layout, and any other value binds an image-with-close layout. Each branch wraps the
 * stored texts, picture source and DialogCallback in its own view model, so clicks reach the
 * callback through that model. The binding is created only in onCreate, so setApngImage, show and
 * getAnimView rely on onCreate having run first. The dialog fades in and out over 300 ms, and only
 * when buttonNum is exactly 0 does it also animate its picture on show and dismiss.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.utils.tool.Utils;
import common.viewmodel.NoticeWithImageCloseViewModel;
import common.viewmodel.NoticeWithImageSingleViewModel;
import common.viewmodel.openPushNoticeDialogViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.BaseWithImgCloseViewBinding;
import tv.landerel.androidphone.databinding.BaseWithImgDialogViewBinding;
import tv.landerel.androidphone.databinding.BaseWithImgDialogViewOneBtnBinding;

public class NoticeWithImageDialogCommon extends BaseDialog {
    private Context context;
    private ViewDataBinding dataBinding;
    private String title;
    private String subTitle;
    private String leftButton;
    private String rightButton;
    private String animatePic;
    private Integer picDrawable;
    /**
     * Chooses the layout in onCreate, while getAnimView, show and dismiss test it against exactly
     * 0.
     */
    private Integer buttonNum;
    /**
     * Handed to whichever view model onCreate builds; this class never calls it directly.
     */
    private DialogCallback dialogCallback;

    public NoticeWithImageDialogCommon(@NonNull Context context,
                                       String title,
                                       String subTitle,
                                       String animatePic,
                                       Integer picDrawable,
                                       Integer buttonNum,
                                       String leftButton,
                                       String rightButton,
                                       DialogCallback dialogCallback) {
        super(context, R.style.MyDialog);
        this.buttonNum = buttonNum;
        this.context = context;
        this.dialogCallback = dialogCallback;
        this.title = title;
        this.subTitle = subTitle;
        this.animatePic = animatePic;
        this.picDrawable = picDrawable;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The one-button case passes rightButton as its only label and ignores leftButton; the
        // close layout receives only the picture data and callback, not the texts.
        switch (buttonNum){
            case 1:
                dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                        R.layout.base_with_img_dialog_view_one_btn,null,false);
                ((BaseWithImgDialogViewOneBtnBinding)dataBinding).setViewModel(
                        new NoticeWithImageSingleViewModel(title,subTitle,
                                animatePic,picDrawable,rightButton,dialogCallback));
                setContentView(dataBinding.getRoot());
                break;
            case 2:
                dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                        R.layout.base_with_img_dialog_view,null, false);
                ((BaseWithImgDialogViewBinding)dataBinding).setViewModel(
                        new openPushNoticeDialogViewModel(title,subTitle,
                                animatePic,picDrawable,leftButton,rightButton,dialogCallback));
                setContentView(dataBinding.getRoot());
                break;
            default:
                dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                        R.layout.base_with_img_close_view,null,false);
                ((BaseWithImgCloseViewBinding)dataBinding).setViewModel(
                        new NoticeWithImageCloseViewModel(animatePic,picDrawable,dialogCallback));
                setContentView(dataBinding.getRoot());
                // Only this branch calls showAnimView. It also covers values such as 3, but
                // getAnimView and the picture animations respond only to 0.
                showAnimView();
                break;
        }
    }

    /**
     * Looks up ivPicture in whichever layout onCreate inflated and skips loading when that layout
     * has none; the URL, width and height go straight to Utils.loadReApng.
     */
    public void setApngImage(String url,int width,int height) {
        ImageView imageView = dataBinding.getRoot().findViewById(R.id.ivPicture);
        if (imageView != null){
            Utils.loadReApng(imageView,width,height,url,0,true);
        }

    }

    @Override
    public Animation getShowAnim() {
        // Fades the dialog from fully transparent to opaque over 300 ms; getHideAnim is the same
        // fade reversed.
        Animation inAlphaAnimation = new AlphaAnimation(0,1);
        inAlphaAnimation.setDuration(300);
        return inAlphaAnimation;
    }

    @Override
    public Animation getHideAnim() {
        Animation outAlphaAnimation = new AlphaAnimation(1,0);
        outAlphaAnimation.setDuration(300);
        return outAlphaAnimation;
    }

    @Override
    public View getAnimView() {
        // Only buttonNum 0 supplies its rootView for animation; every other value returns null.
        return buttonNum == 0 ? dataBinding.getRoot().findViewById(R.id.rootView) : null;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the content is attached; the opening_popup_show animation
        // then plays on the picture only for buttonNum 0.
        ImageView imageView = dataBinding.getRoot().findViewById(R.id.ivPicture);
        if (buttonNum == 0) {
            Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.opening_popup_show);
            imageView.startAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Does nothing more if onCreate never ran. The picture animation starts after
        // super.dismiss() and only for buttonNum 0.
        if (dataBinding == null) {
            return;
        }
        ImageView imageView = dataBinding.getRoot().findViewById(R.id.ivPicture);
        if (buttonNum == 0) {
            Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.opening_popup_dismiss);
            imageView.startAnimation(animation);
        }
    }
}
