package common.interfaces;

/**
 * notify Data changed
 * 刷新数据回调
 */
public interface NotifyDataInterface {
    /**
     * 刷新数据回调
     * @param fromShowResultByPage 用户数据刷新的位置标识
     */
    void notifyDataChanged(Integer fromShowResultByPage);
}
