package common.eventbus;

/**
 * An event posted on the EventBus: code says what happened ("updateHotVideo", "reload", ...) and
 * msg carries its text, such as the ad position or the dislike reason.
 */
public class MessageEvent {
    private String msg;
    private String code;

    public MessageEvent(String msg, String code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "MessageEvent{msg='" + msg + "', code='" + code + "'}";
    }
}
