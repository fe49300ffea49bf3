package com.iqiyi.video.qyplayersdk.view;

public class FitWindowsRelativeLayout {
}
