/*
 * Has no failure callback; only success is reported.
 */
package com.telledex.tvguophoneapp.interfaces;

//使用票之后的统一接口
public interface IConsumeTicketListener {

    void consumeSuccess();
}
