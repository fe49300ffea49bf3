/*
 * Fades the home page's top bar from transparent to opaque as the focus pager scrolls up under it,
 * and recolours the search background, hint and icons to match. setHeadView must run first to hand
 * over the views and allocate the location arrays; until then setTopBarAlpha returns early.
 * computeScroll calls setTopBarAlpha on every scroll step, which reads view positions on screen
 * and derives an alpha from 0 to 255. It applies that alpha to the bar background and icons, sets
 * isOnTop, and stops or restarts the pager's auto scroll.
 */
package module.home.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beizi.fusion.R;

import common.utils.tool.StringUtil;

import support.ultraview.ultraviewpager.UltraViewPager;

/**
 * Description: 纯滑动实现的有悬停吸顶的RecyclerView的布局
 */
public class ScrollableHomeLayout extends ScrollableLayout{
    private LinearLayout llTopBar;
    private RecyclerView pushAppView;
    private UltraViewPager vpFocusView;

    private ImageView vSearchBg;
    private TextView tvHint;
    private ImageView ivVoice;
    private ImageView ivHistory;
    private ImageView ivPerson;

    /**
     * Zero means not measured yet, so barHeight, appHeight and focusHeight are read again on each
     * frame until the view reports a nonzero size, and are then kept.
     */
    private int barHeight=0;                    //顶部栏高度
    private int appHeight=0;                    //应用高度
    private int focusHeight=0;                  //vp高度
    private int[] barPosition;                  //顶部栏位置
    private int totalHeight=0;                  //topbar+app+vp的总高度
    private int[] focusLocation;                //焦点区域的位置
    private Drawable topBarBg;                  //顶部栏的背景
    private int alpha=0;                        //顶部栏的透明度
    private float percent=0f;                   //透明度比值
    // isOnTop is ScrollableLayout's: here it is true only while the top bar is fully opaque, and
    // setTopBarAlpha writes it on each scroll step.

    public ScrollableHomeLayout(Context context) {
        super(context);
    }
    public ScrollableHomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ScrollableHomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeadView(
            RecyclerView pushAppView,
            LinearLayout llTopBar,
            UltraViewPager vpFocusView,
            ImageView vSearchBg,
            TextView tvHint,
            ImageView ivVoice,
            ImageView ivHistory,
            ImageView ivPerson){
        this.pushAppView = pushAppView;
        this.llTopBar = llTopBar;
        this.vpFocusView = vpFocusView;
        this.vSearchBg = vSearchBg;
        this.tvHint = tvHint;
        this.ivVoice = ivVoice;
        this.ivHistory = ivHistory;
        this.ivPerson = ivPerson;

        // Allocated once here so getLocationOnScreen can fill them in place on each frame.
        barPosition = new int[2];
        focusLocation = new int[2];
    }
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs after each scroll step, so the bar's alpha follows the current scroll position.
        setTopBarAlpha();
    }

    //动态改变顶部栏的透明度 焦点区全部显示的时候完全透明 焦点区移到顶部栏之上的时候完全不透明
    public void setTopBarAlpha(){
        if(pushAppView==null || vpFocusView==null) return;
        if(llTopBar==null) return;
        if(barHeight==0) {
            llTopBar.getLocationOnScreen(barPosition);
            // barHeight holds the bar's bottom edge in screen coordinates, not just its height.
            barHeight = barPosition[1] + llTopBar.getHeight();                  //顶部栏的结束位置
        }
        if(appHeight==0) appHeight = pushAppView.getHeight();
        if(focusHeight==0) focusHeight = vpFocusView.getHeight();
        totalHeight = barHeight + appHeight + focusHeight;
        vpFocusView.getLocationOnScreen(focusLocation);
        // focusViewPos is the pager's bottom edge on screen. Example: barHeight 200, appHeight
        // 300, focusHeight 500 give totalHeight 1000; a bottom edge at 600 gives percent
        // (1000-600)/(1000-200) = 0.5 and alpha round(127.5) = 128, while 200 or less gives 255
        // and over 1000 gives 0.
        int focusViewPos = focusLocation[1] + focusHeight;
        if(focusViewPos>totalHeight) alpha = 0;
        else if(focusViewPos>=barHeight && focusViewPos<=totalHeight){
            percent = (float) (totalHeight - focusViewPos) / (totalHeight - barHeight);
            alpha = Math.round(percent * 255f);
        }else if(focusViewPos<=barHeight) alpha = 255;

        // The first call paints the bar white and keeps its background drawable; later calls only
        // change that drawable's alpha.
        if(topBarBg==null){
            llTopBar.setBackgroundColor(StringUtil.getColor(R.color.white));
            topBarBg = llTopBar.getBackground();
        }
        if(topBarBg!=null){
            // mutate() gives this view its own drawable state, so the alpha change does not reach
            // other drawables built from the same resource.
            Drawable drawable = topBarBg.mutate();
            if(drawable!=null){
                drawable.setAlpha(alpha);
            }
        }
        setIconColor();
        isOnTop = (alpha==255);
        // Auto scroll stops only while the bar is fully opaque; otherwise it is set again on each
        // frame with the arguments 5000 and 800.
        if(isOnTop) vpFocusView.disableAutoScroll();
        else vpFocusView.setAutoScroll(5000, 800);
    }

    //设置颜色渐变
    private void setIconColor() {
        // The icons share the bar's alpha; the hint stays opaque and its green channel falls as
        // percent rises, e.g. percent 0.5 gives green 127. percent is only updated in the middle
        // branch above, so at alpha 0 or 255 it keeps its last value.
        vSearchBg.setColorFilter(Color.argb(alpha,153,153, 153));
        tvHint.setTextColor(Color.argb(255, 0, (int) (255 * (1-percent)), 0));
        ivVoice.setColorFilter(Color.argb(alpha, 0,0,0));
        ivHistory.setColorFilter(Color.argb(alpha, 0,0,0));
        ivPerson.setColorFilter(Color.argb(alpha,0,0,0));
    }
}
