/*
 * Sends a request's H5 message through the media control point taken from a ControlPointDispose
 * and logs the result.
 */
package module.qimo.dispose

import common.utils.tool.LogUtil

class H5SendMsgDispose(dipose: ControlPointDispose) :BaseRemoteDispose(H5SendMsgDispose::class.java.simpleName) {

    init {
        setmMediaControlPoint(dipose.mMediaControlPoint)
    }

    override fun onHandleMessage(info: ControlPointDispose.SendMsgInfo?) {
        info?.let {
            // Without a device, an empty key is still sent rather than the send being skipped.
            val result =
                    getmMediaControlPoint()?.sendH5Message(info.mDevice?.deviceKey ?: "", info.mMsg)
            LogUtil.i("sendH5Message... isSuccess:$result")
        }
    }

}
