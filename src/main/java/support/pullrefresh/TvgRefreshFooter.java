/*
 * Provides a load-more footer for SmartRefreshLayout: a white row 53 dp tall holding a 20 dp
 * loading circle with a grey hint label placed to its right. The refresh layout drives it through
 * the RefreshFooter callbacks. onStartAnimator shows and starts the circle with the loading text,
 * onReleased hides the circle, and onFinish hides it and swaps the text for a finished or failed
 * message. setNoMoreData flips the mNoMoreData flag, which switches the footer between the
 * no-more-data message and the loading state.
 */
package support.pullrefresh;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.beizi.fusion.R;
import com.velreren.baselib.utils.ui.UIUtils;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import common.utils.tool.LogUtil;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

public class TvgRefreshFooter extends RelativeLayout implements RefreshFooter {

  private static final String TAG                          = "FooterView";

  /**
   * Height in pixels, converted from 53 dp at construction; used both as the footer's own layout
   * height and as the hint label's height.
   */
  protected int               mHeight;
  protected final TextView    mHintText;
  protected final TvgCircleLoadingView mLoadingView;

  protected boolean           mNoMoreData                  = false;

  public TvgRefreshFooter(Context context) {
    this(context, null);
  }

  public TvgRefreshFooter(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TvgRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mHeight = UIUtils.dip2px(context, 53);

    // Both children receive the footer's own attrs and style, so the same XML attributes are
    // passed to the TextView and the loading view.
    mHintText = new TextView(context, attrs, defStyleAttr);
    mLoadingView = new TvgCircleLoadingView(context, attrs, defStyleAttr);

    // Must run after both final children exist, since initView configures them and adds them.
    initView(context);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public TvgRefreshFooter(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    mHeight = UIUtils.dip2px(context, 53);

    mHintText = new TextView(context, attrs, defStyleAttr, defStyleRes);
    mLoadingView = new TvgCircleLoadingView(context, attrs, defStyleAttr, defStyleRes);

    initView(context);
  }

  private void initView(final Context context) {

    setGravity(Gravity.CENTER);
    setBackgroundColor(getResources().getColor(R.color.white));
    // getFooterHeight already returns the converted value here, because the constructor sets
    // mHeight before calling initView.
    setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getFooterHeight()));

    final int wh = UIUtils.dip2px(context, 20f);
    // The circle needs an id so the hint label can be placed RIGHT_OF it.
    int viewId;
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // On API 17 and later a unique id is generated; older versions look the id up by name and
      // fall back to 1 when that lookup throws NotFoundException.
      viewId = View.generateViewId();
    } else {
      try {
        viewId = context.getResources().getIdentifier("pull_to_refresh_footer_loading", "id", context.getPackageName());
      } catch (Resources.NotFoundException e) {
        String msg = "GetIdError: " + e.getLocalizedMessage();
        if (DebugLog.isDebug()) {
          ExceptionUtils.printStackTrace(e);
        }
        LogUtil.e(TAG, msg);
        viewId = 1;
      }
    }

    // 加载圈
    mLoadingView.setAutoAnimation(true);
    mLoadingView.setStaticPlay(true);
    // Starts hidden; onStartAnimator makes it visible when a load begins.
    mLoadingView.setVisibility(GONE);
    mLoadingView.setId(viewId);

    final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wh, wh);
    lp.addRule(CENTER_VERTICAL, TRUE);

    addView(mLoadingView, lp);

    // 提示文字
    mHintText.setGravity(Gravity.CENTER);
    mHintText.setMinEms(5); // 默认最小5个字符宽度
    mHintText.setTextColor(0xff969696);
    mHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    mHintText.setText(tv.landerel.androidphone.R.string.try_hard_loading);

    // The label is as tall as the footer so its centred text lines up with the circle. The left
    // margin is a fifth of the circle size, for example 60 px at 3x density gives 12 px, with
    // integer division dropping any remainder.
    final ViewGroup.LayoutParams lpText = new LayoutParams(LayoutParams.WRAP_CONTENT, getFooterHeight());
    ((RelativeLayout.LayoutParams) lpText).leftMargin = wh/5;
    ((RelativeLayout.LayoutParams) lpText).addRule(RIGHT_OF, viewId);
    addView(mHintText, lpText);
  }

  /**
   * Colours only the loading circle; setPrimaryColors has an empty body, so colours pushed by the
   * refresh layout do not reach this footer.
   */
  public void setAnimColor(int color) {
    mLoadingView.setLoadingColor(color);
  }

  //<editor-fold desc="RefreshFooter">
  @Override
  public void setPrimaryColors(int... colors) { }

  @Override
  public SpinnerStyle getSpinnerStyle() {
    // The footer is translated along with the content as the user drags, rather than being scaled.
    return SpinnerStyle.Translate;
  }

  @Override
  @NonNull
  public View getView() {
    return this;
  }

  @Override
  public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) { }

  @Override
  public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    mLoadingView.setVisibility(VISIBLE);
    // Resets the text, since onFinish or setNoMoreData may have replaced it after the previous
    // load.
    mHintText.setText(tv.landerel.androidphone.R.string.try_hard_loading);
    mLoadingView.startAnimation();
  }

  @Override
  public int onFinish(RefreshLayout layout, boolean success) {
    if (success) {
      mLoadingView.setVisibility(View.GONE);
      mHintText.setText(tv.landerel.androidphone.R.string.loading_finish);
    } else {
      mLoadingView.setVisibility(View.GONE);
      mHintText.setText(tv.landerel.androidphone.R.string.load_failed);
    }
    // The returned value is the delay in milliseconds before the layout closes the footer; 0 means
    // no extra wait after the result text is set.
    return 0;
  }

  @Override
  public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    mLoadingView.setVisibility(View.GONE);
  }

  @Override
  public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    // Once no more data is flagged, state changes return here before the switch is reached.
    if (mNoMoreData) { return;}
    switch (newState) {
      case None:
      case PullUpToLoad:
      case Loading:
      case LoadReleased:
      case ReleaseToLoad:
      case Refreshing:
      case RefreshReleased:
    }
  }
  //</editor-fold>

  @Override
  public boolean isSupportHorizontalDrag() {
    return false;
  }

  @Override
  public boolean setNoMoreData(boolean noMoreData) {
    // Only a real change of the flag touches the views, so repeated calls with the same value keep
    // whatever text onFinish last set.
    if (mNoMoreData != noMoreData) {
      mNoMoreData = noMoreData;
      if (noMoreData) {
        mHintText.setText(tv.landerel.androidphone.R.string.no_more_data);
        mLoadingView.setVisibility(View.GONE);
      } else {
        mHintText.setText(tv.landerel.androidphone.R.string.try_hard_loading);
        mLoadingView.setVisibility(View.VISIBLE);
      }
    }
    // Returns true whether or not the flag changed.
    return true;
  }

  @Override
  public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {}

  @Override
  public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

  }

  public int getFooterHeight() {
    return mHeight;
  }
}
