/*
 * Holds the free-text description and report metadata that Gson turns into JSON, with the field
 * names as keys.
 */
package org.velreren.basecore.exception.biz;

import org.velreren.basecore.exception.IExceptionSerializable;

public class BizExceptionDetail implements IExceptionSerializable {
    protected String desc;
    protected String proportion;
    protected int network = -10000;
    protected int cloud = 0;

    public BizExceptionDetail(String desc) {
        this.desc = desc;
    }

    public BizExceptionDetail setDesc(String desc) {
        this.desc = desc;
        return this;
    }


    public String getDetail() {
        return desc;
    }


    void setProportion(int seed, int range) {
        // Stored as text; for example, seed 10 and range 100 give "10/100".
        proportion = String.valueOf(seed).concat("/").concat(String.valueOf(range));
    }


    public void setNetwork(int network) {
        this.network = network;
    }


    /**
     * Changes cloud from its default 0 to 1; this class has no way to set it back to 0.
     */
    void cloud() {
        cloud = 1;
    }


    @Override
    public String serialize() {
        return ExceptionGsonSerializer.serizlize(this);
    }
}
