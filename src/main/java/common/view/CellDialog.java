/*
 * A popup that shows a "no like" or "no interest" picture at a screen point given by the caller,
 * placed by padding the full-size root layout. The caller sets that point through updateLocation
 * after the dialog is created, because the views are bound in onCreate. A tap on the picture
 * reports onOtherClick. Any tap on the picture or the root closes the popup through
 * CommonDialogManager rather than through dismiss directly.
 */
package common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.manager.CommonDialogManager;
import common.utils.tool.ScreenUtil;
import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class CellDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.ivPicture)
    ImageView ivPicture;
    @BindView(R.id.rootView)
    FrameLayout rootView;

    public static final int TYPE_NO_LIKE = 1;//不喜欢
    public static final int TYPE_NO_INTEREST = 2;//不感兴趣
    private int type;

    private BaseDialog.DialogCallback dialogCallback;

    private int screenWidth;


    public CellDialog(Context context, int theme, int type, BaseDialog.DialogCallback dialogCallback) {
        super(context, theme);
        this.dialogCallback = dialogCallback;
        this.type = type;
        // Cached once at construction for the left/right test in isOnLeftSide.
        screenWidth = Utils.getScreenWidth();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_dialog);
        ButterKnife.bind(this);
        if(type==TYPE_NO_INTEREST){
            ivPicture.setImageResource(R.drawable.no_interest);
        }else {
            ivPicture.setImageResource(R.drawable.no_like_left);
        }
        rootView.setOnClickListener(this);
        ivPicture.setOnClickListener(this);
    }

    /**
     * Only a refresh whose x lies in the left half switches to the right-facing picture and places
     * it 10dp right of x. Every other call places it 98dp left of x, without resetting the
     * picture. Notched phones lift it 18dp above y instead of 10dp. For example, on a 1080px-wide
     * screen a refresh at x 300 counts as left side, since 300 < 540.
     */
    public void updateLocation(int x,int y,boolean isRefresh){
        if(isRefresh&&isOnLeftSide(x)){
            ivPicture.setImageResource(R.drawable.no_like_right);
            if(ScreenUtil.isNotchPhone()){
                rootView.setPadding(x+ Utils.dip2px(10),y- Utils.dip2px(18),0,0);
            }else{
                rootView.setPadding(x+ Utils.dip2px(10),y- Utils.dip2px(10),0,0);
            }
        }else{
            if(ScreenUtil.isNotchPhone()){
                rootView.setPadding(x- Utils.dip2px(98),y- Utils.dip2px(18),0,0);
            }else{
                rootView.setPadding(x- Utils.dip2px(98),y- Utils.dip2px(10),0,0);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if(dialogCallback!=null){
            switch (v.getId()){
                case R.id.ivPicture:
                    dialogCallback.onOtherClick(v);
                    break;
            }
        }
        // Runs after the callback, and also when no callback is set.
        CommonDialogManager.getInstance().dismissCellDialog();
    }

    private boolean isOnLeftSide(int x){
        return x < screenWidth/2;
    }

    @Override
    public void releaseData() {
        mContext= null;
    }

    @Override
    public int getStatusBarColor(){
        return R.color.c_66000000;
    }
}
