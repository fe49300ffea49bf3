/*
 * Shows a dialog with a header image, a title and a clickable footer image, all supplied by the
 * caller, and no dimming behind it. After setContentView, ButterKnife binds the views, which are
 * then filled from the constructor values. A footer tap calls the caller's ListenerClick when one
 * was given.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.landerel.androidphone.R;

public class ShakeScreenProjectionDialog extends BaseDialog {
    @BindView(R.id.ivHeadImg)
    ImageView ivHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivFooterImg)
    ImageView ivFooterImg;
    private int headImg;
    private String titleName;
    private int footImg;
    private ListenerClick listenerClick;
    public ShakeScreenProjectionDialog(Context context, int themeResId, int headImg,String titleName,int footImg,ListenerClick listenerClick) {
        super(context, themeResId);
        this.headImg=headImg;
        this.titleName=titleName;
        this.footImg=footImg;
        this.listenerClick=listenerClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shake_screen_projection);
        // Binding has to follow setContentView so the ids can be found, and initData relies on
        // these fields already being set.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        ivHeadImg.setImageResource(headImg);
        tvTitle.setText(titleName);
        ivFooterImg.setImageResource(footImg);
    }

    private void initView() {
        // A dim amount of 0 leaves the screen behind the dialog fully visible.
        getWindow().setDimAmount(0);
    }

    @OnClick(R.id.ivFooterImg)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivFooterImg:
                // With a null listener, a footer tap does nothing.
                if(listenerClick!=null){
                    listenerClick.btnClick();
                }
                break;
        }
    }

    public interface ListenerClick{
        void btnClick();
    }
}
