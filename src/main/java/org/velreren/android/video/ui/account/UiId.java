package org.velreren.android.video.ui.account;

/**
 * Identifiers for the passport pages, with each constant's comment naming its page. Ordinals
 * follow declaration order, so appending new values at the end keeps the ordinal() of existing
 * values unchanged.
 */
public enum UiId {
    LOGIN_PHONE,//手机号登录
    LOGIN_SMS,//短信验证码登录
    LOGIN_MAIL,//邮箱登录
    LOGIN_REPWD,//重设密码登录
    LOGIN_RESMS,// 重设验证码登录
    LOGIN_RESNS,//重设社交帐号登录
    LOGIN_QR_CODE,//二维码登录
    LOGIN_MOBILE,//快速登录

    VERIFY_QR_CODE,//二维码验证
    VERIFY_SMS_CODE,//短信验证码验证
    VERIFY_SMS_CODE2,//短信验证码验证，密码登录。
    VERIFY_UP_SMS,//短信验证码验证（二次验证）
    VERIFY_DEVICE,//异地/设备验证
    VERIFY_DEVICE_H5,//异地/设备验证（H5）
    UNDERLOGIN,//账号升级到通行证
    SNSBIND,//社交帐号绑定已有帐号
    SNSLOGIN,//社交帐号登录
    SNSBINDLIST,//社交帐号绑定账号列表
    REGISTER,//注册账号
    BIND_PHONE_NUMBER,//绑定手机号
    PRIMARYDEVICE,//设为首选设备
    PHONENUMBER,//输入手机号界面
    EDIT_PERSONAL_INFO,   // 编辑个人信息
    SETTING_PWD, //设置密码界面
    BAIDU_LOGIN,//百度登录
    BIND_PHONE_H5, //绑定手机号h5
    CHANGE_PHONE,// 换绑手机
    ACCOUNT_PROTECT,// 账号保护
    ONLINE_DEVICE,//在线设备
    ONLINE_DETAIL, // 注销设备详情
    MODIFY_PWD_ENTRANCE,         //修改密码入口
    MODIFY_PWD_PHONE,            //修改密码-手机号
    MODIFY_PWD_EMAIL,            //修改密码-邮箱
    MODIFY_PWD_SENT,             //修改密码-发送成功
    VERIFY_EMAIL_CODE,
    MODIFY_PWD_APPLY,

    VERIFICATION_PHONE_ENTRANCE,          //手机号验证密码入口
    VERIFICATION_PHONE_SETPWD,            //手机号验证密码-设置密码
    TRUST_DEVICE,            //信任本机
    VERIFY_PHONE_NUM,//校验手机号
    INSPECT_SAFE_PAGE,//时空穿梭页
    EDIT_NICKNAME_INFO_PAGE,//昵称修改
    EDIT_SELFINTRO_PAGE,//自我介绍修改页
    YOUTH_APPEAL_PAGE,//申诉页
    YOUTH_VERIFY_PAGE,//二次验证页(针对滑块结果进行验证)
    SECURITY_CENTER,//安全中心
    LOGIN_SECOND_VERIFY,
    CHANGE_BIND_PHONE_PAGE, //换绑手机号页面
    ELDER_LOGIN_PAGE, //老年登录页面
}
