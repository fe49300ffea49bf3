package com.iqiyi.passportsdk.multiaccount;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.psdk.base.PBUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: asks the passport service for the signed-in user's other accounts and
 * hands the answer to its view.
 */
public class MultiAccountPresenter implements IMultiAccountContract.IPresenter {

    private final IMultiAccountContract.IView view;

    public MultiAccountPresenter(IMultiAccountContract.IView view) {
        this.view = view;
    }

    @Override
    public void isMultiAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        PassportCall.sendForData("user/multi_account", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                MultiAccountResult result = new MultiAccountResult();
                result.isRecommend = data.optBoolean("isRecommend", false);
                JSONArray list = data.optJSONArray("accounts");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject obj = list.optJSONObject(i);
                    if (obj == null) {
                        continue;
                    }
                    MultiAccountResult.MultiAccount account = new MultiAccountResult.MultiAccount();
                    account.uid = obj.optString("uid");
                    account.name = obj.optString("name");
                    account.phone = obj.optString("phone");
                    account.areaCode = obj.optString("area_code");
                    result.accounts.add(account);
                }
                view.popSelectBox(result);
            }

            @Override
            public void onFailed(Object error) {
                view.popSelectBox(null);
            }
        });
    }
}
