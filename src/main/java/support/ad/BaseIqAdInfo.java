/*
 * Holds protected constants: the map keys for an ad creative's string fields, and the three render
 * type values html, image and video.
 */
package support.ad;

public class BaseIqAdInfo {
    protected static final String LAND_PORTRAIT_URL_KEY = "portraitUrl";//竖屏url
    protected static final String RENDER_TYPE_KEY = "renderType";//图片类型 html，image，视频
    protected static final String IS_SKIPPABLE_KEY = "isSkippable";//是不可以跳过
    protected static final String DURATION_KEY = "duration";//广告展示时长 单位妙
    protected static final String DYNAMIC_URL_KEY = "dynamicUrl";//可交互的展现页地址
    protected static final String INTERACTIVE_STYLE = "interactiveStyle";//广告的可交互模式。0：静态，1：动态，2：视频。 整型
    protected static final String RENDER_TYPE_HTML = "html";
    protected static final String RENDER_TYPE_IMAGE = "image";
    protected static final String RENDER_TYPE_VIDEO = "video";

}
