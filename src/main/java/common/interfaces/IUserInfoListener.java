/*
 * Single callback receiving VIP status as an int, not a boolean.
 */
package common.interfaces;

public interface IUserInfoListener {
    void userInfoCallback(int isVip);
}
