// The voice engine's wakeup word detector add-on interface. The home AI SDK's IWakeupWrapper of
// the first commit is the same interface, so this one joins it.
package com.valrovia.addon.interfaces.asr;

public interface IWakeupWrapper extends com.iqiyi.homeai.core.internal.conversation.asr.IWakeupWrapper {
}
