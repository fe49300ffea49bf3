package common.listener;

/**
 * 一个减少冗余通用的泛型回调接口
 * 负责提供回调接口
 * <p>
 * 优化为了泛型,可以回调任意想回调的类型
 */

public interface ICallBack<T> {

    /**
     * Invoked with the result; T is whatever type the caller delivers.
     */
    public void infoBack(T info);
}
