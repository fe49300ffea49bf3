package com.unicom.common.model.network;

import java.io.Serializable;

/**
 * The status ("0" for success) and message that every answer of the channel's server carries.
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
