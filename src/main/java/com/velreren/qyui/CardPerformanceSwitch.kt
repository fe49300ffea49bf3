/*
 * Holds feature flags in a process-wide map keyed by each enum's configKey. initSwitchEnum copies
 * only the keys present in the given config, so keys it lacks keep their earlier value or fall
 * back to the enum default. isOpen also requires MAIN_SWITCH to be on.
 */
package com.velreren.qyui

object CardPerformanceSwitch {

    private val switchMap = mutableMapOf<String, Boolean>()

    fun isOpen(switchEnum: SwitchEnum): Boolean {
        val curSwitch: Boolean = switchMap[switchEnum.configKey] ?: switchEnum.defaultValue
        val mainSwitch: Boolean = switchMap[SwitchEnum.MAIN_SWITCH.configKey] ?: SwitchEnum.MAIN_SWITCH.defaultValue
        // Example: with an empty map, VIEW_ROUND gives true && true = true and SCROLL gives false;
        // once main_switch is set to false, every switch reads false.
        return curSwitch && mainSwitch
    }

    fun initSwitchEnum(config: Map<String, Boolean>?){
        config?.let {configMap ->
            SwitchEnum.values().forEach { enum ->
                if (configMap.containsKey(enum.configKey)) {
                    switchMap[enum.configKey] = configMap[enum.configKey] ?: false
                }
            }
        }
    }

    enum class SwitchEnum(var configKey: String, var defaultValue: Boolean) {
        VIEW_ROUND("view_round", true),
        VIEW_BG("view_bg", false),
        SCROLL("scroll", false),
        MARK_HIERARCHY_OPT("mark_hierarchy_opt", false),
        IMAGE_LOAD("image_load", false),
        SPAN_CREATE("span_create", false),
        BLOCK_HIERARCHY_OPT("block_hierarchy_opt", false),
        MAIN_SWITCH("main_switch", true),
    }
}
