/*
 * Turns player and detail-page UI events into analytics pingbacks, with one static entry point per
 * event. Most methods pass their arguments straight to StatisticOnPlayer or StatisticOnPortrait. A
 * group of playback-control methods first checks QYProperties.isClientPad() and often
 * ScreenOrienUtils.isLandscapeForPad(). On a tablet those methods build the pingback themselves
 * through PlayerPingbackController.getInstance(), using the full-play rpage in landscape and the
 * half-play rpage plus a block name in portrait. Other methods send fixed rpage, block and rseat
 * strings directly, with a leading code of 20, 21 or 22. The class keeps no fields;
 * onInitPingbackImpl hands an adapter to the same controller.
 */
package org.teldetix.video.statistic;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.util.ScreenOrienUtils;

import java.util.HashMap;
import java.util.List;

import org.teldetix.video.constants.LongyuanPingbackConstants;
import org.teldetix.video.constants.VIDEO_TYPE;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.model.statistics.EventStatistics;
import org.velreren.basecore.properties.QYProperties;

/**
 * Has no fields and no instance methods, so every call is a stateless static dispatch. What a pad
 * branch sends depends only on the arguments and on what isClientPad and isLandscapeForPad return
 * at the moment of the call.
 */
public class StatisticsAnchorTool {

    /**
     * Registers the adapter through PlayerPingbackController's static setter. The direct sends in
     * this class reach the same controller through getInstance(). Nothing here checks whether an
     * adapter was registered before a send.
     */
    public static void onInitPingbackImpl(AbstractPingbackAdapter adapter) {
        PlayerPingbackController.setPingbackImpl(adapter);
    }

