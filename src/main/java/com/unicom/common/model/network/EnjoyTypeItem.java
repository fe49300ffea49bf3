package com.unicom.common.model.network;

/**
 * A kind of content the user can mark as liked.
 */
public class EnjoyTypeItem {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
