package common.interfaces;

/**
 * getChannel returns a String, and getIsPurchase an int rather than a boolean.
 */
public interface IVideoListItemClick {
    void pushItemClick();

    /**
     * 推第三方视频请求结果
     */
    void pushThirdPartVideo(String code, String msg);

    /**
     * 返回是否购买
     * @return
     */
    int getIsPurchase();

    /**
     * 返回点播 回看
     * @return
     */
    String getChannel();
}
