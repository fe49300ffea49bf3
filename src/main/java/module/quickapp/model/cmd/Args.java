package module.quickapp.model.cmd;

/**
 * @Description: 参数内容
 */
public class Args {

    /**
     * data holds the key code and package names that belong to this intention.
     */
    public String intention;
    public ControlData data; // 事件内容

}
