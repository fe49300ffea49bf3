package module.web.model;

/**
 * What a site's page reports through the historyInfoCallback JS bridge for the video it plays,
 * parsed by Gson: aid the album (collection) id, vid the video id, its title and cover image.
 * Fields the page leaves out stay null.
 */
public class WebHistoryInfo {

    private String aid;
    private String vid;
    private String title;
    private String imageUrl;

    public String getAid() {
        return aid;
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "WebHistoryInfo{" +
                "aid='" + aid + '\'' +
                ", vid='" + vid + '\'' +
                ", title='" + title + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
