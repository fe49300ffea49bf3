/*
 * Extends IBaseControl with two sendMsg overloads: one with an int control type and position, one
 * with a String command and a long time.
 */
package common.interfaces;

/**
 * 基的控制接口
 * Description: 如果有新的设备接入需要实现这个类
 *
 */
public interface ISendMsg extends IBaseControl{
    void sendMsg(String relUUID, int controlType, int i, int position);

    void sendMsg(String relUUID, String cmd, int type, int j, long time);
}
