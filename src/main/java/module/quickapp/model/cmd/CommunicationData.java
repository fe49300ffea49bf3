/*
 * Command message holding an integer type and a QuickData payload.
 */
package module.quickapp.model.cmd;

/**
 * @Description: 指令数据实体
 */
public class CommunicationData {

    public int type;

    public QuickData data;

}
