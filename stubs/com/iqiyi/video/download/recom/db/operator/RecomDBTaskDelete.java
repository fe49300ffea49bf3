package com.iqiyi.video.download.recom.db.operator;

public class RecomDBTaskDelete {
}
