/*
 * Builds a browser screen around a WebView taken from WebViewPool. The constructor inflates the
 * title bar, progress bar, empty page and more-menu popup, attaches the chrome and view clients
 * and a download handler, registers the instance with CommonWebViewNewManager, and fills the list
 * of allowed host suffixes. The loadUrl variants and loadUrlWithOutFilter first check whether the
 * URL should open the native player; if not, they either sync a cookie from the JS bridge or pass
 * the URL through the interceptor before loading it, and the single-argument loadUrl also runs
 * urlFilter, which exposes or removes the bridge by host. Title, origin line, close button and
 * progress bar are updated through public setters, and setWebViewConfiguration applies a whole
 * configuration in one pass. The hosting activity forwards onResume, onPause, the result callbacks
 * and onDestroy, after which the WebView field is null.
 */
package org.velreren.basecore.widget.commonwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.io.multiprocess.ConsistencyDataUtils;
import org.velreren.basecore.utils.CommonUtils;
import org.velreren.basecore.utils.GetFaviconUtil;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;
import org.velreren.basecore.widget.commonwebview.websocket.WebSocketFactory;
import org.velreren.basecore.widget.commonwebview.webviewfactory.WebViewPool;
import org.velreren.webview.R;

/**
 * 包含WebView的实例以及对WebView的各种操作，例如：
 * 设置标题、Url处理等等
 */
public class CommonWebViewNew implements View.OnClickListener {
    private static final String TAG = "CommonWebViewNew";
    /**
     * Key read through ConsistencyDataUtils in getJsBridgeList; its stored value is a
     * comma-separated list of extra domains appended to mAllowHost.
     */
    public static final String JSBRIDGE_LIST = "JSBRIDGE_LIST";
    /**
     * SharedPreferences key; only a stored value of 1 turns on mToNativePlayer, so player pages
     * may be handed to the native player.
     */
    private static final String APP_H5_NATIVE_PLAYER = "APP_H5_NATIVE_PLAYER";
    /**
     * Host suffixes always placed in mAllowHost. Because they start with a dot, isHostInDomain
     * matches them as pure suffixes: m.video.example matches, the bare video.example does not.
     */
    private static final String qiyiHost = ".video.example";
    private static final String ppsHost = ".stream.example";
    private static final String qibaiHost = ".portal.example";
    /**
     * Milliseconds (5000) after a progress of 0 before ProgressTimeoutHandler forces the bar to
     * finish.
     */
    private static final int PROGRESS_TIMEOUT_VALUE = 5 * 1000;

    private WebViewConfiguration mWebViewConfiguration;
    private TextView mBackButton;
    private TextView mCloseButton;
    private View mCloseSeparator;
    private TextView mTitle;
    private TextView mOriginView;
    private RelativeLayout mEmptyPage;
    private TextView mEmptyText;
    private ImageView mShareButton;
    private ImageView mMoreOperationView;
    private ScrollWebView mWebView;
    private View mContentView;
    private CustomWebChromeClient mWebChromeClient;
    private CustomWebViewClient mWebViewClient;
    /**
     * When true, onResume and onPause leave the WebView's JS timers alone, and onDestroy skips
     * resumeTimers as well.
     */
    private boolean mShouldLoadPageInBg = false;
    private RelativeLayout mTitleBar;
    /**
     * One-shot flag: the next onBackKeyClick hands the back press to the page through the JS
     * bridge and clears the flag instead of navigating.
     */
    private boolean hookBackPressedEvent;
    private RelativeLayout mTitleBarRightView;
    private PopupWindow mMorePopWindow;
    private FrameLayout mWebViewContainer;
    /**
     * Title precedence: a custom native title beats a tips title, which beats the page title in
     * mWebTitle. setNavigateTitle writes the view only when both of the others are empty.
     */
    private String mCustomNativeTitle = null;
    private String mWebTitle = null;
    private String mTipsTitle = null;
    /**
     * URL last reported through setOriginView; goBack copies it into lastPagerUrl before
     * navigating, and handleRedirect checks it for a fragment.
     */
    private String mCurrentPagerUrl = null;
    public String lastPagerUrl = null;
    /**
     * Holds the flag passed to the last onBackKeyClick that reached normal handling;
     * handleRedirect replays it.
     */
    public boolean isBackKey = false;
    private ProgressBar mProgress;
    private View mSeparatorView;
    private boolean mIsEmptyLayout = false;
    private WebViewShareItem mWebViewShareItem = null;
    private Animation mProgressExit;
    private View mMenuItemDebug;
    private TextView mProgressDebug;
    /**
     * Taken from CommonWebViewNewManager in init and replaceable through setCommonJsBridge.
     * urlFilter sets it to null below API 17 for hosts outside mAllowHost. It also supplies the
     * cookie and the switch used by the cookie sync.
     */
    private AbsCommonJsBridge mCommonJsBridge = null;
    /**
     * Static, so once five taps on the title enable it, it holds for every instance in the
     * process.
     */
    private static boolean mIsDebugModel = false;
    private boolean mShowShareButton = false;
    /**
     * Guards getFavicon so only one favicon lookup runs at a time.
     */
    private boolean mIsGettingShareData = false;
    private LinearLayout mRightMenuParent;
    /**
     * Set by getRightRelativeLayout. Once true, initRightMenu stops clearing the right-side
     * layout, so views a caller added there survive a new page.
     */
    private boolean mIsHaveGotRightMenu = false;
    /**
     * Read once from preferences in initWebView; also needs mFilterToNativePlayer to be zero
     * before redirection happens.
     */
    private boolean mToNativePlayer = false;
    /**
     * Bit set: 0x01 is set when the configuration turns filtering off, and 0x10 when urlFilter
     * sees a host outside mAllowHost. isFilterToNativePlayer needs the whole value to be zero.
     */
    private int mFilterToNativePlayer = 0;
    /**
     * Counts taps on the title and is never reset; the fifth and later taps enable debug mode when
     * CommonUtils allows it.
     */
    private int mTitleClickCount = 0;
    private Activity mActivity;
    private ProgressTimeoutHandler mProgressTimeoutHandler;
    /**
     * Whether setProgress still draws. It is cleared at 100, including the forced 100 from the
     * timeout, and set again when a new load reports 0, so stray updates after a timeout are
     * ignored.
     */
    private boolean mShowProgressFlag = true;
    private InputMethodManager mInputMethodManager;
    /**
     * Domains for which the bridge is exposed and cookies are synced; filled in init from the
     * fixed suffixes and the stored list.
     */
    private List<String> mAllowHost = new ArrayList<String>();
    /**
     * True while the last non-script URL passed to urlFilter had a host in mAllowHost; a
     * javascript: URL keeps the previous value.
     */
    private boolean mQYHost = false;
	private boolean catchJSError = true;
	private WebViewCallBack.ISharePopWindow mSharePopWindow;
	private WebViewCallBack.IBackClickListener mBackClickListener;
	private WebViewCallBack.ICloseClickListener mCloseClickListener;
	/**
	 * Caller override; canGoBack() is true only when this flag and the WebView history both allow
	 * it.
	 */
	private boolean canGoBack = true;
	/**
	 * Passed as the playsource extra on the native-player intent when not empty.
	 */
	private String playsource = "";

