package com.iqiyi.android.dlna.sdk.controlpoint;
public class MediaControlPoint {}
