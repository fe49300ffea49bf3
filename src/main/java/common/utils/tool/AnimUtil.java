/*
 * Loads an Android view animation from a resource and attaches a listener that reports each start,
 * end and repeat event to one caller-supplied callback, tagged with one of the three type codes
 * declared here. Instances come only from create(), and releaseData() does nothing.
 */
package common.utils.tool;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import common.interfaces.IClosable;
import common.utils.generic.Action2;

/**
 * 动画工具类
 */
public class AnimUtil implements IClosable {
    /**
     * These codes are passed as the callback's second argument so that one callback can tell the
     * three listener events apart.
     */
    public static final int TYPE_CALLBACK_START = 1;
    public static final int TYPE_CALLBACK_END = 2;
    public static final int TYPE_CALLBACK_Repeat = 3;

    public static AnimUtil create() {
        synchronized (AnimUtil.class) {
            return new AnimUtil();
        }
    }

    private AnimUtil() {
    }

    /**
     * 加载动画资源
     * int:TYPE_CALLBACK_START,TYPE_CALLBACK_END,TYPE_CALLBACK_Repeat
     */
    public Animation loadAnim(Context context, int animRes, final Action2<Animation, Integer> callback) {
        // A null callback is allowed: the events are then dropped, but the loaded animation is
        // still returned for the caller to start.
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) {
                    callback.invoke(animation, TYPE_CALLBACK_START);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.invoke(animation, TYPE_CALLBACK_END);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (callback != null) {
                    callback.invoke(animation, TYPE_CALLBACK_Repeat);
                }
            }
        });
        return animation;
    }

    @Override
    public void releaseData() {
    }
}