    /**
     * 点击左上角返回按钮
     * @param fromSource
     * @param ctye
     */
    public static void onStatisticsClickPlayerLeftTopBackButton(int fromSource, int ctye) {
        // Tablets split by orientation. Landscape uses sendLongyuanPingback with the full-play
        // rpage and no block. Portrait uses sendLongyuanPingbackNew with the half-play rpage and
        // block "bofangqi1". Both send rseat "half_ply_fanhui" and pass ctye as the last argument;
        // fromSource is used only on the phone path.
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_fanhui", ctye);

            } else {
                // This is the only call in the class to sendLongyuanPingbackNew; every other
                // direct send uses sendLongyuanPingback, in the same argument positions.
                PlayerPingbackController.getInstance().sendLongyuanPingbackNew(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bofangqi1", "half_ply_fanhui", ctye);
            }
        } else {
            // Phones forward both fromSource and ctye. The pad branches above drop fromSource, so
            // one tablet pingback covers every source of the back click.
            StatisticOnPlayer.onLongyuanClickPlayerLeftTopBackButton(fromSource, ctye);
        }
    }

    /**
     * 点击播放和暂停按钮
     * @param isLand
     * @param fromSource
     * @param isPlaying
     * @param hashCode
     * @param cid
     * @param albumId
     * @param tvId
     */
    public static void onStatisticsClickPlayOrPause(boolean isLand, int fromSource, boolean isPlaying, int hashCode, String cid, String albumId, String tvId) {
        // On a tablet the pingback comes from three inputs. Orientation picks the rpage: full-play
        // in landscape, half-play in portrait. isPlaying picks the rseat family, and fromSource 0,
        // 1 or 2 picks the rseat suffix and, in portrait only, the block. Any other fromSource
        // sends nothing on a tablet. isLand, cid, albumId and tvId are read only on the phone
        // path.
        if (QYProperties.isClientPad()) {
            // In the landscape tablet branch the block stays null and only the rseat varies.
            // Example: isPlaying true and fromSource 2 give rpage VALUE_RPAGE_FULL_PLAY and rseat
            // "half_ply_shuangjibfzt".
            if (ScreenOrienUtils.isLandscapeForPad()) {
                // isPlaying true selects "half_ply_bfzt", "half_ply_ggztbf" and
                // "half_ply_shuangjibfzt" for sources 0, 1 and 2; false selects the "zt" forms
                // below. For the same inputs the portrait branch uses the same rseat strings, so
                // orientation changes only rpage and block.
                if (isPlaying) {
                    // Each fromSource test is an exact match. A value such as 3 or -1 passes none
                    // of them, and the method returns without a pingback.
                    if (fromSource == 0) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_bfzt", hashCode);
                    } else if (fromSource == 1) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_ggztbf", hashCode);
                    } else if (fromSource == 2) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_shuangjibfzt", hashCode);
                    }
                } else {
                    // The paused-state chain mirrors the playing chain, with rseats "half_ply_zt",
                    // "half_ply_ggzt" and "half_ply_shuangjizt" for sources 0, 1 and 2.
                    if (fromSource == 0) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_zt", hashCode);
                    } else if (fromSource == 1) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_ggzt", hashCode);
                    } else if (fromSource == 2) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_shuangjizt", hashCode);
                    }
                }
            } else {
                // The portrait tablet branch adds a block for each fromSource: 0 uses
                // "bokonglan1", 1 uses "qtgg1" and 2 uses "bofangqi1", all with the half-play
                // rpage. Example: isPlaying false and fromSource 1 send block "qtgg1" with rseat
                // "half_ply_ggzt".
                if (isPlaying) {
                    if (fromSource == 0) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bokonglan1", "half_ply_bfzt", hashCode);
                    } else if (fromSource == 1) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "qtgg1", "half_ply_ggztbf", hashCode);
                    } else if (fromSource == 2) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bofangqi1", "half_ply_shuangjibfzt", hashCode);
                    }
                } else {
                    // Same block mapping as the playing case; only the rseat drops the playing
                    // suffix. A fromSource outside 0 to 2 again sends nothing.
                    if (fromSource == 0) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bokonglan1", "half_ply_zt", hashCode);
                    } else if (fromSource == 1) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "qtgg1", "half_ply_ggzt", hashCode);
                    } else if (fromSource == 2) {
                        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bofangqi1", "half_ply_shuangjizt", hashCode);
                    }
                }
            }
        } else {
            // The phone path passes isLand, fromSource, hashCode and the three ids. isPlaying is
            // not among the forwarded arguments.
            StatisticOnPlayer.onLongyuanClickPlayOrPause(isLand, fromSource, hashCode, cid, albumId, tvId);
        }
    }

    /**
     * 点击全屏底部播放暂停按钮
     * @param isLand
     * @param fromSource
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsClickPlayerFullLeftBottomPlayOrPauseButton(boolean isLand, int fromSource, boolean isLiving, int hashCode) {
        // Unlike onStatisticsClickPlayOrPause, this has no pad check. Every client forwards
        // isLand, fromSource, isLiving and hashCode as given.
        StatisticOnPlayer.onLongyuanClickPlayerFullLeftBottomPlayOrPauseButton(isLand, fromSource, isLiving, hashCode);
    }

    /**
     * 拖动进度条快进播放
     * @param isFull
     * @param distime
     * @param hashCode
     */
    public static void onStatisticsDragSeekBarForwardVideoPlay(boolean isFull, int distime, int hashCode) {
        // Only portrait tablets are handled locally, with the half-play rpage, block "bokonglan1"
        // and rseat "half_ply_wqtd". Phones and landscape tablets both take the else branch, so a
        // landscape tablet reports through StatisticOnPlayer here, unlike the orientation-split
        // methods. isFull and distime are dropped on the local path.
        if (QYProperties.isClientPad() && (!ScreenOrienUtils.isLandscapeForPad())) {
            // The drag distance is not part of this pingback. Only hashCode travels with the fixed
            // strings, so forward drags of any length look the same on a portrait tablet.
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bokonglan1", "half_ply_wqtd", hashCode);
        } else {
            // Reached by phones and by landscape tablets. isFull, distime and hashCode go through
            // as given.
            StatisticOnPlayer.onLongyuanDragSeekBarForwardVideoPlay(isFull, distime, hashCode);
        }
    }

    /**
     * 拖动进度条快退播放
     * @param isFull
     * @param distime
     * @param hashCode
     */
    public static void onStatisticsDragSeekBarBackwardVideoPlay(boolean isFull, int distime, int hashCode) {
        // Same condition as the forward drag: only a portrait tablet sends locally. The rseat here
        // is "half_ply_whtd" instead of "half_ply_wqtd", so on a portrait tablet the two
        // directions differ only in that string.
        if (QYProperties.isClientPad() && (!ScreenOrienUtils.isLandscapeForPad())) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bokonglan1", "half_ply_whtd", hashCode);
        } else {
            // Phones and landscape tablets land here, on the backward variant of the
            // StatisticOnPlayer call, with distime kept.
            StatisticOnPlayer.onLongyuanDragSeekBarBackwardVideoPlay(isFull, distime, hashCode);
        }
    }

    /**
     * 在屏幕上左右滑动切换进度
     * @param isFull
     * @param distime
     * @param hashCode
     */
    public static void onStatisticsSlipScreenForwardVideoPlay(boolean isFull, int distime, int hashCode) {
    }

    /**
     * 在屏幕上左右滑动切换进度
     * @param isFull
     * @param distime
     * @param hashCode
     */
    public static void onStatisticsSlipScreenBackwardVideoPlay(boolean isFull, int distime, int hashCode) {
    }

    /**
     * 在屏幕上上下滑动调节亮度
     * @param isFull
     * @param hashCode
     */
    public static void onStatisticsSlipScreenUpBrightVideoPlay(boolean isFull, int hashCode) {
    }

    /**
     * 在屏幕上上下滑动调节亮度
     * @param isFull
     * @param hashCode
     */
    public static void onStatisticsSlipScreenDownBrightVideoPlay(boolean isFull, int hashCode) {
    }

    /**
     * 在屏幕上上下滑动调节音量
     * @param isFull
     * @param hashCode
     */
    public static void onStatisticsSlipScreenUpVolumeVideoPlay(boolean isFull, int hashCode) {
    }

    /**
     * 在屏幕上上下滑动调节音量
     * @param isFull
     * @param hashCode
     */
    public static void onStatisticsSlipScreenDownVolumeVideoPlay(boolean isFull, int hashCode) {
    }

    /**
     * 点击竖屏播放量
     * @param isLand
     * @param hashCode
     */
    public static void onStatisticsClickPoatraitPlayNum(boolean isLand, int hashCode) {
        // Goes to StatisticOnPortrait, while the neighbouring player events go to
        // StatisticOnPlayer. There is no pad branch; isLand and hashCode are passed as given.
        StatisticOnPortrait.onLongyuanClickPoatraitPlayNum(isLand, hashCode);
    }

    /**
     * 点击切换为横屏按钮
     * @param hashCode
     */
    public static void onStatisticsClickChangeToLandButton(int hashCode) {
        // Any tablet, in either orientation, sends the half-play rpage with block "bokonglan1" and
        // rseat "half_ply_qpan". ScreenOrienUtils is not consulted here, unlike most other pad
        // branches.
        if (QYProperties.isClientPad()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bokonglan1", "half_ply_qpan", hashCode);
        } else {
            // Phones only. The no-argument overload below is a separate event: it goes to
            // onLongyuanChangetoLand and has no pad branch.
            StatisticOnPlayer.onLongyuanClickChangeToLandButton(hashCode);
        }
    }

    /**
     * 切换横屏打点
     */
    public static void onStatisticsClickChangeToLandButton() {
        // Overload chosen when the caller supplies no hashCode. It never builds a tablet-specific
        // pingback, so tablets reach StatisticOnPlayer through it.
        StatisticOnPlayer.onLongyuanChangetoLand();
    }

    /**
     * 竖屏点击详细
     * @param hashCode
     */
    public static void onStatisticsClickPortraitDetail(int hashCode) {
        // Only hashCode is passed on; no device or orientation check applies.
        StatisticOnPortrait.onLongyuanClickPortraitDetail(hashCode);
    }

    /**
     * 竖屏点击往期节目查看更多
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsClickPortraitOldProgramSeeMore(boolean isLiving, int hashCode) {
        // First of a run of "see more" wrappers that go straight to StatisticOnPortrait with
        // isLiving and hashCode. None of them checks the client type, so tablets and phones emit
        // the same event.
        StatisticOnPortrait.onLongyuanClickPortraitOldProgramSeeMore(isLiving, hashCode);
    }

    /**
     * 竖屏点击选集查看更多
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsClickPortraitEpisodeSeeMore(boolean isLiving, int hashCode) {
        // Episode-list counterpart of the wrapper above, with the same argument pair in the same
        // order and no device check.
        StatisticOnPortrait.onLongyuanClickPortraitEpisodeSeeMore(isLiving, hashCode);
    }

    /**
     * 竖屏猜你喜欢查看更多
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsClickPortraitGuessLikeSeeMore(boolean isLiving, int hashCode) {
        // Guess-you-like variant of the same pass-through; isLiving comes first and hashCode
        // second, as in the rest of the run.
        StatisticOnPortrait.onLongyuanClickPortraitGuessLikeSeeMore(isLiving, hashCode);
    }

    /**
     * 竖屏周边查看更多
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsClickPortraitSurroundSeeMore(boolean isLiving, int hashCode) {
        // Surround-area variant. The spelling "Surround" here differs from the "Surrond" used by
        // the panel-slip methods further down, so search for both when tracing these events.
        StatisticOnPortrait.onLongyuanClickPortraitSurroundSeeMore(isLiving, hashCode);
    }

    /**
     * 竖屏专题查看更多
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsClickPortraitSubjectSeeMore(boolean isLiving, int hashCode) {
        // Subject-area variant; argument handling matches the other "see more" wrappers.
        StatisticOnPortrait.onLongyuanClickPortraitSubjectSeeMore(isLiving, hashCode);
    }

    /**
     * 竖屏播单查看更多
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsClickPortraitPlayListSeeMore(boolean isLiving, int hashCode) {
        // Playlist variant, the last of the "see more" run; tablets again get no separate
        // pingback.
        StatisticOnPortrait.onLongyuanClickPortraitPlayListSeeMore(isLiving, hashCode);
    }

    /**
     * 竖屏往期节目上滑
     * @param cardId
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipUpOldProgramPanel(String cardId, boolean isLiving, int hashCode) {
        // Takes a cardId in addition to isLiving and hashCode. The downward twin below takes the
        // same three values in the same order.
        StatisticOnPortrait.onLongyuanSlipUpOldProgramPanel(cardId, isLiving, hashCode);
    }

    /**
     * 竖屏往期节目下滑
     * @param cardId
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipDownOldProgramPanel(String cardId, boolean isLiving, int hashCode) {
        // Downward counterpart of the upward slip, with identical arguments, so the two differ
        // only in the StatisticOnPortrait method they reach.
        StatisticOnPortrait.onLongyuanSlipDownOldProgramPanel(cardId, isLiving, hashCode);
    }

    /**
     * 竖屏往期节目左滑
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipLeftOldProgramPanel(boolean isLiving, int hashCode) {
        // Any tablet sends the half-play rpage with a null block and rseat "hp1_wqzhtab", ignoring
        // isLiving and orientation. Phones forward isLiving and hashCode.
        if (QYProperties.isClientPad()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "hp1_wqzhtab", hashCode);
        } else {
            StatisticOnPortrait.onLongyuanSlipLeftOldProgramPanel(isLiving, hashCode);
        }
    }

    /**
     * 竖屏往期节目右滑
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipRightOldProgramPanel(boolean isLiving, int hashCode) {
        // Right-swipe twin of the left-swipe method. On tablets only the rseat changes, to
        // "hp1_wqyhtab".
        if (QYProperties.isClientPad()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "hp1_wqyhtab", hashCode);
        } else {
            StatisticOnPortrait.onLongyuanSlipRightOldProgramPanel(isLiving, hashCode);
        }
    }

    /**
     * 竖屏选集面板右滑
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipRightEpisodePanel(boolean isLiving, int hashCode) {
        // Tablets send rseat "hp1_xjyhtab", the same string onStatisticsSlipRightPortraitEpisode
        // sends on tablets. On a tablet the two events therefore produce identical pingbacks.
        if (QYProperties.isClientPad()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "hp1_xjyhtab", hashCode);
        } else {
            StatisticOnPortrait.onLongyuanSlipRightEpisodePanel(isLiving, hashCode);
        }
    }

    /**
     * 竖屏选集面板左滑
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipLeftEpisodePanel(boolean isLiving, int hashCode) {
        // Tablets send "hp1_xjzhtab". onStatisticsSlipLeftPortraitEpisode has no pad branch, so on
        // a tablet that event still goes to StatisticOnPortrait rather than reusing this string.
        if (QYProperties.isClientPad()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "hp1_xjzhtab", hashCode);
        } else {
            StatisticOnPortrait.onLongyuanSlipLeftEpisodePanel(isLiving, hashCode);
        }
    }

    /**
     * 竖屏选集右滑
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipRightPortraitEpisode(boolean isLiving, int hashCode) {
        // On a tablet this sends the same strings as onStatisticsSlipRightEpisodePanel. Only the
        // phone path reaches a distinct StatisticOnPortrait method.
        if (QYProperties.isClientPad()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "hp1_xjyhtab", hashCode);
        } else {
            StatisticOnPortrait.onLongyuanSlipRightPortraitEpisode(isLiving, hashCode);
        }
    }

    /**
     * 竖屏选集左滑
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipLeftPortraitEpisode(boolean isLiving, int hashCode) {
        // Unlike its right-swipe twin above, this has no isClientPad check, so tablets and phones
        // both reach StatisticOnPortrait.
        StatisticOnPortrait.onLongyuanSlipLeftPortraitEpisode(isLiving, hashCode);
    }

    /**
     * 竖页点击选集tab
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsClickPortraitEpisodeTab(boolean isLiving, int hashCode) {
        // In-page episode tab. The two methods below cover the tab clicks inside the pop-up panel;
        // all three pass isLiving and hashCode.
        StatisticOnPortrait.onLongyuanClickPortraitEpisodeTab(isLiving, hashCode);
    }

    /**
     * 竖屏点击弹窗选集tab
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsClickPanelEpisodeTab(boolean isLiving, int hashCode) {
        // Panel episode tab, reached on every client type.
        StatisticOnPortrait.onLongyuanClickPanelEpisodeTab(isLiving, hashCode);
    }

    /**
     * 竖屏点击弹窗往期节目tab
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsClickPanelOldProgramTab(boolean isLiving, int hashCode) {
        // Panel old-programme tab, the partner of the panel episode tab above.
        StatisticOnPortrait.onLongyuanClickPanelOldProgramTab(isLiving, hashCode);
    }

    /**
     * 竖页上滑猜你喜欢面板
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipUpGuessLikePanel(boolean isLiving, int hashCode) {
        // Start of the panel slip wrappers. Each pair has an up and a down method with the same
        // isLiving and hashCode arguments.
        StatisticOnPortrait.onLongyuanSlipUpGuessLikePanel(isLiving, hashCode);
    }

    /**
     * 竖页下滑猜你喜欢面板
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipDownGuessLikePanel(boolean isLiving, int hashCode) {
        // Down half of the guess-you-like pair.
        StatisticOnPortrait.onLongyuanSlipDownGuessLikePanel(isLiving, hashCode);
    }

    /**
     * 上滑周边面板
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipUpSurrondPanel(boolean isLiving, int hashCode) {
        // Surround panel slip in the isLiving/hashCode form; the Card-based form follows.
        StatisticOnPortrait.onLongyuanSlipUpSurrondPanel(isLiving, hashCode);
    }

    /**
     * 上滑周边面板新
     * @param mCard
     */
    public static void onStatisticSlipUpSurroundNew(Card mCard) {
        // Card-based variant of the upward surround slip. Only the Card is passed, with no
        // isLiving or hashCode, so any page context must come from the card itself.
        StatisticOnPortrait.onLongyuanSurrondUp(mCard);
    }

    /**
     * 竖页下滑周边面板
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipDownSurrondPanel(boolean isLiving, int hashCode) {
        // Down half of the older surround pair, with the same two arguments as the up half.
        StatisticOnPortrait.onLongyuanSlipDownSurrondPanel(isLiving, hashCode);
    }

    /**
     * 竖页下滑周边面板新
     * @param mCard
     */
    public static void onStatisticSlipDownSurroundNew(Card mCard) {
        // Card-based downward twin of onStatisticSlipUpSurroundNew, reaching
        // onLongyuanSurrondDown.
        StatisticOnPortrait.onLongyuanSurrondDown(mCard);
    }

    /**
     * 竖页上滑专题面板
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipUpSubjectPanel(boolean isLiving, int hashCode) {
        // Subject panel pair, up half.
        StatisticOnPortrait.onLongyuanSlipUpSubjectPanel(isLiving, hashCode);
    }

    /**
     * 竖页下滑专题面板
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipDownSubjectPanel(boolean isLiving, int hashCode) {
        // Subject panel pair, down half.
        StatisticOnPortrait.onLongyuanSlipDownSubjectPanel(isLiving, hashCode);
    }

    /**
     * 竖页上滑播单面板
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipUpPlaylistPanel(boolean isLiving, int hashCode) {
        // Playlist panel pair, up half.
        StatisticOnPortrait.onLongyuanSlipUpPlaylistPanel(isLiving, hashCode);
    }

    /**
     * 竖页下滑播单面板
     * @param isLiving
     * @param hashCode
     */
    public static void onStatisticsSlipDownPlaylistPanel(boolean isLiving, int hashCode) {
        // Playlist panel pair, down half, the last of the panel slip wrappers.
        StatisticOnPortrait.onLongyuanSlipDownPlaylistPanel(isLiving, hashCode);
    }

    /**
     * 点击广告音量打点
     * @param isFull
     * @param adType
     * @param hashCode
     */
    public static void onStatisticsClickAdVolumeSlience(boolean isFull, int adType, int hashCode) {
    }

    /**
     * 点击VIP购买跳过广告打点
     * @param isFull
     * @param adType
     * @param hashCode
     */
    public static void onStatisticsClickVIPSkipAd(boolean isFull, int adType, int hashCode) {
    }

    /**
     * 点击广告详情打点
     * @param isFull
     * @param adType
     * @param hashCode
     */
    public static void onStatisticsClickAdDetail(boolean isFull, int adType, int hashCode) {
        // Tablets split by orientation. Landscape sends the full-play rpage with no block;
        // portrait sends the half-play rpage with block "qtgg1". Both use rseat "half_ply_ggljxq".
        // isFull and adType are read only by the phone call.
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_ggljxq", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "qtgg1", "half_ply_ggljxq", hashCode);
            }
        } else {
            StatisticOnPlayer.onLongyuanClickAdDetail(isFull, adType, hashCode);
        }
    }

    /**
     * 点击广告内容打点
     * @param isFull
     * @param adType
     * @param hashCode
     */
    public static void onStatisticsClickAdContent(boolean isFull, int adType, int hashCode) {
        // Same layout as the ad-detail method, with rseat "half_ply_ggdjnr". Only the phone path
        // passes isFull and adType.
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_ggdjnr", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "qtgg1", "half_ply_ggdjnr", hashCode);
            }
        } else {
            StatisticOnPlayer.onLongyuanClickAdContent(isFull, adType, hashCode);
        }
    }

    /**
     * 点击关闭下一集提示打点
     * @param isLand
     * @param hashCode
     */
    public static void onStatisticsClickCloseNextTvTip(boolean isLand, int hashCode) {
        // Only tablets send anything. Landscape uses the full-play rpage with no block, portrait
        // the half-play rpage with block "lbtips", both with rseat "half_ply_gblb". There is no
        // else branch, so on a phone this call sends nothing, and isLand is never read.
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_gblb", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "lbtips", "half_ply_gblb", hashCode);
            }
        }
    }

    /**
     * 点击全屏播放下一集按钮
     * @param isLand
     * @param hashCode
     */
    public static void onStatisticsClickFullPlayNextTvButton(boolean isLand, int hashCode) {
    }

    /**
     * 点击横屏更多
     */
    public static void onStatisticsClickLandMore() {
        // Takes no arguments, so the receiving method gets no video or orientation context from
        // this call.
        StatisticOnPlayer.onLongyuanClickLandMore();
    }

    /**
     * 横屏点击画面缩放按钮，选择全屏
     * @param hashCode
     */
    public static void onStatisticsClickLandescapeSettingScreenSizeFull(int hashCode) {
    }

    /**
     * 横屏点击画面缩放按钮，选择100%
     * @param hashCode
     */
    public static void onStatisticsClickLandescapeSettingScreenSize100(int hashCode) {
    }

    /**
     * 横屏点击画面缩放按钮，选择75%
     * @param hashCode
     */
    public static void onStatisticsClickLandescapeSettingScreenSize75(int hashCode) {
    }

    /**
     * 横屏点击画面缩放按钮，选择50%
     * @param hashCode
     */
    public static void onStatisticsClickLandescapeSettingScreenSize50(int hashCode) {
    }

    /**
     * 横屏点击跳过片头片尾按钮
     * @param hashCode
     */
    public static void onStatisticsClickLandeScapeSettingAutoSkipVideoHeadAndTail(int hashCode) {
    }

    /**
     * 横屏右侧面板拖动屏幕亮度条
     * @param hashCode
     */
    public static void onStatisticsDragRightLandscapeSettingBrightSeekBar(int hashCode) {
    }

    /**
     * 横屏左侧面板拖动屏幕亮度条
     * @param hashCode
     */
    public static void onStatisticsDragLeftLandscapeSettingBrightSeekBar(int hashCode) {
    }
    
    /**
     * 横屏点击锁屏按钮
     * @param lockState
     * @param hashCode
     */
    public static void onStatisticClickLandScapeLockScreen(int lockState, int hashCode) {
    }

    /**
     * 点击码率入口按钮
     * @param hashCode
     */
    public static void onStatisticsClickLandScapeRateDoor(int hashCode) {
        // Rate entry button: hashCode only, no device branch. The two methods below cover the
        // episode and audio-track entries.
        StatisticOnPlayer.onLongyuanClicLandScapeRateDoor(hashCode);
    }

    /**
     * 点击选集入口按钮
     * @param hashCode
     */
    public static void onStatisticsClickLandScapeEpisodeDoor(int hashCode) {
        // Episode entry button, the same hashCode-only pass-through.
        StatisticOnPlayer.onLongyuanClickLandScapeEpisodeDoor(hashCode);
    }

    /**
     * 点击音轨入口按钮
     */
    public static void onStatisticsClickLandScapeAudioTrackDoor() {
        // Audio-track entry, with no hashCode.
        StatisticOnPlayer.onLongyuanClickLandScapeAudioTrackDoor();
    }

    /**
     * 点击字幕入口按钮
     */
    public static void onStatisticClickSubtitleDoor() {
        // First of three subtitle events that take no arguments. Their targets keep the
        // onStatistic prefix instead of onLongyuan.
        StatisticOnPlayer.onStatisticClickSubtitleDoor();
    }

    /**
     * 展示字幕面板
     */
    public static void onStatisticShowSubtitlePanel() {
        // Subtitle panel shown.
        StatisticOnPlayer.onStatisticShowSubtitlePanel();
    }

    /**
     * 点击切换字幕
     */
    public static void onStatisticClickChangeSubtitle() {
        // Subtitle changed; which subtitle was chosen is not passed.
        StatisticOnPlayer.onStatisticClickChangeSubtitle();
    }

    /**
     * 开关Hdr的打点
     */
    public static void onStatisticOpenOrCloseHdr(boolean isOpenHdr) {
        // One method covers both directions by passing the HDR on/off state; no hashCode is
        // involved.
        StatisticOnPlayer.onStatisticOpenOrCloseHdr(isOpenHdr);
    }

    /**
     * 横屏点击清晰度切换超清1080P
     */
    public static void onStatisticsClickLandscapeRateChaoqing1080P() {
        // The 1080P, 2K and 4K rate events take no arguments. The 720P and lower variants below
        // carry isLand and hashCode instead.
        StatisticOnPlayer.onLongyuanClickLandscapeRate1080P();
    }

    /**
     * 横屏点击清晰度切换超清2K
     */
    public static void onStatisticsClickLandscapeRateChaoqing2K() {
        // 2K variant.
        StatisticOnPlayer.onLongyuanClickLandscapeRate2K();
    }

    /**
     * 横屏点击清晰度切换超清4K
     */
    public static void onStatisticsClickLandscapeRateChaoqing4K() {
        // 4K variant.
        StatisticOnPlayer.onLongyuanClickLandscapeRate4K();
    }

    /**
     * 横屏点击清晰度切换超清720P
     * @param hashCode
     */
    public static void onStatisticsClickLandscapeRateChaoqing720P(boolean isLand, int hashCode) {
        // From 720P down, each rate method forwards isLand and hashCode in that order.
        StatisticOnPlayer.onLongyuanClickLandscapeRateChaoqing720P(isLand, hashCode);
    }

    /**
     * 横屏点击清晰度切换高清
     * @param hashCode
     */
    public static void onStatisticsClickLandscapeRateGaoqing(boolean isLand, int hashCode) {
        // Gaoqing rate.
        StatisticOnPlayer.onLongyuanClickLandscapeRateGaoqing(isLand, hashCode);
    }

    /**
     * 横屏点击清晰度切换流畅
     * @param hashCode
     */
    public static void onStatisticsClickLandscapeRateLiuchang(boolean isLand, int hashCode) {
        // Liuchang rate.
        StatisticOnPlayer.onLongyuanClickLandscapeRateLiuchang(isLand, hashCode);
    }

    /**
     * 横屏点击清晰度切换极速
     * @param hashCode
     */
    public static void onStatisticsClickLandscapeRateJisu(boolean isLand, int hashCode) {
        // Jisu rate.
        StatisticOnPlayer.onLongyuanClickLandscapeRateJisu(isLand, hashCode);
    }

    /**
     * 横屏点击清晰度切换本地
     * @param hashCode
     */
    public static void onStatisticsClickLandscapeRateBendi(boolean isLand, int hashCode) {
        // Bendi rate, the last of the isLand/hashCode rate group.
        StatisticOnPlayer.onLongyuanClickLandscapeRateBendi(isLand, hashCode);
    }

    /**
     * 横屏右侧选集上滑
     * @param hashCode
     */
    public static void onStatisticsSlipUpRightLandscapeEpisode(int hashCode) {
        // Landscape episode slips go to StatisticOnPortrait, not StatisticOnPlayer.
        StatisticOnPortrait.onLongyuanSlipUpRightLandscapeEpisode(hashCode);
    }

    /**
     * 横屏右侧选集下滑
     * @param hashCode
     */
    public static void onStatisticsSlipDownRightLandscapeEpisode(int hashCode) {
        // Down half of the landscape right-hand episode slip pair.
        StatisticOnPortrait.onLongyuanSlipDownRightLandscapeEpisode(hashCode);
    }
    
    /**
     * 选集面板下滑
     * @param rseat
     */
    public static void onStatisticsSlipDownEpisodePanel(String rseat) {
        // Takes an rseat string from the caller instead of a hashCode, and reaches the
        // New-suffixed StatisticOnPortrait method.
        StatisticOnPortrait.onLongyuanSlipDownEpisodePanelNew(rseat);
    }

    /**
     * 横屏右侧选集点击年份标签
     * @param hashCode
     */
    public static void onStatisticsClickYearRightLandscapeEpisode(int hashCode) {
        // Year tag click in the landscape right-hand episode list, hashCode only.
        StatisticOnPortrait.onLongyuanClickYearRightLandscapeEpisode(hashCode);
    }

    /**
     * 横屏右侧选集点击期次标签
     * @param hashCode
     */
    public static void onStatisticsClickEpisodeNumberRightLandscapeEpisode(int hashCode) {
        // Episode-number tag click, the partner of the year tag.
        StatisticOnPortrait.onLongyuanClickEpisodeNumberRightLandscapeEpisode(hashCode);
    }

    /**
     * 点击投屏推送按钮
     * @param hashCode
     */
    public static void onStatisticsClickQimoPushButton(boolean isFull, int hashCode) {
    }

    /**
     * 点击分享按钮
     * @param hashCode
     */
    public static void onStatisticsClickShareButton(boolean isFull, int hashCode) {
        // Share click with isFull and hashCode; there is no pad split for sharing.
        StatisticOnPlayer.onLongyuanClickShareButton(isFull, hashCode);
    }

    /**
     * 底部菜单 分享按钮
     */
    public static void onStatisticClickBottomDetailShareButton() {
        // Bottom-menu share with no arguments, separate from the player share above.
        StatisticOnPlayer.onLongyuanClickBottomDetailShareButton();
    }

    /**
     * 点击吐槽按钮
     * @param isFull
     * @param hashCode
     */
    public static void onStatisticsClickSpitslotButton(boolean isFull, int hashCode) {
        // Spitslot button with isFull and hashCode.
        StatisticOnPlayer.onLongyuanClickSpitslotButton(isFull, hashCode);
    }

    /**
     * 发送展示离线重温场景统计
     * @param island
     * @param hashCode
     */
    public static void onStatisticsShowOfflineReplay(boolean island, int hashCode) {
        // First of three offline-replay events. Each passes island and hashCode to
        // StatisticOnPlayer.
        StatisticOnPlayer.onLongyuanShowOfflineReplay(island, hashCode);
    }

    /**
     * 发送点击离线重温场景统计
     * @param island
     * @param hashCode
     */
    public static void onStatisticsClickOfflineReplay(boolean island, int hashCode) {
        // Click on the offline-replay scene.
        StatisticOnPlayer.onLongyuanClickOfflineReplay(island, hashCode);
    }

    /**
     * 发送离线重温点击返回统计
     * @param island
     * @param hashCode
     */
    public static void onStatisticsClickOfflineReturn(boolean island, int hashCode) {
        // Return from offline replay.
        StatisticOnPlayer.onLongyuanClickOfflineReturn(island, hashCode);
    }

    /**
     * 竖屏点击看直播更多tab
     * @param island
     * @param hashCode
     */
    public static void onStatisticsClickPortraitLiveSeeMoreTab(boolean island, int hashCode) {
        // First of four live-page tab events: two clicks and two slips, all with island and
        // hashCode.
        StatisticOnPortrait.onLongyuanClickPortraitLiveSeeMoreTab(island, hashCode);
    }

    /**
     * 竖屏点击看直播聊天室tab
     * @param island
     * @param hashCode
     */
    public static void onStatisticsClickPortraitLiveChatRoomTab(boolean island, int hashCode) {
        // Chat-room tab click.
        StatisticOnPortrait.onLongyuanClickPortraitLiveChatRoomTab(island, hashCode);
    }

    /**
     * 竖屏看直播滑到更多tab
     * @param island
     * @param hashCode
     */
    public static void onStatisticsSlipToPortraitLiveSeeMoreTab(boolean island, int hashCode) {
        // Slip to the "more" tab.
        StatisticOnPortrait.onLongyuanSlipToPortraitLiveSeeMoreTab(island, hashCode);
    }

    /**
     * 竖屏看直播滑到聊天室tab
     * @param island
     * @param hashCode
     */
    public static void onStatisticsSlipToPortraitLiveChatRoomTab(boolean island, int hashCode) {
        // Slip to the chat-room tab.
        StatisticOnPortrait.onLongyuanSlipToPortraitLiveChatRoomTab(island, hashCode);
    }

    /**
     * 竖屏点击看直播热门推荐列表项
     * @param island
     * @param cardId
     * @param cardShoworder
     * @param hashCode
     */
    public static void onStatisticsClickPortraitLiveHotRecommendedItem(boolean island, String cardId, int cardShoworder, int hashCode) {
        // Live hot-recommended item click. It adds the card id and its show order between island
        // and hashCode.
        StatisticOnPortrait.onLongyuanClickPortraitLiveHotRecommendedItem(island, cardId, cardShoworder, hashCode);
    }

    /**
     * 竖屏看直播点击ta的视频列表项
     * @param island
     * @param cardId
     * @param cardShoworder
     * @param hashCode
     */
    public static void onStatisticsClickPortraitUgcLiveTaVideoItem(boolean island, String cardId, int cardShoworder, int hashCode) {
        // UGC live video item, with the same four arguments in the same order as the
        // hot-recommended item.
        StatisticOnPortrait.onLongyuanClickPortraitUgcLiveTaVideoItem(island, cardId, cardShoworder, hashCode);
    }

    /**
     * 竖屏看直播点击热门推荐查看更多
     * @param hashCode
     */
    public static void onStatisticsClickPortraitLiveHotRecommendedSeeMore(int hashCode) {
        // Hot-recommended "see more" takes hashCode only.
        StatisticOnPortrait.onLongyuanClickPortraitLiveHotRecommendedSeeMore(hashCode);
    }

    /**
     * 展示竖屏播放器
     * @param hashCode
     */
    public static void onStatisticsShowPortraitPlaver(int hashCode) {
        // Reaches onLongyuanShowPortraitPlaver; the method name keeps the "Plaver" spelling.
        StatisticOnPortrait.onLongyuanShowPortraitPlaver(hashCode);
    }

    /**
     * 竖屏页面展示
     * @param isLive
     */
    public static void onStatisticsShowPortrait(boolean isLive) {
        // Page-level show event. It passes only isLive, not the video ids.
        StatisticOnPortrait.onLongyuanShowPortraitPage(isLive);
    }

    /**
     * 横屏页面展示
     * @param isLive
     */
    public static void onStatisticsShowLand(boolean isLive) {
        // Landscape page shown; same single isLive argument as the portrait page.
        StatisticOnPortrait.onLongyuanShowLandPage(isLive);
    }

    /**
     * 竖屏播放器展示
     * @param c1
     * @param tvid
     * @param aid
     * @param isLive
     */
    public static void onStatisticShowVideoPortrait(String c1, String tvid, String aid, boolean isLive) {
        // Portrait video shown: forwards category, tvid and album id with isLive. The landscape
        // counterpart below takes only isLive.
        StatisticOnPlayer.onLongyuanShowVideo(c1, tvid, aid, isLive);
    }

    /**
     * 横屏播放器展示
     * @param isLive
     */
    public static void onStatisticShowVideoLand(boolean isLive) {
        // Landscape video shown, isLive only.
        StatisticOnPlayer.onLongyuanShowVideoLand(isLive);
    }

    /**
     * 控制器展示竖屏下
     * @param c1
     * @param tvid
     * @param aid
     */
    public static void onStatisticShowControl(String c1, String tvid, String aid) {
        // Portrait controller shown with category, tvid and album id, but no isLive.
        StatisticOnPlayer.onLongyuanControlShow(c1, tvid, aid);
    }

    /**
     * 控制器展示横屏下
     */
    public static void onStatisticShowControlLand() {
        // Landscape controller shown, with no arguments.
        StatisticOnPlayer.onLongyuanControlLandShow();
    }

    /**
     * 横屏更多弹出
     */
    public static void onStatisticShowLandMore() {
        // Landscape "more" pop-up shown.
        StatisticOnPlayer.onLongyuanLandMoreShow();
    }

    /**
     * 横屏选集弹出
     */
    public static void onStatisticLandEpisodeShow() {
        // Landscape episode pop-up shown.
        StatisticOnPlayer.onLongyuanLandEpisodeShow();
    }

    /**
     * 横屏码流弹出
     */
    public static void onStatisticLandBitstreamShow() {
        // Landscape bitstream pop-up shown.
        StatisticOnPlayer.onLongyuanLandBitstreamUiShow();
    }

    /**
     * 横屏码率面板HDR展示
     */
    public static void onStatisticLandRatePanelHdrShow() {
        // HDR entry inside the landscape rate panel shown.
        StatisticOnPlayer.onStatisticLandRatePanelHdrShow();
    }

    /**
     * 横屏音轨弹出
     */
    public static void onStatisticLandAudioTrackShow() {
        // Landscape audio-track pop-up shown.
        StatisticOnPlayer.onLongyuanLandAudioTrackUiShow();
    }

    /**
     * 竖屏广告显示
     * @param c1
     * @param tvid
     * @param aid
     */
    public static void onStatisticShowPortraitAd(String c1, String tvid, String aid) {
        // Portrait ad shown, with category, tvid and album id. The landscape ad event below takes
        // none of them.
        StatisticOnPlayer.onLongyuanAdShowPortrait(c1, tvid, aid);
    }

    /**
     * 横屏广告展示
     */
    public static void onStatisticShowLandAd() {
        // Landscape ad shown, with no arguments.
        StatisticOnPlayer.onLongyuanAdShowLand();
    }

    /**
     * 竖屏提示展示
     * @param c1
     * @param tvid
     * @param aid
     */
    public static void onStatisticShowTip(String c1, String tvid, String aid) {
        // Portrait tip shown, with the same three ids as the portrait ad.
        StatisticOnPlayer.onLongyuanTipShowPortrait(c1, tvid, aid);
    }

    /**
     * 横屏提示展示
     */
    public static void onStatisticShowTipLand() {
        // Landscape tip shown.
        StatisticOnPlayer.onLongyuanTipShowLand();
    }

    /**
     * 码率提示展示
     */
    public static void onStatisticShowTipRate(boolean isLand) {
        // The rate, Dolby, language and subtitle tip events take only isLand and reach
        // onLandyuan-prefixed methods.
        StatisticOnPlayer.onLandyuanTipShowRate(isLand);
    }

    /**
     * 杜比提示展示
     */
    public static void onStatisticShowTipDolby(boolean isLand) {
        // Dolby tip shown.
        StatisticOnPlayer.onLandyuanTipShowDolby(isLand);
    }

    /**
     * 语言提示展示
     */
    public static void onStatisticShowTipLanguage(boolean isLand) {
        // Language tip shown.
        StatisticOnPlayer.onLandyuanTipShowLanguage(isLand);
    }

    /**
     * 字幕提示展示
     */
    public static void onStatisticShowTipSubtitle(boolean isLand) {
        // Subtitle tip shown.
        StatisticOnPlayer.onLandyuanTipShowSubtitle(isLand);
    }
    /**
     * 点击竖屏返回
     */
    public static void onStatisticClickPortraitBack() {
        // Portrait back click. It is separate from onStatisticsClickPlayerLeftTopBackButton and
        // has no pad branch.
        StatisticOnPlayer.onLongyuanBack();
    }

    /**
     * 点击播放量
     */
    public static void onStatisticClickPlayconut() {
        // Play-count click with no arguments. onStatisticsClickPoatraitPlayNum is a separate event
        // that takes isLand and hashCode.
        StatisticOnPortrait.onLongyuanPlaycountClick();
    }

    /**
     * 竖屏焦点详情显示
     * @param card
     * @param c1
     * @param tvid
     * @param aid
     */
    public static void onStatisticShowFoucusDetail(Card card, String c1, String tvid, String aid) {
        // Focus detail shown. It passes the Card with category, tvid and album id.
        StatisticOnPortrait.onLongyuanFoucusDetailShow(card, c1, tvid, aid);
    }

    /**
     * 竖屏选集详情展示
     * @param card
     * @param c1
     * @param tvid
     * @param aid
     */
    public static void onStatisticEpisodeDetailShow(Card card, String c1, String tvid, String aid) {
        // Episode detail shown, with the same argument layout as the focus detail.
        StatisticOnPortrait.onLongyuanEpisodeDetailShow(card, c1, tvid, aid);
    }

    /**
     * Guess-you-like scroll up, with no arguments.
     */
    public static void onStatisticLikeScrollUp() {
        StatisticOnPortrait.onLongyuanLikeScrollUp();
    }

    /**
     * Scroll down, the partner of the method above.
     */
    public static void onStatisticLikeScrollDown() {
        StatisticOnPortrait.onLongyuanLikeScrollDown();
    }

    /**
     * Series card slipped up; only the Card is passed.
     */
    public static void onStatisticSeriesUp(Card card) {
        StatisticOnPortrait.onLongyuanSeriesUp(card);
    }

    /**
     * Series card slipped down.
     */
    public static void onStatisticSeriesDown(Card card) {
        StatisticOnPortrait.onLongyuanSeriesDown(card);
    }

    /**
     * Landscape player shown, hashCode only; the target keeps the "Plaver" spelling.
     */
    public static void onStatisticsShowLandPlaver(int hashCode) {
        StatisticOnPortrait.onLongyuanShowLandPlaver(hashCode);
    }

    /**
     * The portrait UI is shown up to the first display of the player.
     */
    public static void onStatisticsShowPortraitUIToFirstShowPlayer(int hashCode) {
        StatisticOnPortrait.onLongyuanShowPortraitUIToFirstShowPlayer(hashCode);
    }

    /**
     * Live hot recommend shown, with card id, show order and hashCode.
     */
    public static void onStatisticsShowLiveHotRecommend(String cardId, int cardShoworder, int hashCode) {
        StatisticOnPortrait.onLongyuanShowLiveHotRecommend(cardId, cardShoworder, hashCode);
    }

    /**
     * UGC live video shown, with the same three arguments.
     */
    public static void onStatisticsShowUgcLiveTaVideo(String cardId, int cardShoworder, int hashCode) {
        StatisticOnPortrait.onLongyuanShowUgcLiveTaVideo(cardId, cardShoworder, hashCode);
    }

    /**
     * Anchor name click passes a block string and hashCode.
     */
    public static void onStatisticsClickDetailAnchorName(String block, int hashCode) {
        StatisticOnPortrait.onLongyuanClickDetailAnchorName(block, hashCode);
    }

    /**
     * First of five UGC subscribe events, each with isFull and hashCode.
     */
    public static void onStatisticsClickUgcSubscribeHead(boolean isFull, int hashCode) {
        StatisticOnPlayer.onLongyuanClickUgcSubscribeHead(isFull, hashCode);
    }

    /**
     * Subscribe button.
     */
    public static void onStatisticsClickUgcSubscribeButton(boolean isFull, int hashCode) {
        StatisticOnPlayer.onLongyuanClickUgcSubscribeButton(isFull, hashCode);
    }

    /**
     * Cancel-subscribe button.
     */
    public static void onStatisticsClickUgcCancelSubscribeButton(boolean isFull, int hashCode) {
        StatisticOnPlayer.onLongyuanClickUgcCancelSubscribeButton(isFull, hashCode);
    }

    /**
     * Closing the panel by tapping it. The target keeps the onStatistics name.
     */
    public static void onStatisticsClickUgcPanelToClosePanel(boolean isFull, int hashCode) {
        StatisticOnPlayer.onStatisticsClickUgcPanelToClosePanel(isFull, hashCode);
    }

    /**
     * Closing the panel with its close button.
     */
    public static void onStatisticsClickUgcPanelCloseButton(boolean isFull, int hashCode) {
        StatisticOnPlayer.onStatisticsClickUgcPanelCloseButton(isFull, hashCode);
    }

    /**
     * Multi-camera video shown, with card id and a reseat string.
     */
    public static void onStatisticsShowMultiCameraVideo(String cardid, String reseat) {
        StatisticOnPortrait.onLongyuanShowMultiCameraVideo(cardid, reseat);
    }

    /**
     * Multi-camera video click, with the same two strings.
     */
    public static void onStatisticsClickMultiCameraVideo(String cardid, String reseat) {
        StatisticOnPortrait.onLongyuanClickMultiCameraVideo(cardid, reseat);
    }

    /**
     * Fold switch; unfold tells the two directions apart in one method.
     */
    public static void onStatisticsClickMultiCameraFoldSwitch(String cardid, boolean unfold) {
        StatisticOnPortrait.onLongyuanClickMultiCameraFoldSwitch(cardid, unfold);
    }

    /**
     * Publish card shown.
     */
    public static void onStatisticsShowPublishCard(int hashCode) {
        StatisticOnPortrait.onLongyuanShowPublishCard(hashCode);
    }

    /**
     * Player bar shown.
     */
    public static void onStatisticsShowPlayerBar(int hashCode) {
        StatisticOnPortrait.onLongyuanShowPlayerBar(hashCode);
    }

    /**
     * Publish edit click, with no hashCode.
     */
    public static void onStatisticsClickPublishEdit() {
        StatisticOnPortrait.onLongyuanClickPublishEdit();
    }

    /**
     * Publish refresh.
     */
    public static void onStatisticsClickPublishRefresh(int hashCode) {
        StatisticOnPortrait.onLongyuanClickPublishRefresh(hashCode);
    }

    /**
     * Publish click.
     */
    public static void onStatisticsClickPublishClick(int hashCode) {
        StatisticOnPortrait.onLongyuanClickPublishClick(hashCode);
    }

    /**
     * Entering the community from the feed.
     */
    public static void onStatisticsClickFeedEnterPaopao(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedEnterPaopao(hashCode);
    }

    /**
     * Entering the community from the meta area.
     */
    public static void onStatisticsClickMetaEnterPaopao(int hashCode) {
        StatisticOnPortrait.onLongyuanClickMetaEnterPaopao(hashCode);
    }

    /**
     * Six strings in the order aid, tid, cid, block, rseat, rpage, as in
     * onStatisticsClickFeedMore. All six are String, so a call site that swaps two of them
     * compiles and sends a value under the wrong key.
     */
    public static void onStatisticsClickFeedWallEnterPaopao(String aid, String tid, String cid, String block, String rseat, String rpage) {
        StatisticOnPortrait.onStatisticsClickFeedWallModel(aid, tid, cid, block, rseat, rpage);
    }

    /**
     * Feed icon click: the same key order as above without the block.
     */
    public static void onStatisticsClickFeedIcon(String aid, String tid, String cid, String rseat, String rpage) {
        StatisticOnPortrait.onLongyuanClickFeedCard(aid, tid, cid, rseat, rpage);
    }

    /**
     * Comment panel operation: aid, tid, cid and rseat, with no rpage.
     */
    public static void onStatisticsCommentPanelOperation(String aid, String tid, String cid, String rseat) {
        StatisticOnPortrait.onStatisticsCommentPanelOperation(aid, tid, cid, rseat);
    }

    /**
     * Feed name click, hashCode only, like the feed events below.
     */
    public static void onStatisticsClickFeedName(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedName(hashCode);
    }

    /**
     * Feed "more" click, with the same six-string order as the feed wall method.
     */
    public static void onStatisticsClickFeedMore(String aid, String tid, String cid, String block, String rseat, String rpage) {
        StatisticOnPortrait.onLongyuanClickFeedMore(aid, tid, cid, block, rseat, rpage);
    }

    /**
     * Cancel agree on a feed.
     */
    public static void onStatisticsClickFeedCancelAgree(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedCancelAgree(hashCode);
    }

    /**
     * Feed item click.
     */
    public static void onStatisticsClickFeedItem(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedItem(hashCode);
    }

    /**
     * Feed comment click.
     */
    public static void onStatisticsClickFeedComment(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedComment(hashCode);
    }

    /**
     * Feed message click.
     */
    public static void onStatisticsClickFeedMsg(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedMsg(hashCode);
    }

    /**
     * Feed message shown.
     */
    public static void onStatisticsShowFeedMsg(int hashCode) {
        StatisticOnPortrait.onLongyuanShowFeedMsg(hashCode);
    }

    /**
     * Feed video click.
     */
    public static void onStatisticsClickFeedVideo(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedVideo(hashCode);
    }

    /**
     * Feed vote click.
     */
    public static void onStatisticsClickFeedVote(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedVote(hashCode);
    }

    /**
     * First of the feed-detail events, each carrying hashCode only.
     */
    public static void onStatisticsClickFeedDetailFlayerClose(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedDetailFlayerClose(hashCode);
    }

    /**
     * Feed detail "more".
     */
    public static void onStatisticsClickFeedDetailMore(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedDetailMore(hashCode);
    }

    /**
     * Feed detail share.
     */
    public static void onStatisticsClickFeedDetailShare(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedDetailShare(hashCode);
    }

    /**
     * Feed detail agree.
     */
    public static void onStatisticsClickFeedDetailAgree(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedDetailAgree(hashCode);
    }

    /**
     * Feed detail cancel agree.
     */
    public static void onStatisticsClickFeedDetailCancelAgree(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedDetailCancelAgree(hashCode);
    }

    /**
     * Feed detail photo.
     */
    public static void onStatisticsClickFeedDetailPhoto(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedDetailPhoto(hashCode);
    }

    /**
     * Feed detail video.
     */
    public static void onStatisticsClickFeedDetailVideo(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedDetailVideo(hashCode);
    }

    /**
     * Feed detail report.
     */
    public static void onStatisticsClickFeedDetailReport(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedDetailReport(hashCode);
    }

    /**
     * Feed detail cancel.
     */
    public static void onStatisticsClickFeedDetailCancel(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedDetailCancel(hashCode);
    }

    /**
     * Long-press copy on feed content.
     */
    public static void onStatisticsClickFeedContentLongClickCopy(int hashCode) {
        StatisticOnPortrait.onLongyuanClickFeedContentLongClickCopy(hashCode);
    }

    /**
     * Star card click passes block, rseat and hashCode. The target name starts with a capital
     * "On".
     */
    public static void onStatisticsClickFeedStarClick(String block, String rseat, int hashCode) {
        StatisticOnPortrait.OnLongyuanClickFeedStarCard( block, rseat, hashCode);
    }

    /**
     * Subject card click passes block and hashCode.
     */
    public static void onStatisticsClickFeedSubjectClick(String block, int hashCode) {
        StatisticOnPortrait.OnLongyuanClickFeedSubjectCard(block, hashCode);
    }

    /**
     * Subject card shown.
     */
    public static void onStatisticsShowFeedSubjectShow(String block, int hashCode) {
        StatisticOnPortrait.OnLongyuanShowFeedSubjectCard(block, hashCode);
    }

    /**
     * Video card shown.
     */
    public static void onStatisticsShowFeedVideoShow(String block, int hashCode) {
        StatisticOnPortrait.onLongyuanVideoShowCard(block, hashCode);
    }

    /**
     * Share card shown.
     */
    public static void onStatisticsShowShareCard(String block, int hashCode) {
        StatisticOnPortrait.OnLongyuanShowFeedShare(block, hashCode);
    }

    /**
     * Share click inside the feed, with block, rseat and hashCode.
     */
    public static void onStatisticsShareClick(String block, String rseat, int hashCode) {
        StatisticOnPortrait.OnLongyuanFeedShareClick(block, rseat, hashCode);
    }

    /**
     * Picture panel click, rpage only.
     */
    public static void onStatisticsClickFeedPicPanel(String rpage) {
        StatisticOnPortrait.onLongyuanPicPanelClick(rpage);
    }

    /**
     * Entering a circle, block only.
     */
    public static void onStatisticsClickFeedCircleInto(String block) {
        StatisticOnPortrait.onLongyuanIntoCircleClick(block);
    }

    /**
     * First of four no-argument feed events.
     */
    public static void onStatisticsClickFeedBackfloor() {
        StatisticOnPortrait.onLongyuanClickBackfloor();
    }

    /**
     * Event words click.
     */
    public static void onStatisticsClickFeedEventWords() {
        StatisticOnPortrait.onLongyuanClickEventWords();
    }

    /**
     * Feed detail refresh.
     */
    public static void onStatisticsRefreshFeedDetail() {
        StatisticOnPortrait.onLongyuanRefreshDetail();
    }

    /**
     * Landscape community icon click.
     */
    public static void onStatisticsClickLandPaopao() {
        StatisticOnPortrait.onLongyuanLandPaopaoIconClick();
    }

    /**
     * Landscape community entry shown.
     */
    public static void onStatisticsShowLandPaopao() {
        StatisticOnPortrait.onLongyuanShowLandPaopao();
    }

    /**
     * Circles shown, with aid, tid, cid and block. The guide event below calls the no-argument
     * overload of the same method name.
     */
    public static void onStatisticsShowCircles(String aid, String tid, String cid, String block) {
        StatisticOnPortrait.onLongyuanDetailCircleShow(aid, tid, cid, block);
    }

    /**
     * Voice card shown, block only.
     */
    public static void onStatisticsShowVoiceCard(String block) {
        StatisticOnPortrait.onLongyuanVoiceCardShow(block);
    }

    /**
     * Circle click by wall id.
     */
    public static void onStatisticsCircleClick(String wallid) {
        StatisticOnPortrait.onLongyuanClickDetailCircle(wallid);
    }

    /**
     * Voice click by feed id and wall id.
     */
    public static void onStatisticsVoiceClick(String feedid, String wallid) {
        StatisticOnPortrait.onLongyuanClickVoiceClick(feedid, wallid);
    }

    /**
     * Calls the no-argument overload of onLongyuanDetailCircleShow, whose four-argument form
     * onStatisticsShowCircles uses; the argument count decides which overload runs.
     */
    public static void onStatisticsShowPaopaoGuide() {
        StatisticOnPortrait.onLongyuanDetailCircleShow();
    }

    /**
     * Feed card shown, with no arguments.
     */
    public static void onStatisticsShowFeedCard() {
        StatisticOnPortrait.onLongyuanShowFeed();
    }

    /**
     * Calls the same StatisticOnPortrait.OnLongyuanPaoPaoShow as the next method, with the same
     * leading "21". The two differ only in the second argument: a fixed string here, null there.
     * The nine caller strings follow in their original order.
     */
    public static void OnLongyuanPaoPaoJingShow(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoShow("21", "505315_01", eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Plain variant of the show pingback: null takes the second slot that the Jing variant fills
     * with a fixed string.
     */
    public static void OnLongyuanPaoPaoShow(String eidlist, String area, String bktlist, String aid, String itemlist,
                                            String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoShow("21", null, eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Nine-string signature shared by the click wrappers below: eidlist, area, bktlist, aid,
     * itemlist, itemposlist, itemsourcelist, cardlist, cardposlist. Since every one is a String,
     * the compiler cannot catch a swapped pair.
     */
    public static void OnLongyuanPaoPaoClickSmallVideo(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                       String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickSmallVideo(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * App-video click, with the same nine-string order.
     */
    public static void OnLongyuanPaoPaoClickAppVideo(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                     String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickAppVideo(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Agree click.
     */
    public static void OnLongyuanPaoPaoClickAgree(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                  String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickAgree(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Agree cancel.
     */
    public static void OnLongyuanPaoPaoClickAgreeCancel(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                        String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickAgreeCancel(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Circle click.
     */
    public static void OnLongyuanPaoPaoClickCircle(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                   String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickCircle(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Detail click.
     */
    public static void OnLongyuanPaoPaoClickDetail(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                   String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickDetail(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Feed pingback with aid, tid, cid, rseat and rpage, passed in that order.
     */
    public static void onLongyuanPingbackForFeed(String aid, String tid, String cid, String rseat, String rpage) {
        StatisticOnPortrait.onLongyuanPingbackForFeed(aid, tid, cid, rseat, rpage);
    }

    /**
     * Detail-feed variant with the same five strings. The target is spelled "Datail".
     */
    public static void onLongyuanPingbackForDetailFeed(String aid, String tid, String cid, String rseat,
                                                       String rpage) {
        StatisticOnPortrait.onLongyuanPingbackForDatailFeed(aid, tid, cid, rseat, rpage);
    }

    /**
     * Detail-feed comment variant, with the same five strings.
     */
    public static void onLongyuanPingbackForDetailFeedComment(String aid, String tid, String cid, String rseat,
                                                              String rpage) {
        StatisticOnPortrait.onLongyuanPingbackForDatailFeedComment(aid, tid, cid, rseat, rpage);
    }

    /**
     * Relate-circle variant; it adds block between cid and rseat.
     */
    public static void onLongyuanPingbackForDetailFeedRelateCircle(String aid, String tid, String cid, String block,
                                                   String rseat, String rpage) {
        StatisticOnPortrait.onLongyuanPingbackForDatailFeedRelateCircle(aid, tid, cid, block, rseat, rpage);
    }

    /**
     * Six-string form with block, in the same order as the relate-circle method.
     */
    public static void onLongyuanPingbackForFeedWithAll(String aid, String tid, String cid, String block,
                                                        String rseat, String rpage) {
        StatisticOnPortrait.onLongyuanPingbackForFeedWithAll(aid, tid, cid, block, rseat, rpage);
    }

    /**
     * Photo click, again in the nine-string PaoPao form.
     */
    public static void OnLongyuanPaoPaoClickPhoto(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                  String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickPhoto(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Share click.
     */
    public static void OnLongyuanPaoPaoClickShare(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                  String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickShare(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Comment click.
     */
    public static void OnLongyuanPaoPaoClickComment(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                    String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickComment(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Vote click.
     */
    public static void OnLongyuanPaoPaoClickVote(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                 String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickVote(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Photo vote click.
     */
    public static void OnLongyuanPaoPaoClickPhotoVote(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                      String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickPhotoVote(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Subject click, the last of the nine-string wrappers.
     */
    public static void OnLongyuanPaoPaoClickSubject(String eidlist, String area, String bktlist, String aid, String itemlist,
                                                    String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickSubject(eidlist, area, bktlist, aid, itemlist, itemposlist,
                itemsourcelist, cardlist, cardposlist);
    }

    /**
     * Feed area shown, with no arguments.
     */
    public static void onPaopaoFeedAreaShow() {
        StatisticOnPortrait.onPaopaoAreaShow();
    }

    /**
     * Feed circle shown, with aid, tid, cid and rpage.
     */
    public static void onLongyuanShowFeedCircle(String aid, String tid, String cid, String rpage) {
        StatisticOnPortrait.onLongyuanShowFeedCircle(aid, tid, cid, rpage);
    }

    /**
     * Topic entrance shown, with no arguments; the New variant below adds the four strings.
     */
    public static void OnLongyuanShowTopicEntranceFeed() {
        StatisticOnPortrait.onLongyuanShowTopicEntranceFeed();
    }

    /**
     * New topic entrance shown.
     */
    public static void OnLongyuanShowTopicEntranceNew(String aid, String tid, String cid, String rpage) {
        StatisticOnPortrait.onLongyuanShowTopicEntranceNew(aid, tid, cid, rpage);
    }

    /**
     * Related circle shown. The target spells it "Cirle".
     */
    public static void onLongyuanShowFeedRelateCircle(String aid, String tid, String cid, String rpage) {
        StatisticOnPortrait.onLongyuanShowRelateCirle(aid, tid, cid, rpage);
    }

    /**
     * Topic entrance click, with no arguments.
     */
    public static void OnLongyuanClickTopicEntranceFeed() {
        StatisticOnPortrait.onLongyuanClickTopicEntranceFeed();
    }

    /**
     * New topic item click, with aid, tid, cid and rpage.
     */
    public static void onLongyuanNewClickTopicItem(String aid, String tid, String cid, String rpage) {
        StatisticOnPortrait.onLongyuanClickNewTopicEntranceFeed(aid, tid, cid, rpage);
    }

    /**
     * Topic wrappers pass wall id, event id and a CardStatistics object. This first one has no
     * feed id.
     */
    public static void OnLongyuanPaoPaoClickRecCircleTopic(String wallId, String eventId, CardStatistics statistics) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickRecCircleTopic(wallId, eventId, statistics);
    }

    /**
     * Agree on a topic feed; adds the feed id before the statistics.
     */
    public static void OnLongyuanPaoPaoClickAgreeTopic(String wallId, String eventId, String feedId, CardStatistics statistics) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickAgreeTopic(wallId, eventId, feedId, statistics);
    }

    /**
     * The only topic wrapper that takes EventStatistics instead of CardStatistics, so callers must
     * supply the event-level object here.
     */
    public static void OnLongyuanPaoPaoClickCircleNameTopic(String wallId, String eventId, String feedId, EventStatistics statistics) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickCircleNameTopic(wallId, eventId, feedId, statistics);
    }

    /**
     * Entering a topic feed detail.
     */
    public static void OnLongyuanPaoPaoEnterFeedDetailTopic(String wallId, String eventId, String feedId, CardStatistics statistics) {
        StatisticOnPortrait.OnLongyuanPaoPaoEnterFeedDetailTopic(wallId, eventId, feedId, statistics);
    }

    /**
     * Picture click in a topic.
     */
    public static void OnLongyuanPaoPaoClickPicTopic(String wallId, String eventId, String feedId, CardStatistics statistics) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickPicTopic(wallId, eventId, feedId, statistics);
    }

    /**
     * Feed share in a topic.
     */
    public static void OnLongyuanPaoPaoClickFeedShareTopic(String wallId, String eventId, String feedId, CardStatistics statistics) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickFeedShareTopic(wallId, eventId, feedId, statistics);
    }

    /**
     * Vote without a picture.
     */
    public static void OnLongyuanPaoPaoVoteNoPicTopic(String wallId, String eventId, String feedId, CardStatistics statistics) {
        StatisticOnPortrait.OnLongyuanPaoPaoVoteNoPicTopic(wallId, eventId, feedId, statistics);
    }

    /**
     * Vote with a picture.
     */
    public static void OnLongyuanPaoPaoVotePicTopic(String wallId, String eventId, String feedId, CardStatistics statistics) {
        StatisticOnPortrait.OnLongyuanPaoPaoVotePicTopic(wallId, eventId, feedId, statistics);
    }

    /**
     * Event click in a topic.
     */
    public static void OnLongyuanPaoPaoClickEventTopic(String wallId, String eventId, String feedId, CardStatistics statistics) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickEventTopic(wallId, eventId, feedId, statistics);
    }

    /**
     * Related circle click in a topic.
     */
    public static void OnLongyuanPaoPaoClickRelateCircleTopic(String wallId, String eventId, String feedId, CardStatistics statistics) {
        StatisticOnPortrait.OnLongyuanPaoPaoClickRelateCircleTopic(wallId, eventId, feedId, statistics);
    }

    /**
     * Reply success; isHot comes before aid.
     */
    public static void onPaoPaoReplySuccess(boolean isHot, String aid) {
        StatisticOnPortrait.onPaoPaoReplySuccess(isHot,aid);
    }

    /**
     * Comment success, with no arguments.
     */
    public static void onPaoPaoCommentSuccess() {
        StatisticOnPortrait.onPaoPaoCommentSuccess();
    }

    /**
     * 评论点赞区分热评、非热评，统计评论块的点赞
     * @param isHot
     */
    public static void onPaoPaoCommentAgree(boolean isHot, String aid, CardStatistics statistics) {
        // Adds a CardStatistics object after isHot and aid.
        StatisticOnPortrait.onPaoPaoCommentAgree(isHot, aid, statistics);
    }

    /**
     * 主播禁言
     */
    public static void onPaoPaoSetShutup(String aid, CardStatistics statistics) {
        // Mute and unmute share the aid plus CardStatistics form.
        StatisticOnPortrait.onPaoPaoSetShutup(aid, statistics);
    }

    /**
     * 主播取消禁言
     */
    public static void onPaoPaoCancelShutup(String aid, CardStatistics statistics) {
        // Unmute, the partner of the mute event above.
        StatisticOnPortrait.onPaoPaoCancelShutup(aid, statistics);
    }

    /**
     * 删除评论
     */
    public static void onPaoPaoCommentDeleteClick() {
        // Comment delete. The target drops the "Click" suffix.
        StatisticOnPortrait.onPaoPaoCommentDelete();
    }

    /**
     * 后台消息展示
     */
    public static void onPaoPaoBackfloorShow() {
        // Backfloor message shown.
        StatisticOnPortrait.onPaoPaoBackfloorShow();
    }

    /**
     * 后台消息点击
     */
    public static void onPaoPaoBackfloorClick() {
        // Backfloor message clicked.
        StatisticOnPortrait.onPaoPaoBackfloorClick();
    }

    /**
     * 明星影响力卡展示上报
     *
     * @param aid
     * @param statistics
     */
    public static void onStarInfluenceShow(String aid, CardStatistics statistics) {
        // Star influence card shown, with aid and CardStatistics.
        StatisticOnPortrait.onStarInfluenceShow(aid, statistics);
    }

    /**
     * Push by long-click on the cast entry, with a full-screen flag and hashCode.
     */
    public static void onLongyuanClickDlanLongClickPush(boolean isFullScreen, int hashCode){
        StatisticOnPortrait.onLongyuanClickDlanLongClickPush(isFullScreen, hashCode);
    }

    /**
     * Exit by long-click, with the same two arguments.
     */
    public static void onLongyuanClickDlanLongClickExit(boolean isFullScreen, int hashCode){
        StatisticOnPortrait.onLongyuanClickDlanLongClickExit(isFullScreen, hashCode);
    }

    /**
     * 下载面板点击添加下载
     * @param rpage
     * @param qpid
     * @param hashCode
     */
    public static void onStatisticsClickDownloadAdd(String rpage, String qpid, int hashCode) {
        // Download panel events share the rpage, qpid, hashCode form. The confirm-all variant adds
        // mcnt.
        StatisticOnPortrait.onStatisticsClickDownloadAdd(rpage, qpid, hashCode);
    }

    /**
     * 全屏单集下载点击
     */
    public static void onStatisticFullSignleEpsiodeDownloadAdd() {
        // Full-screen single-episode download, with no arguments.
        StatisticOnPortrait.onStatisticFullSignleEpsiodeDownloadAdd();
    }
    
    /**
     * 下载面板点击全部下载
     * @param rpage
     * @param qpid
     * @param hashCode
     */
    public static void onStatisticsClickDownloadAll(String rpage, String qpid, int hashCode) {
        // Download-all click.
        StatisticOnPortrait.onStatisticsClickDownloadAll(rpage, qpid, hashCode);
    }

    /**
     * 下载面板全部下载确认
     * @param rpage
     * @param qpid
     * @param mcnt
     * @param hashCode
     */
    public static void onStatisticsClickDownloadAllY(String rpage, String qpid, String mcnt, int hashCode) {
        // Confirming download-all adds mcnt, a String, between qpid and hashCode.
        StatisticOnPortrait.onStatisticsClickDownloadAllY(rpage, qpid, mcnt, hashCode);
    }

    /**
     * 下载面板全部下载取消
     * @param rpage
     * @param qpid
     * @param hashCode
     */
    public static void onStatisticsClickDownloadAllN(String rpage, String qpid, int hashCode) {
        // Cancelling download-all.
        StatisticOnPortrait.onStatisticsClickDownloadAllN(rpage, qpid, hashCode);
    }

    /**
     * 下载面板取消正在播放视频的下载
     * @param rpage
     * @param qpid
     * @param hashCode
     */
    public static void onStatisticsClickDownloadCancelPlaying(String rpage, String qpid, int hashCode) {
        // Cancelling the download of the video now playing.
        StatisticOnPortrait.onStatisticsClickDownloadCancelPlaying(rpage, qpid, hashCode);
    }

    /**
     * 下载面板点击取消下载
     * @param rpage
     * @param qpid
     * @param hashCode
     */
    public static void onStatisticsClickDownloadCancel(String rpage, String qpid, int hashCode) {
        // Cancel click in the download panel.
        StatisticOnPortrait.onStatisticsClickDownloadCancel(rpage, qpid, hashCode);
    }

    /**
     * 下载面板取消已完成的下载
     * @param rpage
     * @param qpid
     * @param hashCode
     */
    public static void onStatisticsClickDownloadCancelCpt(String rpage, String qpid, int hashCode) {
        // Cancelling a completed download.
        StatisticOnPortrait.onStatisticsClickDownloadCancelCpt(rpage, qpid, hashCode);
    }

    /**
     * 取消下载弹窗点击确认
     * @param rpage
     * @param qpid
     * @param hashCode
     */
    public static void onStatisticsClickDownloadCancelY(String rpage, String qpid, int hashCode) {
        // Confirming in the cancel dialog.
        StatisticOnPortrait.onStatisticsClickDownloadCancelY(rpage, qpid, hashCode);
    }

    /**
     * 取消下载弹窗点击否
     * @param rpage
     * @param qpid
     * @param hashCode
     */
    public static void onStatisticsClickDownloadCancelN(String rpage, String qpid, int hashCode) {
        // Declining in the cancel dialog.
        StatisticOnPortrait.onStatisticsClickDownloadCancelN(rpage, qpid, hashCode);
    }

    /**
     * 下载面板添加正在播放的视频
     * @param rpage
     * @param qpid
     * @param hashCode
     */
    public static void onStatisticsClickDownloadAddPlaying(String rpage, String qpid, int hashCode) {
        // Adding the video now playing to downloads.
        StatisticOnPortrait.onStatisticsClickDownloadAddPlaying(rpage, qpid, hashCode);
    }

    /**
     * 竖屏点击视频tab
     */
    public static void onStatisticsClickPortraitVideoTab() {
        // Video tab click, with no arguments.
        StatisticOnPortrait.onStatisticsClickPortraitVideoTab();
    }
    
    /**
     * 竖屏点击泡泡tab
     */
    public static void onStatisticsClickPortraitPaopaoTab() {
        // Community tab click, with no arguments.
        StatisticOnPortrait.onStatisticsClickPortraitPaopaoTab();
    }

    /**
     *竖屏泡泡页展示
     */
    public static void onStatisticsShowPortraitPaopaoPage(String tid, String aid, String cid) {
        // Community page shown; the order here is tid, aid, cid.
        StatisticOnPortrait.onStatisticsShowPortraitPaopaoPage(tid,aid,cid);
    }
    /**
     *竖屏feed详情弹窗展示
     */
    public static void onSttaisticsShowPortraitFeedDetailShow(String tid, String aid, String cid,String rpage) {
        // Feed detail pop-up shown, tid, aid, cid and rpage; the method name keeps the
        // "Sttaistics" spelling.
        StatisticOnPortrait.onStatisticsShowPortraitFeedDetailPanel(tid,aid,cid,rpage);
    }
    /**
     *评论列表展示
     */
    public static void onStatisticsShowFeedDetailComment(String aid, String tid, String cid,String rpage) {
        // Feed detail comment list shown; the order switches to aid, tid, cid, rpage.
        StatisticOnPortrait.onLongyuanShowFeedDetailComment(aid, tid, cid,rpage);
    }

    /**
     *评论列表 发布按钮展示
     */
    public static void onStatisticsShowFeedDetailPublish(String aid, String tid, String cid,String rpage) {
        // Publish button shown, with the same order as the comment list.
        StatisticOnPortrait.onLongyuanShowFeedDetailPublish(aid, tid, cid,rpage);
    }

    /**
     *评论展示
     */
    public static void onStatisticsShowComment(String aid, String tid, String cid) {
        // Comment shown: aid, tid, cid.
        StatisticOnPortrait.onLongyuanShowComment(aid, tid, cid);
    }

    /**
     *评论面板展示
     */
    public static void onStatisticsShowCommentPanel(String aid, String tid, String cid) {
        // Comment panel shown, with the same three ids.
        StatisticOnPortrait.onLongyuanShowCommentPanel(aid, tid, cid);
    }

    /**
     *竖屏tab展示
     */
    public static void onStatisticsShowPortraitTab(String tvid, String aid, String cid) {
        // Portrait tab shown; the order here is tvid, aid, cid.
        StatisticOnPortrait.onStatisticsShowPortraitTab(tvid, aid, cid);
    }

    /**
     *竖屏评论输入框在屏幕底部展示
     */
    public static void onStatisticsShowCommentInputBottom(String tvid, String aid, String cid) {
        // Bottom comment input shown, tvid, aid, cid.
        StatisticOnPortrait.onStatisticsShowCommentInputBottom(tvid, aid, cid);
    }

    /**
     *竖屏泡泡输入框在屏幕底部展示
     */
    public static void onStatisticsShowPaoPaoInputBottom(String tvid, String aid, String cid) {
        // Bottom community input shown, with the same three ids.
        StatisticOnPortrait.onStatisticsShowPaoPaoInputBottom(tvid, aid, cid);
    }

    /**
     *竖屏点击底部评论输入框
     */
    public static void onStatisticsClickCommentInputBottom() {
        // Bottom comment input click, with no arguments; the New variant below adds ids.
        StatisticOnPortrait.onStatisticsClickCommentInputBottom();
    }

    /**
     *竖屏点击底部评论输入框（新）
     */
    public static void onStatisticsClickCommentNewInputBottom(String aid, String tid, String cid) {
        // New bottom comment input click. The target spells it "Newnput".
        StatisticOnPortrait.onStatisticsClickCommentNewnputBottom(aid, tid, cid);
    }

    /**
     *竖屏点击底部泡泡输入框
     */
    public static void onStatisticsClickPaoPaoInputBottom() {
        // Bottom community input click.
        StatisticOnPortrait.onStatisticsClickPaoPaoInputBottom();
    }

    /**
     *点击下载面板底部提示
     */
    public static void onStatisticClickDownloadPanelBottomTip(String rpage, String rseat, int hashCode) {
        // Download panel bottom tip click, with rpage, rseat and hashCode.
        StatisticOnPortrait.onStatisticClickDownloadPanelBottomTip(rpage, rseat, hashCode);
    }

    /**
     *点击杜比下载
     */
    public static void onStatisticClickDownloadDolbyButton(String rpage, boolean isOpenDolby) {
        // Dolby download click; isOpenDolby carries the toggle state.
        StatisticOnPortrait.onStatisticClickDownloadDolbyButton(rpage, isOpenDolby);
    }

    /**
     *点击下载弹窗的购买VIP按钮
     */
    public static void onStatisticClickDownloadDialogBuyVip(String rpage) {
        // Buy-VIP click in the download dialog, rpage only.
        StatisticOnPortrait.onStatisticClickDownloadDialogBuyVip(rpage);
    }

    /**
     *下载面板杜比按钮展示
     */
    public static void onStatisticShowDownloadPanelDolbyButton(String rpage, boolean isOpenDolby) {
        // Dolby button shown in the download panel.
        StatisticOnPortrait.onStatisticShowDownloadPanelDolbyButton(rpage, isOpenDolby);
    }
    
    /**
     * 展示用券提示
     * @param ctype
     */
    public static void onStatisticsShowTicketNotice(int ctype){
        // Ticket notice shown; ctype is the only value passed.
        StatisticOnPlayer.onStatisticsShowTicketNotice(ctype);
    }
    
    /**
     * 点击使用券
     * @param hashCode
     */
    public static void onStatisticsClickUseTicket(int hashCode){
        // Use-ticket click, hashCode only.
        StatisticOnPlayer.onStatisticsClickUseTicket(hashCode);
    }
    
    /**
     * 点击流量包订购
     * @param isLand
     * @param hashCode
     */
    public static void onStatisticsClickFlowOrder(boolean isLand, int hashCode){
        // Data-plan order click, with isLand and hashCode.
        StatisticOnPlayer.onStatisticsClickFlowOrder(isLand, hashCode);
    }
    
    /**
     * 极简版不可播放UGC提示展示
     * @param hashCode
     */
    public static void onStatisticsShowSimpleCoreNotPlayUgc(int hashCode){
        // Unplayable UGC tip shown in the simple core.
        StatisticOnPlayer.onLongyuanShowSimpleCoreNotPlayUgc(hashCode);
    }
    
    /**
     * 站外横屏播放展示
     * @param tcid
     * @param purl
     * @param s3
     */
    public static void onStatisticsShowNativeLandPlay(String tcid, String purl, String s3) {
        // Out-of-site landscape play shown, with tcid, purl and s3.
        StatisticOnPortrait.onStatisticsShowNativeLandPlay(tcid, purl, s3);
    }
    
    /**
     * Map-based twin of onStatisticsShowNativeLandPlay: instead of three named strings it takes a
     * prebuilt HashMap, so the caller chooses the keys.
     */
    public static void onStatisticsNewPingbackNativeLandPlay(HashMap<String, String> map) {
        StatisticOnPortrait.onLongyuanNewPingbackOutSiteLandPlayShow(map);
    }
    
    /**
     * 站外横屏播放分集点击
     * @param tcid
     * @param purl
     * @param s3
     */
    public static void onStatisticsClickNativeEpisodeItem(String tcid, String purl, String s3) {
        // Out-of-site episode item click, with the same three strings.
        StatisticOnPortrait.onStatisticsClickNativeEpisodeItem(tcid, purl, s3);
    }

    /**
     * Map-based twin of the episode item click.
     */
    public static void onStatisticsNewPingbackClickNativeEpisodeItem(HashMap<String, String> map) {
        StatisticOnPortrait.onLongyuanNewPingbackOutSiteLandPlayClick(map);
    }
    
    /**
     * 站外条目点击
     * @param block
     * @param rpage
     * @param rseat
     * @param tcid
     * @param purl
     * @param s3
     * @param position
     */
    public static void onStatisticsOutsiteItemClick(String block,String rpage,String rseat, String tcid,String purl, String s3, String position){
        // Out-of-site item click with seven strings: block, rpage, rseat, tcid, purl, s3,
        // position. All are String, so the order at each call site matters.
        StatisticOnPortrait.onStatisticsOutsiteItemClick(block, rpage, rseat, tcid, purl, s3, position);
    }
    
    /**
     * New-pingback variant. It takes the card as Object plus a Bundle, leaving the type check to
     * StatisticOnPortrait.
     */
    public static void onStatisticsNewPingbackOutSiteItemClick(Object card, Bundle bundle) {
        StatisticOnPortrait.onStatisticsNewPingbackOutSiteItemClick(card, bundle);
    }
    
    /**
     * 站外播放器VV统计
     * @param paramMap
     */
    public static void vvForNativePlayer(HashMap<String, String> paramMap){
        // VV for the native player; the parameter map is passed as given.
        StatisticOnPortrait.vvForNativePlayer(paramMap);
    }
    
    /**
     * 展示观点面板
     * @param hashCode
     */
    public static void onStatisticsViewPointShow(int hashCode){
        // Viewpoint panel shown, hashCode only.
        StatisticOnPlayer.onLongyuanViewPointShow(hashCode);
    }
    
    /**
     * 点击观点
     * @param isLand
     * @param hashCode
     */
    public static void onStatisticsViewPointClick(boolean isLand, int hashCode){
        // Viewpoint click with isLand.
        StatisticOnPlayer.onLongyuanViewPointClick(isLand, hashCode);
    }
    
    /**
     * 展示观点面板底部广告提示
     * @param hashCode
     */
    public static void onStatisticsViewPointBottomAdTipShow(int hashCode){
        // Viewpoint bottom ad tip shown.
        StatisticOnPlayer.onLongyuanViewPointBottomAdTipShow(hashCode);
    }
    
    /**
     * 观点面板底部广告点击
     * @param isLand
     * @param hashCode
     */
    public static void onStatisticsViewPointBottomAdClick(boolean isLand, int hashCode){
        // Viewpoint bottom ad click with isLand.
        StatisticOnPlayer.onLongyuanViewPointBottomAdClick(isLand, hashCode);
    }
    
    /**
     * 竖屏打赏卡片展示
     * @param block
     * @param rseat
     * @param hashCode
     */
    public static void onStatisticsRewardCardShow(String block,String rseat, int hashCode){
        // Reward card shown, with block, rseat and hashCode.
        StatisticOnPortrait.onStatisticsRewardCardShow(block, rseat, hashCode);
    }
    
    /**
     * 竖屏打赏卡片点击
     * @param block
     * @param rseat
     * @param hashCode
     */
    public static void onStatisticsRewardCardClick(String block,String rseat, int hashCode){
        // Reward card click, with the same three values.
        StatisticOnPortrait.onStatisticsRewardCardClick(block, rseat, hashCode);
    }
    
    /**
     * VIP launch event, with the landscape flag, hashcode and an fv string.
     */
    public static void onStatisticssendVipLauch(boolean landscape, int hashcode, String fv) {
        StatisticOnPlayer.onLongyuanVIPLuchShow(landscape, hashcode, fv);
    }

    /**
     * 投屏首次引导展示
     * @param hashcode
     * @param rpage
     */
    public static void onStatisticsCastGuideShow(int hashcode, String rpage) {
        // First cast guide shown, with hashcode and rpage.
        StatisticOnPlayer.onLongyuanCastFirstGuideShow(hashcode, rpage);
    }

    /**
     * 投屏按钮展示
     * @param hashcode
     * @param block
     */
    public static void onStatisticsCastButtonShow(int hashcode, String block) {
        // Cast button shown, with hashcode and block.
        StatisticOnPlayer.onLongyuanCastButtonShow(hashcode, block);
    }

    /**
     * 投屏耳机展示
     * @param hashcode
     * @param block
     * @param isLand
     */
    public static void onStatisticsCastEarphoneShow(int hashcode, String block, boolean isLand) {
        // Cast earphone shown; adds isLand after block.
        StatisticOnPlayer.onLongyuanCastEarphoneShow(hashcode, block, isLand);
    }

    /**
     * 投屏弹框展示
     * @param hashcode
     */
    public static void onStatisticsCastPopShow(int hashcode) {
        // Cast pop-up shown, hashcode only.
        StatisticOnPlayer.onLongyuanCastPopShow(hashcode);
    }

    /**
     * 投屏页面展示
     * @param hashcode
     * @param rpage
     */
    public static void onStatisticsCastPageShow(int hashcode, String rpage) {
        // Cast page shown, with hashcode and rpage.
        StatisticOnPlayer.onLongyuanCastPageShow(hashcode, rpage);
    }

    /**
     * 投屏点击分辨率
     * @param hashcode
     * @param rpage
     * @param block
     * @param rseat
     */
    public static void onStatisticsCastClickRate(int hashcode, String rpage, String block, String rseat) {
        // Cast rate click; the cast click events take hashcode, rpage, block and rseat in that
        // order.
        StatisticOnPlayer.onLongyuanCastClickRate(hashcode, rpage, block, rseat);
    }

    /**
     * 投屏点击选集
     * @param hashcode
     * @param rpage
     * @param block
     * @param rseat
     */
    public static void onStatisticsCastClickEpisode(int hashcode, String rpage, String block, String rseat) {
        // Cast episode click.
        StatisticOnPlayer.onLongyuanCastClickEpisode(hashcode, rpage, block, rseat);
    }

    /**
     * Episode number click, with no arguments, reaching StatisticOnPortrait.
     */
    public static void onStatisticsClickEpisodeNumber(){
        StatisticOnPortrait.onLongyuanClickEpisodeNumber();
    }

    /**
     * 投屏点击分辨率/选集item
     * @param hashcode
     * @param rpage
     * @param block
     * @param rseat
     */
    public static void onStatisticsCastClickItem(int hashcode, String rpage, String block, String rseat) {
        // Cast item click for rate or episode.
        StatisticOnPlayer.onLongyuanCastClickItem(hashcode, rpage, block, rseat);
    }

    /**
     * 投屏会员layer展示
     * @param hashcode
     * @param rpage
     * @param block
     * @param rseat
     */
    public static void onStatisticsCastVipExitShow(int hashcode, String rpage,
                                                   String block, String rseat) {
        // Cast VIP exit layer shown.
        StatisticOnPlayer.onLongyuanCastVipExitShow(hashcode, rpage, block, rseat);
    }

    /**
     * 流量包banner展示
     * @param isLand
     * @param block
     */
    public static void onStatisticsFlowOrderShow(boolean isLand, String block) {
        // Data-plan banner shown, with isLand and block.
        StatisticOnPlayer.onLongyuanFlowOrderShow(isLand, block);
    }

    /**
     * 投屏点击会员退出/取消
     * @param hashcode
     * @param rpage
     * @param block
     * @param rseat
     */
    public static void onStatisticsCastClickVipExitBtn(int hashcode, String rpage, String block, String rseat) {
        // Cast VIP exit button.
        StatisticOnPlayer.onLongyuanCastClickVipExit(hashcode, rpage, block, rseat);
    }

    /**
     * 全屏投屏点击退出
     * @param hashcode
     * @param rpage
     * @param block
     * @param rseat
     */
    public static void onStatisticsCastClickFullExit(int hashcode, String rpage, String block, String rseat) {
        // Cast full-screen exit.
        StatisticOnPlayer.onLongyuanCastClickFullExit(hashcode, rpage, block, rseat);
    }

    /**
     * 半屏投屏点击退出
     * @param hashcode
     * @param rpage
     * @param block
     * @param rseat
     */
    public static void onStatisticsCastClickHalfExit(int hashcode, String rpage,
                                                     String block, String rseat) {
        // Cast half-screen exit.
        StatisticOnPlayer.onLongyuanCastClickHalfExit(hashcode, rpage, block, rseat);
    }

    /**
     * 点击会员
     * @param hashcode
     * @param rpage
     * @param block
     * @param rseat
     */
    public static void onStatisticsCastClickVipMember(int hashcode, String rpage,
                                                      String block, String rseat) {
        // Cast VIP member click.
        StatisticOnPlayer.onLongyuanCastClickVipMember(hashcode, rpage, block, rseat);
    }

    /**
     * 立即购买
     * @param hashcode
     * @param rpage
     * @param block
     * @param rseat
     */
    public static void onStatisticsCastClickBuyNow(int hashcode, String rpage,
                                                   String block, String rseat) {
        // Cast buy-now click with four arguments. onStatisticCastClickBuyNow below is a separate
        // two-argument event.
        StatisticOnPlayer.onLongyuanCastClickBuyNow(hashcode, rpage, block, rseat);
    }
    
    
    /**
     * 点击直播预约
     * @param full
     * @param hashCode
     */
    public static void onStatistcClickLiveAddReserveButton(boolean full, int hashCode){
        // Live reservation; the full flag comes first.
        StatisticOnPlayer.onLongyuanClickLiveAddReserveButton(full, hashCode);
    }
    
    /**
     * 点击直播取消预约
     * @param full
     * @param hashCode
     */
    public static void onStatistcClickLiveCancelReserveButton(boolean full, int hashCode){
        // Live reservation cancel.
        StatisticOnPlayer.onLongyuanClickLiveCancelReserveButton(full, hashCode);
    }
    
    /**
     * 点击未开播直播购买会员
     * @param full
     * @param hashCode
     */
    public static void onStatisticClickNotBeginLiveBuyVip(boolean full, int hashCode){
        // Buy VIP for a live show that has not started.
        StatisticOnPlayer.onLongyuanClickNotBeginLiveBuyVip(full, hashCode);
    }
    
    /**
     * 展示直播购买会员按钮
     * @param full
     * @param hashCode
     */
    public static void onStatisticShowLiveBuyVipButton(boolean full, int hashCode){
        // Live buy-VIP button shown.
        StatisticOnPlayer.onLongyuanShowLiveBuyVipButton(full, hashCode);
    }

    /**
     * 点击广告的“详情”按钮
     * @param full
     * @param hashCode
     */
    public static void onStatisticAdDetailButtonClick(boolean full, int hashCode) {
        // Ad detail button click, with no pad branch. This is separate from
        // onStatisticsClickAdDetail.
        StatisticOnPlayer.onStatisticAdDetailButtonClick(full, hashCode);
    }

    /**
     * 点击广告静音按钮
     * @param full
     * @param isSclience
     * @param adType
     * @param hashCode
     */
    public static void onStatisticAdVolumeButtonClick(boolean full, boolean isSclience, int adType, int hashCode) {
        // isSclience reaches only the phone path. Tablets send rseat "half_ply_ggjy" whether the
        // ad is being muted or unmuted, with the same landscape/portrait rpage and block split as
        // the ad-detail method.
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_ggjy", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "qtgg1", "half_ply_ggjy", hashCode);
            }
        } else {
            // Phones pass all four values, so only here is the mute direction reported.
            StatisticOnPlayer.onStatisticAdVolumeButtonClick(full, isSclience, adType, hashCode);
        }
    }

    /**
     * 点击广告layer的“跳过广告”按钮
     * @param full
     * @param adType
     * @param hashCode
     */
    public static void onStatisticAdSkipClick(boolean full, int adType, int hashCode) {
        // The landscape tablet branch here sets block "qtgg1", whereas the other landscape tablet
        // branches in this class pass a null block. Portrait uses the same block, so on a tablet
        // the two orientations differ only in rpage.
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, "qtgg1", "half_ply_ggmgg", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "qtgg1", "half_ply_ggmgg", hashCode);
            }
        } else {
            // Phones forward full, adType and hashCode.
            StatisticOnPlayer.onStatisticAdSkipClick(full, adType, hashCode);
        }
    }

    /**
     * 点击投屏推送按钮后触发
     * @param full
     * @param hashCode
     */
    public static void onStatisticQimoPushClick(boolean full, int hashCode){
        // Cast push click, with full and hashCode.
        StatisticOnPlayer.onStatisticQimoPushClick(full, hashCode);
    }

    /**
     * 收藏成功时发送统计
     * @param full
     * @param hashCode
     */
    public static void onStatisticAddCollectionSuccess(boolean full, int hashCode) {
        // Collection success. The fail event below uses the same two arguments.
        StatisticOnPlayer.onStatisticAddCollectionSuccess(full, hashCode);
    }

    /**
     * 收藏失败时发送统计
     * @param full
     * @param hashCode
     */
    public static void onStatisticAddCollectionFail(boolean full, int hashCode) {
        // Collection failure.
        StatisticOnPlayer.onStatisticAddCollectionFail(full, hashCode);
    }

    /**
     * 收藏按钮点击打点
     */
    public static void onstatisticCollectionClick() {
        // Collection click with no arguments, reaching StatisticOnPortrait rather than
        // StatisticOnPlayer.
        StatisticOnPortrait.onLongyuanFavorClick();
    }

    /**
     * 取消收藏时发送统计
     * @param full
     * @param hashCode
     */
    public static void onStatisticCancelCollection(boolean full, int hashCode){
        // Two-argument overload. The no-argument onStatisticCancelCollection below goes to a
        // different class, so the argument count decides the destination.
        StatisticOnPlayer.onStatisticCancelCollection(full, hashCode);
    }

    /**
     * 取消收藏打点
     */
    public static void onStatisticCancelCollection() {
        // No-argument overload, reaching StatisticOnPortrait.onLongyuanFavorCancelClick.
        StatisticOnPortrait.onLongyuanFavorCancelClick();
    }

    /**
     * feed卡片分享
     */
    public static void onStatisticFeedShareClick(String c1, String tvid, String aid, String rpage) {
        // Feed share with c1, tvid, aid and rpage.
        StatisticOnPortrait.onLongyuanFeedShareClick(c1, tvid, aid, rpage);
    }

    /**
     * feed 详情页分享
     */
    public static void onStatisticFeedDetailShareClick(String c1, String tvid, String aid, String rpage,String feedid,String wallid){
        // Feed detail share; adds feedid and wallid after rpage.
        StatisticOnPortrait.onLongyuanFeedDetailShareClick(c1,tvid,aid,rpage,feedid,wallid);
    }

    /**
     * 点击下一个视频按钮后触发
     * @param hashCode
     */
    public static void onStatisticNextVideoClick(int hashCode){
        // Next video click, hashCode only.
        StatisticOnPlayer.onStatisticNextVideoClick(hashCode);
    }

    /**
     * 定时关闭播放器提示统计
     * @param full
     * @param hashCode
     */
    public static void onStatisticQuitPlayerNotifyTimer(boolean full, int hashCode){
        // Timer quit notice, with full and hashCode.
        StatisticOnPlayer.onStatisticQuitPlayerNotifyTimer(full, hashCode);
    }

    /**
     * 定时退出播放器时发送统计
     * @param hashCode
     */
    public static void onStatisticTimerFinishQuitTimer(int hashCode){
        // The timer finished and quit the player.
        StatisticOnPlayer.onStatisticTimerFinishQuitTimer(hashCode);
    }

    /**
     * 定时自动关闭：泡泡自动关闭
     * @param hashCode
     */
    public static void onStatisticTimerFinishPaoPaoAutoOff(int hashCode){
        // Timer auto-closed the community view.
        StatisticOnPlayer.onStatisticTimerFinishPaoPaoAutoOff(hashCode);
    }

    /**
     * 定时自动关闭：弹窗自动关闭
     * @param full
     * @param hashCode
     */
    public static void onStatisticTimerFinishDialogAutoOff(boolean full, int hashCode){
        // Timer dialog closed itself.
        StatisticOnPlayer.onStatisticTimerFinishDialogAutoOff(full, hashCode);
    }

    /**
     * 定时自动关闭：弹窗关闭播放器按钮点击
     * @param full
     * @param hashCode
     */
    public static void onStatisticTimerFinishDialogClosePlayerClick(boolean full, int hashCode){
        // Close-player click in the timer dialog.
        StatisticOnPlayer.onStatisticTimerFinishDialogClosePlayerClick(full, hashCode);
    }

    /**
     * 定时自动关闭：弹窗继续播放按钮点击
     * @param full
     * @param hashCode
     */
    public static void onStatisticTimerFinishDialogContinuePlayClick(boolean full, int hashCode){
        // Continue click in the timer dialog.
        StatisticOnPlayer.onStatisticTimerFinishDialogContinuePlayClick(full, hashCode);
    }

    /**
     * 定时自动关闭：弹窗点击返回继续播放
     * @param full
     * @param hashCode
     */
    public static void onStatisticTimerFinishDialogClickBackContinuePlay(boolean full, int hashCode){
        // Back press in the timer dialog continues playback.
        StatisticOnPlayer.onStatisticTimerFinishDialogClickBackContinuePlay(full, hashCode);
    }

    /**
     * 全屏后退按钮点击
     * @param cid
     * @param aid
     * @param tvid
     */
    public static void onStatisticFullScreenBackButtonClick(String cid,String aid,String tvid){
        // Full-screen back click, with cid, aid and tvid; there is no pad branch.
        StatisticOnPlayer.onStatisticFullScreenBackButtonClick(cid, aid, tvid);
    }

    /**
     * 投屏切回竖屏点击返回
     * @param hashCode
     */
    public static void onStatisticQimoChangeToPortraitClickBack(int hashCode){
        // Back click after casting returned to portrait.
        StatisticOnPlayer.onStatisticQimoChangeToPortraitClickBack(hashCode);
    }
    
    /**
     * 吐槽发送按钮点击打点
     * @param hashCode
     */
    public static void onStatisticSendSpitslotItem(int hashCode){
        // Spitslot send click.
        StatisticOnPlayer.onStatisticSendSpitslotItem(hashCode);
    }
    
    /**
     * 吐槽开启按钮点击打点
     * @param hashCode
     */
    public static void onStatisticOpenSpitslotClick(int hashCode){
        // Spitslot open.
        StatisticOnPlayer.onStatisticOpenSpitslotClick(hashCode);
    }
    
    /**
     * 吐槽关闭按钮点击打点
     * @param hashCode
     */
    public static void onStatisticCloseSpitslotClick(int hashCode){
        // Spitslot close.
        StatisticOnPlayer.onStatisticCloseSpitslotClick(hashCode);
    }
    
    /***
     * 普通弹幕功能点击打点
     * @param rseat
     * @param cid
     */
    public static void onStatisticDanmaku(String rseat,String cid){
        // Danmaku feature click, with rseat and cid.
        StatisticOnPlayer.onStatisticDanmaku(rseat, cid);
    }
    
    /***
     * 普通弹幕功能设置
     * @param rseat
     * @param mcnt
     * @param cid
     */
    public static void onStatisticDanmakuSetting(String rseat,String mcnt,String cid){
        // Danmaku setting; mcnt sits between rseat and cid.
        StatisticOnPlayer.onStatisticDanmakuSetting(rseat, mcnt, cid);
    }
    
    /**
     * 点击红包打点
     * @param block
     * @param rseat
     * @param cid
     */
    public static void onStatisticRedPacketClick(String block,String rseat,String cid){
        // Red packet click, with block, rseat and cid.
        StatisticOnPlayer.onStatisticRedPacketClick(block, rseat, cid);
    }
    
    /**
     * 红包展示打点
     * @param block
     * @param cid
     */
    public static void onStatisticRedPacketDisplay(String block,String cid){
        // Red packet shown, with block and cid.
        StatisticOnPlayer.onStatisticRedPacketDisplay(block, cid);
    }
    
    /**
     * 地址点击打点
     * @param block
     * @param rseat
     * @param cid
     */
    public static void onStatisticAddressClick(String block,String rseat,String cid){
        // Address click.
        StatisticOnPlayer.onStatisticAddressClick(block, rseat, cid);
    }
    
    /**
     * 地址展示打点
     * @param block
     * @param cid
     */
    public static void onStatisticAddressDisplay(String block,String cid){
        // Address shown.
        StatisticOnPlayer.onStatisticAddressDisplay(block, cid);
    }
    
    /**
     * 屏幕上下滑动亮度打点
     * @param full
     * @param hashCode
     */
    public static void onStatisticSlipScreenUpBrightVideoPlay(boolean full,int hashCode){
        // Landscape tablets use an rseat starting "full_ply_", while portrait tablets use the
        // "half_ply_" form of the same suffix with block "bofangqi1". Phones forward full and
        // hashCode.
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_pmwshdld", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bofangqi1", "half_ply_pmwshdld", hashCode);
            }
        } else {
            StatisticOnPlayer.onStatisticSlipScreenUpBrightVideoPlay(full, hashCode);
        }
    }
    
    /**
     * Downward brightness follows the same split: "full_ply_pmwxhdld" in landscape,
     * "half_ply_pmwxhdld" in portrait with block "bofangqi1".
     */
    public static void onStatisticSlipScreenDownBrightVideoPlay(boolean full,int hashCode){
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_pmwxhdld", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bofangqi1", "half_ply_pmwxhdld", hashCode);
            }
        } else {
            StatisticOnPlayer.onStatisticSlipScreenDownBrightVideoPlay(full, hashCode);
        }
    }
    
    /**
     * Unlike the brightness pair, both tablet orientations use "half_ply_pmwshdyl"; only rpage and
     * block tell them apart.
     */
    public static void onStatisticSlipScreenUpVolumeVideoPlay(boolean full,int hashCode){
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_pmwshdyl", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bofangqi1", "half_ply_pmwshdyl", hashCode);
            }
        } else {
            StatisticOnPlayer.onStatisticSlipScreenUpVolumeVideoPlay(full, hashCode);
        }
    }
    
    /**
     * Downward volume: both tablet orientations send "half_ply_pmwxhdyl". Phones reach
     * StatisticOnPlayer.
     */
    public static void onStatisticSlipScreenDownVolumeVideoPlay(boolean full,int hashCode){
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_pmwxhdyl", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bofangqi1", "half_ply_pmwxhdyl", hashCode);
            }
        } else {
            StatisticOnPlayer.onStatisticSlipScreenDownVolumeVideoPlay(full, hashCode);
        }
    }
    
    /**
     * 屏幕左右滑动打点
     * @param full
     * @param distime
     * @param hashCode
     */
    public static void onStatisticSlipScreenBackwardVideoPlay(boolean full, int distime, int hashCode){
        // The two tablet orientations send different rseats, "half_ply_pmwhhd" in landscape and
        // "half_ply_pmwhtd" in portrait, not just a different rpage. distime reaches only
        // StatisticOnPlayer.
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_pmwhhd", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bofangqi1", "half_ply_pmwhtd", hashCode);
            }
        } else {
            StatisticOnPlayer.onStatisticSlipScreenBackwardVideoPlay(full, distime, hashCode);
        }
        
    }
    /**
     * Forward slide: landscape tablets send "half_ply_pmwqhd", portrait tablets "half_ply_pmwqtd"
     * with block "bofangqi1". Phones also get distime.
     */
    public static void onStatisticSlipScreenForwardVideoPlay(boolean full, int distime, int hashCode){
        if (QYProperties.isClientPad()) {
            if (ScreenOrienUtils.isLandscapeForPad()) {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "half_ply_pmwqhd", hashCode);
            } else {
                PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bofangqi1", "half_ply_pmwqtd", hashCode);
            }
        } else {
            StatisticOnPlayer.onStatisticSlipScreenForwardVideoPlay(full, distime, hashCode);
        }
    }
    
    /**
     * 观点面板广告购买点击
     * @param hashCode
     */
    public static void onStatisticViewPointAdBuyClick(int hashCode){
        // Viewpoint ad buy click.
        StatisticOnPlayer.onStatisticViewPointAdBuyClick(hashCode);
    }

    /**
     * 投屏拖拽进度条打点
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoDragSeekBar(boolean island, int hashCode) {
        // Seek-bar drag while casting, with island and hashCode.
        StatisticOnPlayer.onStatisticQimoDragSeekBar(island, hashCode);
    }

    public static void onStatisticQimoServiceDisConnectPushFail(boolean island, int hashCode){
        // Push failed because the cast service was disconnected.
        StatisticOnPlayer.onStatisticQimoServiceDisConnectPushFail(island, hashCode);
    }

    /**
     * 推送失败
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoPushFail(boolean island, int hashCode) {
        // Push failed, with island and hashCode.
        StatisticOnPlayer.onStatisticQimoPushFail(island, hashCode);
    }

    /**
     * 投屏离线缓存成功
     */
    public static void OnStatisticQimoOfflineCacheSuccess() {
        // Offline cache success while casting, with no arguments.
        StatisticOnPlayer.OnStatisticQimoOfflineCacheSuccess();
    }

    /**
     * 投屏离线缓存失败
     */
    public static void OnStatisticQimoOfflineCacheFail() {
        // Offline cache failure.
        StatisticOnPlayer.OnStatisticQimoOfflineCacheFail();
    }

    /**
     * 设备音量点击
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoVolumeClick(boolean island, int hashCode){
        // Device volume click.
        StatisticOnPlayer.onStatisticQimoVolumeClick(island, hashCode);
    }

    /**
     * 投屏换台
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoChangeTvClick(boolean island, int hashCode){
        // Cast device change.
        StatisticOnPlayer.onStatisticQimoChangeTvClick(island, hashCode);
    }

    /**
     * 投屏反馈
     * @param hashCode
     */
    public static void onStatisticQimoFeedback(int hashCode){
        // Cast feedback.
        StatisticOnPlayer.onStatisticQimoFeedback(hashCode);
    }

    /**
     * 取消设备列表
     * @param hashCode
     */
    public static void onStatisticQimoDevicePopCancel(int hashCode){
        // Device list pop-up cancelled.
        StatisticOnPlayer.onStatisticQimoDevicePopCancel(hashCode);
    }

    /**
     * 点击全屏投屏返回按钮
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoLandscapeBackButtonClick(boolean island, int hashCode){
        // Back button on the full-screen cast view.
        StatisticOnPlayer.onStatisticQimoLandscapeBackButtonClick(island, hashCode);
    }

    /**
     * 点击播放按钮
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoPlayClick(boolean island, int hashCode){
        // Cast play click. Pause is a separate event below, unlike onStatisticsClickPlayOrPause.
        StatisticOnPlayer.onStatisticQimoPlayClick(island, hashCode);
    }

    /**
     * 点击暂停按钮
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoPauseClick(boolean island, int hashCode){
        // Cast pause click.
        StatisticOnPlayer.onStatisticQimoPauseClick(island, hashCode);
    }

    /**
     * 横屏投屏点击下一个
     * @param hashCode
     */
    public static void onStatisticQimoLandscapeNextVideoClick(int hashCode){
        // Next video in landscape cast.
        StatisticOnPlayer.onStatisticQimoLandscapeNextVideoClick(hashCode);
    }

    /**
     * 横屏投屏选集
     * @param hashCode
     */
    public static void onStatisticQimoLandscapeEpisodeClick(int hashCode){
        // Episode click in landscape cast.
        StatisticOnPlayer.onStatisticQimoLandscapeEpisodeClick(hashCode);
    }

    /**
     * 投屏切换码率
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoChageRateClick(boolean island, int hashCode){
        // Cast rate change.
        StatisticOnPlayer.onStatisticQimoChageRateClick(island, hashCode);
    }

    /**
     * 投屏设备列表展示
     * @param island
     * @param hashCode
     */
    public static void onStatisticCastDeviceListShow(boolean island, int hashCode){
        // Cast device list shown. The target method has a Panel suffix.
        StatisticOnPlayer.onStatisticCastDeviceListPanelShow(island, hashCode);
    }

    /**
     * 投屏跳过开关
     * @param toOn
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoSkipSwitchClick(boolean toOn, boolean island, int hashCode){
        // Cast skip switch; toOn gives the new state, followed by island and hashCode.
        StatisticOnPlayer.onStatisticQimoSkipSwitchClick(toOn, island, hashCode);
    }

    /**
     * 点击投屏设置按钮
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoSettingIconClick(boolean island, int hashCode){
        // Cast setting icon click.
        StatisticOnPlayer.onStatisticQimoSettingClick(island, hashCode);
    }

    /**
     * 点击音频投屏按钮
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoEarphoneIconClick(boolean island, int hashCode){
        // Audio cast icon click.
        StatisticOnPlayer.onStatisticQimoEarphoneClick(island, hashCode);
    }

    /**
     * 点击音频投屏开始投屏按钮
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoEarphoneStartClick(boolean island, int hashCode){
        // Audio cast start.
        StatisticOnPlayer.onStatisticQimoEarphoneStartClick(island, hashCode);
    }

    /**
     * 点击音频投屏结束投屏按钮
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoEarphoneStopClick(boolean island, int hashCode){
        // Audio cast stop.
        StatisticOnPlayer.onStatisticQimoEarphoneStopClick(island, hashCode);
    }

    /**
     * 点击音频同步投屏
     * @param island
     * @param hashCode
     */
    public static void onStatisticQimoEarphoneSyncClick(boolean island, int hashCode){
        // Audio cast sync.
        StatisticOnPlayer.onStatisticQimoEarphoneSyncClick(island, hashCode);
    }

    /**
     * 投屏Vip点立即购买打点
     * @param island
     * @param hashcode
     */
    public static void onStatisticCastClickBuyNow(boolean island, int hashcode){
        // Two-argument cast buy-now, a separate event from onStatisticsCastClickBuyNow above.
        StatisticOnPlayer.onStatisticCastClickBuyNow(island, hashcode);
    }

    /**
     * 投屏点击切换横屏
     * @param hashcode
     */
    public static void onStatisticQimoChangToLandscapeClick(int hashcode){
        // Cast switch to landscape.
        StatisticOnPlayer.onStatisticQimoChangToLandscapeClick(hashcode);
    }

    /**
     * 直播时间提示点击
     * @param full
     * @param hashcode
     */
    public static void onStatisticLiveCurrentTimeTipClick(boolean full, int hashcode){
        // Live current-time tip click.
        StatisticOnPlayer.onStatisticLiveCurrentTimeTipClick(full, hashcode);
    }

    /**
     * 投屏滑动seek后发送
     * @param full
     * @param hashcode
     */
    public static void onStatisticQimoSwipeScreenToSeek(boolean full, int hashcode){
        // Swipe-to-seek while casting.
        StatisticOnPlayer.onStatisticQimoSwipeScreenToSeek(full, hashcode);
    }

    /**
     * 投屏滑动调节音量
     * @param full
     * @param hashcode
     */
    public static void onStatisticQimoSwipeScreenToVolum(boolean full, int hashcode){
        // Swipe to change volume while casting.
        StatisticOnPlayer.onStatisticQimoSwipeScreenToVolum(full, hashcode);
    }

    /**
     * 点赞或点踩
     * @param full
     * @param operator
     * @param hashcode
     */
    public static void onStatisticQiDanLikeAndDislike(boolean full,int operator, int hashcode) {
        // Like and dislike share one method; operator, an int, tells them apart.
        StatisticOnPlayer.onStatisticQiDanLikeAndDislike(full, operator, hashcode);
    }

    /**
     * 定时关闭提示消失
     * @param hashcode
     */
    public static void onStatisticTimerCloseTipDismiss(int hashcode) {
        // Timer close tip dismissed.
        StatisticOnPlayer.onStatisticTimerCloseTipDismiss(hashcode);
    }

    /**
     * appstore下载成功提示展示
     * @param hashcode
     */
    public static void onStatisticAppstoreDownloadSuccessTipShow(int hashcode) {
        // App store download success tip shown.
        StatisticOnPlayer.onStatisticAppstoreDownloadSuccessTipShow(hashcode);
    }

    /**
     * appstore下载成功提示点击
     * @param hashcode
     */
    public static void onStatisticAppstoreDownloadSuccessTipClick(int hashcode) {
        // App store download success tip click.
        StatisticOnPlayer.onStatisticAppstoreDownloadSuccessTipClick(hashcode);
    }

    /**
     * 杜比提示购买会员
     * @param full
     * @param hashcode
     */
    public static void onStatisticChangeDolbyBuyVipClick(boolean full, int hashcode){
        // Dolby tip buy-VIP click.
        StatisticOnPlayer.onStatisticChangeDolbyBuyVipClick(full, hashcode);
    }
    
    /**
     * 杜比提示点击关闭
     * @param full
     */
    public static void onStatisticChangeDolbyCloseClick(boolean full){
        // Dolby tip close, with the full flag only.
        StatisticOnPlayer.onStatisticChangeDolbyCloseClick(full);
    }

    /**
     * 字幕提示关闭打点
     * @param full
     */
    public static void onStatisticChangeSubtitleCloseClick(boolean full) {
        // Subtitle tip close.
        StatisticOnPlayer.onStatisticChangeSubtitleCloseClick(full);
    }

    /**
     * 语言提示关闭打点
     * @param full
     */
    public static void onStatisticChangeLanguageCloseClick(boolean full) {
        // Language tip close.
        StatisticOnPlayer.onStatisticChangeLanguageCloseClick(full);
    }
    
    /**
     * 定时关闭提示点击使用
     * @param hashcode
     */
    public static void onStatisticTimerCloseTipClickUse(int hashcode){
        // Timer close tip "use" click.
        StatisticOnPlayer.onStatisticTimerCloseTipClickUse(hashcode);
    }
    
    /**
     * 定时关闭提示点击关闭
     * @param hashcode
     */
    public static void onStatisticTimerCloseTipClickClose(int hashcode){
        // Timer close tip "close" click.
        StatisticOnPlayer.onStatisticTimerCloseTipClickClose(hashcode);
    }

    /**
     * 试看点击购买会员
     * @param full
     * @param hashcode
     */
    public static void onStatisticTrySeeBuyVipClick(boolean full, int hashcode){
        // Trial view buy-VIP click.
        StatisticOnPlayer.onStatisticTrySeeBuyVipClick(full, hashcode);
    }

    /**
     * 全屏分享点击
     * @param rpage
     * @param block
     * @param rseat
     * @param hashCode
     */
    public static void onStatisticRightLandShareClick(String rpage, String block, String rseat, int hashCode){
        // Full-screen share with rpage, block, rseat and hashCode.
        StatisticOnPlayer.onStatisticRightLandShareClick(rpage, block, rseat, hashCode);
    }

    /**
     * 全屏倍速点击
     * @param rpage
     * @param rseat
     * @param hashCode
     */
    public static void onStatisticRightLandRateClick(String rpage,String rseat, int hashCode){
        // Full-screen speed click with rpage, rseat and hashCode.
        StatisticOnPlayer.onStatisticRightLandRateClick(rpage, rseat, hashCode);
    }

    /**
     * VIP面板展示
     * @param full
     * @param hashcode
     * @param block
     */
    public static void onStatisticVipPanelShow(boolean full,  int hashcode, String block) {
        // VIP panel shown; the block comes last.
        StatisticOnPlayer.onStatisticVipPanelShow(full, hashcode, block);
    }
    
    /**
     * 购买信息面板，点击开通会员
     * @param full
     * @param ctype
     */
    public static void onStatisticBuyinfoPanelBuyVipClick(boolean full, int ctype) {
        // Buy-info panel events pass full and ctype. The sub-link video variant below passes a
        // hashcode instead.
        StatisticOnPlayer.onStatisticBuyinfoPanelBuyVipClick(full, ctype);
    }
    
    /**
     * 购买信息面板，点击购买当前视频
     * @param full
     * @param ctype
     */
    public static void onStatisticBuyinfoPanelBuyVideoClick(boolean full, int ctype) {
        // Buy the current video.
        StatisticOnPlayer.onStatisticBuyinfoPanelBuyVideoClick(full, ctype);
    }
    
    /**
     * 购买信息面板，点击购买套餐
     * @param full
     * @param ctype
     */
    public static void onStatisticBuyinfoPanelBuyPackageClick(boolean full, int ctype) {
        // Buy a package.
        StatisticOnPlayer.onStatisticBuyinfoPanelBuyPackageClick(full, ctype);
    }
    
    /**
     * 购买信息面板，点击子链接购买会员
     * @param full
     * @param ctype
     */
    public static void onStatisticBuyinfoPanelSubLinkBuyVipClick(boolean full, int ctype) {
        // Buy VIP through a sub-link.
        StatisticOnPlayer.onStatisticBuyinfoPanelSubLinkBuyVipClick(full, ctype);
    }

    /**
     * 购买信息面板，点击子链接购买视频
     * @param full
     * @param hashcode
     */
    public static void onStatisticBuyinfoPanelSubLinkBuyVideoClick(boolean full, int hashcode) {
        // Buy the video through a sub-link; this one takes full and hashcode.
        StatisticOnPlayer.onStatisticBuyinfoPanelSubLinkBuyVideoClick(full, hashcode);
    }

    /**
     * 横屏下载按钮点击
     * @param full
     * @param hashCode
     */
    public static void onStatisticLandscpeDownloadClick(boolean full, int hashCode) {
        // Landscape download click.
        StatisticOnPlayer.onStatisticLandscpeDownloadClick(full, hashCode);
    }

    /**
     * 横屏选集入口点击
     * @param hashCode
     */
    public static void onStatisticLandscapeEpisodeClick(int hashCode){
        // Landscape episode entry click.
        StatisticOnPlayer.onStatisticLandscapeEpisodeClick(hashCode);
    }

    /**
     * 横屏播放页，点击锁屏按钮
     */
    public static void onStatisticLandLockScreenClick() {
        // Landscape lock click, with no arguments.
        StatisticOnPlayer.onLongyuanLockButtonClick();
    }

    /**
     * 横屏播放页，点击暂停播放按钮
     */
    public static void onStatisticLandPauseOrPlay() {
        // Landscape play or pause, with no arguments; the state is not passed.
        StatisticOnPlayer.onLongyuanLandPauseOrPlayClick();
    }

    /**
     * 横屏播放页，点击下一集按钮
     */
    public static void onStatisticLandNextButtonClick() {
        // Landscape next button.
        StatisticOnPlayer.onLongyuanNextButtonClick();
    }

    /**
     * 点击下一集提示
     */
    public static void onStatisticNextTipButtonClick(boolean full) {
        // Next tip click, with the full flag.
        StatisticOnPlayer.onLongyuanNextTipButtonClick(full);
    }

    /**
     * 本地视频 点击按钮
     */
    public static void onStatisticLandLocalClick() {
        // Local video button.
        StatisticOnPlayer.onLongyuanLocalButtonClick();
    }

    /**
     * 倍速 点击按钮
     */
    public static void onStatisticLandRateClick() {
        // Speed button.
        StatisticOnPlayer.onLongyuanRateButtonClick();
    }

    /**
     * 横屏 选集 点击按钮
     */
    public static void onStatisticLandEpisodeClick() {
        // Landscape episode button, with no arguments.
        StatisticOnPlayer.onLongyuanLandEpisodeButtonClick();
    }


    /**
     * 画面缩放 全屏
     */
    public static void onStatisticonLandSettingPlayerSizeFullClick() {
        // Screen-size events with no arguments: full, 100, 75 and 50 percent.
        StatisticOnPlayer.onLongyuanLandSettingPlayerSizeFullClick();
    }

    /**
     * 画面缩放 100%
     */
    public static void onStatisticonLandSettingPlayerSize100Click() {
        // 100 percent.
        StatisticOnPlayer.onLongyuanLandSettingPlayerSize100Click();
    }

    /**
     * 画面缩放 75%
     */
    public static void onStatisticonLandSettingPlayerSize75Click() {
        // 75 percent.
        StatisticOnPlayer.onLongyuanLandSettingPlayerSize75Click();
    }

    /**
     * 画面缩放 50%
     */
    public static void onStatisticonLandSettingPlayerSize50Click() {
        // 50 percent.
        StatisticOnPlayer.onLongyuanLandSettingPlayerSize50Click();
    }
    
    /**
     * 跳过片头片尾
     */
    public static void onStatisticonLandSettingPlayerJumpClick() {
        // Skip-intro setting click, with no arguments.
        StatisticOnPlayer.onLongyuanLandSettingPlayerJumpClick();
    }

    /**
     * 横屏吐槽表情按钮点击
     */
    public static void onStatisticLandSpitslotEmoticonsClick() {
        // Landscape spitslot emoticons.
        StatisticOnPlayer.onLongyuanLandSpitslotEmoticonsClick();
    }

    /**
     * 下载面板杜比点击
     */
    public static void onStatisticLandDownloadPlayerClickDolby(boolean isOpenDolby){
        // Dolby click in the landscape download panel.
        StatisticOnPlayer.onLongyuanLandDownloadPlayerClickDolby(isOpenDolby);
    }

    /**
     * 下载面板杜比按钮展示
     * @param isOpenDolby
     */
    public static void onStatisticLandDownloadPlayerShowDolby(boolean isOpenDolby){
        // Dolby button shown in the landscape download panel.
        StatisticOnPlayer.onLongyuanLandDownloadPlayerShowDolby(isOpenDolby);
    }

    /**
     * 开启跳过片头片尾打点
     * @param hashCode
     */
    public static void onStatisticLandscapeAutoSkipSlideOpenClick(int hashCode){
        // Any tablet, in either orientation, sends the full-play rpage with rseat
        // "full_ply_tgptw". The two-argument
        // onStatisticsClickLandeScapeSettingAutoSkipVideoHeadAndTail sends the same string with no
        // device check.
        if (QYProperties.isClientPad()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_tgptw", hashCode);
        } else {
            // Phones hand the open event to StatisticOnPlayer.
            StatisticOnPlayer.onStatisticLandscapeAutoSkipSlideOpenClick(hashCode);
        }
    }

    /**
     * 关闭跳过片头片尾打点
     * @param hashCode
     */
    public static void onStatisticLandscapeAutoSkipSlideCloseClick(int hashCode){
        // Closing skip sends "full_ply_gbtgptw" on any tablet, the same string used for the
        // deselected case of the two-argument skip method.
        if (QYProperties.isClientPad()) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_gbtgptw", hashCode);
        } else {
            StatisticOnPlayer.onStatisticLandscapeAutoSkipSlideCloseClick(hashCode);
        }
    }

    /**
     * 点击定时关闭
     * @param flag
     * @param hashCode
     */
    public static void onStatisticTimerCloseButtonClick(boolean flag, int hashCode){
        // Timer close button; flag is passed through with hashCode. The Pad-suffixed variant is
        // further down.
        StatisticOnPlayer.onStatisticTimerCloseButtonClick(flag, hashCode);
    }

    /**
     * 点击VR转换按钮
     * @param isLive
     * @param rseat
     * @param hashCode
     */
    public static void onStatisticVRSwitchClick(boolean isLive, String rseat, int hashCode){
        // VR switch with isLive, rseat and hashCode.
        StatisticOnPlayer.onStatisticVRSwitchClick(isLive, rseat, hashCode);
    }

    /**
     * 切换陀螺仪打点
     * @param rseat
     */
    public static void onStatisticGyroClick1(String rseat){
        // Gyroscope switch, rseat only.
        StatisticOnPlayer.onStatisticGyroClick1(rseat);
    }

    /**
     * 陀螺仪disable/enable
     * @param rseat
     */
    public static void onStatisticGyroClick(String rseat){
        // Gyroscope enable or disable.
        StatisticOnPlayer.onStatisticGyroClick(rseat);
    }

    /**
     * 半屏手势
     */
    public static void onStatisticGestureHalf(){
        // Half-screen gesture.
        StatisticOnPlayer.onStatisticGestureClick();
    }

    /**
     * 全屏手势
     */
    public static void onStatisticGestureFull(){
        // Full-screen gesture.
        StatisticOnPlayer.onStatisticGestureClickFull();
    }

    /**
     * vr的点击
     * @param rseat
     */
    public static void onStatisticVrClick(String rseat){
        // VR click.
        StatisticOnPlayer.onStatisticVrClick(rseat);
    }

    public static void onStatisticLandVrClick(String rseat){
        // Landscape VR click.
        StatisticOnPlayer.onStatisticLandVrClick(rseat);
    }

    public static void onStatisticDragRightLandscapeSettingBrightSeekBar(int hashCode){
        // Right-side brightness drag with hashCode; the New twin below takes no arguments.
        StatisticOnPlayer.onStatisticDragRightLandscapeSettingBrightSeekBar(hashCode);
    }
    public static void onStatisticDragRightLandscapeSettingBrightSeekBarNew(){
        // No-argument twin; the target method ends in lowercase "new".
        StatisticOnPlayer.onStatisticDragRightLandscapeSettingBrightSeekBarnew();
    }

    public static void onStatisticDragLeftLandscapeSettingBrightSeekBar(int hashCode){
        // Left-side brightness drag with hashCode.
        StatisticOnPlayer.onStatisticDragLeftLandscapeSettingBrightSeekBar(hashCode);
    }
    public static void onStatisticDragLeftLandscapeSettingBrightSeekBarNew(){
        // No-argument left-side twin.
        StatisticOnPlayer.onStatisticDragLeftLandscapeSettingBrightSeekBarnew();
    }

    /**
     * 横屏字幕
     */
    public static void onStatisticLandSettingPlayerSubtitleClick() {
        // Landscape subtitle setting.
        StatisticOnPlayer.onLongyuanLandSettingPlayerSubtitleClick();
    }
    /**
     * 音轨
     */
    public static void onStatisticLandPlayerAudioTrackClick() {
        // Audio track click.
        StatisticOnPlayer.onLongyuanLandPlayerAudioTrackClick();
    }

    /**
     * 定时关闭：视频播完
     * @param hashCode
     */
    public static void onStatisticTimerCloseVideoEnd(int hashCode){
        // Timer set to end with the video. The minute variants follow, each with hashCode.
        StatisticOnPlayer.onStatisticTimerCloseVideoEnd(hashCode);
    }

    /**
     * 定时关闭：15分钟
     * @param hashCode
     */
    public static void onStatisticTimerClose15Minites(int hashCode){
        // Timer set to 15 minutes.
        StatisticOnPlayer.onStatisticTimerClose15Minites(hashCode);
    }

    /**
     * 定时关闭：30分钟
     * @param hashCode
     */
    public static void onStatisticTimerClose30Minites(int hashCode){
        // Timer set to 30 minutes.
        StatisticOnPlayer.onStatisticTimerClose30Minites(hashCode);
    }

    /**
     * 定时关闭：60分钟
     * @param hashCode
     */
    public static void onStatisticTimerClose60Minites(int hashCode){
        // Timer set to 60 minutes.
        StatisticOnPlayer.onStatisticTimerClose60Minites(hashCode);
    }

    /**
     * 定时关闭：90分钟
     * @param hashCode
     */
    public static void onStatisticTimerClose90Minites(int hashCode){
        // Timer set to 90 minutes; the Pad variants offer 120 instead.
        StatisticOnPlayer.onStatisticTimerClose90Minites(hashCode);
    }

    /**
     * 定时关闭播放器
     */
    public static void onStatisticTimerClosePlayer(){
        // Timer closed the player, with no arguments.
        StatisticOnPlayer.onStatisticTimerClosePlayer();
    }

    /**
     * 点击倍速：正常
     */
    public static void onStatisticClickSpeedNormal(){
        // Normal speed.
        StatisticOnPlayer.onStatisticClickSpeedNormal();
    }

    /**
     * 点击倍速：1.25倍
     */
    public static void onStatisticClickSpeed125(){
        // 1.25 times speed.
        StatisticOnPlayer.onStatisticClickSpeed125();
    }

    /**
     * 点击倍速：1.5倍
     */
    public static void onStatisticClickSpeed150(){
        // 1.5 times speed.
        StatisticOnPlayer.onStatisticClickSpeed150();
    }

    /**
     * 点击倍速：2倍
     */
    public static void onStatisticClickSpeed200(){
        // 2 times speed.
        StatisticOnPlayer.onStatisticClickSpeed200();
    }
    
    /**
     * 播放积分：发送播放时长
     */
    public static void onStatisticSendPlayerScorePlayTime(String tvid, long timeMin , int type, int vipState){
        // Play time passes tvid, a long minute count, a type and the VIP state.
        StatisticOnPlayer.onStatisticSendPlayerScorePlayTime(tvid, timeMin, type, vipState);
    }

    /**
     * 未登录播放满30分钟展示提示
     */
    public static void onStatisticNotloginPlayerScore30minCompeletToastShow(int vipstate){
        // The score events from here on pass only the VIP state as an int.
        StatisticOnPlayer.onStatisticNotloginPlayerScore30minToastShow(vipstate);
    }
    
    /**
     * 登录后播放满30分钟展示提示
     */
    public static void onStatisticLoginPlayerScore30minCompeletToastShow(int vipstate){
        // Logged-in 30-minute tip shown.
        StatisticOnPlayer.onStatisticLoginPlayerScore30minCompeletToastShow(vipstate);
    }

    /**
     * 播放满30分钟提示点击去登录
     */
    public static void onStatisticPlayerScore30minCompeletClickToLogin(int vipstate){
        // Login click from the 30-minute tip.
        StatisticOnPlayer.onStatisticPlayerScore30minCompeletClickToLogin(vipstate);
    }

    /**
     * 播放满30分钟登录引导展示
     */
    public static void onStatisticPlayerScore30minCompeletLoginViewShow(int vipstate){
        // Login guide shown.
        StatisticOnPlayer.onStatisticPlayerScore30minCompeletLoginViewShow(vipstate);
    }
    
    /**
     * 未登录播放积分分享面板展示
     */
    public static void onStatisticNotloginPlayerScoreSharePanelShow(int vipstate){
        // Share panel shown to logged-out users.
        StatisticOnPlayer.onStatisticNotloginPlayerScoreSharePanelShow(vipstate);
    }
    
    /**
     * 未登录播放积分分享面板按钮点击
     */
    public static void onStatisticNotloginPlayerScoreSharePanelButtonClick(int vipstate){
        // Share panel button click.
        StatisticOnPlayer.onStatisticNotloginPlayerScoreSharePanelButtonClick(vipstate);
    }
    
    /**
     * 登录态播放积分分享提示展示
     */
    public static void onStatisticLoginPlayerScoreShareToastShow(int vipstate){
        // Share tip shown to logged-in users.
        StatisticOnPlayer.onStatisticLoginPlayerScoreShareToastShow(vipstate);
    }

    /**
     * 分享任务已完成
     */

    public static void onStatisticPlayerScoreShareTaskHaveDone(int vipstate){
        // Share task already done.
        StatisticOnPlayer.onStatisticPlayerScoreShareTaskHaveDone(vipstate);
    }

    /**
     * 满三十分钟任务已完成
     */
    public static void onStatisticPlayerScore30minTaskHaveDone(int vipstate){
        // 30-minute task already done.
        StatisticOnPlayer.onStatisticPlayerScore30minTaskHaveDone(vipstate);
    }

    /**
     * 详情焦点展示
     */

    public static void onStatisticDetailfocusShow(String eventStr, String musract, String mitemid, String mrank, String aid){
        // Focus shown, with eventStr, musract, mitemid, mrank and aid.
        StatisticOnPortrait.onStatisticDetailfocusShow(eventStr, musract, mitemid, mrank, aid);
    }

    /**
     * 详情焦点点击
     */

    public static void onStatisticDetailfocusClick(String eventStr, String musract, String mitemid, String mrank, String aid) {
        // Focus click, with the same five strings.
        StatisticOnPortrait.onStatisticDetailfocusClick(eventStr, musract, mitemid, mrank, aid);
    }

    /**
     * IShow图片点击打点
     * @param purlStr
     * @param rpageStr
     * @param blockStr
     * @param orderStr
     * @param tcid
     */
    public static void onStatisticIShowImgClick(String purlStr, String rpageStr, String blockStr, String orderStr, String tcid) {
        // Six-string card events: purl, rpage, block, order and tcid, with click variants adding
        // rSeat before tcid.
        StatisticOnPortrait.onStatisticIShowImgClick(purlStr, rpageStr, blockStr, orderStr, tcid);
    }

    public static void onStatisticIShowCardShow(String purlStr, String rpageStr, String blockStr, String orderStr, String tcid) {
        // Card shown, with the same five strings as the image click.
        StatisticOnPortrait.onStatisticIShowCardShow(purlStr, rpageStr, blockStr, orderStr, tcid);
    }

    public static void onStatisticFreeReadCardClick(String purlStr, String rpageStr, String blockStr, String orderStr, String rSeat, String tcid) {
        // Free-read click; rSeat comes before tcid.
        StatisticOnPortrait.onStatisticFreeReadCardClick(purlStr, rpageStr, blockStr, orderStr, rSeat, tcid);
    }

    public static void onStatisticReadCardClick(String purlStr, String rpageStr, String blockStr, String orderStr, String rSeat, String tcid) {
        // Read card click.
        StatisticOnPortrait.onStatisticReadCardClick(purlStr, rpageStr, blockStr, orderStr, rSeat, tcid);
    }

    public static void onStatisticReadCradTitleClick(String purlStr, String rpageStr, String blockStr, String orderStr, String rSeat, String tcid) {
        // Read card title click. The target spells it "Crad".
        StatisticOnPortrait.onStatisticReadCradTitleClick(purlStr, rpageStr, blockStr, orderStr, rSeat, tcid);
    }

    public static void onStatisticReadCardShow(String purlStr, String rpageStr, String blockStr, String orderStr, String rseatStr, String tcid) {
        // Read card shown; it takes rseat, unlike the IShow card show.
        StatisticOnPortrait.onStatisticReadCardShow(purlStr, rpageStr, blockStr, orderStr, rseatStr, tcid);
    }

    public static void onStatisticSubscribeClick(String purlStr, String rpageStr, String blockStr, String orderStr, String mRseat, String tcid) {
        // Subscribe click.
        StatisticOnPortrait.onStatisticSubscribeClick(purlStr, rpageStr, blockStr, orderStr, mRseat, tcid);
    }

    public static void onStatisticSubscribeHeadClick(String purlStr, String rpageStr, String blockStr, String orderStr, String mRseat, String tcid) {
        // Subscribe head click.
        StatisticOnPortrait.onStatisticSubscribeHeadClick(purlStr, rpageStr, blockStr, orderStr, mRseat, tcid);
    }

    public static void onStatisticPortraitSurroundingCardShow(List<_B> bObjects, String areaidevent, String aid, int cid){
        // Passes the _B list with the area/event string, album id and an int cid. No null or empty
        // check is made here, so the list is handed on as received.
        StatisticOnPortrait.onStatisticPortraitSurroundingCardShow(bObjects, areaidevent, aid, cid);
    }

    public static void onStatisticLandScapeRightPanelSurroundingCardShow(List<_B> bObjects, String areaidevent, String aid, int cid){
        // Landscape right-panel surround variant, with the same four arguments.
        StatisticOnPortrait.onStatisticLandScapeRightPanelSurroundingCardShow(bObjects, areaidevent, aid, cid);
    }

    public static void onStatisticPortraitRecommendCardShow(List<_B> bObjects, String areaidevent, String aid, int cid){
        // Portrait recommend variant.
        StatisticOnPortrait.onStatisticPortraitRecommendCardShow(bObjects, areaidevent, aid, cid);
    }

    public static void onStatisticLandScapeRightPanelRecommendCardShow(List<_B> bObjects, String areaidevent, String aid, int cid){
        // Landscape right-panel recommend variant.
        StatisticOnPortrait.onStatisticLandScapeRightPanelRecommendCardShow(bObjects, areaidevent, aid, cid);
    }

    public static void onStatisticFloatPanelSurroundModelShow(List<_B> albumIdList, String areaidevent, String aid, int cid,String usrAct){
        // Float panel surround; adds a usrAct string after cid.
        StatisticOnPortrait.onStatisticFloatPanelSurroundModelShow(albumIdList, areaidevent, aid, cid,usrAct);
    }

    public static void onStatisticFloatPanelRecommendModelShow(List<_B> albumIdList, String areaidevent, String aid, int cid,String usrAct){
        // Float panel recommend, with the same five arguments.
        StatisticOnPortrait.onStatisticFloatPanelRecommendModelShow(albumIdList, areaidevent, aid, cid,usrAct);
    }

    /**
     * 竖屏详情卡点击明星及展开隐藏
     * @param type
     * @param position
     * @param rpage
     * @param block
     * @param rseat
     * @param tcid
     * @param purl
     * @param qipu
     * @param s3
     */
    public static void onStatisticDetailCardClickStarAndExtendHidden(int type, String position, String rpage, String block, String rseat,String tcid,String purl,String qipu,String s3) {
        // Nine arguments: an int type, then position, rpage, block, rseat, tcid, purl, qipu and s3
        // as strings. The out-site methods below use the same order.
        StatisticOnPortrait.onStatisticDetailCardClickStarAndExtendHidden(type, position, rpage, block, rseat,tcid,purl,qipu,s3);
    }

    public static void onStatisticsNewPingbackDetailCardClickStarAndExtendHidden(Object card, Bundle bundle) {
        // New-pingback variant with an Object card and a Bundle.
        StatisticOnPortrait.onStatisticsNewPingbackCardClickStarAndExtendHidden(card, bundle);
    }

    /**
     * 竖屏分集点击打点
     */
    public static void onStatisticEpisodeClick(int type, String position, String rpage, String block, String rseat,String tcid,String purl,String qipu,String s3) {
        // Portrait episode click, with the nine-argument layout.
        StatisticOnPortrait.onStatisticEpisodeClick(type, position, rpage, block, rseat,tcid,purl,qipu,s3);
    }
    /**
     * 站外分集点击打点
     */
    public static void onStatisticOutSiteEpisodeClick(int type, String position, String rpage, String block, String rseat,String tcid,String purl,String qipu,String s3) {
        // Out-site episode click, with the same layout.
        StatisticOnPortrait.onStatisticOutSiteEpisodeClick(type, position, rpage, block, rseat,tcid,purl,qipu,s3);
    }
    public static void onStatisticsNewPingbackOutSiteEpisodeClick(Object card, Bundle bundle) {
        // Bundle-based twin of the out-site episode click.
        StatisticOnPortrait.onStatisticsNewPingbackOutSiteEpisodeClick(card, bundle);
    }

    /**
     * 站外区域卡片点击打点
     */
    public static void onStatisticOutSiteAreaCardModelClick(int type, String position, String rpage, String block, String rseat,String tcid,String purl,String qipu,String s3) {
        // Out-site area card click.
        StatisticOnPortrait.onStatisticOutSiteAreaCardModelClick(type, position, rpage, block, rseat,tcid,purl,qipu,s3);
    }

    public static void onStatisticsNewPingbackOutSiteAreaCardModelClick(Object card, Bundle bundle) {
        // Bundle-based twin of the area card click.
        StatisticOnPortrait.onStatisticsNewPingbackOutSiteAreaCardModelClick(card, bundle);
    }
    /**
     * 站外第一部分卡片展示
     */
    public static void onStatisticOutSiteFirstPartCardShow(int type, String position, String rpage, String block, String rseat,String tcid,String purl,String qipu,String s3) {
        // First out-site card part shown.
        StatisticOnPortrait.onStatisticOutSiteFirstPartCardShow(type, position, rpage, block, rseat,tcid,purl,qipu,s3);
    }

    public static void onStatisticsNewPingbackOutSiteFirstPartCardShow(Card card, Bundle bundle) {
        // Bundle-based twin; it takes a typed Card rather than Object.
        StatisticOnPortrait.onStatisticsNewPingbackOutSiteFirstPartCardShow(card, bundle);
    }

    /**
     * 站外第二部分卡片展示
     */
    public static void onStatisticOutSiteSecondPartCardShow(int type, String position, String rpage, String block, String rseat,String tcid,String purl,String qipu,String s3) {
        // Second out-site card part shown.
        StatisticOnPortrait.onStatisticOutSiteSecondPartCardShow(type, position, rpage, block, rseat,tcid,purl,qipu,s3);
    }

    public static void onStatisticsNewPingbackOutSiteSecondPartCardShow(Card card, Bundle bundle) {
        // Bundle-based twin of the second part.
        StatisticOnPortrait.onStatisticsNewPingbackOutSiteSecondPartCardShow(card, bundle);
    }

    /**
     * 站外分享点击
     */
    public static void onStatisticOutSiteShareClick(int type, String position, String rpage, String block, String rseat,String tcid,String purl,String qipu,String s3) {
        // Out-site share click; it has no Bundle-based twin.
        StatisticOnPortrait.onStatisticOutSiteShareClick(type, position, rpage, block, rseat,tcid,purl,qipu,s3);
    }

    /**
     * 不喜欢视频打点
     */
    public static void onStatisticDislikeVideo(int hashCode) {
        // Dislike, hashCode only.
        StatisticOnPortrait.onStatisticDislikeVideo(hashCode);
    }
    public static void onStatisticLikeVideo(int hashCode) {
        // Like, the partner of dislike.
        StatisticOnPortrait.onStatisticLikeVideo(hashCode);
    }

    /**
     * 拖动进度条结束打点
     * @param full
     * @param hashCode
     */
    public static void onStatisticDragSeekbarFinish(boolean full, int hashCode) {
        // Seek-bar drag finished; it goes to StatisticOnPortrait with full and hashCode.
        StatisticOnPortrait.onStatisticDragSeekbarFinish(full, hashCode);
    }


    public static void onStatisticDownloadVideo(boolean full, VIDEO_TYPE type, int hashCode) {
        // Download video with the VIDEO_TYPE enum between full and hashCode.
        StatisticOnPortrait.onStatisticDownloadVideo(full, type, hashCode);
    }
    
    /**
     * 竖屏评论模块点击
     */
    public static void onStatisticCommentModelClick(String position, String rpage, String block, String rseat, int hashCode) {
        // Portrait card clicks pass position, rpage, block, rseat and hashCode.
        StatisticOnPortrait.onStatisticCommentModelClick(position, rpage, block, rseat, hashCode);
    }

    /**
     *  竖屏教育套餐购买
     */
    public static void onStatisticEducationPackageBuyClick(String position, String rpage, String block, String rseat, int hashCode) {
        // Education package buy.
        StatisticOnPortrait.onStatisticEducationPackageBuyClick(position, rpage, block, rseat, hashCode);
    }

    /**
     *  竖屏到期提醒点击
     */
    public static void onStatisticVipExpirationTimeReminderClick(String position, String rpage, String block, String rseat, int hashCode) {
        // VIP expiry reminder click.
        StatisticOnPortrait.onStatisticVipExpirationTimeReminderClick(position, rpage, block, rseat, hashCode);
    }

    /**
     * 竖屏到期提醒展示
     */
    public static void onStatisticVipExpirationTimeReminderCardShow(String rpage, String block, int hashCode) {
        // VIP expiry reminder shown; only rpage, block and hashCode.
        StatisticOnPortrait.onStatisticVipExpirationTimeReminderCardShow(rpage, block, hashCode);
    }

    /**
     * 播放视频点击
     */
    public static void onStatisticPlayVideoClick(String position, String rpage, String block, String rseat, int hashCode) {
        // Play video click.
        StatisticOnPortrait.onStatisticPlayVideoClick(position, rpage, block, rseat, hashCode);
    }

    /**
     * 查看更多点击
     */
    public static void onStatisticCardSeeMoreClick(String position, String rpage, String block, String rseat, int hashCode) {
        // Card see-more click.
        StatisticOnPortrait.onStatisticCardSeeMoreClick(position, rpage, block, rseat, hashCode);
    }

    /**
     * 竖屏选集拖动标签
     */
    public static void onStatisticPortraitEpisodeScrollDragTag(int hashCode) {
        // Portrait episode tag drag.
        StatisticOnPortrait.onStatisticPortraitEpisodeScrollDragTag(hashCode);
    }

    public static void onStatisticFocusClick(String position, String rpage, String block, String rseat, int hashCode) {
        // Focus click, with the same five-value layout.
        StatisticOnPortrait.onStatisticFocusClick(position, rpage, block, rseat, hashCode);
    }

    public static void onStatisticEducationPanelShow(String rpage, int hashCode) {
        // Education panel shown, with rpage and hashCode.
        StatisticOnPortrait.onStatisticEducationPanelShow(rpage, hashCode);
    }

    public static void onStatisticEpisodePanelScrollDragTag(int hashCode) {
        // Episode panel tag drag.
        StatisticOnPortrait.onStatisticEpisodePanelScrollDragTag(hashCode);
    }
 
    public static void onStatisticEpisodeUserScrollTag(int hashCode) {
        // The user scrolled the episode tags.
        StatisticOnPortrait.onStatisticEpisodeUserScrollTag(hashCode);
    }

    public static void onStatisticEpisodeUserClickTagChange(int hashCode) {
        // The user clicked to change the episode tag.
        StatisticOnPortrait.onStatisticEpisodeUserClickTagChange(hashCode);
    }

    public static void onStatisticDownloadPanelVideo(boolean full, VIDEO_TYPE type, int hashCode) {
        // Download panel video with VIDEO_TYPE.
        StatisticOnPortrait.onStatisticDownloadPanelVideo(full, type, hashCode);
    }

    /**
     * 展示VV图表
     */
    public static void onStatisticShowVVGraph(int hashCode) {
        // VV graph shown.
        StatisticOnPortrait.onStatisticShowVVGraph(hashCode);
    }

    public static void onStatisticDownloadButtonClick(int hashCode) {
        // Download button click.
        StatisticOnPortrait.onStatisticDownloadButtonClick(hashCode);
    }

    /**
     * 底部详情点击下载按钮展示面板打点
     */
    public static void onStatisticBottomDetailDownloadButtonClickToShowPanel(String tvid) {
        // Bottom detail download opens the panel; tvid only.
        StatisticOnPortrait.onStatisticBottomDetailDownloadButtonClickToShowPanel(tvid);
    }

    /**
     * 底部详情点击下载按钮购买vip打点
     */
    public static void onStatisticBottomDetailDownloadButtonClickToBuyVip() {
        // Bottom detail download leads to buying VIP.
        StatisticOnPortrait.onStatisticBottomDetailDownloadButtonClickToBuyVip();
    }

    public static void onStatisticDolbyOnClick(int hashCode) {
        // Dolby on, hashCode only.
        StatisticOnPlayer.onStatisticDolbyOnClick(hashCode);
    }

    public static void onStatisticDolbyOffClick(int hashCode) {
        // Dolby off.
        StatisticOnPlayer.onStatisticDolbyOffClick(hashCode);
    }

    public static void onStatisticInvalidDolbyClick(int hashCode) {
        // Invalid Dolby click.
        StatisticOnPlayer.onStatisticInvalidDolbyClick(hashCode);
    }

    public static void onStatisticDolbyButtonShow(int hashCode) {
        // Dolby button shown.
        StatisticOnPlayer.onStatisticDolbyButtonShow(hashCode);
    }

    public static void onStatisticAutoOpenDolby() {
        // Dolby opened automatically, with no arguments.
        StatisticOnPlayer.onStatisticAutoOpenDolby();
    }

    public static void onStatisticDolbyTipShow(String block, String s4) {
        // Dolby tip shown, with block and s4.
        StatisticOnPlayer.onStatisticDolbyTipShow(block, s4);
    }
 
    /**
     * 下载按钮展示打点
     * @param rpage
     */
    public static void onStatisticDownloadButtonShow(String rpage) {
        // Download button shown. The target spells it "Buttom".
        StatisticOnPortrait.onStatisticDownloadButtomShow(rpage);
    }

    /**
     * 点击下载按钮跳转到VIP购买页打点
     * @param rpage
     */
    public static void onStatisticDownloadButtonClickToVip(String rpage) {
        // Download button leads to the VIP page.
        StatisticOnPortrait.onStatisticDownloadButtonClickToVip(rpage);
    }
 
    /**
     * 点击购买道具
     */
    public static void onStatisticBuyPropClick() {
        // Buy prop click.
        StatisticOnPortrait.onStatisticBuyPropClick();
    }


    /**
     * 教育面板展示
     */
    public static void onStatisticNewPingbackEducationPanelShow(Page mPage, Bundle bundle) {
        // Page-and-Bundle new pingbacks, such as this one, pass a Page rather than a Card.
        StatisticOnPortrait.onStatisticNewPingbackEducationPanelShow(mPage, bundle);
    }

    /**
     * 竖屏打赏卡片展示
     */
    public static void onStatisticsNewPingbackRewardCardShow(Card card, Bundle bundle) {
        // Reward card shown, with Card and Bundle.
        StatisticOnPortrait.onStatisticsNewPingbackRewardCardShow(card, bundle);
    }

    /**
     * 商城卡片展示
     * @param card
     * @param bundle
     */
    public static void onStatisticsNewPingbackIMallCardShow(Card card, Bundle bundle) {
        // Mall card shown.
        StatisticOnPortrait.onLongyuanNewImallCardShow(card, bundle);
    }

    /**
     * 商城卡片点击
     * @param card
     * @param bundle
     */
    public static void onStatisticsNewPingbackIMallCardClick(Object card, Bundle bundle) {
        // Mall card click; the card arrives as Object.
        StatisticOnPortrait.onLongyuanNewImallCardClick(card, bundle);
    }


    /**
     * 横屏通用卡片展示
     */
    public static void onStatisticNewPingbackLandscapeCommonCardShow(Card mCard, Bundle bundle) {
        // Landscape common card shown.
        StatisticOnPortrait.onStatisticNewPingbackLandscapeCommonCardShow(mCard, bundle);
    }

    /**
     * 竖屏往期节目卡片展示
     */
    public static void onStatisticNewPingbackPortraitOldProgramCardShow(Card mCard, Bundle bundle) {
        // Old-programme card shown.
        StatisticOnPortrait.onStatisticNewPingbackPortraitOldProgramCardShow(mCard, bundle);
    }

    /**
     * 竖屏分集卡片展示
     */
    public static void onStatisticNewPingbackPortraitEpsoidCardShow(Card mCard, Bundle bundle) {
        // Episode card shown.
        StatisticOnPortrait.onStatisticNewPingbackPortraitEpsoidCardShow(mCard, bundle);
    }

    /**
     * 排行榜专辑页展示
     */
    public static void onStatisticNewPingbackRankAlbumPageShow(Page mPage, Bundle bundle) {
        // Rank album page shown, with Page and Bundle.
        StatisticOnPortrait.onStatisticNewPingbackRankAlbumPageShow(mPage, bundle);
    }

    /**
     * 竖屏详情卡片展示
     */
    public static void onStatisticNewPingbackPortraitDetailCardShow(Card mCard, Bundle bundle){
        // Detail card shown.
        StatisticOnPortrait.onStatisticNewPingbackPortraitDetailCardShow(mCard, bundle);
    }

    /**
     * 竖屏游戏专题卡展示
     */
    public static void onStatisticsNewPingbackGameSubjectCardShow(Card mCard, Bundle bundle){
        // Game subject card shown.
        StatisticOnPortrait.onStatisticsNewPingbackGameSubjectCardShow(mCard, bundle);
    }

    /**
     * 竖屏详情卡片点击
     */
    public static void onStatisticNewPingbackPortraitDetailCardClick(Card mCard, Bundle bundle){
        // Detail card click with a typed Card.
        StatisticOnPortrait.onLongyuanNewDetailCardClick(mCard, bundle);
    }

    /**
     * 竖屏阅读卡片展示
     */
    public static void onStatisticNewPingbackPortraitReadCardShow(Card mCard, Bundle bundle){
        // Read card shown.
        StatisticOnPortrait.onStatisticNewPingbackPortraitReadCardShow(mCard, bundle);
    }

    /**
     * 竖屏推荐卡片展示
     */
    public static void onStatisticNewPingbackPortraitRecommendCardShow(Card mCard, Bundle bundle){
        // Recommend card shown.
        StatisticOnPortrait.onStatisticNewPingbackPortraitRecommendCardShow(mCard, bundle);
    }

    /**
     * 竖屏周边卡片展示
     */
    public static void onStatisticNewPingbackPortraitSurroundingCardShow(Card mCard, Bundle bundle){
        // Surround card shown.
        StatisticOnPortrait.onStatisticNewPingbackPortraitSurroundingCardShow(mCard, bundle);
    }

    /**
     * 竖屏播放热度卡片展示
     */
    public static void onstatisticNewPingbackPortraitBigPlayHotCardShow(Card mCard, Bundle bundle){
        // Play-hot card shown.
        StatisticOnPortrait.onstatisticNewPingbackPortraitBigPlayHotCardShow(mCard, bundle);
    }

    /**
     * 点击查看更多面板展示
     */
    public static void onStatisticNewPingbackClickSeeMorePanelShow(Card mCard, Bundle bundle){
        // See-more panel shown.
        StatisticOnPortrait.onStatisticNewPingbackClickSeeMorePanelShow(mCard, bundle);
    }

    /**
     * 竖屏选集点击查看更多
     */
    public static void onStatisticNewPingbackPortraitEpisodeMoreClick(Card mCard, Bundle bundle){
        // Episode more click.
        StatisticOnPortrait.onStatisticNewPingbackPortraitEpisodeMoreClick(mCard, bundle);
    }

    /**
     * 选集滑动
     */
    public static void onStatisticNewPingbackEpisodeScroll(Card mCard, Bundle bundle){
        // Episode scroll.
        StatisticOnPortrait.onStatisticNewPingbackEpisodeScroll(mCard, bundle);
    }

    /**
     * 面板焦点滑动打点
     * @param mCard
     * @param bundle
     */
    public static void onStatisticNewPingbackPanelFocusScroll(Card mCard, Bundle bundle){
        // Panel focus scroll.
        StatisticOnPortrait.onStatisticNewPingbackPanelFocusScroll(mCard, bundle);
    }

    /**
     * 竖屏VIP到期卡片展示
     * @param mCard
     * @param bundle
     */
    public static void onStatisticsNewPingbackPortraitVipDeadlineCardShow(Card mCard, Bundle bundle){
        // VIP deadline card shown.
        StatisticOnPortrait.onStatisticsNewPingbackPortraitVipDeadlineCardShow(mCard, bundle);
    }


    /**
     * 竖屏评论点击
     */
    public static void onStatisticNewPingbackPortraitCommentClick(Object bItem, Bundle bundle) {
        // The click events from here take the item as Object with a Bundle.
        StatisticOnPortrait.onStatisticNewPingbackPortraitCommentClick(bItem, bundle);
    }

    /**
     * 竖屏打赏点击
     */
    public static void onStatisticsNewPingbackPortraitRewardClick(Object bItem, Bundle bundle) {
        // Reward click.
        StatisticOnPortrait.onStatisticsNewPingbackRewardClick(bItem, bundle);
    }

    /**
     * 竖屏游戏专题卡点击
     */
    public static void onStatisticsNewPingbackGameSubjectClick(Object bItem, Bundle bundle) {
        // Game subject click.
        StatisticOnPortrait.onStatisticsNewPingbackGameSubjectClick(bItem, bundle);
    }

    /**
     * 竖屏详情焦点点击
     */
    public static void onStatisticNewPingbackPortraitDetailFocusClick(Object bItem, Bundle bundle) {
        // Detail focus click.
        StatisticOnPortrait.onStatisticNewPingbackPortraitDetailFocusClick(bItem, bundle);
    }

    /**
     * 竖屏教育套餐购买
     */
    public static void onStatisticNewPingbackPortraitEducationPlanBuyClick(Object bItem, Bundle bundle) {
        // Education plan buy.
        StatisticOnPortrait.onStatisticNewPingbackPortraitEducationPlanBuyClick(bItem, bundle);
    }

    /**
     * 竖屏免费阅读点击
     */
    public static void onStatitsticNewPingbackPortraitFreeReadClick(Object bItem, Bundle bundle) {
        // Free read click. The method name keeps the "Statitstic" spelling.
        StatisticOnPortrait.onStatitsticNewPingbackPortraitFreeReadClick(bItem, bundle);
    }

    /**
     * 竖屏阅读卡片点击
     */
    public static void onStatisticNewPingbackPortraitReadCardClick(Object bItem, Bundle bundle) {
        // Read card click.
        StatisticOnPortrait.onStatisticNewPingbackPortraitReadCardClick(bItem, bundle);
    }

    /**
     * 竖屏vip到期点击
     */
    public static void onStatisticsNewPingbackPortraitVipDeadlineCardClick(Object bItem, Bundle bundle) {
        // VIP deadline click.
        StatisticOnPortrait.onStatisticsNewPingbackPortraitVipDeadlineClick(bItem, bundle);
    }

    /**
     * 竖屏阅读卡片标题点击
     */
    public static void onStatisticNewPingbackPortraitReadCardTitleClick(Object bItem, Bundle bundle) {
        // Read card title click.
        StatisticOnPortrait.onStatisticNewPingbackPortraitReadCardTitleClick(bItem, bundle);
    }

    /**
     * 竖屏订阅卡点击
     */
    public static void onStatisticNewPingbackPortraitSubscribeCardClick(Object bItem, Bundle bundle) {
        // Subscribe card click.
        StatisticOnPortrait.onStatisticNewPingbackPortraitSubscribeCardClick(bItem, bundle);
    }

    /**
     * 竖屏订阅卡点击头像
     */
    public static void onStatisticNewPingbackPortraitSubscribeCardHeadClick(Object bItem, Bundle bundle) {
        // Subscribe card head click.
        StatisticOnPortrait.onStatisticNewPingbackPortraitSubscribeCardHeadClick(bItem, bundle);
    }

    /**
     * 竖屏订阅卡展示
     * @param mCard
     * @param bundle
     */
    public static void onStatisticsNewPingbackPortraitSubscribeCardShow(Card mCard, Bundle bundle){
        // Subscribe card shown, with a typed Card.
        StatisticOnPortrait.onStatisticsNewPingbackSubscribeCardShow(mCard, bundle);
    }

    /**
     * 竖屏服务端控制播放点击
     */
    public static void onStatisticNewPingbackPortraitServerControllerPlayClick(Object bItem, Bundle bundle) {
        // Server-controlled play click.
        StatisticOnPortrait.onStatisticNewPingbackPortraitServerControllerPlayClick(bItem, bundle);
    }

    public static void onStatisticNewPingbackCommonCardSeeMoreClick(Object bItem, Bundle bundle) {
        // Common card see-more click.
        StatisticOnPortrait.onStatisticNewPingbackCommonCardSeeMoreClick(bItem, bundle);
    }

    public static void onStatisticNewPingbackAutoPlay(Object bItem, Bundle bundle) {
        // Auto play.
        StatisticOnPortrait.onStatisticNewPingbackAutoPlay(bItem, bundle);
    }
    /**
     * 影响力卡展示
     */
    public static void onStatisticsNewShowInfluenceCard(Card card, Bundle bundle) {
        // Influence card shown.
        StatisticOnPortrait.onLongyuanNewShowInfluenceCard(card, bundle);
    }

    /**
     * 游戏直播卡展示
     */
    public static void onStatisticsNewShowGameLiveCard(Card card, Bundle bundle) {
        // Game live card shown.
        StatisticOnPortrait.onLongyuanNewShowGameLiveCard(card, bundle);
    }
    /**
     * 影响力卡点击统计
     */
    public static void onStatisticsNewInfluenceCardClick(Object card, Bundle bundle) {
        // Influence card click.
        StatisticOnPortrait.onLongyuanNewInfluenceCardClick(card, bundle);
    }
    /**
     * 游戏直播卡点击统计
     */
    public static void onStatisticsNewGameLiveCardClick(Object card, Bundle bundle) {
        // Game live card click.
        StatisticOnPortrait.onLongyuanNewGameLiveCardClick(card, bundle);
    }
    /**
     * 影响力卡点击查看更多统计
     */
    public static void onStatisticsNewInfluenceCardMoreClick(Object card, Bundle bundle) {
        // Influence "more" click.
        StatisticOnPortrait.onLongyuanNewInfluenceMoreClick(card, bundle);
    }

    /**
     * 点击查看规则统计
     */
    public static void onStatisticsNewInfluenceRuleClick(Object card, Bundle bundle) {
        // Rule click.
        StatisticOnPortrait.onLongyuanNewInfluenceRuleClick(card, bundle);
    }



    public static void onStatisticNewPingbackLimitFreeCardShow(Card mCard, Bundle bundle){
        // Limit-free card shown.
        StatisticOnPortrait.onStatisticNewPingbackLimitFreeCardShow(mCard, bundle);
    }

    public static void onStatisticNewPingbackLimitServiceEventToH5Click(Object bItem, Bundle bundle){
        // Limit service event that goes to H5.
        StatisticOnPortrait.onStatisticNewPingbackLimitServiceEventToH5Click(bItem, bundle);
    }
    public static void onStatisticNewPingbackLimitFreeCardClick(Object bItem, Bundle bundle){
        // Limit-free card click.
        StatisticOnPortrait.onStatisticNewPingbackLimitFreeCardClick(bItem, bundle);
    }
    public static void onStatisticNewPingbackFocusClick(Object bItem, Bundle bundle){
        // Focus click, Bundle form.
        StatisticOnPortrait.onStatisticNewPingbackFocusClick(bItem, bundle);
    }
    public static void onStatisticNewPingbackIPClick(Object bItem, Bundle bundle){
        // IP click.
        StatisticOnPortrait.onStatisticNewPingbackIPClick(bItem, bundle);
    }
    public static void onStatisticNewPingbackIPActionClick(Object bItem, Bundle bundle){
        // IP action click.
        StatisticOnPortrait.onStatisticNewPingbackIPActionClick(bItem, bundle);
    }
    public static void onStatisticNewPingbackFocusCardShow(Card mCard, Bundle bundle){
        // Focus card shown.
        StatisticOnPortrait.onStatisticNewPingbackFocusCardShow(mCard, bundle);
    }
    public static void onStatisticNewPingbackIPCardShow(Card mCard, Bundle bundle){
        // IP card shown.
        StatisticOnPortrait.onStatisticNewPingbackIPCardShow(mCard, bundle);
    }
    public static void onStatisticNewPingbackEpisodeClick(Object bItem, Bundle bundle) {
        // Episode click, Bundle form.
        StatisticOnPortrait.onStatisticNewPingbackEpisodeClick(bItem, bundle);
    }

    public static void onStatisticNewPingbackEventCardShow(Card mCard, Bundle bundle) {
        // Event card shown.
        StatisticOnPortrait.onStatisticNewPingbackEventCardShow(mCard, bundle);
    }

    public static void onStatisticNewPingbackEventCardClick(Card card, Bundle bundle) {
        // Event card click; unlike most click wrappers, this takes a typed Card.
        StatisticOnPortrait.onStatisticNewPingbackEventCardClick(card, bundle);
    }

    /**
     * 面板选集点击
     */
    public static void onStatisticPanelEpisodeClick() {
        // Panel episode click, with no arguments.
        StatisticOnPortrait.onLongyuanPanelEpisodeClick();
    }

    /**
     * 点击关闭下一集提示
     */
    public static void onStatisticClickCloseNextTxt(boolean full) {
        // Close next-episode text, with the full flag. It has no pad branch, unlike
        // onStatisticsClickCloseNextTvTip.
        StatisticOnPlayer.onLongyuanClickCloseNextText(full);
    }

    /**
     * 点击码率提示关闭
     */
    public static void onStatisticRateTipCloseClick(boolean full) {
        // Rate tip close.
        StatisticOnPlayer.onLongyuanClickRateTipClose(full);
    }

    /**
     * 点击焦点更多按钮
     */
    public static void onStatisticClickFoucusMore(Object bItem, Bundle bundle) {
        // Focus "more" click, with Object and Bundle.
        StatisticOnPortrait.onLongyuanFoucusMoreClick(bItem, bundle);
    }

    /**
     * 系列卡片展示
     */
    public static void onStatisticNewPingbackSeriesCardShow(Card mCard, Bundle bundle){
        // Series card shown.
        StatisticOnPortrait.onStatisticNewPingbackSeriesCardShow(mCard, bundle);
    }

    /**
     * 投屏失败上报
     */
    public static void onStatisticPlayerCastFailed(String xytp, String psdetp,
                                                   String ecd, String errorDesc, String ma, String na, String aId, String tvId, String videoType) {
        // Cast failure report with nine strings in the order given; the order at the call site
        // decides which value lands in which field.
        StatisticOnPlayer.onStatisticPlayerCastFailed(xytp, psdetp, ecd, errorDesc, ma, na, aId, tvId, videoType);
    }

    /**
     * 评论模块点击输入框
     * @param cardId
     * @param hashCode
     */
    public static void commentPlayerClickReplyBox(String cardId,int hashCode){
        // All seven comment-module methods send code 20 on the half-play rpage with block cardId +
        // "_2". For cardId "12345" the block is "12345_2"; a null cardId becomes "null_2" through
        // string concatenation rather than throwing. Only the rseat differs between the seven.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                cardId + "_2",
                "hp2_pldjsrk",
                hashCode);
    }

    /**
     * 评论模块点击回复图标
     * @param cardId
     * @param hashCode
     */
    public static void commentPlayerClickReplyIcon(String cardId,int hashCode){
        // Reply icon: the same block rule, with rseat "hp2_pldjqp".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                cardId + "_2",
                "hp2_pldjqp",
                hashCode);
    }

    /**
     * 评论模块发送评论按钮
     * @param cardId
     * @param hashCode
     */
    public static void commentPlayerSendComment(String cardId,int hashCode){
        // Send comment: rseat "hp2_pldjfb".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                cardId + "_2",
                "hp2_pldjfb",
                hashCode);
    }

    /**
     * 评论模块置顶点击
     * @param cardId
     * @param hashCode
     */
    public static void commentPlayerTopFeed(String cardId ,int hashCode){
        // Pin to top: rseat "hp2_pldjz".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                cardId + "_2",
                "hp2_pldjz",
                hashCode);
    }

    /**
     * 评论模块点击回复条目
     * @param cardId
     * @param hashCode
     */
    public static void commentPlayerClickReplyItem(String cardId,int hashCode){
        // Reply item click: rseat "hp2_pldjplhf".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                cardId + "_2",
                "hp2_pldjplhf",
                hashCode);
    }

    /**
     * 评论模块上滑
     * @param cardId
     * @param hashCode
     */
    public static void commentPlayerScrollUp(String cardId,int hashCode){
        // Scroll up: rseat "hp2_plsh". These sends use no device check.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                cardId + "_2",
                "hp2_plsh",
                hashCode);
    }

    /**
     * 评论模块下滑
     * @param cardId
     * @param hashCode
     */
    public static void commentPlayerScrollDown(String cardId,int hashCode){
        // Scroll down: rseat "hp2_plxh", the last of the comment-module group.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20,
                null,
                LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY,
                cardId + "_2",
                "hp2_plxh",
                hashCode);
    }

    /**
     * 点击明星主页视频卡片
     * @param event
     * @param hashCode
     */
    public static void starInfoClickVideo(EventData event, int hashCode){
        // event is dereferenced before any check, so a null event throws NullPointerException. A
        // null cardModel or data returns silently. event.data is only tested, never read
        // afterwards.
        if (null == event.cardModel ||
                null == event.data ) {
            return;
        }
        // A null card or a null event.event also ends the method without sending.
        Card card = event.cardModel.getCard();
        if(card == null || event.event == null){
            return;
        }
        // Both page and eventStatistics are required; if either is null nothing is sent.
        Page page = card.page;
        EventStatistics eventStatistics = event.event.eventStatistics;
        if (page == null || eventStatistics == null){
            return;
        }
        // block comes from the card id and rseat from the event statistics. Either may still be
        // null and is passed on as is.
        String block = card.id;
        String rSeat = eventStatistics.rseat;
        // rPage defaults to "" when the page has no statistics object, so the pingback is still
        // sent, just with an empty rpage. card.page below is the same object as page.
        String rPage = "";
        if (page.statistics != null) {
            rPage = card.page.statistics.rpage;
        }
        // Unlike the other direct sends, rpage here comes from the page data rather than a
        // LongyuanPingbackConstants value.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, rPage, block, rSeat, hashCode);
    }

    /**
     * 明星主页上滑
     * @param rPage
     * @param block
     * @param hashCode
     */
    public static void starInfoPageUp(String rPage, String block, int hashCode) {
        // rpage and block come from the caller; the upward slide fixes rseat "hp2_mxxqsh".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, rPage, block, "hp2_mxxqsh", hashCode);
    }

    /**
     * 明星主页下滑
     * @param rPage
     * @param block
     * @param hashCode
     */
    public static void starInfoPageDown(String rPage,String block,int hashCode) {
        // Downward slide, the same form with rseat "hp2_mxxqxh".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, rPage, block, "hp2_mxxqxh", hashCode);
    }

    /**
     * 半屏点击换一换打点
     * @param hashCode
     */
    public static void onStatisticClickChange(int hashCode) {
        // Half-play rpage, null block, code 20, with no device check.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_cnxhhyp", hashCode);
    }

    /**
     * 点击缩小进入半屏
     * @param hashCode
     */
    public static void onStatisticClickToHalf(int hashCode) {
        // Full-play rpage, null block and rseat "full_ply_djsf".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_djsf", hashCode);
    }

    /**
     * 右侧在播放器上向下滑动
     * @param hashCode
     */
    public static void onStatisticSlipRightVolumeDown(int hashCode) {
        // Right-side downward swipe on the full-play rpage.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_xztdtx", hashCode);
    }

    /**
     * 右侧在播放器上向上滑动
     * @param hashCode
     */
    public static void onStatisticSlipRightVolumeUp(int hashCode) {
        // Right-side upward swipe, the partner of the one above.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_xytdtd", hashCode);
    }

    /**
     * 点击往期节目卡片
     * @param hashCode
     */
    public static void onLongyuanClickCardWQJM(int hashCode){
        // The card clicks send code 20 with a null block and an rseat ending in "2".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_wqjm2", hashCode);
    }

    /**
     * 点击猜你喜欢卡片
     * @param hashCode
     */
    public static void onLongyuanClickCardCNXH(int hashCode){
        // Guess-you-like card click.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_cnxh2", hashCode);
    }

    /**
     * 点击ZTLB卡片
     * @param hashCode
     */
    public static void onLongyuanClickCardZTLB(int hashCode){
        // ZTLB card click.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_ztlb2", hashCode);
    }
    /**
     * 点击选集卡片
     * @param hashCode
     */
    public static void onLongyuanClickCardXJ(int hashCode){
        // Episode card click.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_xj2", hashCode);
    }
    /**
     * 点击相关视频卡片
     * @param hashCode
     */
    public static void onLongyuanClickCardXGSP(int hashCode){
        // Related video card click.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, null, "half_ply_xgsp2", hashCode);
    }
    /**
     * 展示往期节目卡片
     * @param hashCode
     */
    public static void onLongyuanShowCardWQJM(int hashCode){
        // The card shows send code 22 with the block set and a null rseat, the reverse of the
        // click methods above, which set rseat and leave block null.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "wqjm2", null, hashCode);
    }
    /**
     * 展示猜你喜欢卡片
     * @param hashCode
     */
    public static void onLongyuanShowCardCNXH(int hashCode){
        // Guess-you-like card shown.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "cnxh2", null, hashCode);
    }
    /**
     * 展示BFLB卡片
     * @param hashCode
     */
    public static void onLongyuanShowCardBFLB(int hashCode){
        // BFLB card shown; it has no matching click method here.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bflb2", null, hashCode);
    }
    /**
     * 展示ZTLB卡片
     * @param hashCode
     */
    public static void onLongyuanShowCardZTLB(int hashCode){
        // ZTLB card shown.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "ztlb2", null, hashCode);
    }
    /**
     * 展示选集卡片
     * @param hashCode
     */
    public static void onLongyuanShowCardXJ(int hashCode){
        // Episode card shown.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "xj2", null, hashCode);
    }
    /**
     * 展示相关视频卡片
     * @param hashCode
     */
    public static void onLongyuanShowCardXGSP(int hashCode){
        // Related video card shown.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "xgsp2", null, hashCode);
    }

    /**
     * 展示半屏卡片区域
     * @param hashCode
     */
    public static void onLongyuanShowHalfScreenArea(int hashCode){
        // Sends code 22 with empty strings, not null, for both block and rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(22, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "", "", hashCode);
    }

    /**
     * 展示半屏播放器区域
     * @param hashCode
     */
    public static void onLongyuanShowPlayArea(int hashCode){
        // The area shows send code 21 with a block name and an empty rseat.
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bofangqi1", "", hashCode);
    }

    /**
     * 展示半屏播控栏区域
     * @param hashCode
     */
    public static void onLongyuanShowPlayControlArea(int hashCode){
        // Control bar area, block "bokonglan1".
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "bokonglan1", "", hashCode);
    }

    /**
     * 展示其它广告
     * @param hashCode
     */
    public static void onStatisticsShowQtAd(int hashCode){
        // Other-ad area, block "qtgg1".
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "qtgg1", "", hashCode);
    }

    /**
     * 展示下一集提示
     * @param hashCode
     */
    public static void onLongyuanShowNextTips(int hashCode){
        // Next-episode tip area, block "lbtips".
        PlayerPingbackController.getInstance().sendLongyuanPingback(21, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, "lbtips", "", hashCode);
    }

    /**
     * 选集左滑
     * @param cardId
     * @param hashCode
     */
    public static void onLongyuanScrollCommonEpisodeZH(String cardId, int hashCode){
        // Episode slide with the caller's cardId as block and rseat "hp_xjzh".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, cardId, "hp_xjzh", hashCode);
    }

    /**
     * 选集右滑
     * @param cardId
     * @param hashCode
     */
    public static void onLongyuanScrollCommonEpisodeYH(String cardId, int hashCode){
        // Opposite slide: rseat "hp_xjyh".
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, cardId, "hp_xjyh", hashCode);
    }

    public static void onLongyuanPingBackCommonAlbum(String id, String s, int hashCode) {
        // Generic send: id fills block and s fills rseat on the half-play rpage.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_HALF_PLAY, id, s, hashCode);
    }

    /**
     * 开关跳过片头片尾
     * @param isSelected
     * @param hashCode
     */
    public static void onStatisticsClickLandeScapeSettingAutoSkipVideoHeadAndTail(boolean isSelected, int hashCode) {
        // isSelected true sends "full_ply_tgptw", false sends "full_ply_gbtgptw", with no pad or
        // orientation check.
        if(isSelected) {
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_tgptw", hashCode);
        }else{
            PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_gbtgptw", hashCode);
        }
    }

    /**
     * 点击1080码率
     * @param hashCode
     */
    public static void onStatisticClickRate1080(int hashCode) {
        // Full-play rpage with rseat "full_ply_languang", on every client type.
        PlayerPingbackController.getInstance().sendLongyuanPingback(20, null, LongyuanPingbackConstants.VALUE_RPAGE_FULL_PLAY, null, "full_ply_languang", hashCode);
    }

    /**
     * 展示VIP节省前贴广告时间提示
     */
    public static void OnSaveVIPPreADTimeTipsShow() {
        // VIP pre-ad time tip shown.
        StatisticOnPlayer.onLongyuanSaveVIPPreAdTimeTipsShow();
    }
    
    /**
     * 订阅卡片点击加入圈子
     */
    public static void onStatisticClickSubscribeCardAddCircle() {
        // Subscribe card join-circle click.
        StatisticOnPortrait.onStatisticClickSubscribeCardAddCircle();
    }
    
    /**
     * 竖屏 点击订阅
     */
    public static void onStatisticPortraitClickTabAddSubscribe() {
        // Portrait subscribe.
        StatisticOnPortrait.onStatisticPortraitClickTabAddSubscribe();
    }

    /**
     * 竖屏 取消订阅
     */
    public static void onStatisticPortraitClickTabCancelSubscribe() {
        // Portrait unsubscribe.
        StatisticOnPortrait.onStatisticPortraitClickTabCancelSubscribe();
    }

    /**
     * 横屏 点击订阅
     */
    public static void onStatisticLandClickTabAddSubscribe() {
        // Landscape subscribe; it still goes to StatisticOnPortrait.
        StatisticOnPortrait.onStatisticLandClickTabAddSubscribe();
    }

    /**
     * 横屏 取消订阅
     */
    public static void onStatisticLandClickTabCancelSubscribe() {
        // Landscape unsubscribe.
        StatisticOnPortrait.onStatisticLandClickTabCancelSubscribe();
    }

    /**
     * 竖屏点击播放热度卡片打点
     */
    public static void onStatisticPortraitClickPlayHostCard() {
        // Play-hot card click.
        StatisticOnPortrait.onStatisticPortraitClickPlayHostCard();
    }

    /**
     * 上传弹幕使用时长打点
     */
    public static void onUpLoadDanmakuUseTime(String onTime, String offTime, String cid) {
        // Danmaku use time with onTime, offTime and cid as strings.
        StatisticOnPlayer.onUpLoadDanmakuUseTime(onTime, offTime, cid);
    }

    //点击截图模式
    public static void onStatisticCaptureModelClick() {
        // Capture mode click; the capture events below take no arguments except the share.
        StatisticOnPlayer.onStatisticCaptureModelClick();
    }

    //点击录制gif
    public static void onStatisticCaptureGIFClick() {
        // GIF record click.
        StatisticOnPlayer.onStatisticCaptureGIFClick();
    }

    //点击截图icon
    public static void onStatisticCaptureIconClick() {
        // Capture icon click.
        StatisticOnPlayer.onStatisticCaptureIconClick();
    }

    //点击分享截图
    public static void onStatisticShareCaptureClick(String rseat, String rpage, String block) {
        // Share capture; the order is rseat, rpage, block.
        StatisticOnPlayer.onStatisticShareCaptureClick(rseat, rpage, block);
    }

    //截图视图展示
    public static void onStatisticCaptureViewShow() {
        // Capture view shown.
        StatisticOnPlayer.onStatisticCaptureViewShow();
    }

    //截图视图点击取消
    public static void onStatisticCaptureViewClickCancel() {
        // Capture view cancel.
        StatisticOnPlayer.onStatisticCaptureViewClickCancel();
    }

    //点击关闭倒计时
    public static void onStatisticCaptureCountTimeCloseClick() {
        // Countdown close.
        StatisticOnPlayer.onStatisticCaptureCountTimeCloseClick();
    }

    //点击gif预览界面关闭按钮
    public static void onStatisticCapturePreViewGifCloseClick() {
        // GIF preview close.
        StatisticOnPlayer.onStatisticCapturePreViewGifCloseClick();
    }

    //点击视频预览界面关闭按钮
    public static void onStatisticCapturePreViewVideoCloseClick() {
        // Video preview close.
        StatisticOnPlayer.onStatisticCapturePreViewVideoCloseClick();
    }

    //点击停止按钮
    public static void onStatisticCaptureVideoClickStopButton() {
        // Stop button.
        StatisticOnPlayer.onStatisticCaptureVideoClickStopButton();
    }

    //点击保存gif到本地
    public static void onStatisticCaptureSaveGifToLocalClick() {
        // Save GIF locally.
        StatisticOnPlayer.onStatisticCaptureSaveGifToLocalClick();
    }

    public static void onStatisticCaptureSaveVideoToLocalClick() {
        // Save video locally.
        StatisticOnPlayer.onStatisticCaptureSaveVideoToLocalClick();
    }

    public static void onStatisticCaptureGifPreViewTabClick() {
        // GIF preview tab.
        StatisticOnPlayer.onStatisticCaptureGifPreViewTabClick();
    }

    public static void onStatisticCaptureVideoPreViewTabClick() {
        // Video preview tab.
        StatisticOnPlayer.onStatisticCaptureVideoPreViewTabClick();
    }
    public static void onStatisticCaptureVideoResultPageShow() {
        // Video result page shown.
        StatisticOnPlayer.onStatisticCaptureVideoResultPageShow();
    }

    public static void onStatisticTrysee(String fc) {
        // Trial view, with an fc string.
        StatisticOnPlayer.onStatisticTrysee(fc);
    }
    public static void onStatisticNetDataSizeShow(boolean isToast, boolean isOrientation) {
        // Data-size notice shown; isToast and isOrientation tell the display forms apart.
        StatisticOnPlayer.onStatisticNetDataSizeShow(isToast, isOrientation);
    }

    public static void onStatisticNetDataSizeClickPlay(boolean isOrientation) {
        // Play click from the data-size notice.
        StatisticOnPlayer.onStatisticNetDataSizeClickPlay(isOrientation);
    }

    public static void onStatisticTimerCloseButtonClickPad(boolean flag, int hashCode){
        // Pad timer button; passes flag and hashCode to the Pad-suffixed method.
        StatisticOnPlayer.onStatisticTimerCloseButtonClickPad(flag,hashCode);
    }

    /**
     * 定时关闭：视频播完
     * @param hashCode
     */
    public static void onStatisticTimerCloseVideoEndPad(int hashCode){
        // Pad timer options: video end, then 15, 30, 60 and 120 minutes.
        StatisticOnPlayer.onStatisticTimerCloseVideoEndPad(hashCode);
    }

    /**
     * 定时关闭：15分钟
     * @param hashCode
     */
    public static void onStatisticTimerClose15MinitesPad(int hashCode){
        // Pad 15 minutes.
        StatisticOnPlayer.onStatisticTimerClose15MinitesPad(hashCode);
    }

    /**
     * 定时关闭：30分钟
     * @param hashCode
     */
    public static void onStatisticTimerClose30MinitesPad(int hashCode){
        // Pad 30 minutes.
        StatisticOnPlayer.onStatisticTimerClose30MinitesPad(hashCode);
    }

    /**
     * 定时关闭：60分钟
     * @param hashCode
     */
    public static void onStatisticTimerClose60MinitesPad(int hashCode){
        // Pad 60 minutes.
        StatisticOnPlayer.onStatisticTimerClose60MinitesPad(hashCode);
    }

    /**
     * 定时关闭：120分钟
     * @param hashCode
     */
    public static void onStatisticTimerClose120MinitesPad(int hashCode){
        // Pad 120 minutes; the phone set stops at 90.
        StatisticOnPlayer.onStatisticTimerClose120MinitesPad(hashCode);
    }

    /**
     * 定时自动关闭：弹窗关闭播放器按钮点击
     * @param hashCode
     */
    public static void onStatisticTimerFinishDialogClosePlayerClickPad(int hashCode){
        // Pad close-player click, hashCode only, without the full flag of the phone variant.
        StatisticOnPlayer.onStatisticTimerFinishDialogClosePlayerClickPad(hashCode);
    }

    /**
     * 定时自动关闭：弹窗继续播放按钮点击
     * @param hashCode
     */
    public static void onStatisticTimerFinishDialogContinuePlayClickPad(int hashCode){
        // Pad continue click.
        StatisticOnPlayer.onStatisticTimerFinishDialogContinuePlayClickPad(hashCode);
    }

    /**
     * 定时自动关闭：弹窗展示
     * @param hashCode
     */
    public static void onStatisticTimerFinishDialogShowPad(int hashCode){
        // Pad timer dialog shown.
        StatisticOnPlayer.onStatisticTimerFinishDialogShowPad(hashCode);
    }

    /**
     * ONLY YOU展示打点
     * @param tvid
     */
    public static void onstatisticOnlyYouShowPingback(String tvid) {
        // ONLY YOU events pass tvid; the layer item click adds rseat.
        StatisticOnPlayer.onstatisticOnlyYouShowPingback(tvid);
    }
    /**
     * ONLY YOU弹层展示打点
     */
    public static void onstatisticOnlyYouLayerShowPingback(String tvid) {
        // Layer shown.
        StatisticOnPlayer.onstatisticOnlyYouLayerShowPingback(tvid);
    }
    /**
     * ONLY YOU按钮点击打点
     */
    public static void onstatisticOnlyYouBtnClickPingback(String tvid) {
        // Button click.
        StatisticOnPlayer.onstatisticOnlyYouBtnClickPingback(tvid);
    }
    /**
     * ONLY YOU图标点击打点
     */
    public static void onstatisticOnlyYouIconClickPingback(String tvid) {
        // Icon click.
        StatisticOnPlayer.onstatisticOnlyYouIconClickPingback(tvid);
    }
    /**
     * ONLY YOU弹层条目点击打点
     */
    public static void onstatisticOnlyYouLayerItemClickPingback(String tvid, String rseat) {
        // Layer item click.
        StatisticOnPlayer.onstatisticOnlyYouLayerItemClickPingback(tvid, rseat);
    }

    public static void onRedPacketShow(String rpage, String block, String rseat) {
        // Red packet shown, with rpage, block and rseat.
        StatisticOnPlayer.onRedPacketShow(rpage, block, rseat);
    }

    public static void onRedPacketClick(String rpage, String block, String rseat) {
        // Red packet click, with the same three strings.
        StatisticOnPlayer.onRedPacketClick(rpage, block, rseat);
    }
    /**
     * 竖屏点击PK卡片
     */
    public static void onStatisticPortraitClickPKCard(String feedid) {
        // PK card click by feed id.
        StatisticOnPlayer.onStatisticPortraitClickPKCard(feedid);
    }

    /**
     * 免流量半屏播放点击
     * @param isClose
     * @param hashCode
     */
    public static void onStatisticsClickFreeNetDataHalfPlay(boolean isClose, int hashCode){
        // Free-data half play; isClose comes before hashCode.
        StatisticOnPlayer.onStatisticsClickFreeNetDataHalfPlay(isClose, hashCode);
    }

    /**
     * 免流量半屏展示
     * @param hashCode
     */
    public static void onStatisticsShowFreeNetDataHalfPlay(int hashCode){
        // Free-data half play shown.
        StatisticOnPlayer.onStatisticsShowFreeNetDataHalfPlay(hashCode);
    }

    public static void onStatisticClickAnimationTips(){
        // Animation tips click.
        StatisticOnPlayer.onStatisticClickAnimationTips();
    }
    public static void onStatisticClickAnimationTipsClose(){
        // Animation tips close.
        StatisticOnPlayer.onStatisticClickAnimationTipsClose();
    }

    /**
     * 免流量全屏播放点击
     * @param hashCode
     */
    public static void onStatisticsClickFreeNetDataFullPlay(int hashCode){
        // Free-data full play click.
        StatisticOnPlayer.onStatisticsClickFreeNetDataFullPlay(hashCode);
    }

    /**
     *  投屏设备列表广告展示
     * @param full
     * @param hashCode
     */
    public static void onStatisticCastDeviceListAdShow(boolean full,int hashCode){
        // Cast device list ad shown.
        StatisticOnPlayer.onStatisticCastDeviceListAdShow(full, hashCode);
    }

    /**
     * 动画提示展示
     * @param aid
     * @param tid
     * @param cid
     */
    public static void onStatisticAnimationTipsShow(String aid,String tid,int cid){
        // Animation tips shown; cid is an int here.
        StatisticOnPlayer.onStatisticAnimationTipsShow(aid, tid, cid);
    }

    /**
     * 竖屏分享弹出框关闭点击
     */
    public static void onStatisticsClickPortraitSharePopupWindowClose(){
        // Portrait share pop-up close.
        StatisticOnPlayer.onStatisticsClickPortraitSharePopupWindowClose();
    }
    /**
     * 竖屏分享弹出框领取点击
     */
    public static void onStatisticsClickPortraitSharePopupWindowGet(){
        // Portrait share pop-up get.
        StatisticOnPlayer.onStatisticsClickPortraitSharePopupWindowGet();
    }
    /**
     * 竖屏分享弹出框展示
     */
    public static void onStatisticsShowPortraitSharePopupWindow(){
        // Portrait share pop-up shown.
        StatisticOnPlayer.onStatisticsShowPortraitSharePopupWindow();
    }

    /**
     * 投屏弹框选择点击
     * @param hashCode
     */
    public static void onStatisticsCastPopClicked(int hashCode) {
        // Cast pop-up choice click.
        StatisticOnPlayer.onLongyuanCastPopClicked(hashCode);
    }
    public static void onStatisticClickLandscapeDanmakuBtn(String rseat, String cid) {
        // Passes null as the third argument, so callers of this wrapper can never supply it.
        StatisticOnPlayer.onStatisticClickLandscapeDanmakuBtn(rseat,cid,null);
    }

    public static void onStatisticDanmakuSettingPanel(String rseat, String cid) {
        // Danmaku setting panel, with the same fixed null third argument.
        StatisticOnPlayer.onStatisticDanmakuSettingPanel(rseat,cid,null);
    }

    public static void onStatisticsShowABLogic(boolean isFull, String test) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither sends a pingback. Any
        // other string, even whitespace, is forwarded with isFull.
        if (!TextUtils.isEmpty(test)){
            StatisticOnPlayer.onStatisticsShowABLogic(isFull, test);
        }
    }

    public static void onStatisticCaptureVideoClick(boolean isUnable) {
        // Capture video click; isUnable is passed through.
        StatisticOnPlayer.onStatisticCaptureVideoClick(isUnable);
    }

    public static void onStatisticCaptureVideoClickLoginOK() {
        // Login accepted from the capture video prompt.
        StatisticOnPlayer.onStatisticCaptureVideoClickLoginOK();
    }

    public static void onStatisticCaptureVideoClickLoginCancel() {
        // Login cancelled from the capture video prompt.
        StatisticOnPlayer.onStatisticCaptureVideoClickLoginCancel();
    }

    public static void onStatisticCaptureVideoFinishButtonClick() {
        // Capture finish button.
        StatisticOnPlayer.onStatisticCaptureVideoFinishButtonClick();
    }

    /**
     * 创建成功
     */
    public static void onStatisticCaptureVideoCreatSuccess() {
        // Capture creation success; the three failure kinds follow.
        StatisticOnPlayer.onStatisticCaptureVideoCreatSuccess();
    }

    /**
     * 创建失败
     */
    public static void onStatisticCaptureVideoCreatFail() {
        // Creation failure.
        StatisticOnPlayer.onStatisticCaptureVideoCreatFail();
    }

    /**
     * 查询失败
     */
    public static void onStatisticCaptureVideoQueryFail() {
        // Query failure.
        StatisticOnPlayer.onStatisticCaptureVideoQueryFail();
    }

    /**
     * 风险用户失败
     */
    public static void onStatisticCaptureVideoRiskUserFail() {
        // Risk-user failure.
        StatisticOnPlayer.onStatisticCaptureVideoRiskUserFail();
    }

    /**
     * 横屏电影评分入口展示
     */
    public static void onShowLandMovieRatingEntrance(String c1, String aId, String tvId) {
        // Landscape rating entrance shown, with c1, aId and tvId.
        StatisticOnPlayer.onShowLandMovieRatingEntrance(c1, aId, tvId);
    }

    /**
     * 横屏电影评分提交点击
     */
    public static void onClickLandMovieRatingSubmit() {
        // Landscape rating submit.
        StatisticOnPlayer.onClickLandMovieRatingSubmit();
    }

    /**
     * 横屏电影评分关闭点击
     */
    public static void onClickLandMovieRatingClose() {
        // Landscape rating close.
        StatisticOnPlayer.onClickLandMovieRatingClose();
    }

    /**
     * 电影评分入口展示
     */
    public static void onShowMovieRatingEntrance() {
        // Rating entrance shown, with no arguments.
        StatisticOnPlayer.onShowMovieRatingEntrance();
    }

    /**
     * 点击电影评分入口
     */
    public static void onClickMovieRatingEntrance(boolean hasRated) {
        // Entrance click; hasRated is passed through.
        StatisticOnPlayer.onClickMovieRatingEntrance(hasRated);
    }

    /**
     * 点击电影评分提交
     */
    public static void onClickMovieRatingSubmit() {
        // Rating submit.
        StatisticOnPlayer.onClickMovieRatingSubmit();
    }

    /**
     * 点击电影评分提交推荐
     */
    public static void onClickMovieRatingSubmitRecommend(boolean isLand, int rating, String c1, String aId, String tvId) {
        // Submit with recommendation: isLand, the int rating, then c1, aId, tvId.
        StatisticOnPlayer.onClickMovieRatingSubmitRecommend(isLand, rating, c1, aId, tvId);
    }

    /**
     * 点击电影评分关闭按钮
     */
    public static void onClickMovieRatingClose() {
        // Rating close.
        StatisticOnPlayer.onClickMovieRatingClose();
    }

    /**
     * 投屏设置icon点击
     */
    public static void onStatisticsCastClickSetting(){
        // Cast setting icon click.
        StatisticOnPlayer.onLongyuanCastClickSetting();
    }
    /**
     * 投屏设置页面点击退出
     */
    public static void onLongyuanCastClickSettingQuit(){
        // Cast setting page quit.
        StatisticOnPlayer.onLongyuanCastClickSettingQuit();
    }

    /**
     * 投屏码率页面点击退出
     */
    public static void onLongyuanCastClickRateQuit(){
        // Cast rate page quit.
        StatisticOnPlayer.onLongyuanCastClickRateQuit();
    }

    /**
     * 投屏开启杜比
     */
    public static void onLongyuanCastStartDolby(){
        // Cast Dolby on.
        StatisticOnPlayer.onLongyuanCastStartDolby();
    }

    /**
     * 投屏关闭杜比
     */
    public static void onLongyuanCastQuitDolby(){
        // Cast Dolby off.
        StatisticOnPlayer.onLongyuanCastQuitDolby();
    }

    /**
     * 投屏杜比展示
     */
    public static void onLongyuanCastShowDolby(){
        // Cast Dolby shown.
        StatisticOnPlayer.onLongyuanCastShowDolby();
    }

    /**
     * 投屏页面杜比文字点击
     */
    public static void onStatisticCastDulbyTextClick(String rseat, String rpage) {
        // Cast Dolby text click; the order is rseat then rpage.
        StatisticOnPlayer.onStatisticCastDulbyTextClick(rseat, rpage);
    }

    /**
     * 投屏页面杜比文字展示
     */
    public static void onStatisticCastDulbyTextShow(String rpage) {
        // Cast Dolby text shown.
        StatisticOnPlayer.onStatisticCastDulbyTextShow(rpage);
    }

    /**
     * 投屏设备页面广告模块点击
     */
    public static void onStatisticCastDeviceListAdClick(boolean full, int hashCode){
        // Cast device list ad click.
        StatisticOnPlayer.onStatisticCastDeviceListAdClick(full, hashCode);
    }

    /**
     * 返回弹层展示
     */
    public static void onStatisticsShowBackPopLayer(String rpage) {
        // Back pop layer shown, rpage only.
        StatisticOnPlayer.onShowBackPopLayer(rpage);
    }

    /**
     * 返回弹层点击
     */
    public static void onStatisticsClickBackPopLayer(String rpage) {
        // Back pop layer click.
        StatisticOnPlayer.onClickBackPopLayer(rpage);
    }

    /**
     * 点击聊天室
     */
    public static void onStatisticsClickPortraitChatTab(String cid) {
        // Chat tab click, with a cid string.
        StatisticOnPortrait.onStatisticsClickPortraitChatTab(cid);
    }

    /**
     * 展示影视厅入口
     */
    public static void onShowMovieHallEntrance(boolean full) {
        // Movie hall entrance shown, with the full flag.
        StatisticOnPortrait.onShowMovieHallEntrance(full);
    }

    /**
     * 点击影视厅入口
     */
    public static void onClickMovieHallEntrance(boolean full) {
        // Movie hall entrance click.
        StatisticOnPortrait.onClickMovieHallEntrance(full);
    }

    public static void onStatisticsShowBuyTennisView(String block) {
        // Buy tennis view shown, block only.
        StatisticOnPortrait.onStatisticsShowBuyTennisView(block);
    }

    public static void onStatisticsClickBuyTennisView(String rseat) {
        // Buy tennis view click, rseat only.
        StatisticOnPortrait.onStatisticsClickBuyTennisView(rseat);
    }

    public static void onStatisticsShowBuyTennisTips(String block) {
        // Buy tennis tips shown.
        StatisticOnPortrait.onStatisticsShowBuyTennisTips(block);
    }

    public static void onStatisticsClickBuyTennisTips(String rseat) {
        // Buy tennis tips click.
        StatisticOnPortrait.onStatisticsClickBuyTennisTips(rseat);
    }

    public static void onSegmentVideoEndShow(boolean full,int hashCode){
        // Segment video end shown, with full and hashCode.
        StatisticOnPlayer.onSegmentVideoEndShow(full, hashCode);
    }

    public static void onSegmentVideoClick(int hashCode,String rpage,String block, String rseat){
        // Segment video click; hashCode comes first, then rpage, block, rseat.
        StatisticOnPlayer.onSegmentVideoClick(hashCode, rpage, block, rseat);
    }

    public static void onStatisticsSendSegmentComment() {
        // Segment comment sent, with no arguments.
        StatisticOnPortrait.onStatisticsSendSegmentComment();
    }

    public static void onStatisticsSegmentCommentAgreeOrCancel(boolean isAgree) {
        // Agree and cancel share one method; isAgree tells them apart.
        StatisticOnPortrait.onStatisticsSegmentCommentAgreeOrCancel(isAgree);
    }
}
