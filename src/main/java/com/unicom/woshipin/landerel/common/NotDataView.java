/*
 * Placeholder shown when a page has nothing to display. It inflates its own layout into itself.
 * Each time it is shown, it checks connectivity and picks either a no-content state with custom or
 * default text, or a no-network state. The retry button forwards clicks to an OnTryAgainListener.
 * The handler reads that field at click time, so the listener may be set before or after init. The
 * showButton setting affects only the no-content state; the no-network state always shows the
 * retry button.
 */
package com.unicom.woshipin.landerel.common;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.common.utils.ImageUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.ViewScaleUtils;
import com.unicom.woshipin.landerel.R;

public class NotDataView extends FrameLayout {

    private Context context;
    private ImageView imageView;
    private TextView tipText;
    private View tryAgainButton;
    /**
     * Read only by showTipText; showNoNetworkTip ignores it.
     */
    private boolean showButton = true;
    private OnTryAgainListener emptyDataListener;
    public NotDataView(@NonNull Context context) {
        super(context);
        init(context);
    }
    public NotDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotDataView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true, the layout becomes this FrameLayout's child and inflate
        // returns this view, so the lookups below search it.
        View root = inflater.inflate(R.layout.unicom_not_data_tips_view,this,true);

        imageView = root.findViewById(R.id.not_data_imageView);
        tryAgainButton = root.findViewById(R.id.not_data_try_again_btn);
        tipText = root.findViewById(R.id.not_data_tip_tv);
        tryAgainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyDataListener != null){
                    emptyDataListener.onTryAgain();
                }
            }
        });
        // Loads the no-content image at 280x200 up front, so the view has an image before the
        // first show call.
        ImageUtils.getInstance().loadResImage(context,imageView, R.drawable.z_icon_notdata,
                280,200);

    }

    /**
     * 自定义提示文字
     * @param tip
     */
    public void showWithTip(String tip){
        // Connectivity is checked on every call, so the custom tip appears only while a network is
        // connected.
        if (Util.isNetworkConnected(this.getContext())){
            showTipText(tip);
        }else {
            showNoNetworkTip();
        }
    }

    /**
     * 暂无内容
     */
    public void show(){
        if (Util.isNetworkConnected(this.getContext())){
            showTipText(null);
        }else {
            showNoNetworkTip();
        }

    }

    public void hide(){
        this.setVisibility(GONE);
    }

    private void showTipText(String tip){
        // Does nothing if the image view was not found in the inflated layout.
        if (imageView == null){
            return;
        }
        this.setVisibility(VISIBLE);
        // A null or empty tip falls back to the default no-content text.
        if (!TextUtils.isEmpty(tip)){
            tipText.setText(tip);
        }else {
            tipText.setText("咦，内容不见了~");
        }

        ImageUtils.getInstance().loadResImage(this.getContext(), imageView, R.drawable.z_icon_notdata,
                280,200);

        // The no-content image height is a seventh of screen height, so 1920 px gives 274 px. The
        // no-network image uses a third instead, which is 640 px.
        int imageHeight = ScreenUtils.getScreenHeight(context)/7;
        ViewScaleUtils.heightFixed(imageView,imageHeight);

        if (showButton){
            tryAgainButton.setVisibility(VISIBLE);
        }else{
            tryAgainButton.setVisibility(GONE);
        }

    }

    private void showNoNetworkTip(){
        if (imageView == null){
            return;
        }
        this.setVisibility(VISIBLE);

        tipText.setText("啊，网络似乎出了点问题~~~");
        // Unlike the no-content path, this image is set directly rather than through ImageUtils.
        this.imageView.setImageResource(R.drawable.z_icon_no_net_work);
        int imageHeight = ScreenUtils.getScreenHeight(context)/3;
        ViewScaleUtils.heightFixed(imageView,imageHeight);

        tryAgainButton.setVisibility(VISIBLE);

    }


    public void setOnEmptyDataListenner(OnTryAgainListener editItemListener){
        emptyDataListener = editItemListener;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public interface OnTryAgainListener {
        void onTryAgain();
    }

}
