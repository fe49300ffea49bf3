/*
 * A process-wide holder for the current video listing: a DocInfo with its cluster list, plus a
 * title and an album image, written and read by other code. getInstance hands out one shared
 * object through double-checked locking, but the constructor is public, so separately built
 * instances hold their own state. Setters store the given references as they are.
 */
package common.manager;

import java.util.List;

import module.pushscreen.model.DocInfo;

/**
 * Description: 视频列表处理类
 */

public class VideoResourceClusterInfoManager {

    private DocInfo docInfo;
    private List<DocInfo.ClusterInfos> infos;

    private String title;
    private String albumImg;

    /**
     * volatile so double-checked locking in getInstance never publishes a partly built object.
     */
    private static volatile VideoResourceClusterInfoManager mInstance = null;
    public static VideoResourceClusterInfoManager getInstance() {
        if (null == mInstance) {
            synchronized (VideoResourceClusterInfoManager.class) {
                if (null == mInstance) {
                    mInstance = new VideoResourceClusterInfoManager();
                }
            }
        }
        return mInstance;
    }


    public VideoResourceClusterInfoManager() {
        if (docInfo !=null){
            docInfo = null;
        }
        if (infos!=null && infos.size()>0){
            infos.clear();
            infos = null;
        }
        if (title!=null){
            title = null;
        }
        if (albumImg!=null){
            albumImg = null;
        }
    }

    public void setTitle(String title){
        this.title=title;
    }

    public String getTitle(){
        return title;
    }

    public void setAlbumImg(String img){
        this.albumImg=img;
    }

    public String getAlbumImg(){
        return albumImg;
    }

    /**
     * Stores both references as given; later changes the caller makes to the list are visible
     * through getClusterInfos.
     */
    public void setDocInfo(DocInfo docInfo, List<DocInfo.ClusterInfos> infos) {
        this.docInfo = docInfo;
        this.infos = infos;
    }

    public List<DocInfo.ClusterInfos> getClusterInfos() {
        return infos;
    }

    public DocInfo getDocInfo() {
        return docInfo;
    }
}
