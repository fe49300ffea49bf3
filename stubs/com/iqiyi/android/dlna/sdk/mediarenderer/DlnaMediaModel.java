/*
 * Replacement for the cast SDK's media description that comes with SetAVTransportURI: the title
 * and UPnP class read from the DIDL-Lite metadata.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DlnaMediaModel {
    private String title = "";
    private String objectClass = "";

    /**
     * An empty model when didl is empty or not DIDL-Lite.
     */
    public static DlnaMediaModel fromDidl(String didl) {
        DlnaMediaModel model = new DlnaMediaModel();
        if (didl == null || didl.trim().isEmpty()) {
            return model;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(didl.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            model.title = text(root, "dc:title");
            model.objectClass = text(root, "upnp:class");
        } catch (Exception e) {
            // Left empty.
        }
        return model;
    }

    private static String text(Element root, String tag) {
        NodeList list = root.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    public String getTitle() {
        return title;
    }
}
