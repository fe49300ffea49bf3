/*
 * Reads incoming SMS messages from the received broadcast, pulls the first standalone six-digit
 * number out of each message body and passes it to the listener set through
 * setSMSInteractionListener. Messages with no sender address or no such number are skipped. Each
 * matching message in one broadcast calls the listener, so with several matches the last one
 * delivered is also what smsContent holds afterwards.
 */
package com.unicom.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.unicom.common.base.inter.OnSMSInteractionInter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description:短信广播接收者
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private OnSMSInteractionInter interactionListener;

    private String smsContent;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // "pdus" is the standard extra of SMS-received broadcasts; each element is one raw PDU
        // byte array.
        Object[] pdus = (Object[]) bundle.get("pdus");
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
            String messageBody = message.getMessageBody();
            String smsCode = message.getOriginatingAddress();
            // Holds sender plus body first, and is overwritten with only the code once a code is
            // found.
            smsContent = smsCode + "   " + messageBody;
            if (TextUtils.isEmpty(smsCode)){
                continue;
            }
            String code = extractCode(messageBody);
            if (TextUtils.isEmpty(code)){
                continue;
            }
            smsContent = code;
            if (interactionListener != null) {
                interactionListener.setCodeValue(smsContent);
            }
        }

    }

    /**
     * description:从短信中提取6位验证码
     */
    private String extractCode(String smsContent) {
        String code = null;
        if (TextUtils.isEmpty(smsContent)) {
            return code;
        }
        // The lookbehind and lookahead reject digits on either side: "code 123456." yields 123456,
        // while "1234567" yields null.
        Pattern pattern = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
        Matcher m = pattern.matcher(smsContent);
        if (m.find()) {
            code = m.group();
        }
        return code;
    }

    /**
     * With no listener set, codes are still extracted but not delivered anywhere.
     */
    public void setSMSInteractionListener(OnSMSInteractionInter interactionListener) {
        this.interactionListener = interactionListener;
        }
}
