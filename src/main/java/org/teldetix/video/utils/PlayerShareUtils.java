/*
 * Builds share requests from player and webview data, hands them to the share module, and checks
 * whether certain sharing apps are installed and new enough. Each doShare method first sets the
 * caller's context and a from-player flag on the ShareBean. Most of them also set a platform code.
 * Each then sends the bean through ModuleManager, so the caller's bean is changed in place.
 * setPlayerObj rewrites a bean's URL and, for ctype 3, its title and description from a JSON
 * string. The mutable public static fields are shared state that doShareActionCommonWebviewOther
 * reads when it is given no bean.
 */
package org.teldetix.video.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Stack;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.constants.AppConstants;
import org.velreren.video.module.icommunication.ModuleManager;

public class PlayerShareUtils {

    /**
     * Fallback share URL for doShareActionCommonWebviewOther, used when the stack is null or its
     * top entry is empty.
     */
    public static String actionURL = "";
    /**
     * When non-null, its top entry is the preferred share URL; it must then hold at least one
     * entry, because peek throws on an empty stack.
     */
    public static Stack<String> actionURLStack;

    /**
     * Default picture, used only when imgSrc is empty.
     */
    public static String bitmapUrl = "http://img.example/public/img/default.jpg";
    /**
     * imgSrc, title and desc fill the bean built when no bean is passed; empty imgSrc and title
     * fall back to defaults, while desc is used as it is.
     */
    public static String imgSrc = "";
    public static String title = "";
    public static String desc = "";
    /**
     * Sent as msrc in every URL that setPlayerObj builds.
     */
    public static final String WEIXIN_PARAM_MSRC = "3_31_56";
    /**
     * Sent as ftype, and the next constant as subtype, in every URL that setPlayerObj builds.
     */
    private static final int FROM_TYPE_WEIXIN = 27;
    private static final int FROM_TYPE_SUB_WEIXIN = 1;

    /**
     * For each name, every name=value pair gets token as its new value, or is deleted when token
     * is empty, and its separator stays in place. For example "a?t=1&b=2" with name "t" gives
     * "a?t=X&b=2" for token "X" and "a?&b=2" for an empty token. An empty url is returned
     * unchanged.
     */
    public static String replaceAccessTokenReg(String url, String[] paramNames, String token) {

        if (!StringUtils.isEmpty(url)) {

            for (String name : paramNames) {

                if (StringUtils.isEmpty(token)) {
                    // Each name is used as regex text, and [^&]* takes the value up to the next &
                    // or the end of the string.
                    url = url.replaceAll("(" + name + "=[^&]*)", "");
                } else {
                    url = url.replaceAll("(" + name + "=[^&]*)", name + "=" + token);
                }

            }
        }
        return url;
    }

