package org.velreren.android.coreplayer.utils;

import android.content.Context;

import org.velreren.video.router.router.ActivityRouter;

public class PlayerActivityRouterUtils {

    /**
     * start the page described by jsonUrl through ActivityRouter
     *
     * @param context activity context
     */
    public static void doStartActivity(Context context, String jsonUrl) {

        // jsonUrl goes to ActivityRouter unchanged; no checks are made here.
        ActivityRouter.getInstance().start(context, jsonUrl);
    }
}
