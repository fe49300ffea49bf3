package common.interfaces;

import common.model.OnlyHe.OnlyHeRequestInfo;

/**
 * This ia a http info callback
 *
 */
public interface IOnlyHeDataCallback {
    /***
     * onlyHe user tvid and albumid
     * @param info
     */
    void onlyHeDataInfo(OnlyHeRequestInfo info);
}
