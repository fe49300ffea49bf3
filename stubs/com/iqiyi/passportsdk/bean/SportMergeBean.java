package com.iqiyi.passportsdk.bean;

/**
 * Sign-in SDK stand-in: the state of merging a sports-app account into the signed-in account:
 * the confirmation the service asks for and the number the user entered.
 */
public class SportMergeBean {
    public int requestType;
    public int mergeConfirmType;
    public String mergeConfirmToken;
    public int needAuthCode;
    public String cellPhoneNum;
    public String areaCode;
    public String userEnterPhoneNum;
    public String userEnterAreaCode;
    public int loginType;
    public String authCode;
    public int serviceId;
}
