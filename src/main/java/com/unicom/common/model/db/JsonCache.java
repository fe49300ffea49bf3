/*
 * Stores a JSON text per key as a greenDAO table row, with the store time kept beside it so
 * readers can judge its age. The class holds no logic beyond field access.
 */
package com.unicom.common.model.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A JSON document cached under a key, with the time it was stored (ms).
 */
@Entity
public class JsonCache {

    /**
     * A null id lets greenDAO assign the next row id on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Nothing here makes key unique, so two rows can share a key unless the code that writes them
     * prevents it.
     */
    private String key;
    private String value;
    private long updateTime;

    public JsonCache(Long id, String key, String value, long updateTime) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.updateTime = updateTime;
    }

    public JsonCache() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
