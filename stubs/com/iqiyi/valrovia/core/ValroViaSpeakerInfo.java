// The voice engine's own description of a text-to-speech voice offered by the gateway, written
// from its callers.
package com.iqiyi.valrovia.core;

public class ValroViaSpeakerInfo {
    public String name;
    public String speakerId;
    public int speed;
    public int pitch;
    public String auditionWord;
    public String icon;
}
