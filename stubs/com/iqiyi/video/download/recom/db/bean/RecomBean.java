package com.iqiyi.video.download.recom.db.bean;

public class RecomBean {
}
