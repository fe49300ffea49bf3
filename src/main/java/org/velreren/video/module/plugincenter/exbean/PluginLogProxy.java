/*
 * Routes plugin log messages to one shared IPluginLogAdapter, which is held in a static volatile
 * field and set through setPluginLogAdapter. Each log method does nothing until an adapter is set
 * and that adapter reports debug mode. Messages then go to the adapter's i method under one of
 * four channel names: general_plugin, download_plugin, install_plugin or runtime_plugin. The
 * format variants build the text with String.format in the default locale and pass it to the
 * matching plain method, which checks the adapter again.
 */
package org.velreren.video.module.plugincenter.exbean;

import com.velreren.xplugin.neptune.state.IPluginLogAdapter;

import java.util.Locale;

import org.velreren.basecore.utils.ExceptionUtils;

/**
 * Description : 日志代理入口
 * 提供插件日志打印的快捷方法
 */
public class PluginLogProxy {
    /*日志处理器*/
    private volatile static IPluginLogAdapter pluginLogAdapter;

    /**
     * 设置日志处理器
     */
    public synchronized static void setPluginLogAdapter(IPluginLogAdapter pluginLogAdapter) {
        // The field is volatile, so the unsynchronized log methods see the newest adapter; setting
        // null turns every log method off.
        PluginLogProxy.pluginLogAdapter = pluginLogAdapter;
    }

    /**
     * 是否处于debug模式
     */
    public static boolean isDebug() {
        // With no adapter set, debug mode counts as off.
        if (pluginLogAdapter == null) {
            return false;
        }
        return pluginLogAdapter.isDebug();
    }

    /**
     * 单独的日志方法
     */
    public static void log(String tag, Object msg) {
        // A non-String msg is turned into text with toString, so a null msg throws
        // NullPointerException once an adapter in debug mode is set; the other three channel
        // methods behave the same.
        if (pluginLogAdapter != null && pluginLogAdapter.isDebug()) {
            pluginLogAdapter.i("general_plugin", tag, msg instanceof String ? (String) msg : msg.toString());
        }
    }

    /**
     * 单独的下载日志
     */
    public static void downloadLog(String tag, Object msg) {
        if (pluginLogAdapter != null && pluginLogAdapter.isDebug()) {
            pluginLogAdapter.i("download_plugin", tag, msg instanceof String ? (String) msg : msg.toString());
        }
    }


    /**
     * 单独的安装日志
     */
    public static void installLog(String tag, Object msg) {
        if (pluginLogAdapter != null && pluginLogAdapter.isDebug()) {
            pluginLogAdapter.i("install_plugin", tag, msg instanceof String ? (String) msg : msg.toString());
        }
    }

    /**
     * 单独的运行日志
     */
    public static void runtimeLog(String tag, Object msg) {
        if (pluginLogAdapter != null && pluginLogAdapter.isDebug()) {
            pluginLogAdapter.i("runtime_plugin", tag, msg instanceof String ? (String) msg : msg.toString());
        }
    }


    /**
     * 单独的日志方法含参数格式化
     */
    public static void formatLog(String tag, String msg, Object... args) {
        if (pluginLogAdapter != null && pluginLogAdapter.isDebug()) {
            try {
                // Varargs callers passing no arguments give an empty array, not null, so
                // formatting still runs. For example, msg 100% with no args throws, the catch
                // prints the exception and nothing is logged. Only an explicit null array logs msg
                // as is.
                if (args != null) {
                    log(tag, String.format(Locale.getDefault(), msg, args));
                } else {
                    log(tag, msg);
                }
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }


    /**
     * Download-channel counterpart of formatLog with the same null-args and exception handling;
     * runtimeFormatLog and installFormatLog below repeat it for their own channels.
     */
    public static void downloadFormatLog(String tag, String msg, Object... args) {
        if (pluginLogAdapter != null && pluginLogAdapter.isDebug()) {
            try {
                if (args != null) {
                    downloadLog(tag, String.format(Locale.getDefault(), msg, args));
                } else {
                    downloadLog(tag, msg);
                }
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

    public static void runtimeFormatLog(String tag, String msg, Object... args) {
        if (pluginLogAdapter != null && pluginLogAdapter.isDebug()) {
            try {
                if (args != null) {
                    runtimeLog(tag, String.format(Locale.getDefault(), msg, args));
                } else {
                    runtimeLog(tag, msg);
                }
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

    public static void installFormatLog(String tag, String msg, Object... args) {
        if (pluginLogAdapter != null && pluginLogAdapter.isDebug()) {
            try {
                if (args != null) {
                    installLog(tag, String.format(Locale.getDefault(), msg, args));
                } else {
                    installLog(tag, msg);
                }
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

}
