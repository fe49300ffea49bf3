/*
 * Replacement for the player SDK's response parser base: a response arrives as bytes, text or
 * JSON and is turned into the request's result type, which isSuccessData then judges.
 */
package org.teldetix.video.playernetwork.response;

import org.json.JSONObject;
import org.velreren.net.convert.IResponseConvert;

public abstract class BaseResponseAdapter<T> implements IResponseConvert<T> {

    public abstract T convert(byte[] data, String encoding);

    public abstract T parse(JSONObject json);

    public abstract T parse(String content);
}
