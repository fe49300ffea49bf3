package com.unicom.common.model.network;

/**
 * The answer to a login on the video platform.
 */
public class AuthLoginResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The platform's return code ("000000000" for success) and message.
     */
    public static class Result {
        private String retCode;
        private String retMsg;

        public String getRetCode() {
            return retCode;
        }

        public void setRetCode(String retCode) {
            this.retCode = retCode;
        }

        public String getRetMsg() {
            return retMsg;
        }

        public void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }
    }
}
