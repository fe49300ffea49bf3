/*
 * Builds the function items of the controller panel from resource ids. Each public create method
 * passes a string resource and icon drawables to a createDefaultBuilder overload, then hands the
 * resulting FuncBuilder to the matching item class, whose constructor takes it as its only
 * argument. Every item gets icons for the normal and disabled states, and some also get a
 * highlighted one. The createPopBuilder overloads stop one step earlier: they return the
 * FuncBuilder itself with text colours added, so the caller decides what to wrap it in. No fields
 * are kept, so calls can come in any order and each returns its own item.
 */
package module.controller.function

import tv.landerel.androidphone.R

/**
 * A Kotlin object, so all callers share one instance, and internal, so only code in the same
 * module can reach it.
 */
internal object FuncItemFactory {

    fun createAiItem(): AiItemInfo {
        return AiItemInfo(
            createDefaultBuilder(
                R.string.cl_ai_text,
                R.drawable.ic_voice_control,
                R.drawable.ic_voice_control_disable
            )
        )
    }

    /**
     * Items that pass a third drawable, like this one, go through the four-argument overload,
     * which also sets the highlighted icon.
     */
    fun createAudioEffectItem(): AudioEffectItemInfo {
        return AudioEffectItemInfo(
            createDefaultBuilder(
                R.string.volume_type,
                R.drawable.ic_audio_effect_nor_cl,
                R.drawable.ic_audio_effect_disable_cl,
                R.drawable.ic_audio_effect_light_cl
            )
        )
    }

    fun createDanmuItem(): DanmuItemInfo {
        return DanmuItemInfo(
            createDefaultBuilder(
                R.string.danmaku,
                R.drawable.ic_danmu_nor_cl,
                R.drawable.ic_danmu_disable_cl,
                R.drawable.ic_danmu_light_cl
            )
        )
    }

    /**
     * All three state drawables are the same resource, so the same picture is supplied for the
     * normal, disabled and highlighted states.
     */
    fun createDanmuSetItem(): DanmuSetItemInfo {
        return DanmuSetItemInfo(
            createDefaultBuilder(
                R.string.danmu_set_item_info,
                R.drawable.ic_danm_set_nor_cl,
                R.drawable.ic_danm_set_nor_cl,
                R.drawable.ic_danm_set_nor_cl
            )
        )
    }

    fun createDolbyItem(): DolbyItemInfo {
        return DolbyItemInfo(
            createDefaultBuilder(
                R.string.dolby,
                R.drawable.ic_dobly_nor_cl,
                R.drawable.ic_dobly_disable_cl,
                R.drawable.ic_dobly_light_cl
            )
        )
    }

    fun createEarphoneItem(): EarphoneItemInfo {
        return EarphoneItemInfo(
            createDefaultBuilder(
                R.string.quiet_mode,
                R.drawable.ic_earphone_nor_cl,
                R.drawable.ic_earphone_disable_cl,
                R.drawable.ic_earphone_light_cl
            )
        )
    }

    fun createMultiAudioItem(): MultiAudioItemInfo {
        return MultiAudioItemInfo(
            createDefaultBuilder(
                R.string.audio_track,
                R.drawable.ic_mult_audio_nor_cl,
                R.drawable.ic_mutl_audio_disable_cl,
                R.drawable.ic_mult_audio_light_cl
            )
        )
    }

    /**
     * Only the normal and disabled icons are given; NextEpItemInfo rewrites textNameRes on every
     * updateItem, so the R.string.next set here only lasts until the first update.
     */
    fun createNextEpItem(): NextEpItemInfo {
        return NextEpItemInfo(
            createDefaultBuilder(
                R.string.next,
                R.drawable.ic_nextep_nor_cl,
                R.drawable.ic_nextep_disable_cl
            )
        )
    }

    fun createOnlyHeItem(): OnlyHeItemInfo {
        return OnlyHeItemInfo(
            createDefaultBuilder(
                R.string.only_he,
                R.drawable.ic_only_nor_cl,
                R.drawable.ic_only_disable_cl,
                R.drawable.ic_only_light_cl
            )
        )
    }

    fun createResItem(): ResItemInfo {
        return ResItemInfo(
            createDefaultBuilder(
                R.string.play_definition,
                R.drawable.ic_res_nor_cl,
                R.drawable.ic_res_disable_cl
            )
        )
    }

    fun createScreenShortItem(): ScreenshotItemInfo {
        return ScreenshotItemInfo(
            createDefaultBuilder(
                R.string.screen_shots,
                R.drawable.ic_screen_nor_cl,
                R.drawable.ic_screen_disable_cl
            )
        )
    }

    fun createSeriesItem(): SeriesItemInfo {
        return SeriesItemInfo(
            createDefaultBuilder(
                R.string.choose_episode,
                R.drawable.ic_selectep_nor_cl,
                R.drawable.ic_selectep_disable_cl
            )
        )
    }

    fun createSingleCycleItem(): SingleCycleItemInfo {
        return SingleCycleItemInfo(
            createDefaultBuilder(
                R.string.circle_play,
                R.drawable.ic_cycle_nor_cl,
                R.drawable.ic_cycle_disable_cl,
                R.drawable.ic_cycle_light_cl
            )
        )
    }

