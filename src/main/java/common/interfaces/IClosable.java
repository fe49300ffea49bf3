/*
 * Single-method release contract; IViewCard extends it, so every view card must implement
 * releaseData.
 */
package common.interfaces;

/**
 * Description: 释放数据接口
 */
public interface IClosable {
    void releaseData();
}