	/**
	 * Order matters: initView creates the title-bar and origin views that initWebView attaches to
	 * the WebView, and init needs both the WebView and the progress animation from initWebView.
	 */
	public CommonWebViewNew(Activity activity) {

		DebugLog.d(TAG, "init");
		mActivity = activity;
		initView();
		initWebView();
        init();
		mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initView() {
		// The whole screen is one inflated layout; getExploreView hands this root to the host,
		// which adds it to its own hierarchy.
		mContentView = View.inflate(mActivity,R.layout.phone_common_webview_new, null);
		mWebViewContainer = (FrameLayout) mContentView.findViewById(R.id.phone_common_webview_container);
		mBackButton = (TextView) mContentView.findViewById(R.id.wb_backward);
		mCloseButton = (TextView) mContentView.findViewById(R.id.wb_close_tv);
		mCloseSeparator = mContentView.findViewById(R.id.wb_close_separator);
		mTitle = (TextView) mContentView.findViewById(R.id.wb_title);
		mTitleBar = (RelativeLayout) mContentView.findViewById(R.id.webview_toolbar);
		mTitleBarRightView = (RelativeLayout) mContentView.findViewById(R.id.webview_toolbar_right_view_RL);
		FrameLayout progressBarContainer = (FrameLayout) mContentView.findViewById(R.id.webview_progressbar_container);
		// The styled bar is inflated from its own layout at 3dp high; if that fails, a default
		// ProgressBar is added with zero height, so it takes no space.
		try {
			mProgress = (ProgressBar) View.inflate(mActivity, R.layout.layout_webview_progressbar, null);
			progressBarContainer.addView(mProgress,
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mActivity, 3)));
		} catch (Exception e) {
			mProgress = new ProgressBar(mActivity);
			progressBarContainer.addView(mProgress,
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		}

		mSeparatorView = mContentView.findViewById(R.id.separator_line);

        mOriginView = (TextView) mContentView.findViewById(R.id.phone_common_webview_origin);

		mEmptyPage = (RelativeLayout) mContentView.findViewById(R.id.empty_layout);
		mEmptyText = (TextView) mContentView.findViewById(R.id.phoneEmptyText);

		// Builds the more button and its popup, and the share button; none of them enters the
		// title bar here, only when menu items, the share flag or debug mode call for them.
		initMoreOperationItemLayout();
		initShareButton();

        // All four views route to onClick, which dispatches on the view id.
        mTitle.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mEmptyPage.setOnClickListener(this);
        
	}

