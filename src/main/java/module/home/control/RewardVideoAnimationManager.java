/*
 * Holds one shared pair of show and hide animations and uses them to collapse or expand a reward
 * view. The view's tag records its state: 1 means expanded and 0 means collapsed. initAnim must
 * run first to load the animations that showOrHideRewardVideoActivate starts.
 */
package module.home.control;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import common.utils.handler.MainHandleUtil;

import tv.landerel.androidphone.R;

public class RewardVideoAnimationManager {

    private static volatile RewardVideoAnimationManager instance;

    /**
     * Lazy creation uses double-checked locking on the class; the volatile field makes the
     * constructed instance visible to other threads.
     */
    public static RewardVideoAnimationManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoAnimationManager.class) {
                if (instance == null) {
                    instance = new RewardVideoAnimationManager();
                }
            }
        }
        return instance;
    }

    private Animation rewardShow;
    private Animation rewardHid;

    /**
     * Animations are loaded from the root view's context. A null view leaves the earlier
     * animations in place.
     */
    public void initAnim(View view) {
        if (view != null && view.getRootView() != null) {
            this.rewardShow = AnimationUtils.loadAnimation(view.getRootView().getContext(), R.anim.reward_video_show);
            this.rewardHid = AnimationUtils.loadAnimation(view.getRootView().getContext(), R.anim.reward_video_hide);
        }
    }

    public void showOrHideRewardVideoActivate(final View view, final boolean isShow) {
        if (view == null) {
            return;
        }

        // The toggle runs through MainHandleUtil, keyed by HotAdapter's class hash code.
        MainHandleUtil.getInstance().send(HotAdapter.class.hashCode(), integer -> {
            // A missing or non-Integer tag counts as expanded, so the first hide request collapses
            // the view.
            int state = 1;/* 1:展开 0:收起**/

            Object o = view.getTag();
            if (o != null && o instanceof Integer) {
                state = (int)o;
            }

            // Only real state changes animate: show when collapsed, hide when expanded. Repeating
            // the same request does nothing because the tag is updated first. The view must
            // contain a child with id describe.
            if (isShow && state == 0) {
                view.setTag(1);
                view.clearAnimation();
                view.startAnimation(rewardShow);
                View reward = view.findViewById(R.id.describe);
                reward.setVisibility(View.VISIBLE);
            } else if (!isShow && state != 0)  {
                view.setTag(0);
                view.clearAnimation();
                view.startAnimation(rewardHid);
                View reward = view.findViewById(R.id.describe);
                reward.setVisibility(View.GONE);
            }
        });
    }

}
