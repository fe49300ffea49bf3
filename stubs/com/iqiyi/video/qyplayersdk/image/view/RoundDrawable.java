package com.iqiyi.video.qyplayersdk.image.view;

public class RoundDrawable {
}
