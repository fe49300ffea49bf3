package module.home.model;

import module.web.model.AlbumInfo;

/**
 * Response of the channel and filter list requests: a result code and message, and the page of
 * albums in data (data.docinfos). Filled by Gson from the service's JSON; a missing field stays
 * null.
 */
public class AlbumData {

    public String code;
    public String msg;
    public AlbumInfo data;

    @Override
    public String toString() {
        return "AlbumData{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
