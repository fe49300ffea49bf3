/*
 * Serializable profile of one user: identity, display data, counters, and login and social flags,
 * mostly reached through plain getters and setters. Counts and the gender, phone-binding and
 * relation codes are kept as strings, not numbers. The relation code is the one piece of state
 * with logic. isFollowed reads it, and setFollowed and setUnFollowed move it between paired codes
 * so that a follow or unfollow can be shown locally. Identity for equals and hashCode is the uid
 * alone, so two objects with the same uid but different nicknames count as one user in sets and
 * maps.
 */
package com.iqiyi.video.upload.ppq.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户个人信息Model
 */
public class PPQUserInfo implements Serializable{
	
	/**
	 * A fixed serialization version keeps data serialized with this class readable after
	 * compatible changes; changing the value makes earlier serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = 3539359588262210946L;
	/** 女性 */
	public static final String GENDER_FEMALE = "0";
	/** 男性 */
	public static final String GENDER_MALE = "1";
	
    /** 手机是否绑定，1:绑定;0:未绑定*/
    private String bindPhone;
    /** 是否是第一次登陆 */
    private boolean isFirstLogin = false;
    /**
     * 当前登陆用户和本页展示用户的关注关系
     */
    private String relation;
    /**
     * 个人中心封面
     */
    private String personalCover;
    /**
     * 个性签名
     */
    private String signature;
    /**
     * 个人信息：--> 全局唯一标志id
     */
    private String uid;
    
    /**
     * 个人信息：--> 昵称
     */
    private String nick;
    /**
     * 个人信息：-->头像 URL
     */
    private String icon;
    /**
     * 个人信息：-->性别（ 0:女性;1:男性）
     */
    private String gender;
    /**
     * 个人信息：--> 关注数
     */
    private String followNum;
    /**
     * 个人信息：--> 视频数
     */
    private String videoNum;
    /**
     * 个人信息：--> 粉丝数
     */
    private String fansNum;
    /**
     * 个人信息：--> 出生日期
     */
    private long birthday;
    private String mCity;
    private String mProvince;
    private String mToken;

    /**
     * 个人信息：--》备注名称
     */
    private String noteName;
    /**
     * 判断当前用户是不是来自联系人的人
     */
    private boolean isFriend = false;
    
    /**
     * Defaults to the SNS_TYPE_QIYI code "0". That constant is a compile-time constant, so it can
     * be used here before its declaration.
     */
    private String snsType = PPQUserInfo.SNS_TYPE_QIYI;
    /** 登陆类型: 0.奇秀 2.微博 4.QQ */
    public static final String SNS_TYPE_QIYI = "0";
    public static final String SNS_TYPE_WEIBO = "2";
    public static final String SNS_TYPE_QQ = "4";
    
    private String accountName;
    
