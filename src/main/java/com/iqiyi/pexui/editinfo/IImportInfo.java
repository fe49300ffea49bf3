package com.iqiyi.pexui.editinfo;

/**
 * An info page that imports the nickname and avatar of a WeChat or QQ account: it is told when
 * the imported nickname is taken and when the imported avatar is saved.
 */
public interface IImportInfo {

    void nickRepeat(String nickname);

    void importIconSuccess(String iconUrl);
}
