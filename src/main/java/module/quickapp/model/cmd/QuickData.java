package module.quickapp.model.cmd;

/**
 * @Description: 指令数据
 */
public class QuickData {

    //控制指令
    public String action;

    public Args args; //参数内容

    public String pkg; //对应包名

    public String from;

    /**
     * These int fields default to zero when the object is built without them.
     */
    public int splash;
    public int flags;

}
