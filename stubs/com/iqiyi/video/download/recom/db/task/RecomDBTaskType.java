/*
 * Replacement for the kinds of write and read that the recommendation table takes.
 */
package com.iqiyi.video.download.recom.db.task;

public enum RecomDBTaskType {
    ADD,
    DELETE,
    UPDATE,
    QUERY
}
