package com.velreren.qytraffic.basewrapper;

/**
 * The carriers the traffic SDK knows.
 */
public class OperatorUtil {

    public enum OPERATOR {
        CHINA_MOBILE,
        CHINA_UNICOM,
        CHINA_TELECOM,
        UNKNOWN
    }
}
