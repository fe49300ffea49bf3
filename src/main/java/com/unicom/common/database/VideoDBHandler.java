/*
 * Reads and writes Video rows in the greenDAO database and turns live-channel rows into
 * LiveChannelProgramInfo and LiveChannelProgramInfoSubject objects for a given program-table type.
 * Writes are upserts keyed on cid: the stored row's primary key is copied onto the incoming object
 * before it is written. Live listings come either from the Video table grouped by column or from
 * TempLiveVideoDBHandler's deduplicated list. For each channel that has programs they keep the
 * whole list when it has at most three entries, and otherwise the three that pickProgramsAroundNow
 * chooses around the current time. Hot-recommendation methods filter on the actionStatus column,
 * which saves set to 1 or keep at an existing positive value.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.unicom.common.base.inter.OnAsynTaskCallback;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.network.LiveChannelProgramInfo;
import com.unicom.common.model.network.LiveChannelProgramInfoSubject;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.greendao.gen.VideoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * @Description: video, tempLives 数据库操作封装类
 */

public class VideoDBHandler {

    private final String logTag = VideoDBHandler.class.getSimpleName();
    private OnAsynTaskCallback asynTaskCallback;
    /**
     * Supplies the deduplicated live lists used by queryAllLiveSubject and queryAllLives.
     */
    private TempLiveVideoDBHandler tempLiveDbHandler;

    public VideoDBHandler() {
        tempLiveDbHandler = new TempLiveVideoDBHandler();
    }

    /**
     * Skips null videos and empty cids. If unique() finds several rows with the cid, or the write
     * fails, the error is logged and nothing is written.
     */
    public void saveOrUpdateVideo(Video video) {
        if (video != null && !TextUtils.isEmpty(video.getCid())) {
            try {
                VideoDao videoDao = DBHelper.getInstance().getDaoSession().getVideoDao();

                Video qryVideo = (Video) videoDao.queryBuilder()
                        .where(VideoDao.Properties.Cid.eq(video.getCid()))
                        .build()
                        .unique();

                if (qryVideo != null) {
                    // Reusing the stored id makes update replace that row rather than leaving two
                    // rows with one cid.
                    video.setId(qryVideo.getId());
                    videoDao.update(video);
                } else {
                    videoDao.insert(video);
                }

            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }
        }
    }

