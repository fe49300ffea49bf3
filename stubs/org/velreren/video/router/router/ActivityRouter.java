/*
 * Replacement for the activity router: routes are urls mapped to activities by the route tables
 * (the sign-in table here); a business request ({"biz_id", "biz_params": {"biz_sub_id", ...}})
 * goes to the table activity whose RouterMap lists "bizId_subId". Parameters travel as extras.
 * A request that no table lists and whose dynamic parameters name an address ("url=...", as a
 * web page request gives it) opens a web address in the app's web page opener (ForumActivity),
 * another link through the program's link opener.
 */
package org.velreren.video.router.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import common.utils.tool.Utils;

import module.web.activity.ForumActivity;

import org.json.JSONObject;
import org.velreren.video.router.PassportRouterTableInitializer;
import org.velreren.video.router.annotation.RouterMap;
import org.velreren.video.router.intent.QYIntent;

import java.util.HashMap;
import java.util.Map;

public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    private final Map<String, Class<? extends Activity>> routes = new HashMap<>();
    private final Map<String, Class<? extends Activity>> registry = new HashMap<>();

    private ActivityRouter() {
        new PassportRouterTableInitializer().initRouterTable(routes);
        for (Class<? extends Activity> activity : routes.values()) {
            RouterMap map = activity.getAnnotation(RouterMap.class);
            if (map != null) {
                for (String id : map.registry()) {
                    registry.put(id, activity);
                }
            }
        }
    }

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /** Returns whether a route led to an activity. */
    public boolean start(Context context, QYIntent intent) {
        if (intent == null) {
            return false;
        }
        return start(context, routes.get(intent.getUrl()), intent.getExtras());
    }

    /** Returns whether the business request led to an activity. */
    public boolean start(Context context, String json) {
        try {
            JSONObject request = new JSONObject(json);
            JSONObject params = request.optJSONObject("biz_params");
            String subId = params == null ? "" : params.optString("biz_sub_id");
            Bundle extras = new Bundle();
            extras.putString("reg_key", json);
            Class<? extends Activity> activity = registry.get(request.optString("biz_id") + "_" + subId);
            String dynamic = params == null ? "" : params.optString("biz_dynamic_params");
            if (activity == null && dynamic.startsWith("url=")) {
                String url = dynamic.substring(4);
                if (url.startsWith("http") && context != null) {
                    // A plain web address opens in the app's web page opener, as the program's own links do.
                    Intent page = new Intent(context, ForumActivity.class).putExtra("forumUrl", url);
                    context.startActivity(context instanceof Activity ? page : page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    Utils.jumpToRelateActivity(url);
                }
                return true;
            }
            return start(context, activity, extras);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean start(Context context, Class<? extends Activity> activity, Bundle extras) {
        if (context == null || activity == null) {
            return false;
        }
        Intent intent = new Intent(context, activity);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
