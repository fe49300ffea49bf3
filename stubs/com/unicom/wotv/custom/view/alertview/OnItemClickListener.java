// Part of the replacement for the alert view widget the carrier video channel ships: tells which
// button of an AlertView was pressed (-1 for the cancel button).
package com.unicom.wotv.custom.view.alertview;

public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