    fun createSpeedItem(): SpeedItemInfo {
        return SpeedItemInfo(
            createDefaultBuilder(
                R.string.speed,
                R.drawable.ic_speed_nor_cl,
                R.drawable.ic_speed_disable_cl
            )
        )
    }

    fun createSubtilteItem(): SubtitlesItemInfo {
        return SubtitlesItemInfo(
            createDefaultBuilder(
                R.string.subtitle,
                R.drawable.ic_subtitle_nor_cl,
                R.drawable.ic_subtitle_disable_cl,
                R.drawable.ic_subtitle_light_cl
            )
        )
    }

    fun createWifiDisplayItem(): WifiDisplayItemInfo {
        return WifiDisplayItemInfo(
            createDefaultBuilder(
                R.string.p2p_display_tip,
                R.drawable.ic_wifidisplay_nor_cl,
                R.drawable.ic_wifidisplay_disable_cl
            )
        )
    }

    /**
     * The text resource is -1 rather than an R.string id, so whatever reads textNameRes for this
     * item gets -1.
     */
    fun createSignalItem(): SignalItemInfo {
        return SignalItemInfo(
            createDefaultBuilder(
                -1,
                R.drawable.ic_signal_nor_cl,
                R.drawable.ic_signal_disable_cl
            )
        )
    }

    fun createPicsetItem(): PicSetItemInfo {
        return PicSetItemInfo(
            createDefaultBuilder(
                R.string.pic_set_text,
                R.drawable.ic_picset_nor_cl,
                R.drawable.ic_picset_disable_cl
            )
        )
    }

    fun createTimerSetItem(): TimeSetItemInfo {
        return TimeSetItemInfo(
            createDefaultBuilder(
                R.string.timer,
                R.drawable.ic_timer_nor_cl,
                R.drawable.ic_timer_disable_cl,
                R.drawable.ic_timer_light_cl
            )
        )
    }

    /**
     * 频道列表
     */
    fun createChannelListItem(): ChannelListItemInfo {
        // Uses the same drawables as createSeriesItem, so the channel list and the episode list
        // share their icons.
        return ChannelListItemInfo(
            createDefaultBuilder(
                R.string.control_channel_list_text,
                R.drawable.ic_selectep_nor_cl,
                R.drawable.ic_selectep_disable_cl
            )
        )
    }

    fun createSwitchLiveItem(): SwitchLiveItemInfo {
        return SwitchLiveItemInfo(
            createDefaultBuilder(
                R.string.control_switch_line_text,
                R.drawable.switch_line,
                R.drawable.switch_line_disable
            )
        )
    }

    fun createSkipVideoHEItem(): SkipVideoHEItemInfo{
        return SkipVideoHEItemInfo(
            createDefaultBuilder(
                R.string.skip_head_end_tip,
                R.drawable.ic_skip_nor_cl,
                R.drawable.ic_skip_disable_cl,
                R.drawable.ic_skip_light_cl
            )
        )
    }

    fun createScreenRotateItem(): ScreenRotateItemInfo{
        return ScreenRotateItemInfo(
            createDefaultBuilder(
                R.string.rotate_to_vertical,
                R.drawable.ic_rotate,
                R.drawable.ic_rotate_disable
            )
        )
    }

    /**
     * 创建默认的builder
     */
    private fun createDefaultBuilder(textRes: Int, norRes: Int, disableRes: Int, lightRes: Int): FuncBuilder {
        // Sets the text, then the normal, disabled and highlighted icons; each step returns the
        // builder, which is why the calls chain and the last result is returned.
        return FuncBuilder.create()
            .settextNameRes(textRes)
            .withIconNormalRes(norRes)
            .withIconDiableRes(disableRes)
            .withIconLightRes(lightRes)
    }

    /**
     * The same chain without withIconLightRes, so items built through this overload get no
     * highlighted icon from this factory.
     */
    private fun createDefaultBuilder(textRes: Int, norRes: Int, disableRes: Int): FuncBuilder {
        return FuncBuilder.create()
            .settextNameRes(textRes)
            .withIconNormalRes(norRes)
            .withIconDiableRes(disableRes)
    }

    /**
     * 创建弹层构造器
     */
    fun createPopBuilder(textRes: Int, norRes: Int): FuncBuilder {
        // For pop-layer items with a single icon: only the normal icon is set, and text colours
        // are given for the normal, disabled and highlighted states. setIsOpenFilterView(true) is
        // applied here but not in the four-argument overload.
        return FuncBuilder.create()
            .settextNameRes(textRes)
            .withIconNormalRes(norRes)
            .withTextNormalColor(R.color.c_333333)
            .withTextDisableColor(R.color.c_999999)
            .withTextLightColor(R.color.c_3ab435)
            .setIsOpenFilterView(true)
    }

    /**
     * 创建弹层构造器
     */
    fun createPopBuilder(textRes: Int, norRes: Int, disableRes: Int, lightRes: Int): FuncBuilder {
        // Sets all three icons and the same three text colours as the two-argument overload, but
        // never calls setIsOpenFilterView, so that flag keeps whatever FuncBuilder.create() starts
        // with.
        return FuncBuilder.create()
            .settextNameRes(textRes)
            .withIconNormalRes(norRes)
            .withIconDiableRes(disableRes)
            .withIconLightRes(lightRes)
            .withTextNormalColor(R.color.c_333333)
            .withTextDisableColor(R.color.c_999999)
            .withTextLightColor(R.color.c_3ab435)
    }
}
