/*
 * Single no-argument callback; the success signal carries no data.
 */
package common.interfaces;

/**
 * 消费券接口回调
 */
public interface IConsumeTicketListener {
    void consumeSuccess();
}
