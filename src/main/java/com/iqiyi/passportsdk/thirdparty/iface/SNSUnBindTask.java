/*
 * Builds the request that unbinds a third-party account of a given type from the signed-in user,
 * and reads its JSON reply. The constructor fixes the type. getUrl puts that type in the query,
 * along with the auth cookie and device ids. parse returns the response code and, on "A00000",
 * drops that type from the current user's bind map.
 */
package com.iqiyi.passportsdk.thirdparty.iface;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.http.CommonParams;

import org.json.JSONObject;

public class SNSUnBindTask extends AbsParser<String>
{
    private int mSNStype;

    public SNSUnBindTask(int type)
    {
        mSNStype = type;
    }

    public String getUrl()
    {
        StringBuffer sb = new StringBuffer("https://passport.example");
        sb.append("/apis/sns/unbind.php").append("?");
        sb.append("isapp").append("=").append("1");
        sb.append("&").append("authcookie").append("=").append(PassportUtil.getAuthcookie());
        sb.append("&").append("source").append("=").append(mSNStype);
        sb.append("&").append("udid").append("=").append(Passport.getter().getOpenUDID());
        // Both udid and openudid carry the same value from getOpenUDID.
        sb.append("&").append("openudid").append("=").append(Passport.getter().getOpenUDID());
        sb.append("&").append("uniqid").append("=").append(Passport.getter().getMacAddress());

        return CommonParams.appendForGet(sb.toString());
    }

    @Override
    public String parse(JSONObject json)
    {
        String result = readString(json, "code");
        // The key is the type's decimal text, so type 2 removes entry "2"; on any other code the
        // map is left unchanged.
        if(result.equals("A00000")){
            // the bind map is keyed by the sns type
            Passport.getCurrentUser().mBindMap.remove("" + mSNStype);
        }
        return result;
    }
}
