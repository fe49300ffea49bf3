package module.quickapp.listener;

/**
 * @Description: 快捷遥控器 PingBack 接口
 */
public interface PingBackListener {
    /** 场景值区域 */
    void rightClick();//遥控器---右键
    void leftClick();//遥控器---左键
    void upClick();//遥控器---上键
    void downClick();//遥控器---下键
    void closeClick();//遥控器---关闭键
    void okClick();//遥控器---确认键
    void menuClick();//遥控器---菜单键
    void volumeUpClick();//遥控器---音量+键
    void volumeDownClick();//遥控器---音量-键
    void backClick();//遥控器---返回键

    void quickAppRemoteShow();//快捷遥控界面信息
    void remoteBtnShow();//遥控按钮曝光
    void remoteBtnClick();//遥控按钮点击
    void refreshBtnShow();//刷新按钮曝光
    void refreshBtnClick();//刷新按钮点击

    /**
     * Each area pairs a Show exposure report with a Click report. Click reports carry the
     * category, app or device name that was tapped.
     */
    void categoryListShow();//分类列表区域曝光
    void categoryListClick(String categoryName);//分类列表区域点击

    void appListShow();//应用列表区域曝光
    void appListClick(String categoryName,String appName);//应用列表区域点击

    void activityShow();//活动按钮栏曝光
    void deviceListShow();//设备列表区域曝光
    void deviceListClick(String deviceName);//设备列表区域点击
}
