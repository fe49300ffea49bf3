// Stand-in for the IM push channel's receipt of a device signal. No IM connection comes up here,
// so the receipt is not sent.
package com.iqiyi.impushservice.manager;

import android.util.Log;

import com.iqiyi.impushservice.proto.nano.PushPacket;

public class DeviceSignalRespSender {

    public void sendMessage(PushPacket.DeviceSignal signal) {
        Log.d("DeviceSignalRespSender", "no IM connection, receipt of signal " + signal.messageId + " not sent");
    }
}
