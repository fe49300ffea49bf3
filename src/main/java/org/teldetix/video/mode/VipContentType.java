/*
 * Integer codes for member content types, plus TipContentType, a marker annotation with no members
 * that is kept only in source.
 */
package org.teldetix.video.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 会员内容类型
 */
public class VipContentType {
//    多数会员信息下发为0，网球会员为1，高尔夫会员为2
    public static final int TYPE_COMMON_VIP = 0;
    public static final int TYPE_TENNIS_VIP = 1;
    public static final int TYPE_GOLF_VIP = 2;


    @Retention(RetentionPolicy.SOURCE)
    public @interface TipContentType {
    }
}