    /** 被关注者添加时是否需要验证 */
    private boolean isNeedVerify;
	/**
	 * 获取是否绑定手机号
	 * @return
	 */
	public String getBindPhone() {
		return bindPhone;
	}
	/**
	 * 设置是否绑定手机号
	 * @param bindPhone
	 */
	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}
	
	/**
	 * 设置关注关系状态
	 * @param relation
	 */
	public void setRelation(String relation) {
		this.relation = relation;
	}

	/**
	 * 获取关注关系状态
	 * 0：没有关系；1：服务器端关注本人了；2：本人关注服务器端了；3：互相关注
	 */
	public String getRelation() {
		return relation;
	}

	/**
	 * 设置背景图片的URL
	 * @param personalCover
	 */
	public void setPersonalCover(String personalCover) {
		this.personalCover = personalCover;
	}

	/**
	 * 获取背景图片URL
	 * @return
	 */
	public String getPersonalCover() {
		return personalCover;
	}
	
	/**
	 * 设置个性签名
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	/**
	 * 获取个性签名
	 * @return
	 */
	public String getSignature() {
		return signature;
	}

	/**
	 * get userId
	 * @return 
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * 设置userId
	 * @param uid
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * 获取昵称
	 * @return
	 */
	public String getNick() {
		return nick;
	}

	/**
	 * 设置昵称
	 * @param nick
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * 获取头像URL
	 * @return
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * 设置头像
	 * @param icon
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * 获取性别
	 * @return
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * 设置性别
	 * @param gender
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * 获取用户关注数
	 * @return
	 */
	public String getFollowNum() {
		return followNum;
	}

	/**
	 * 设置用户关注数
	 * @param followNum
	 */
	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	/**
	 * 获取用户视频数
	 * @return
	 */
	public String getVideoNum() {
		return videoNum;
	}

	/**
	 * 设置用户视频数
	 * @param videoNum
	 */
	public void setVideoNum(String videoNum) {
		this.videoNum = videoNum;
	}

	/**
	 * 获取用户粉丝数
	 * @return
	 */
	public String getFansNum() {
		return fansNum;
	}

	/**
	 * 设置用户粉丝数
	 */
	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}

	/**
	 * 获取出生日期
	 * @return
	 */
	public long getBirthday() {
		return birthday;
	}

	/**
	 * 设置出生日期
	 */
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}
	
	/**
	 * 获取昵称备注
	 * @return
	 */
	public String getNoteName() {
		return noteName;
	}

	/**
	 * 设置昵称备注
	 */
	public void setNoteName(String noteName) {
		this.noteName = noteName;
	}
	/**
	 * 是否是第一次登陆
	 * @return true : 奇秀第一次登陆 false:非第一次登陆
	 */
	public boolean isFirstLogin() {
		return isFirstLogin;
	}
	/**
	 * 设置是否是第一次登陆
	 */
	public void setFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}
	/* 判断当前登陆用户是否已关注本页展示用户
	 *  @return 关系为1或3时返回true
	 */
	public boolean isFollowed() {
		// Checks for empty first, so a null relation gives false instead of throwing. Only the
		// codes "1" and "3" count as followed, so "0", "2" and any unknown code give false.
		return !TextUtils.isEmpty(relation) && (relation.equals("1") || relation.equals("3"));
	}
	/**
	 * 该用户已经关注
	 */
	public void setFollowed() {
		// Maps each not-followed code to its followed partner: "0" becomes "1" and "2" becomes
		// "3". Codes already "1" or "3", unknown codes, and a null or empty relation are left
		// alone, so a second call changes nothing. Afterwards isFollowed returns true for both
		// mapped codes.
		if(!TextUtils.isEmpty(relation)) {
			if(relation.equals("0")) {//服务器关系为0
				relation = "1";//换成1
			} else if (relation.equals("2")) {
				relation = "3";
			}
		}
	}
	
	/**
	 * 该用户已经取消关注
	 */
	public void setUnFollowed() {
	    
	    // The inverse of setFollowed: "1" becomes "0" and "3" becomes "2", which keeps the other
	    // half of the pair. For example, a mutual "3" turns into "2". Other, null or empty values
	    // stay unchanged.
	    if(!TextUtils.isEmpty(relation)) {
            if(relation.equals("1")) {//服务器关系为1
                relation = "0";//换成0
            } else if (relation.equals("3")) {
                relation = "2";
            }
        }
	}
	
	
	@Override
	public String toString() {
		return "UserInfo [uid=" + uid + ", nick=" + nick + ", icon=" + icon
				+ ", personalCover=" + personalCover + ", signature="
				+ signature + ", relation=" + relation + "token"+mToken+"province"+mProvince+"]";
	}
	/**
	 * Equality rests on uid alone, and two null uids count as equal. The exact class check means a
	 * subclass instance never equals a PPQUserInfo.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PPQUserInfo other = (PPQUserInfo) obj;
		if (uid == null) {
			if (other.uid != null)
				return false;
		} else if (!uid.equals(other.uid))
			return false;
		return true;
	}
	/**
	 * Hashes only uid, matching equals, so equal objects share a hash; a null uid hashes to 0.
	 */
	@Override
	public int hashCode() {
		return uid == null ? 0 : uid.hashCode();
	}
    public boolean isFriend() {
		return isFriend;
	}
	/**
	 * Only "1", compared ignoring case, sets the flag; any other text clears it. The argument must
	 * not be null, since equalsIgnoreCase is called on it.
	 */
	public void setFriend(String isFriend) {
	    this.isFriend = isFriend.equalsIgnoreCase("1");
	}
	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}
	public boolean isNeedVerify() {
	    return isNeedVerify;
	}
	public void setNeedVerify(boolean isNeedVerify) {
	    this.isNeedVerify = isNeedVerify;
	}
	/**
	 * 没有性别时也按男性显示
	 * @return
	 */
	public boolean showAsMale() {
		// True when gender is null or equals "1". A value of "0", an empty string or any other
		// value gives false.
		return getGender() == null || getGender().equalsIgnoreCase("1");
	}
	public String getSnsType() {
		return snsType;
	}
	public void setSnsType(String snsType) {
		this.snsType = snsType;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public void setProvince(String province){
		mProvince = province;
	}
	public String getProvince(){
		return mProvince;
	}
	
	public String getToken(){
		return mToken;
	}
	
	public void setToken(String token){
		mToken = token;
	}
	public void setCity(String city){
		mCity = city;
	}
	public String getCity(){
		return mCity;
	}

}
