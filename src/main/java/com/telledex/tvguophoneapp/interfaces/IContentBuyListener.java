package com.telledex.tvguophoneapp.interfaces;

//请求收费接口的监听器
public interface IContentBuyListener {
    /*
           回调附带的数据
           code 状态码
           msg 返回的数据
    */
    void contentBuyInfoCallback(String code, String msg, int platform);
}
