/*
 * Builds request URLs for a goods-favourite service. One overload builds a batch query asking
 * whether each ad's goods are favourited. The other builds a save or remove request for one ad,
 * depending on isAdded. Both take the account cookie from the passport adapter, send source 1 as
 * type 0, and log the URL with the cookie masked.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.viewpoint;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.ViewPointAD;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;

public class ViewPointAdsUtils {

    private static final String TAG = "ViewPointAdsUtils";

    /**
     * 列表批量请求某个品牌是否被收藏
     * 请求参数:
     * id	(Array) 需要查询的商品 id 数组
     * type	(Array) 需要查询的商品类别数组
     * 两者需要对应,如[2387,23965],[1,2]，id是商品的goodId， type是商品类别type
     *
     * @return 返回请求的URL
     */
    public String buildAddOrRemoveFavorURL(final List<CupidAD<ViewPointAD>> cupidADs, final IPassportAdapter passportAdapter) {
        // Returns null for a null or empty list, or when there is no login response. It returns an
        // empty string when no ad qualifies.
        if (cupidADs == null || cupidADs.isEmpty()) {
            return null;
        }
        UserInfo userInfo = passportAdapter.getUserInfo();
        if (userInfo == null || userInfo.getLoginResponse() == null) {
            return null;
        }
        String HostUrl = "https://mall.example/apis/favourite/is_favor_batch.action";

        String url = "";

        String authcookie = userInfo.getLoginResponse().cookie_qencry;

        StringBuilder goodIds = new StringBuilder();
        StringBuilder types = new StringBuilder();

        for (CupidAD<ViewPointAD> cupidAD : cupidADs) {
            ViewPointAD viewPointAD = cupidAD.getCreativeObject();
            // Ads with no creative, no goods id or source 0 are left out. Source 1 is sent as type
            // 0, and other sources are sent unchanged.
            if (viewPointAD == null
                    || viewPointAD.getGoodsId() == null
                    || viewPointAD.getSource() == 0) {
                continue;
            }
            int type = viewPointAD.getSource();
            if (type == 1) {
                type = 0;
            }
            goodIds.append(viewPointAD.getGoodsId()).append(',');
            types.append(String.valueOf(type)).append(',');
        }
        String sGoodIds = goodIds.toString();
        String sTypes = types.toString();
        // Each builder ends with a trailing comma, which is dropped here. Example: ids 2387 and
        // 23965 with sources 1 and 2 give "2387,23965," and "0,2,", which become
        // id=2387,23965&type=0,2.
        if (sGoodIds.length() >= 2 && sTypes.length() >= 2) {
            // Ids, types and the cookie are joined into the URL without URL encoding.
            url = HostUrl + "?authcookie=" + authcookie + "&id=" + sGoodIds.substring(0, sGoodIds.length() - 1) +
                    "&type=" + sTypes.substring(0, sTypes.length() - 1);
        }
        DebugLog.log(TAG, "QUERY URL=" + maskAuthCookie(url));
        return url;
    }

    /**
     * 构建收藏、取消收藏的URL信息
     * 请求参数:
     * authcookie	对应账户的 cookie
     * target_id	要收藏/取消收藏的商品 id(goodsId)
     * interest_type 要收藏/取消收藏的商品类别
     * mall_name	商品的品牌名
     * target_name	商品的描述
     * target_url	商品的跳转链接
     * snapshot_price	商品的价格
     * target_icon	商品的图片
     *
     * @return 返回请求的URL
     */
    public String buildAddOrRemoveFavorURL(CupidAD cupidAD, boolean isAdded, final IPassportAdapter passportAdapter) {
        if (cupidAD == null) {
            return null;
        }
        String HostUrl;
        // isAdded means the goods are already favourited, so the request removes them; otherwise
        // it saves them.
        if (isAdded) {
            HostUrl = "https://mall.example/apis/favourite/remove.action";
        } else {
            HostUrl = "https://mall.example/apis/favourite/save.action";
        }
        // Unlike the batch overload, a missing login does not return null; the cookie is sent
        // empty.
        String authcookie = "";
        StringBuilder url = new StringBuilder(HostUrl);
        UserInfo userInfo = passportAdapter.getUserInfo();
        if (userInfo != null && userInfo.getLoginResponse() != null) {
            authcookie = userInfo.getLoginResponse().cookie_qencry;
        }
        ViewPointAD viewPointAD = (ViewPointAD) cupidAD.getCreativeObject();
        // Without a creative or goods id, only the bare host URL is returned, with no query
        // string.
        if (viewPointAD != null && viewPointAD.getGoodsId() != null) {
            int type = viewPointAD.getSource();
            if (type == 1) {
                type = 0;
            }
            // Removal needs only the cookie, the id and the type. Saving also sends the brand,
            // URL-encoded.
            if (isAdded) {
                url.append("?authcookie=").append(authcookie).append("&target_id=").append(viewPointAD.getGoodsId())
                        .append("&interest_type=").append(String.valueOf(type));
            } else {

                url.append("?authcookie=").append(authcookie).append("&target_id=").append(viewPointAD.getGoodsId())
                        .append("&interest_type=").append(String.valueOf(type))
                        .append("&mall_name=").append(encodeParam(viewPointAD.getBrand()));

                //类型为2时附带商品详情参数
                if (type == 2) {
                    // Price is appended as is, while the text and link fields go through
                    // encodeParam.
                    url.append("&snapshot_price=").append(viewPointAD.getPrice())
                            .append("&target_url=").append(encodeParam(viewPointAD.getDetailUrl()))
                            .append("&target_icon=").append(encodeParam(viewPointAD.getPosterUrl()))
                            .append("&target_name=").append(encodeParam(viewPointAD.getDescription()));
                }
            }
        }
        DebugLog.log(TAG, "QUERY URL=" + maskAuthCookie(url.toString()));
        return url.toString();
    }

    // 日志中隐藏账户cookie
    private static String maskAuthCookie(String url) {
        // The regex replaces everything up to the next '&', so only the cookie value is hidden and
        // the other parameters stay readable.
        return url.replaceAll("authcookie=[^&]*", "authcookie=***");
    }

    // 查询参数值编码
    private static String encodeParam(String value) {
        // A null value is returned as null. UTF-8 is a charset every Java platform must support,
        // so the raw-value fallback is not expected to run.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