    public void insertVideoList(List<Video> videoList) {

        if (Util.isListNotEmpty(videoList)) {

            try {

                // Each item is upserted on its own, and saveOrUpdateVideo catches its own errors,
                // so one bad item does not stop the rest and nothing is rolled back.
                for (int i = 0; i < videoList.size(); i++) {
                    saveOrUpdateVideo(videoList.get(i));
                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }

        }

    }

    /**
     * Returns every Video row, or null if the query throws.
     */
    public List<Video> queryAllVideos() {

        List<Video> mVideoList = null;
        try {
            mVideoList = DBHelper.getInstance().getDaoSession().getVideoDao()
                    .queryBuilder()
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mVideoList;
    }

    /**
     * @param rlpt 节目表类型
     */
    public List<LiveChannelProgramInfoSubject> queryAllLiveSubjectGroupByColumn(String rlpt) throws Exception {
        // Returns null for an empty rlpt, otherwise a list that is empty when there are no live
        // rows.
        if (TextUtils.isEmpty(rlpt)) return null;

        List<LiveChannelProgramInfoSubject> result = new ArrayList<>();

        List<Video> liveList = DBHelper.getInstance().getDaoSession().getVideoDao()
                .queryBuilder()
                .where(new WhereCondition.StringCondition("VIDEO_TYPE == '1' group by COLUMN_ID"))//按照栏目分组
                .build()
                .list();

        if (Util.isListNotEmpty(liveList)) {
            for (int i = 0; i < liveList.size(); i++) {

                LiveChannelProgramInfoSubject infoSubject = new LiveChannelProgramInfoSubject();

                // The column id itself is used as the subject name.
                infoSubject.setSubjectName(liveList.get(i).getColumnId());

                List<LiveChannelProgramInfo> channelProgramInfos = new ArrayList<>();
                List<Video> currentLives = queryLivesByColumnId(liveList.get(i).getColumnId());

                if (Util.isListNotEmpty(currentLives)) {

                    for (int j = 0; j < currentLives.size(); j++) {

                        LiveChannelProgramInfo channelProgramInfo = new LiveChannelProgramInfo();
                        channelProgramInfo.setId(currentLives.get(j).getCid());
                        channelProgramInfo.setName(currentLives.get(j).getVideoName());
                        channelProgramInfo.setLogo(currentLives.get(j).getLogo());

                        // A channel with no programs for this rlpt gets no entry.
                        List<LiveChannelProgram> tempPrograms = currentLives.get(j).getVideoPrograms(rlpt);

                        if (Util.isListNotEmpty(tempPrograms)) {

                            if (tempPrograms.size() > 3) {

                                // Only lists longer than three are trimmed; a channel with two or
                                // three programs keeps them all.
                                tempPrograms = pickProgramsAroundNow(tempPrograms);
                            }

                            channelProgramInfo.setLiveChannelPrograms(tempPrograms);
                            channelProgramInfos.add(channelProgramInfo);

                        }

                    }

                    if (Util.isListNotEmpty(channelProgramInfos)) {
                        infoSubject.setLiveChannelProgramInfos(channelProgramInfos);
                    } else {
                        // A column whose channels all lack programs is left out of the result. If
                        // queryLivesByColumnId returns nothing, this branch is skipped and the
                        // subject is still added with no channel list set.
                        continue;
                    }

                }

                result.add(infoSubject);
            }
        }

        return result;
    }

    /**
     * Wraps every channel from TempLiveVideoDBHandler into one subject named "全部回看". Returns null
     * for an empty rlpt and an empty list when there are no channels. When channels exist but none
     * has programs, it returns one subject with an empty channel list.
     */
    public List<LiveChannelProgramInfoSubject> queryAllLiveSubject(String rlpt, String columnId) throws Exception {
        if (TextUtils.isEmpty(rlpt)) return null;

        List<LiveChannelProgramInfoSubject> result = new ArrayList<>();
        LiveChannelProgramInfoSubject infoSubject = new LiveChannelProgramInfoSubject();
        infoSubject.setSubjectName("全部回看");

        List<LiveChannelProgramInfo> channelProgramInfos = new ArrayList<>();
        // The list is attached before it is filled, so the adds below land in the subject
        // directly.
        infoSubject.setLiveChannelProgramInfos(channelProgramInfos);

        List<Video> liveList = tempLiveDbHandler.queryAllNoRepeatVideo(columnId);

        if (Util.isListNotEmpty(liveList)) {
            for (int i = 0; i < liveList.size(); i++) {

                List<LiveChannelProgram> tempPrograms = liveList.get(i).getVideoPrograms(rlpt);

                if (Util.isListNotEmpty(tempPrograms)) {

                    LiveChannelProgramInfo channelProgramInfo = new LiveChannelProgramInfo();
                    channelProgramInfo.setId(liveList.get(i).getCid());
                    channelProgramInfo.setName(liveList.get(i).getVideoName());
                    channelProgramInfo.setLogo(liveList.get(i).getLogo());
                    if (tempPrograms.size() > 3) {
                        tempPrograms = pickProgramsAroundNow(tempPrograms);
                    }
                    channelProgramInfo.setLiveChannelPrograms(tempPrograms);

                    channelProgramInfos.add(channelProgramInfo);

                }
            }
            result.add(infoSubject);
        }
        return result;
    }

    /**
     * @param rlpt 节目表类型
     */
    public List<LiveChannelProgramInfo> queryAllLives(String rlpt, String columnId) throws Exception {

        // Filters and trims channels the same way as queryAllLiveSubject, but returns the channel
        // entries as a flat list.
        if (TextUtils.isEmpty(rlpt)) return null;

        List<LiveChannelProgramInfo> result = new ArrayList<>();

        List<Video> liveList = tempLiveDbHandler.queryAllNoRepeatVideo(columnId);

        if (Util.isListNotEmpty(liveList)) {
            for (int i = 0; i < liveList.size(); i++) {

                List<LiveChannelProgram> tempPrograms = liveList.get(i).getVideoPrograms(rlpt);

                if (Util.isListNotEmpty(tempPrograms)) {

                    LiveChannelProgramInfo channelProgramInfo = new LiveChannelProgramInfo();
                    channelProgramInfo.setId(liveList.get(i).getCid());
                    channelProgramInfo.setName(liveList.get(i).getVideoName());
                    channelProgramInfo.setLogo(liveList.get(i).getLogo());

                    if (tempPrograms.size() > 3) {
                        tempPrograms = pickProgramsAroundNow(tempPrograms);
                    }

                    channelProgramInfo.setLiveChannelPrograms(tempPrograms);

                    result.add(channelProgramInfo);

                }


            }
        }
        return result;
    }

    /**
     * @param rlpt 节目表类型
     */
    public LiveChannelProgramInfo queryqueryAllLiveProgramByCid(String cid, String rlpt) throws Exception {

        // Never returns null: for an unknown cid the object comes back with no id, name, logo or
        // program list set.
        LiveChannelProgramInfo channelProgramInfo = new LiveChannelProgramInfo();

        Video queryVideo = queryVideoInfos(cid);

        if (queryVideo != null) {

            channelProgramInfo.setId(cid);
            channelProgramInfo.setLogo(queryVideo.getLogo());
            channelProgramInfo.setName(queryVideo.getVideoName());

            List<LiveChannelProgram> tempProgramList = null;

            try {
                tempProgramList = queryVideo.getVideoPrograms(rlpt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A failed or null program lookup becomes an empty list, so a found channel always
            // carries a non-null program list.
            channelProgramInfo.setLiveChannelPrograms(tempProgramList == null ? new ArrayList<LiveChannelProgram>() : tempProgramList);
        }

        return channelProgramInfo;
    }

    /**
     * Expects more than three programs, as its callers ensure, and returns three consecutive
     * entries in list order. index stays 0 both when the first program is on now and when none is,
     * and both cases take the first three. With five programs, now in program 2 gives 1, 2, 3, and
     * now in the last program (index 4) takes the else branch and gives 2, 3, 4.
     */
    private List<LiveChannelProgram> pickProgramsAroundNow(List<LiveChannelProgram> programs) {

        List<LiveChannelProgram> result = new ArrayList<>();

        int index = 0;
        long nowTime = TimeUtils.currentTimeMillis();

        for (int i = 0; i < programs.size(); i++) {

            // Both bounds are inclusive, so at a shared boundary instant the earlier program in
            // the list matches first.
            if (nowTime >= programs.get(i).getStartTime() && nowTime <= programs.get(i).getEndTime()) {
                index = i;
                break;
            }
        }

        if (index == 0) {
            result.add(programs.get(0));
            result.add(programs.get(1));
            result.add(programs.get(2));
        } else if (index > 0 && index < programs.size() - 1) {
            result.add(programs.get(index - 1));
            result.add(programs.get(index));
            result.add(programs.get(index + 1));
        } else {
            // Reached only when the match is the last element; index - 2 stays in range because
            // callers pass more than three programs.
            result.add(programs.get(index - 2));
            result.add(programs.get(index - 1));
            result.add(programs.get(index));
        }

        return result;
    }

    /**
     * Returns null when no row matches or the query fails, including when several rows share the
     * cid.
     */
    public Video queryVideoInfos(String cid) {
        Video video = null;

        try {
            video = (Video) DBHelper.getInstance().getDaoSession().getVideoDao()
                    .queryBuilder()
                    .where(VideoDao.Properties.Cid.eq(cid))
                    .build()
                    .unique();
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(logTag, e);
        }

        return video;
    }

    /**
     * Null for an empty columnId or a failed query.
     */
    public List<Video> queryVideosByColumnId(String columnId) {

        List<Video> videos = null;

        try {

            if (!TextUtils.isEmpty(columnId)) {
                videos = DBHelper.getInstance().getDaoSession().getVideoDao()
                        .queryBuilder()
                        .where(VideoDao.Properties.ColumnId.eq(columnId))
                        .build()
                        .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videos;
    }

    /**
     * Works like queryVideosByColumnId but also requires VideoType "1"; both conditions must hold.
     */
    public List<Video> queryLivesByColumnId(String columnId) {
        List<Video> lives = null;

        try {

            if (!TextUtils.isEmpty(columnId)) {
                lives = DBHelper.getInstance().getDaoSession().getVideoDao()
                        .queryBuilder()
                        .where(VideoDao.Properties.ColumnId.eq(columnId), VideoDao.Properties.VideoType.eq("1"))
                        .build()
                        .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lives;
    }

    public void setonAsynTaskCallback(OnAsynTaskCallback asynTaskCallback) {
        this.asynTaskCallback = asynTaskCallback;
    }

    /**
     * Rows with actionStatus above 0, which after saveOrUpdateHotRecommendVideos covers every
     * saved hot item.
     */
    public List<Video> queryAllHotRecommendVideos() {

        List<Video> hotVideoList = null;
        try {
            hotVideoList = DBHelper.getInstance().getDaoSession().getVideoDao()
                    .queryBuilder()
                    .where(VideoDao.Properties.ActionStatus.gt(0))
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hotVideoList;
    }

    /**
     * Narrower than queryAllHotRecommendVideos: only rows with actionStatus above 1.
     */
    public List<Video> queryAllPlayedHotRecommendVideos() {

        List<Video> hotVideoList = null;
        try {
            hotVideoList = DBHelper.getInstance().getDaoSession().getVideoDao()
                    .queryBuilder()
                    .where(VideoDao.Properties.ActionStatus.gt(1))
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hotVideoList;
    }

    /**
     * Exact match on actionStatus; null when the query throws.
     */
    public List<Video> queryHotRecommendVideos(int actionStatus) {
        List<Video> hotVideoList = null;
        try {
            hotVideoList = DBHelper.getInstance().getDaoSession().getVideoDao()
                    .queryBuilder()
                    .where(VideoDao.Properties.ActionStatus.eq(actionStatus))
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hotVideoList;
    }

    public void saveOrUpdateHotRecommendVideos(List<Video> hotVideoList) {

        if (Util.isListNotEmpty(hotVideoList)) {

            try {
                VideoDao videoDao;
                for (int i = 0; i < hotVideoList.size(); i++) {

                    videoDao = DBHelper.getInstance().getDaoSession().getVideoDao();

                    // One lookup per item to carry over the stored id and status.
                    Video sysVideo = queryVideoInfos(hotVideoList.get(i).getCid());

                    if (sysVideo == null) {
                        hotVideoList.get(i).setActionStatus(1);
                    } else {
                        hotVideoList.get(i).setId(sysVideo.getId());

                        // A stored status above 0 is kept so a refreshed list does not reset it,
                        // while rows stored with 0 or less start at 1. For example, a stored 2
                        // stays 2 and a stored 0 becomes 1.
                        if (sysVideo.getActionStatus() > 0) {
                            //防止多次请求热门列表时变为未读
                            hotVideoList.get(i).setActionStatus(sysVideo.getActionStatus());
                        } else {
                            hotVideoList.get(i).setActionStatus(1);
                        }
                    }

                    // With the stored id copied, insertOrReplace overwrites the existing row, and
                    // items with no stored match are inserted. An exception ends the loop, and
                    // items saved before it stay saved.
                    videoDao.insertOrReplace(hotVideoList.get(i));

                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(logTag, e);
            }

        }

    }


}
