package module.quickapp.model.cmd;

import java.util.List;

/**
 * @Description: 事件内容
 */
public class ControlData {

    /**
     * 按键码
     */
    public int keycode;

    /**
     * 包名列表
     */
    public List<String> pkgs;

}
