package com.iqiyi.video.download.recom.db.task;

public class AbstractRecomDBTask {
}
