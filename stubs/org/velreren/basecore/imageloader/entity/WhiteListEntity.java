// Replacement for the base library's org.velreren.basecore.imageloader.entity.WhiteListEntity (the
// library is not available): one rule of the image url white list, namely the hosts it applies to
// and the file suffix that is swapped (src to dst).
package org.velreren.basecore.imageloader.entity;

import java.util.HashMap;
import java.util.Map;

public class WhiteListEntity {

    private String srcEnd;
    private String dstEnd;
    private Map<String, String> whtieDomainMap = new HashMap<>();

    public String getSrcEnd() {
        return srcEnd;
    }

    public void setSrcEnd(String srcEnd) {
        this.srcEnd = srcEnd;
    }

    public String getDstEnd() {
        return dstEnd;
    }

    public void setDstEnd(String dstEnd) {
        this.dstEnd = dstEnd;
    }

    public Map<String, String> getWhtieDomainMap() {
        return whtieDomainMap;
    }

    public void setWhtieDomainMap(Map<String, String> whtieDomainMap) {
        this.whtieDomainMap = whtieDomainMap == null ? new HashMap<String, String>() : whtieDomainMap;
    }
}