	private void initWebView() {
		mWebView = WebViewPool.createWebView(mActivity);
		mProgressExit = AnimationUtils.loadAnimation(mActivity, R.anim.webview_progress_exit);
		// The default of 0 means the feature stays off unless the preference holds exactly 1.
		mToNativePlayer = SharedPreferencesFactory.get(mActivity, APP_H5_NATIVE_PLAYER, 0) == 1;
		mWebView.requestFocus();
		mWebView.requestFocusFromTouch();

		// Downloads are handed to any activity that handles ACTION_VIEW for the URL; when none
		// resolves, the download is only logged and dropped.
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
					mActivity.startActivity(intent);
				} else {
					DebugLog.d(TAG, "there is no activity to match the intent:",intent.toString());
				}
				DebugLog.v(TAG, "us:", userAgent, "content:", contentDisposition, "mime:", mimetype, "length:", contentLength);
			}

		});

		mWebChromeClient = new CustomWebChromeClient(mActivity,this);
		mWebView.setWebChromeClient(mWebChromeClient);

		mWebViewClient = new CustomWebViewClient(mActivity, this);
		mWebView.setWebViewClient(mWebViewClient);

        // The origin line is given to the ScrollWebView as its head view before the WebView fills
        // the container.
        mWebView.setHeadView(mOriginView);
        mWebViewContainer.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

	}

	private void init() {

        // Fixed suffixes first, then custom domains as stored. Entries without a leading dot match
        // exactly or as a parent: a.org matches a.org and x.a.org.
        mAllowHost.add(qiyiHost);
        mAllowHost.add(ppsHost);
        mAllowHost.add(qibaiHost);

        // 增加自定义拓展域名列表
        String[] customDomain = getJsBridgeList();
        if (customDomain != null) {
            mAllowHost.addAll(Arrays.asList(customDomain));
        }

        // Registers this instance with the manager under the activity, then takes the bridge the
        // manager holds; onDestroy unbinds it.
        CommonWebViewNewManager.getInstance().bindWebView(mActivity, this);
        mCommonJsBridge = CommonWebViewNewManager.getInstance().getCommonJsBridge();
        // Added only on API 17 and later, where script can reach only methods annotated with
        // @JavascriptInterface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(new CommonJSCollector(mActivity), "qyJsCollector");
        }
        // A fresh WebView has no history, so this hides the close button and sets the narrow 70dp
        // title margins.
        refreshCloseTV();

        // The bar is hidden only when the exit animation ends, so setProgress(100) fades it out
        // instead of removing it at once.
        mProgressExit.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
            }

        });
        // Holds only a weak reference, so a pending timeout message does not keep this object
        // alive.
        mProgressTimeoutHandler = new ProgressTimeoutHandler(this);
	}


    /**
     * Appends an app marker and the app's version name to the WebView's user agent. reload calls
     * it every time, and the contains check keeps the suffix from stacking. The app token depends
     * on whether the running package equals the name built from the underscored string
     * (underscores become dots).
     */
    private void setUserAgent() {
        String iqiyiPackageName = "com_velreren_video".replaceAll("_", ".");
        String appName = "iqiyi";
        if (!mActivity.getPackageName().equals(iqiyiPackageName)) {
            appName = "pps";
        }
        try {
            String versionName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
            String userAgent = mWebView.getSettings().getUserAgentString();
            if (userAgent != null && userAgent.contains("IqiyiApp/")) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            // Result: the old agent, a space, the app marker with the chosen token, a space, then
            // the version marker with the version name.
            sb.append(userAgent).append(" ").append("IqiyiApp/").append(appName).append(" ")
                    .append("IqiyiVersion/").append(versionName);
            mWebView.getSettings().setUserAgentString(sb.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

	public void setHookBackPressedEvent(boolean hookBackPressedEvent) {
		this.hookBackPressedEvent = hookBackPressedEvent;
	}

    private void initMoreOperationItemLayout() {
        mMoreOperationView = new ImageView(mActivity);
        mMoreOperationView.setImageResource(R.drawable.webview_more_operation);
        mMoreOperationView.setPadding(0, 0, UIUtils.dip2px(3), 0);
        addOperationForClickMoreOperationItem();
    }
    
    private void initShareButton() {
        mShareButton = new ImageView(mActivity);
        mShareButton.setImageResource(R.drawable.webview_share);
        mShareButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Passes the current share item. When it is null and a share popup exists,
        // shareToThirdParty builds one from the page.
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToThirdParty(mWebViewShareItem,"titlebar");
            }
        });
    }

	/*
	 * 初始化更多按钮的弹出菜单
	 */
	private void addOperationForClickMoreOperationItem() {
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		final View view = inflater.inflate(R.layout.phone_common_webview_menu, null);

		mRightMenuParent = (LinearLayout) view.findViewById(R.id.common_webview_menu_parent);
		// 创建弹窗
		mMorePopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 让弹窗可以获取焦点
		mMorePopWindow.setFocusable(true);
		mMorePopWindow.setOutsideTouchable(true);
		mMorePopWindow.setBackgroundDrawable(new ColorDrawable(0));
		mMorePopWindow.setAnimationStyle(R.style.top_menu_anim);
		// 更多按钮监听
		mMoreOperationView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mMorePopWindow != null){
					if (mMorePopWindow.isShowing()) {
						mMorePopWindow.dismiss();

					} else {
						mMorePopWindow.showAsDropDown(mMoreOperationView);
					}
				}
			}
		});
	}

	/**
	 * 在设备是三星4.3设备的时候禁掉硬件加速
	 */
	private void disableHardwareAccelerationInSamsung() {
		// Only Samsung devices on API 18 qualify; the manufacturer string is lower-cased before
		// matching.
		if (Build.MANUFACTURER.toLowerCase().contains("samsung") && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
			setHardwareAccelerationDisable(true);
		}
	}

	/**
	 * Does nothing until debug mode is on. Then it adds one "open in browser" item, created once
	 * and added only while it has no parent, so repeated calls do not duplicate it.
	 */
	public void showDebugModel() {
		if (mIsDebugModel) {
			if (mMenuItemDebug == null) {
				mMenuItemDebug = LayoutInflater.from(mActivity).inflate(R.layout.webview_menu_item, null);
				RelativeLayout menuItemView = (RelativeLayout) mMenuItemDebug.findViewById(R.id.menu_item);
				ImageView menuItemIcon = (ImageView) mMenuItemDebug.findViewById(R.id.menu_item_icon);
				TextView menuItemText = (TextView) mMenuItemDebug.findViewById(R.id.menu_item_text);
				menuItemText.setText("用浏览器打开");
				menuItemIcon.setVisibility(View.GONE);
				menuItemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the current URL in an external browser app; the application id
						// extra lets a browser reuse one tab for this app.
						String curUrl = getCurrentUrl();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(curUrl));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.putExtra(Browser.EXTRA_APPLICATION_ID, mActivity.getPackageName());
						if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
							mActivity.startActivity(intent);
						}
						dismissMorePopUpWindow();
					}
				});
			}
			// Three layouts: if the bar already holds the more button, the debug item joins the
			// popup. If it holds another view, only that first child moves into the popup beside
			// the debug item, the others are removed, and the more button takes its place. If the
			// bar is empty, the more button is added.
			if (mMenuItemDebug.getParent() == null) {
				// 已经添加了自定义菜单
				if (mTitleBarRightView.getChildCount() > 0) {
					
					View firstChildView = mTitleBarRightView.getChildAt(0);
					if (firstChildView == mMoreOperationView) {
						mRightMenuParent.addView(mMenuItemDebug);
					} else {
						mTitleBarRightView.removeAllViews();
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						params.setMargins(30, 10, 10, 10);
						mRightMenuParent.addView(firstChildView, params);
						mRightMenuParent.addView(mMenuItemDebug);
						mTitleBarRightView.addView(mMoreOperationView);
					}
				} else {
					mTitleBarRightView.addView(mMoreOperationView);
					mRightMenuParent.addView(mMenuItemDebug);
				}
				// Also enables remote debugging of WebView contents on API 19 and later; that
				// setting applies to the whole process.
				mTitleBarRightView.setVisibility(View.VISIBLE);
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						WebView.setWebContentsDebuggingEnabled(true);
					}
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * In debug mode shows the raw progress as text, for example 42 becomes "42%".
	 */
	public void setProgressDebugModel(int newProgress) {
		if (mIsDebugModel) {
			if (mProgressDebug == null) {
				mProgressDebug = (TextView) mContentView.findViewById(R.id.process_debug);
			}
			mProgressDebug.setVisibility(View.VISIBLE);
			mProgressDebug.setText(newProgress + "" + "%");
		}
	}

	/**
	 * Normalises an empty URL to about:blank and decides whether the bridge is exposed to the page
	 * about to load. It updates mQYHost and the native-player filter bits along the way; the URL
	 * is returned otherwise unchanged.
	 */
	private String urlFilter(String url) {

		if (StringUtils.isEmpty(url)) {
			url = "about:blank";
		}

		boolean isShouldAddJs = false;
		// javascript: 只在当前页面执行，不换页，不重置站内标记和 JsBridge
		boolean isScript = url.startsWith("javascript:");
		// A non-script URL resets mQYHost before the host check. A javascript: URL keeps the
		// current value because it runs in the page already loaded.
		mQYHost = mQYHost && isScript;
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
        if(!StringUtils.isEmpty(host)){
            for (String domain : mAllowHost) {
                if (isHostInDomain(host, domain)) {
                    isShouldAddJs = true;
                    mQYHost = true;
                    break;
                }
            }
        }
        // Bundled asset pages under rn_web also get the bridge, though they leave mQYHost
        // unchanged.
        if(!TextUtils.isEmpty(url) && url.startsWith("file:///android_asset/rn_web/")){
            isShouldAddJs = true;
        }

		if (isShouldAddJs) {
			if(mCommonJsBridge != null){
				mWebView.addJavascriptInterface(mCommonJsBridge, "IqiyiJsBridge");
			}
		}else{
			// Nothing in this class clears this bit, so native-player redirection stays off for
			// the rest of this instance's life.
			mFilterToNativePlayer |= 0x10;
			// A javascript: URL on API 17 and later keeps the bridge, so script run in an allowed
			// page can still reach it; below 17 it is always removed.
			if(!isScript || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
				mWebView.removeJavascriptInterface("IqiyiJsBridge");
			}
			// Below API 17 every public method of an exposed object is reachable from script, so
			// the bridge reference and the interfaces the platform adds itself are dropped too.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
				mCommonJsBridge = null;
				mWebView.removeJavascriptInterface("searchBoxJavaBridge_"); 
				mWebView.removeJavascriptInterface("accessibility"); 
				mWebView.removeJavascriptInterface("accessibilityTraversal"); 
			}
		}

		return url;
	}

	/**
	 * Returns false for empty input. A domain with a leading dot is a pure suffix: .video.example
	 * matches m.video.example but not video.example. Otherwise the host must equal the domain or
	 * end with a dot plus it: a.org matches a.org and x.a.org but not xa.org.
	 */
	private static boolean isHostInDomain(String host, String domain) {
		if (StringUtils.isEmpty(host) || StringUtils.isEmpty(domain)) {
			return false;
		}
		if (domain.startsWith(".")) {
			return host.endsWith(domain);
		}
		return host.equals(domain) || host.endsWith("." + domain);
	}

	public CustomWebChromeClient getWebChromeClient() {
		return mWebChromeClient;
	}

	public CustomWebViewClient getWebViewClient() {
		return mWebViewClient;
	}

	public View getExploreView() {
		return mContentView;
	}

	/**
	 * Calling this marks the right menu as taken by the caller, which stops initRightMenu from
	 * clearing it.
	 */
	public RelativeLayout getRightRelativeLayout() {
		mIsHaveGotRightMenu = true;
		return mTitleBarRightView;
	}

	public String getCurrentUrl() {
		return mWebView != null ? mWebView.getUrl() : null;
    }

    public String getCurrentTitle() {
        // Returns what the title view shows, which may be a custom or tips title rather than the
        // page title.
        return mTitle.getText() == null ? "" : mTitle.getText().toString();
    }

    public AbsCommonJsBridge getCommonJsBridge(){
        return mCommonJsBridge;
    }

    public boolean isEmptyLayout() {
        return mIsEmptyLayout;
    }

    public boolean isDebugModel() {
        return mIsDebugModel;
    }

    /**
     * True only when the preference enabled the feature and no filter bit is set: the
     * configuration did not turn it off and urlFilter has seen no host outside mAllowHost.
     */
    public boolean isFilterToNativePlayer() {
        return mFilterToNativePlayer == 0 && mToNativePlayer;
    }

    /**
     * Must not be called after onDestroy, when the WebView field is null; refreshCloseTV checks
     * for that before calling it.
     */
    public boolean canGoBack() {
        return mWebView.canGoBack() && canGoBack;
    }

    public void clearHistory(){
    	if(mWebView != null){
    		mWebView.clearHistory();
    	}
    }

    public boolean canGoBackOrForward(int steps) {
        return mWebView.canGoBackOrForward(steps);
    }

    public boolean isQYHost() {
        return mQYHost;
    }

    /**
     * The user agent is checked and extended before each reload.
     */
    public void reload() {
        if (mWebView != null) {
            setUserAgent();
            mWebView.reload();
        }
    }

    /**
     * Writes the bridge's cookie for the URL only when its host is in mAllowHost. Other hosts, a
     * missing activity or a missing bridge leave cookies unchanged.
     */
    private void syncCookie(String url) {

        if (mActivity == null || mCommonJsBridge == null) {
            return;
        }

        String host = Uri.parse(url).getHost();
        boolean isAllowHost = false;
        if (!StringUtils.isEmpty(host)) {
            for (String domain : mAllowHost) {
                if (isHostInDomain(host, domain)) {
                    isAllowHost = true;
                    break;
                }
            }
        }
        if (!isAllowHost) {
            return;
        }

        // 低版本需先创建 CookieSyncManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(mActivity.getApplicationContext());
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // The cookie is set against the exact URL about to load, so the next request for it
        // carries the value.
        cookieManager.setCookie(url, mCommonJsBridge.getTauthCookie());

        // 老版本刷新，新版本 flush。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    /**
     * Cookie sync is on only when the bridge returns a switch that is non-empty and not "0"; any
     * other value, such as "1", enables it.
     */
    private boolean isEnableSyncCookie() {
        if (mActivity == null || mCommonJsBridge == null) {
            return false;
        }

        String cookieSwitch = mCommonJsBridge.getTauthcookieSwitch(mActivity.getApplicationContext());
        if (TextUtils.isEmpty(cookieSwitch) || "0".equals(cookieSwitch)) {
            return false;
        }

        return true;
    }

    /**
     * If the URL is a player page and redirection is on, the native player starts and this
     * activity finishes. Otherwise urlFilter runs, then the cookie is synced with the URL
     * unchanged, or the URL goes through the interceptor, never both. A null or empty URL loads
     * about:blank.
     */
    public void loadUrl(String url) {
        if (gotoNativePlayer(url)) {
            mActivity.finish();
        } else {
            if (mWebView != null) {
                url = urlFilter(url);
                if (isEnableSyncCookie()) {
                    syncCookie(url);
                    DebugLog.log(TAG, "syncCookie");
                }else {
                    DebugLog.log(TAG,"intercept url");
                    url = WebViewInterceptorFactory.get().getUrlInterceptor().intercept(url);
                }
                DebugLog.d(TAG, "loadUrlOk = ", url);
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Unlike the single-argument form, an empty URL does nothing and urlFilter is skipped, so the
     * bridge and mQYHost keep their state from the previous load.
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (gotoNativePlayer(url)) {
            mActivity.finish();
        } else {
            if (mWebView != null) {
                if (isEnableSyncCookie()) {
                    syncCookie(url);
                    DebugLog.log(TAG, "syncCookie");
                }else {
                    DebugLog.log(TAG,"intercept url");
                    url = WebViewInterceptorFactory.get().getUrlInterceptor().intercept(url);
                }
                DebugLog.d(TAG, "loadUrl = ", url);
                mWebView.loadUrl(url, additionalHttpHeaders);
            } else {
                DebugLog.v(TAG,"webView is null");
            }
        }

    }

    public void setUserAgent(String userAgent) {
        if (mWebView != null) {
            mWebView.getSettings().setUserAgentString(userAgent);
        }
    }

	/**
	 * Same cookie-or-interceptor path as loadUrl but without urlFilter; an empty URL does nothing.
	 */
	public void loadUrlWithOutFilter(String url) {
		if (!StringUtils.isEmpty(url)) {
			if (gotoNativePlayer(url)) {
				mActivity.finish();
			} else {
				if (mWebView != null) {
					if (isEnableSyncCookie()) {
						syncCookie(url);
						DebugLog.log(TAG, "syncCookie");
					}else {
						DebugLog.log(TAG,"intercept url");
						url = WebViewInterceptorFactory.get().getUrlInterceptor().intercept(url);
					}
					DebugLog.d(TAG, "loadUrl = ", url);
					mWebView.loadUrl(url);
				} else {
					DebugLog.d(TAG,"webView is null");
				}
			}
		}
	}

	/**
	 * Defers loadUrlWithOutFilter to the WebView's message queue. gotoNativePlayer is checked here
	 * and again when the posted load runs.
	 */
	public void postUrl(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (gotoNativePlayer(url)) {
            mActivity.finish();
        } else {
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadUrlWithOutFilter(url);
                    }
                });
            } else {
                DebugLog.d(TAG,"webView is null");
            }
        }

    }

    /**
     * Sends postData with no cookie sync or interception, and needs a live WebView.
     */
    public void postUrl(String url, byte[] postData) {
        if (gotoNativePlayer(url)) {
            mActivity.finish();
        } else {
            DebugLog.d(TAG, "loadUrl = ", url);
            mWebView.postUrl(url, postData);
        }
    }

    /**
     * maybeRedirect is set before stepping back so maybeReDirect can report that the next
     * navigation came from history, and lastPagerUrl keeps the page being left. The close button
     * is refreshed even when there is no history.
     */
    public void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.maybeRedirect = true;
            lastPagerUrl = mCurrentPagerUrl;
            try {
                mWebView.goBack();
            } catch (Exception e) {
                DebugLog.v(TAG, "GoBack: ", e.getMessage());
            }
        }
        refreshCloseTV();
    }

    public void setNavigateTitle(String title) {
        // The page title is always stored in mWebTitle, where sharing reads it, even when the view
        // keeps a custom or tips title.
        if (mTitle != null && StringUtils.isEmpty(mCustomNativeTitle) && StringUtils.isEmpty(mTipsTitle)) {
            mTitle.setText(title);
        }
        mWebTitle = title;
    }

    public void setCustomNavigateTitle(String title) {
        if (mTitle != null) {
            mCustomNativeTitle = title;
            mTitle.setText(title);
        }
    }

    /**
     * Drops the tips title for URLs whose host ends with either of the first two suffixes. For
     * other or empty URLs it is stored, null included, and shown unless a custom title exists.
     */
    public void setTipsTitle(String tipsTitle, String url){
        String host = null;
        if(!StringUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            if(uri != null && uri.getHost() != null ){
                host = uri.getHost();
                // 采用后缀匹配,站内域名不显示提示标题
                if(host.endsWith(qiyiHost) || host.endsWith(ppsHost)){
                    mTipsTitle = null;
                    return;
                }
            }
        }
        mTipsTitle = tipsTitle;
        if(!StringUtils.isEmpty(mTipsTitle) && StringUtils.isEmpty(mCustomNativeTitle)){
            mTitle.setText(mTipsTitle);
        }
    }

    /**
     * Records the page URL and sets the origin line to the host in the head_text format, leaving
     * the view hidden. A URL without a host gives empty text.
     */
    public void setOriginView(String responseUrl) {
        mCurrentPagerUrl = responseUrl;
        mOriginView.setVisibility(View.GONE);
        String domainText = "";
        Uri uri = Uri.parse(responseUrl);
        String host = null;
        if (uri != null) {
            host = uri.getHost();
        }

        if (!StringUtils.isEmpty(host)) {
            domainText = String.format(mActivity.getString(R.string.head_text), host);
        }

        mOriginView.setText(domainText);
    }

    /**
     * Resets the right side for a new page. The layout is cleared unless a caller has taken it,
     * the share flag is set from whether a share popup exists, and in debug mode the popup is
     * emptied so showDebugModel can rebuild it.
     */
    public void initRightMenu() {
        if (!mIsHaveGotRightMenu) {
            mTitleBarRightView.removeAllViews();
        }
        mShowShareButton = mSharePopWindow != null;
        if (mIsDebugModel) {
            mRightMenuParent.removeAllViews();
        }
    }

    public boolean isRightMenuHaveBeenUsed() {
        return mIsHaveGotRightMenu;
    }

    public void showRightMenu(){
        mTitleBarRightView.setVisibility(View.VISIBLE);
    }

    public void hideRightMenu(){
        mTitleBarRightView.setVisibility(View.GONE);
    }

    /**
     * One item replaces the right bar directly; two or more go into the popup behind the more
     * button. Example: three views put the more button (35dp wide, 3dp right margin) in the bar
     * and three rows in the popup. Even with null or empty input the share button is suppressed.
     */
    public void addRightMenuItem(View[] items) {
        mShowShareButton = false;
        if (items != null && items.length > 0) {
            if (items.length == 1) {
                mTitleBarRightView.removeAllViews();
				mTitleBarRightView.addView(items[0]);
			} else {
				mTitleBarRightView.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtils.dip2px(35), RelativeLayout.LayoutParams.MATCH_PARENT);
                params.rightMargin = UIUtils.dip2px(3);
                mTitleBarRightView.addView(mMoreOperationView, params);
                mRightMenuParent.removeAllViews();
				for (View item : items) {
					mRightMenuParent.addView(item);
				}
			}
		}
	}

	/**
	 * The share button is added only to an empty right bar, so menu items always take precedence.
	 */
	public void showShareButtonIfNeed() {
		if (mTitleBarRightView.getChildCount() == 0) {
            if (mShowShareButton) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtils.dip2px(35), RelativeLayout.LayoutParams.MATCH_PARENT);
                params.rightMargin = UIUtils.dip2px(3);
				mTitleBarRightView.addView(mShareButton, params);
			}
		}
	}

    public void setShowShareButton(boolean showShareButton) {
        mShowShareButton = showShareButton;
    }

    public void dismissMorePopUpWindow() {
        if (mMorePopWindow != null && mMorePopWindow.isShowing()) {
            mMorePopWindow.dismiss();
        }
    }

    public void setWebViewShareItem(WebViewShareItem webViewShareItem) {
        mWebViewShareItem = webViewShareItem;
    }

    public WebViewShareItem getWebViewShareItem() {
        return mWebViewShareItem;
    }

    public boolean maybeReDirect() {
        return mWebView != null ? mWebView.maybeRedirect : false;
    }

    public void clearWebViewShareItem() {
        mWebViewShareItem = null;
    }

    /**
     * Pinch zoom follows the flag, while the on-screen zoom buttons stay hidden.
     */
    public void setSupportZoom(boolean supportZoom) {
        mWebView.getSettings().setSupportZoom(supportZoom);
        mWebView.getSettings().setBuiltInZoomControls(supportZoom);
        mWebView.getSettings().setDisplayZoomControls(false);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    /**
     * Example: with history, the close button and separator show and the title gets 125dp margins
     * on both sides to clear them. Without history, both hide and the margins drop to 70dp.
     */
    public void refreshCloseTV() {
        if (mWebView == null || mCloseButton == null) {
            return;
        }

        if (canGoBack()) {
            mCloseButton.setVisibility(View.VISIBLE);
            mCloseSeparator.setVisibility(View.VISIBLE);
            setTitleMargin(UIUtils.dip2px(125));
        } else {
            mCloseButton.setVisibility(View.GONE);
            mCloseSeparator.setVisibility(View.GONE);
            setTitleMargin(UIUtils.dip2px(70));
        }
    }

    private void setTitleMargin(int margin) {
        if (mTitle.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitle.getLayoutParams();
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            mTitle.setLayoutParams(lp);
        }
    }

    /**
     * A value of 0 marks a new load: it restarts the 5-second timeout and turns drawing back on.
     * Values above 100 are clamped. At 100 the bar plays its exit animation, the timeout is
     * cancelled and drawing stops until the next 0. Example: 0 shows the bar and starts the timer;
     * 60 draws 60; if 100 does not come within 5 s, the handler calls setProgress(100) and later
     * values up to 99 are ignored.
     */
    public void setProgress(int newProgress) {
        if (newProgress == 0) {
            mProgressTimeoutHandler.removeMessages(ProgressTimeoutHandler.TIMEOUT);
            mProgressTimeoutHandler.sendEmptyMessageDelayed(ProgressTimeoutHandler.TIMEOUT, PROGRESS_TIMEOUT_VALUE);
            mShowProgressFlag = true;
        }

        if (newProgress > 100) {
            newProgress = 100;
        }
        if (mShowProgressFlag) {
            DebugLog.v(TAG, "progress", " = ", newProgress);
            mProgress.setProgress(newProgress);
            if (newProgress == 100) {
                mProgress.startAnimation(mProgressExit);
            } else {
                mProgress.setVisibility(View.VISIBLE);
            }
        }
        if (newProgress == 100) {
            mProgressTimeoutHandler.removeMessages(ProgressTimeoutHandler.TIMEOUT);
            mShowProgressFlag = false;
		}
	}

	// ------------------------- 操作类 -------------------------

	/**
	 * 设置关闭文字
	 *
	 * @param text
	 */
	public void setCloseTVText(String text) {
		mCloseButton.setText(text);
	}

    /**
     * 已废弃，不再生效
     *
     * @param drawable
     */
    @Deprecated
    public void setCloseTVDrawableLeft(Drawable drawable) {
    }

    /**
     * 已废弃，不再生效
     *
     * @param drawable
     */
    @Deprecated
    public void setCloseTVDrawableLeft(@DrawableRes final int drawable) {
	}

	/**
	 * 设置关闭文字的颜色
	 *
	 * @param color
	 */
	public void setCloseTVTextColor(@ColorInt int color) {
		// The separator takes the same color as the close text.
		mCloseButton.setTextColor(color);
		setCloseSeparator(color);
	}

	/**
	 * 设置关闭文字间的分隔符颜色
	 *
	 * @param color
	 */
    public void setCloseSeparator(@ColorInt int color) {
        mCloseSeparator.setBackgroundColor(color);
    }

    /**
     * 设置返回文字左侧图标
     *
     * @param drawable
     */
    public void setBackTVDrawableLeft(Drawable drawable) {
        mBackButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * 设置返回文字左侧图标
	 *
	 * @param drawable
	 */
	public void setBackTVDrawableLeft(@DrawableRes int drawable) {
		// Ids of 0 or below are ignored, and lookup failures are printed and leave the icon
		// unchanged.
		try {
			if (drawable > 0) {
				Drawable drawable2 = mActivity.getResources().getDrawable(drawable);
				if (drawable2 != null) {
					setBackTVDrawableLeft(drawable2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置返回文字的颜色
	 *
	 * @param color
	 */
	public void setBackTVTextColor(@ColorInt int color) {
		mBackButton.setTextColor(color);
	}

    /**
     * 设置返回文字
     *
     * @param backText
     */
    public void setBackTVText(@Nullable String backText) {
        // Null or empty becomes an empty label. The literal text "undefined" leaves the current
        // label in place.
        String backString = "";
        if (!StringUtils.isEmpty(backText)) {
            backString = backText;
        }
        if ("undefined".equals(backString)) {
            return;
        }
        mBackButton.setText(backString);
    }

    /**
     * 设置title栏是否显示
     *
     * @param visibility
     */
    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    /**
     * 设置WebView及其父控件的背景为透明
     */

    public void setBackgroundTransparent(){
        // The container is guarded by the chrome client rather than itself; initWebView always
        // creates that client, so the container turns transparent whenever this runs.
        if(mWebView != null){
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        }
        if(mWebChromeClient != null){
            mWebViewContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
	 * 设置title栏的背景
	 *
	 * @param drawable
	 */
	public void setTitleBarBackgroundDrawable(Drawable drawable) {
		// setBackground exists from API 16; older versions use the deprecated setter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mTitleBar.setBackground(drawable);
		} else {
			mTitleBar.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 设置title栏的背景
	 *
	 * @param drawable
	 */
	public void setTitleBarBackgroundDrawable(@DrawableRes int drawable) {
		try {
			if (drawable > 0) {
				Drawable drawable2 = mActivity.getResources().getDrawable(drawable);
				if (drawable2 != null) {
					setTitleBarBackgroundDrawable(drawable2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置title栏的背景
	 *
	 * @param color
	 */
	public void setTitleBarBackgroundColor(@ColorInt int color) {
		mTitleBar.setBackgroundColor(color);
	}

    /**
     * 设置title文字的颜色
     *
     * @param color
     */
    public void setTitleTextColor(@ColorInt int color) {
        mTitle.setTextColor(color);
    }

    /**
     * 设置分享按钮的图标
     *
     * @param drawable
     */
    public void setShareButtonDrawable(@DrawableRes int drawable) {
        // Applies the id only after it resolves to a drawable; ids of 0 or below do nothing.
        try {
            if (drawable > 0) {
                Drawable drawable2 = mActivity.getResources().getDrawable(drawable);
                if (drawable2 != null) {
                    mShareButton.setImageResource(drawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为true时隐藏更多操作按钮
     *
     * @param isGone
     */
    public void setMoreOperationViewGone(boolean isGone) {
        // Only hides; false leaves the current visibility as it is.
        if (isGone) {
            hideRightMenu();
        }
    }

    /**
     * 设置更多操作按钮显隐
     *
     * @param isVisibility
     */
    public void setMoreOperationViewVisible(boolean isVisibility) {
        if (isVisibility) {
            showRightMenu();
		} else {
			hideRightMenu();
		}
	}

	/**
	 * 设置下划线颜色
	 *
	 * @param color
	 */
	public void setSeparatorViewColor(@ColorInt int color) {
		mSeparatorView.setBackgroundColor(color);
	}

    /**
     * 设置下划线颜色
     *
     * @param color
     */
    public void setUnderlineColor(@ColorInt int color) {
        setSeparatorViewColor(color);
    }

    /**
     * 设置title字体样式
     */
    public void setTitleTextStyle(Typeface type) {
        mTitle.setTypeface(type);
    }

	/**
	 * 设置下划线显隐
	 *
	 * @param isVisibility
	 */
	public void setSeparatorViewVisible(boolean isVisibility) {
		mSeparatorView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
	}

    /*
     * 设置title 右侧文字
     */
    public void setTitleBarRightView(String showStr, int color, final String action) {
        // The label goes into the right layout through getRightRelativeLayout, which also keeps
        // initRightMenu from clearing it. A click runs translateAction with the given action.
        if (!StringUtils.isEmpty(showStr)) {
            TextView rightView = new TextView(mActivity);
            rightView.setText(showStr);
            rightView.setGravity(Gravity.CENTER);
            rightView.setTextColor(color);
            rightView.setTextSize(14);
            rightView.setPadding(0, 0, 20, 0);
            getRightRelativeLayout().addView(rightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    translateAction(action);
                }
            });
        }
    }

    /**
     * 设置toolbar右侧文字点击事件
     */
    private void translateAction(String action) {
        // Maps fixed action strings to behavior: opening a rules page with colors from the current
        // configuration, asking the page through the bridge to handle the click, or opening a URL
        // stored in the configuration's action parameters under the action's own key. Unknown
        // actions do nothing. The first and third branches read mWebViewConfiguration, which only
        // setWebViewConfiguration sets.
        if (!StringUtils.isEmpty(action)) {
            if (action.equals("open_integral_rule")) {
                WebViewConfiguration integralRuleconfiguration = new WebViewConfiguration.Builder()
                        .setLoadUrl("http://h5.m.video.example/integral/rule")
                        .setBackTVDrawableLeft(mWebViewConfiguration.mBackTVDrawableLeft)
                        .setTitleBarColor(mWebViewConfiguration.mTitleBarColor)
                        .setBackTVTextColor(mWebViewConfiguration.mBackTVTextColor)
                        .setHaveMoreOperationView(false)
                        .setDisableAutoAddParams(true)
                        .build();
                // The new screen opens through an explicit action limited to this app's package,
                // with the configuration in the CONFIGURATION extra.
                Intent intent = new Intent("org.velreren.video.CommonWebViewNew");
                intent.setPackage(mActivity.getPackageName());
                intent.putExtra("CONFIGURATION", integralRuleconfiguration);
                mActivity.startActivity(intent);
            } else if ("intercepte_click_for_H5".equals(action)) {
                if (mCommonJsBridge != null) {
                    mCommonJsBridge.callJsMethod("JSBRIDGE_INTERCEPTE_CLICK", 1, null, null);
                }
            } else if ("open_integral_mall_feedback".equals(action)) {
                String integralMalltUrl = null;
                if (mWebViewConfiguration.mActionParaMeters != null){
                    integralMalltUrl = mWebViewConfiguration.mActionParaMeters.getString(action);
                }
                if(integralMalltUrl != null) {
                    WebViewConfiguration integralMallConfiguration = new WebViewConfiguration.Builder()
                            .setLoadUrl(integralMalltUrl)
                            .setDisableAutoAddParams(true)
                            .build();
                    Intent intent = new Intent("org.velreren.video.CommonWebViewNew");
                    intent.setPackage(mActivity.getPackageName());
                    intent.putExtra("CONFIGURATION", integralMallConfiguration);
                    mActivity.startActivity(intent);
                } else {
                    DebugLog.e(TAG, "url is null");
                }
            }
        }
	}
    /**
     * Only true has an effect; no path here turns hardware layers back on.
     */
    public void setHardwareAccelerationDisable(boolean diable) {
        if (diable) {
            /**
             * View.LAYER_TYPE_SOFTWARE 代表禁用硬加速。若改为View.LAYER_TYPE_HARDWARE
             * 代表开启硬件加速
             */
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

	public void setWebViewTransparent() {

		if (mWebView != null && mWebViewContainer != null) {
			// "#00000000" is fully transparent, the same value as Color.TRANSPARENT.
			int color = Color.parseColor("#00000000");
			mWebView.setBackgroundColor(color);
			mWebViewContainer.setBackgroundColor(color);
		}

	}

	public void setAllowFileAccess(boolean allowFileAccess) {
		mWebView.getSettings().setAllowFileAccess(allowFileAccess);
		// The file-URL cross-access settings exist from API 16 and follow the same flag.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			try {
				mWebView.getSettings().setAllowFileAccessFromFileURLs(allowFileAccess);
				mWebView.getSettings().setAllowUniversalAccessFromFileURLs(allowFileAccess);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Acts only on a change of state, so repeated true calls keep the first message. The message
	 * depends on whether any network is available at that moment.
	 */
	public void setEmptyLayout(boolean isTrue) {
        if (isTrue) {
            if (!mIsEmptyLayout) {
                mIsEmptyLayout = true;
                mEmptyPage.setVisibility(View.VISIBLE);
                if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) != null) {
                    mEmptyText.setText(R.string.phone_loading_data_fail);
                } else {
                    mEmptyText.setText(R.string.phone_loading_data_not_network);
                }
            }
        } else {
            if (mIsEmptyLayout) {
                mIsEmptyLayout = false;
                mEmptyPage.setVisibility(View.GONE);
            }
        }
    }

    public void setCommonJsBridge(AbsCommonJsBridge commonJsBridge) {
        mCommonJsBridge = commonJsBridge;
    }

    /**
     * Registering a share popup also turns the share button on.
     */
    public void setSharePopWindow(WebViewCallBack.ISharePopWindow sharePopWindow){
		mSharePopWindow = sharePopWindow;
		mShowShareButton = true;
	}

    public void setBackClickListener(WebViewCallBack.IBackClickListener backClickListener){
    	mBackClickListener = backClickListener;
	}

	public void setCloseClickListener(WebViewCallBack.ICloseClickListener closeClickListener){
		mCloseClickListener = closeClickListener;
	}
    /**
     * Exposes to page script a WebSocketFactory built around this WebView.
     */
    public void setSupportWebSocket() {
        mWebView.addJavascriptInterface(new WebSocketFactory(mWebView, null), "WebSocketFactory");
    }
    // 为true时onResume/onPause不恢复或暂停WebView定时器
    public void setShouldLoadPageInBg(boolean shouldLoadPageInBg) {
        mShouldLoadPageInBg = shouldLoadPageInBg;
    }

	/**
	 * true clears bit 0x01 but keeps bit 0x10 from urlFilter; false sets bit 0x01. Example: 0x11
	 * with true becomes 0x10, which still blocks redirection.
	 */
	public void setFilterToNativePlayer(boolean isFilter) {
		if (isFilter) {
			mFilterToNativePlayer &= 0xf0;
		} else {
			mFilterToNativePlayer |= 0x01;
		}

	}

	public void setShowOrigin(boolean showOrigin) {
		mWebView.setScrollEnable(showOrigin);
	}

	/**
	 * Consuming every long click stops text selection; null restores default handling.
	 */
	public void setTextSelectable(boolean selectable) {

		if (!selectable) {
			mWebView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
		} else {
			mWebView.setOnLongClickListener(null);
		}
	}
    /**
     * With an item, or with no share popup at all, the popup (if any) is shown directly. With no
     * item but a popup, it builds an item from the page title and URL, injects the icon script,
     * then on API 19 and later evaluates getImagesStyle() and shows the popup with the returned
     * image. Older versions, or an error thrown there, fall back to getFavicon.
     */
    public void shareToThirdParty(final WebViewShareItem item, final String block) {
        if (item != null || mSharePopWindow == null) {
            if (mSharePopWindow != null) {
                mSharePopWindow.onShow(item, block);
            } else {
                DebugLog.v(TAG, "mSharePopWindow is null");
            }
        } else {
            mWebViewShareItem = new WebViewShareItem();

            mWebViewShareItem.setTitle(mWebTitle);
            mWebViewShareItem.setLink(getCurrentUrl());

            // The script from GetFaviconUtil is loaded as a URL into the current page before
            // getImagesStyle() is evaluated.
            mWebView.loadUrl(GetFaviconUtil.getIconJS());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    mWebView.evaluateJavascript("getImagesStyle()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
							if (mSharePopWindow != null && mWebViewShareItem != null) {
                                if (!StringUtils.isEmpty(value)) {
                                    value = value.replace("\"", "");
                                    value = value.replace("'", "");
                                    if (!StringUtils.isEmpty(value)) {
                                        mWebViewShareItem.setImgUrl(value);
                                    }
								}
								DebugLog.v(TAG, "value = ", value);
								mSharePopWindow.onShow(mWebViewShareItem,block);
							} else {
                                DebugLog.v(TAG, "getImagesStyle onReceiveValue  mSharePopWindow is null");
							}
                        }
                    });
                } catch (Throwable throwable) {
                    getFavicon(block);
                }
            } else {
                getFavicon(block);
            }
        }
    }

    /**
     * A second request while one is pending is ignored. The popup is shown through runOnUiThread,
     * so the callback thread does not matter.
     */
    private void getFavicon(final String block) {
        if (mIsGettingShareData) {
            DebugLog.v(TAG,"IsGettingShareData, ignore the request");
        } else {
            mIsGettingShareData = true;
            GetFaviconUtil.getInstance().getFaviconByUrl(getCurrentUrl(),
                    new GetFaviconUtil.ICallBack() {
                        @Override
                        public void onResponse(@Nullable String iconUrl) {
                            // The pending flag is cleared before the checks, so a dropped response
                            // still allows a new request.
                            mIsGettingShareData = false;

                            if (mActivity == null || mWebViewShareItem == null
                                    || mSharePopWindow == null) {
                                DebugLog.d(TAG, "getFaviconByUrl response activity is null");
                                return;
                            }
                            if (!StringUtils.isEmpty(iconUrl)) {
                                mWebViewShareItem.setImgUrl(iconUrl);
                            }
                            DebugLog.v(TAG, "iconUrl = ", iconUrl);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSharePopWindow.onShow(mWebViewShareItem, block);
                                }
                            });
                        }
                    });
        }
    }

	public boolean isQYH5Player(String url) {
		boolean result = false;
		if (!StringUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			if (uri != null && uri.getHost() != null) {
				String host = uri.getHost();
				// 判断是否是站内的播放页面
				if (isHostInDomain(host, "video.example") && uri.getPath() != null) {
					if (uri.getPath().startsWith("/v_") || uri.getPath().startsWith("/w_") || uri.getPath().startsWith("/V_")
							|| uri.getPath().startsWith("/W_")) {
						if (!"0".equals(uri.getQueryParameter("access"))) {
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds a player deep link with the page URL encoded as h5_url, limited to this package. It
	 * returns true only when an activity resolved and was started, and each load method then
	 * finishes the current activity.
	 */
	public boolean gotoNativePlayer(String url) {
		if (isFilterToNativePlayer() && isQYH5Player(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("videoapp://mobile/player?from_sub_type=25&to=3&h5_url=" + Uri.encode(url)));
            if(!TextUtils.isEmpty(playsource)){
                intent.putExtra("playsource",playsource);
            }
			intent.setPackage(mActivity.getPackageName());
			if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
				mActivity.startActivity(intent);
				return true;
			}
		}

		return false;
	}

	/**
	 * Null is ignored. Order matters: setCustomNavigateTitle runs before setTipsTitle, so an
	 * explicit title keeps the tips title out of the view. The right-side label reuses the back
	 * text color.
	 */
	public void setWebViewConfiguration(WebViewConfiguration webViewConfiguration) {
		if (webViewConfiguration != null) {
			mWebViewConfiguration = webViewConfiguration;

			setMoreOperationViewVisible(webViewConfiguration.mHaveMoreOperationView);
			setShouldLoadPageInBg(webViewConfiguration.mShouldLoadPageInBg);
			setSupportZoom(webViewConfiguration.mSupportZoom);

			setHardwareAccelerationDisable(webViewConfiguration.mDisableHardwareAcceleration);

			setAllowFileAccess(webViewConfiguration.mAllowFileAccess);

			if (!StringUtils.isEmpty(webViewConfiguration.mTitle)) {
				setCustomNavigateTitle(webViewConfiguration.mTitle);
			}
			setTitleBarBackgroundColor(webViewConfiguration.mTitleBarColor);
            setTitleBarVisibility(webViewConfiguration.mTitleBarVisibility);
			setBackTVTextColor(webViewConfiguration.mBackTVTextColor);
			setTitleTextColor(webViewConfiguration.mTitleTextColor);
			setCloseTVTextColor(webViewConfiguration.mCloseTVTextColor);

			setBackTVDrawableLeft(webViewConfiguration.mBackTVDrawableLeft);
			setTitleBarBackgroundDrawable(webViewConfiguration.mTitleBarBackgroundDrawable);
			setCloseTVDrawableLeft(webViewConfiguration.mCloseTVDrawableLeft);
			setShareButtonDrawable(webViewConfiguration.mShareButtonDrawable);
			setFilterToNativePlayer(webViewConfiguration.mFilterToNativePlayer);
			setShowOrigin(webViewConfiguration.mShowOrigin);

            setBackTVText(webViewConfiguration.mBackTVText);
            setTipsTitle(webViewConfiguration.mTipsTitle, webViewConfiguration.mLoadUrl);
			setTextSelectable(webViewConfiguration.mTextSelectable);
			setPlaySource(webViewConfiguration.mPlaySource);

			setTitleBarRightView(webViewConfiguration.mTitleBarRightText, webViewConfiguration.mBackTVTextColor, webViewConfiguration.mTitleBarRightAction);

			DebugLog.d(TAG, "WebViewConfiguration = ", webViewConfiguration.toString());
		}
	}

	/**
	 * When the current URL has a fragment it steps back once, then repeats the back handling with
	 * the flag from the last back press, so a fragment page can move back two history entries.
	 */
	public void handleRedirect() {
		/*
		 * 当前页面Url带有#时先后退一步
		 */
		if (mCurrentPagerUrl != null && mCurrentPagerUrl.contains("#")) {
			DebugLog.v(TAG, "handleRedirect has #");
			goBack();
		}
		onBackKeyClick(isBackKey);
		DebugLog.v(TAG, "handleRedirect go back");

	}

	public void onBackKeyClick() {
		onBackKeyClick(false);
	}

	/**
	 * Order: a pending hook sends the press to the page; without a bridge the press is swallowed
	 * and the hook stays set. Otherwise a registered listener may consume it, then history goes
	 * back, and if there is none the activity finishes.
	 */
	public void onBackKeyClick(Boolean isCallByZhankai) {
		if (hookBackPressedEvent) {
			if (mCommonJsBridge != null) {
				mCommonJsBridge.callJsMethod("JSBRIDGE_SET_GOBACK",1,null,null);
				hookBackPressedEvent = false;
			}
		} else{
			this.isBackKey = isCallByZhankai;
			if (mBackClickListener != null && mBackClickListener.onBackClick(isCallByZhankai)) {
				DebugLog.v(TAG,"have deal with the back click");
			} else{
				if (canGoBack()) {
					goBack();
				} else if (mActivity != null) {
					mActivity.finish();
				}
			}
		}
	}

	/**
	 * false makes canGoBack() false, so back finishes the activity and the close button hides
	 * after the next refresh.
	 */
	public void setCanGoBack(boolean canGoBack) {
		this.canGoBack = canGoBack;
	}

	/**
	 * The chrome client gets the result first, then the bridge if one exists.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		mWebChromeClient.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if(mCommonJsBridge != null){
			mCommonJsBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


    public void onActivityResult(int requestCode, int resultCode, Intent data){
		mWebChromeClient.onActivityResult(requestCode, resultCode, data);

		if(mCommonJsBridge != null){
			mCommonJsBridge.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * WebView timers are shared by all WebViews in the process; they are left running when
	 * background loading was requested.
	 */
	public void onResume() {
		if (!mShouldLoadPageInBg) {
			mWebView.resumeTimers();
			DebugLog.d(TAG, "resumeTimers");
		}
		mWebView.onResume();
		DebugLog.d(TAG, "onResume");

	}

	public void onPause() {
		if (!mShouldLoadPageInBg) {
			mWebView.pauseTimers();
			DebugLog.d(TAG, "pauseTimers");
		}
		mWebView.onPause();
		DebugLog.d(TAG, "onPause");

	}

	/**
	 * Bridge, animation listener and pending timeouts are released first, then the manager
	 * binding. With the WebView still present, the keyboard is hidden and timers resumed, since
	 * paused timers would affect every WebView in the process. The page is blanked and the view
	 * detached before destroy. Errors are only logged, and the field is nulled regardless, so
	 * methods that use it without a check must not run afterwards.
	 */
	public void onDestroy() {

		DebugLog.d(TAG, "onDestroy begin");

		if (mCommonJsBridge != null) {
			mCommonJsBridge.destroy();
		}

		mProgressExit.setAnimationListener(null);
		mProgressTimeoutHandler.removeCallbacksAndMessages(null);

		CommonWebViewNewManager.getInstance().unbindWebView(mActivity);

		try {
			if (mWebView != null) {
				mInputMethodManager.hideSoftInputFromWindow(mWebView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				if (!mShouldLoadPageInBg) {
					mWebView.resumeTimers();
				}
				mWebView.loadUrl("about:blank");
				mWebView.setVisibility(View.GONE);
				mWebView.clearHistory();
				mWebView.clearCache(false);
				mWebView.removeAllViews();
				mWebViewContainer.removeAllViews();
				mWebView.destroy();
			}
		} catch (Throwable throwable) {
			DebugLog.d(TAG, "onDestroy exception = ", throwable.toString());
		}
		mWebView = null;
		mWebChromeClient.onDestroy();
		DebugLog.d(TAG, "onDestroy end");

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
        // Back goes through the same path as the hardware back key with the flag false.
        if(id == R.id.wb_backward){
            onBackKeyClick(false);
		} else if(id == R.id.wb_close_tv){
			// A close listener may consume the click; otherwise the activity finishes.
			if (mCloseClickListener != null && mCloseClickListener.onCloseClick()) {
				DebugLog.v(TAG,"have deal with the close click");
			} else{
				if(mActivity != null){
					mActivity.finish();
				}
			}
		} else if(id == R.id.empty_layout){
			// Reloads only when a network type is reported; a tap while offline does nothing.
			String currentAPN = NetWorkTypeUtils.getNetWorkApnType(v.getContext());
			if (currentAPN != null) {
				if (mWebView != null) {
					reload();
				}
			}
		} else if(id == R.id.wb_title){
			mTitleClickCount++;
			// Debug mode needs both five taps and CommonUtils approval; the debug menu appears on
			// the next showDebugModel call.
			if (mTitleClickCount >= 5) {
				if (CommonUtils.isAvailableDebug(mActivity)) {
					mIsDebugModel = true;
				}
			}
		}

    }

		public boolean isCatchJSError() {
		return catchJSError;
	}

	public void setCatchJSError(boolean catchJSError) {
		this.catchJSError = catchJSError;
	}

	/**
	 * A plain Handler bound to the Looper of the thread that created it; on TIMEOUT it completes
	 * the progress bar if the owner is still alive.
	 */
	private static class ProgressTimeoutHandler extends Handler {
		public static final int TIMEOUT = 1;
		private WeakReference<CommonWebViewNew> mReference;

		ProgressTimeoutHandler(CommonWebViewNew commonWebViewNew) {
			mReference = new WeakReference<>(commonWebViewNew);
		}

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ProgressTimeoutHandler.TIMEOUT) {
                DebugLog.v(TAG, "ProgressTimeout");
				if (mReference != null && mReference.get() != null) {
					mReference.get().setProgress(100);
				}
			}

		}

    }

    /**
     * Returns null when nothing is stored; otherwise the comma-separated entries, for example
     * "a.org,b.org" gives a.org and b.org.
     */
    private String[] getJsBridgeList() {
        String listOrigin = ConsistencyDataUtils.getValueSync(mActivity.getApplicationContext(), JSBRIDGE_LIST, "");

        if (StringUtils.isEmpty(listOrigin)) {
            return null;
        }

        String[] domains = null;
        try {
            domains = listOrigin.split(",");
        } catch (Exception e) {

        }

        return domains;
    }

    public void showLoadingView() {

    }

    public void dismissLoadingView() {

    }


    public WebView getWebView(){
        return mWebView;
    }

    public void setPlaySource(String playSource){
        this.playsource = playSource;
    }

    public static boolean ismIsDebugModel() {
        return mIsDebugModel;
    }

}
