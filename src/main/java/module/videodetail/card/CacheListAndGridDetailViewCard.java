/*
 * Sets up the cache-selection panel on the shared card binding. It hides the episode content,
 * close button and title, shows the cache top and bottom layouts, and wires three taps: opening
 * the cache manager with the current control device and sending a "cachemanage_click" pingback,
 * running the builder's close action, and switching resolution through the inherited
 * resolutionChangeClick.
 */
package module.videodetail.card;

import android.content.Context;
import android.view.View;

import common.utils.generic.Action0;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.home.activity.CacheManagerActivity;
import module.pingback.PingBackManager;

import org.jetbrains.annotations.NotNull;

import tv.landerel.androidphone.R;

public class CacheListAndGridDetailViewCard extends CacheListAndGridDetailViewCardBase {
    /**
     * initView is private, so a subclass cannot replace it, and this setup runs before any
     * subclass constructor body.
     */
    public CacheListAndGridDetailViewCard(@NotNull Builder builder) {
        super(builder);
        initView();
    }

    /**
     * Intentionally empty; this panel has no adapter refresh of its own.
     */
    @Override
    public void notifyAdapterForDataChange() {
    }

    private void initView() {
        getDataBinding().epsiodeContentId.setVisibility(View.GONE);
        getDataBinding().close.setVisibility(View.GONE);
        getDataBinding().epsiodeTitleId.setVisibility(View.GONE);

        // These views are looked up by id from the root instead of through binding fields.
        getDataBinding().getRoot().findViewById(R.id.llCacheChooseBottomLayout).setVisibility(View.VISIBLE);
        getDataBinding().getRoot().findViewById(R.id.rlCacheChooseTopLayout).setVisibility(View.VISIBLE);
        initClick();
    }

    private void initClick() {
        //查看缓存
        getDataBinding().getRoot().findViewById(R.id.llCacheChooseBottomLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = getBuilder().getCtx();
                if (ctx == null) {
                    LogUtil.e("myVersion523context is null.");
                    return;
                }
                // The pingback is sent only after the launch, and only when a context exists.
                CacheManagerActivity.Companion.launchMe(ctx, Utils.getControlDevice());
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cachemanage_click");
            }
        });

        //关闭
        getDataBinding().getRoot().findViewById(R.id.ivCacheClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close action is optional; when none is set, the tap does nothing.
                Action0 action = getBuilder().getCloseAction();
                if (action != null) action.invoke();
            }
        });

        //分辨率切换
        getDataBinding().getRoot().findViewById(R.id.tvCacheResolution).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolutionChangeClick();
            }
        });
    }
}
