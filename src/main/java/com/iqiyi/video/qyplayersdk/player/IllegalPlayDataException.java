package com.iqiyi.video.qyplayersdk.player;

/**
 * <p>
 * Description: 处理由于播放数据有误带来的问题
 */
public class IllegalPlayDataException extends Exception {
    /**
     * This is a checked exception, so callers must catch or declare it when play data is rejected.
     */
    public IllegalPlayDataException() {
        super();
    }

    /**
     * Constructs a new {@code Exception} that includes the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public IllegalPlayDataException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public IllegalPlayDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public IllegalPlayDataException(Throwable throwable) {
        // With only a cause, the message is the cause's toString, or null if the cause is null.
        super(throwable);
    }
}
