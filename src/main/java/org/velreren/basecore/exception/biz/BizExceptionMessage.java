/*
 * Top-level report payload whose fields Gson serializes by name; the level is kept as its decimal
 * string and defaults to the LEVEL_WARNING value "3".
 */
package org.velreren.basecore.exception.biz;

import android.text.TextUtils;

import org.velreren.basecore.exception.IExceptionSerializable;

public class BizExceptionMessage implements IExceptionSerializable {
    protected String level;
    protected String module;
    protected String detail;
    protected String tag;
    /**
     * Transient, so Gson skips it; serialize() copies its JSON into detail instead, which yields a
     * JSON string nested inside the outer JSON.
     */
    private transient BizExceptionDetail moreDetail;

    public BizExceptionMessage() {
        this.level = String.valueOf(ExceptionConstants.ExceptionLevel.LEVEL_WARNING);
    }

    public BizExceptionMessage setModule(@ExceptionConstants.ModuleDef String module) {
        this.module = module;
        return this;
    }

    public final BizExceptionMessage setLevel(@ExceptionConstants.LevelDef int level) {
        this.level = String.valueOf(level);
        return this;
    }

    public BizExceptionMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BizExceptionMessage setDetail(final BizExceptionDetail detail) {
        moreDetail = detail;
        return this;
    }

    @Override
    public String serialize() {
        if (moreDetail != null) {
            String detail = moreDetail.serialize();
            // An empty serialization of the detail leaves any earlier detail text unchanged.
            if (!TextUtils.isEmpty(detail)) {
                this.detail = detail;
            }
        }

        return ExceptionGsonSerializer.serizlize(this);
    }
}
