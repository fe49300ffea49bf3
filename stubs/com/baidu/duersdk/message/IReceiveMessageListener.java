// Stand-in for the Duer SDK's listener for replies of the Duer service.
package com.baidu.duersdk.message;

import com.baidu.duersdk.datas.DuerMessage;

import java.util.List;

public interface IReceiveMessageListener {
    void messageReceive(List<DuerMessage> list);
}
