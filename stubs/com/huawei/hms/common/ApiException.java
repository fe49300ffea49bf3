// Stand-in for one phone maker's mobile services: the failure of a service request.
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
