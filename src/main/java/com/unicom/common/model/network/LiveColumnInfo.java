/*
 * Holds one column of live channels: columnId and columnName as strings and contents as a list of
 * the database model LiveVideo. It doesn't implement Serializable, and its fields are plain and
 * unchecked, staying null when unset.
 */
package com.unicom.common.model.network;

import com.unicom.common.model.db.LiveVideo;

import java.util.List;

/**
 * A column of live channels.
 */
public class LiveColumnInfo {

    private String columnId;
    private String columnName;
    private List<LiveVideo> contents;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public List<LiveVideo> getContents() {
        return contents;
    }

    public void setContents(List<LiveVideo> contents) {
        this.contents = contents;
    }
}