    /**
     * Rebuilds the bean's URL from web_url in the JSON string, followed by fixed tracking
     * parameters and the bean's ids. For ctype 3 it also adjusts the title and description
     * according to msgType. Empty or invalid JSON leaves all four values empty, so the URL then
     * starts with "?key=".
     */
    public static void setPlayerObj(ShareBean bean, String replace) {
    	String mw_url = "";
    	String anchorName = "";
    	String from = "";
    	String msgType = "";
    	if (!TextUtils.isEmpty(replace)) {
			
	    	try {
	    		JSONObject jsonObject = new JSONObject(replace);
	    		mw_url = jsonObject.optString("web_url", "");
	    		anchorName = jsonObject.optString("anchorName", "");
	    		from = jsonObject.optString("t_pc", "");
	    		msgType = jsonObject.optString("msgType", "");
	    	} catch (JSONException e) {
	    		e.printStackTrace();
	    	}
		}
        
        String url = "";
        StringBuilder playerObj = new StringBuilder(100);
        playerObj.append(TextUtils.isEmpty(mw_url) ? "" : mw_url);

        if (playerObj.toString().indexOf('?') < 0) {
            playerObj.append('?');
        } else if (!playerObj.toString().endsWith("?") && !playerObj.toString().endsWith("&")) {
            playerObj.append('&');
        }
        // vip_tpc comes last with no trailing '&' and takes t_pc from the JSON, which may be
        // empty.
        playerObj.append("key=").append(AppConstants.param_mkey_phone).append('&')
            .append("msrc=").append(PlayerShareUtils.WEIXIN_PARAM_MSRC).append('&')
            .append("aid=").append(bean.getR()).append('&')
            .append("tvid=").append(bean.getTvid()).append('&')
            .append("cid=").append(bean.getC1()).append('&')
            .append("identifier=").append("weixinv1").append('&')
            .append("ftype=").append(FROM_TYPE_WEIXIN).append('&')
            .append("subtype=").append(FROM_TYPE_SUB_WEIXIN).append('&')
            .append("vip_pc=").append(bean.get_pc()).append('&')
            .append("vip_tpc=").append(from);
        url = playerObj.toString();
        bean.setUrl(url);

        // Only ctype 3 enters this branch; a missing or non-numeric ctype is converted with 0 as
        // the fallback.
        if (StringUtils.toInt(bean.getCtype(), 0) == 3) {
            // With no msgType only the title gets the prefix, and the description is left as it
            // was.
            if (TextUtils.isEmpty(msgType)) {
                bean.setTitle("[示例视频直播]" + bean.getTitle());
            } else {
                if ("replayEposide".equals(msgType)) {
                    bean.setTitle("[示例视频直播]" + bean.getTitle());
                    if (StringUtils.isEmpty(anchorName)) {
                        // Needs PlayerGlobalStatus.playerGlobalContext to be set; the string
                        // resource is looked up by name.
                        bean.setDes(PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("player_share_live_replay_no_anchor")));
                    } else {
                        // The anchor name fills the format argument of the string resource.
                        bean.setDes(PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("player_share_live_replay_have_anchor"), anchorName));
                    }
                }
                else if ("playEposide".equals(msgType)) {
                    bean.setTitle("[示例视频直播]" + bean.getTitle());
                    if (StringUtils.isEmpty(anchorName)) {
                        bean.setDes(PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("player_share_live_playing_no_anchor")));
                    } else {
                        bean.setDes(PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("player_share_live_playing_have_anchor"), anchorName));
                    }
                }
                else if ("eposideNotBegin".equals(msgType)) {
                    // Not-begun events change only the description, and the title gets no prefix;
                    // any other msgType leaves the bean untouched.
                    bean.setDes(PlayerGlobalStatus.playerGlobalContext.getString(PlayerResourcesTool.getResourceIdForString("player_share_live_not_begin")));
                }
            }
        }
    }

    /**
     * True only when the package is installed and compareVersion ranks its versionName at or above
     * "4.1"; a missing package gives false.
     */
    public static boolean isMobileQQSupportShare(Context context) {
        PackageManager manager = context.getPackageManager();
        boolean isSupport = false;
        try {
            String packageId = "com.tencent.mobileqq";
            PackageInfo packageInfo = manager.getPackageInfo(packageId, 0);
            isSupport = (compareVersion(packageInfo.versionName, "4.1") >= 0);
        } catch (PackageManager.NameNotFoundException e) {
            isSupport = false;
        }
        return isSupport;
    }
    
    /**
     * Compares numerically part by part and returns a negative, zero or positive value, like
     * compareTo; null ranks below any string, and two nulls are equal. For example "4.0.9" against
     * "4.1" gives -1 at the second part. "4.1.2" against "4.1" gives 1, because the shared parts
     * are equal and the first string is longer.
     */
    private static int compareVersion(String oldVer, String newVer) {
        if (oldVer == null && newVer == null) {
            return 0;
        }
        if (oldVer != null && newVer == null) {
            return 1;
        }
        if (oldVer == null) {
            return -1;
        }

        try {
            String[] v1s = oldVer.split("\\.");
            String[] v2s = newVer.split("\\.");
            // Only parts up to the shorter length are parsed, so a non-numeric extra part in the
            // longer string never reaches the fallback.
            for (int i = 0; i < v1s.length && i < v2s.length; i++) {
                int num1 = Integer.parseInt(v1s[i]);
                int num2 = Integer.parseInt(v2s[i]);
                if (num1 < num2) {
                    return -1;
                } else if (num1 > num2) {
                    return 1;
                }
            }

            if (v1s.length > v2s.length) {
                return 1;
            } else if (v1s.length < v2s.length) {
                return -1;
            }
        } catch (NumberFormatException e) {
            // A non-integer part falls back to String.compareTo, which compares character by
            // character and can return values other than -1, 0 and 1.
            int compareTo = oldVer.compareTo(newVer);
            return compareTo;
        }

        return 0;
    }

    public static boolean isMobileAPSupportShare(Context context) {
        return isZFBSupportShare(context);
    }

    // support AliPay share
    private static boolean isZFBSupportShare(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String appPackageName = "com.eg.android.AlipayGphone";
            PackageInfo info = pm.getPackageInfo(appPackageName, PackageManager.GET_SIGNATURES);
            // Requires versionCode 77 or higher; signatures are requested but not examined.
            return info != null && info.versionCode >= 77;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return false;
    }

    /**
     * Returns 0 when the package is missing; otherwise returns the provider's value, or 0 when
     * that value cannot be read.
     */
    private static int getZFBSupportAPI(Context context) {
        boolean isZfb = isZFBAppInstalled(context);
        return isZfb?getZFBSupportVersion(context, 0):0;
    }
    
    /**
     * Reads the first column of the first row as an int. A null cursor or an empty result returns
     * defaultValue, and so does any exception.
     */
    private static int getZFBSupportVersion(Context context, int defaultValue) {
        try {
            int version = defaultValue;
            Uri pluginUri = Uri.parse("content://com.alipay.sharesdk/sdk_version");
            Cursor cur = context.getContentResolver().query(pluginUri, null, null, null, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    version = Integer.parseInt(cur.getString(0));
                }
                cur.close();
            }
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
    
    /**
     * Same package lookup as isZFBSupportShare, but with no version requirement.
     */
    private static boolean isZFBAppInstalled(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String appPackageName = "com.eg.android.AlipayGphone";
            PackageInfo info = pm.getPackageInfo(appPackageName, PackageManager.GET_SIGNATURES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return false;
    }

    public static boolean isSinaAppInstalled(Context context) {
        boolean installed;
        try {
            String appPackageName = "com.sina.weibo";
            PackageInfo info = context.getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_SIGNATURES);
            installed = (info != null);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Sets the paopao option and the player origin but no platform, so whatever platform the bean
     * already carries is kept.
     */
    public static void doShareActionPanelPiecemeal(Context context, ShareBean bean) {
        bean.context = context;
        bean.setShowPaopao(true);
        bean.setFromPlayerVideo(true);
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }

    public static void doShareToWeiboAction(Context context, ShareBean bean) {
        bean.context = context;
        bean.setFromPlayerVideo(true);
        bean.setPlatform("xlwb");
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }
    
    /**
     * Channel types 2 and 3 map to two different platform codes; any other type leaves the
     * platform as it was.
     */
    public static void doShareToQQAction(Context context, ShareBean bean) {
        bean.context = context;
        bean.setFromPlayerVideo(true);
        if (bean.getChannelType() == 2) {
            bean.setPlatform("qq");
        } else if (bean.getChannelType() == 3) {
            bean.setPlatform("qqsp");
        }
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }

    public static void doShareToAPAction(Context context, ShareBean bean) {
        bean.context = context;
        bean.setFromPlayerVideo(true);
        bean.setPlatform("zfb");
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }

    public static void doShareToFBAction(Context context, ShareBean bean) {
        bean.context = context;
        bean.setFromPlayerVideo(true);
        bean.setPlatform("fb");
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }

    public static void doShareToLineAction(Context context, ShareBean bean) {
        bean.context = context;
        bean.setFromPlayerVideo(true);
        bean.setPlatform("line");
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }

    public static void doShareToPaopaoAction(Context context, ShareBean bean) {
        bean.context = context;
        bean.setFromPlayerVideo(true);
        bean.setPlatform("paopao");
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }

    /**
     * The only sender in this class that always marks the bean as not coming from the player.
     */
    public static void doCopyShareLinkAction(Context context, ShareBean bean) {
        bean.context = context;
        bean.setFromPlayerVideo(false);
        bean.setPlatform("link");
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }

    /**
     * The caller decides the origin flag; channel type 0 selects one platform code, and every
     * other value selects the other.
     */
    public static void doShareToWXAction(Context context, ShareBean bean, boolean subSharemodclk) {
        bean.context = context;
        bean.setFromPlayerVideo(subSharemodclk);
        if(bean.getChannelType() == 0) {
            bean.setPlatform("wechat");
        } else {
            bean.setPlatform("wechatpyq");
        }
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }

    /**
     * Sets the same flags as doShareActionPanelPiecemeal, in the opposite order, and also sets no
     * platform.
     */
    public static void doShareActionFeeds(Context context, ShareBean bean) {
        bean.context = context;
        bean.setFromPlayerVideo(true);
        bean.setShowPaopao(true);
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }

    /**
     * With a bean it clears playerHandler, sets the context and forwards everything else
     * unchanged. Without one it builds a webview share from the static fields.
     */
    public static void doShareActionCommonWebviewOther(Context context, ShareBean shareBean) {
        if(shareBean != null) {
            shareBean.playerHandler = null;
            shareBean.context = context;
            ModuleManager.getInstance().getShareModule().sendDataToModule(shareBean);
        } else {
            ShareBean bean = new ShareBean();
            bean.setShareType(1);
            String currentActionURL = "";
            if(actionURLStack != null) {
                // peek reads the top without removing it, so repeated shares reuse the same URL.
                currentActionURL = actionURLStack.peek();
            }
            
            if(currentActionURL.equals("")) {
                currentActionURL = actionURL;
            }
            
            String url_str = currentActionURL.replaceAll("\\s*", "");
            bean.setUrl(url_str);
            bean.setDes(desc);
            bean.setBitmapUrl(StringUtils.isEmpty(imgSrc) ? bitmapUrl : imgSrc);
            bean.setTitle(StringUtils.isEmpty(title) ? "示例视频" : title);
            bean.setShareLocation("21_2");
            bean.setShrtp("2");
            bean.setRseat("1503231_shr");
            bean.setRpage("webview");

            bean.context = context;
            ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
        }
    }

    /**
     * Reads the platform from p, the channel type from t, a mode from f, and a JSON object from d
     * holding text, url, pic and title. Any exception while reading d ends the method without
     * sharing. This includes a missing pic, because trim is then called on null.
     */
    public static void doShareActionCommonWebview(Context context, Uri actionURLStr) {
        String p = actionURLStr.getQueryParameter("p");
        String type = actionURLStr.getQueryParameter("t");
        String f = actionURLStr.getQueryParameter("f");
        String d = actionURLStr.getQueryParameter("d");
        String text = null;
        String url = null;
        String pic = null;
        String title = null;
        try {
            JSONObject jsonObject = new JSONObject(d);
            text = jsonObject.optString("text", null);
            url = jsonObject.optString("url", null);
            pic = jsonObject.optString("pic", null).trim();
            title = jsonObject.optString("title", null);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ShareBean bean = new ShareBean();
        bean.setTitle(title);
        String str_url = url;
        String str_scr = "";
        try {
            // Decodes the url, strips its whitespace and then appends a percent-encoded src
            // fragment. If decoding throws, str_scr stays empty and the raw url is used.
            str_url = URLDecoder.decode(url, "UTF-8");
            str_url = str_url.replaceAll("\\s*", "");
            str_scr = URLEncoder.encode("#src=sharemodclk131212", "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        str_url += str_scr;

        bean.setUrl(str_url);
        bean.setBitmapUrl(pic);
        bean.setDes(text);
        bean.setShareType(1);

        // A missing t gives channel type 1; otherwise the trimmed t is converted with 1 as the
        // fallback.
        bean.setChannelType(type == null ? 1 : StringUtils.toInt(type.trim(), 1));
        bean.setPlatform(p);

        if(!StringUtils.isEmpty(f)) {
            // f is trimmed and compared without regard to case.
            if(f.trim().equalsIgnoreCase("qiji")) {
                bean.setUrl(str_url);
            }
            if(f.trim().equalsIgnoreCase("shop")) {
                // Marks shop shares with share type 3.
                bean.setShrtp("3");
                bean.setShareLocation("6000_1");
            }
        }
        // These fixed tracking values are set on every share built by this method.
        bean.setLoacation("4_5");
        bean.setRseat("1503231_shr");
        bean.setShareLocation("21_2");
        bean.setRpage("webview");

        bean.context = context;
        ModuleManager.getInstance().getShareModule().sendDataToModule(bean);
    }

}
