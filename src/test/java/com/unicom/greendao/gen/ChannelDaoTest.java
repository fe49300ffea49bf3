package com.unicom.greendao.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.unicom.common.database.DBMigrationHelper;
import com.unicom.common.model.db.JsonCache;
import com.unicom.common.model.db.LiveChannelProgram;
import com.unicom.common.model.db.PlayVideoRecord;
import com.unicom.common.model.db.SetContent;
import com.unicom.common.model.db.Video;
import com.unicom.common.model.db.VideoCollectionRecord;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.WhereCondition;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The carrier video channel keeps its cache, records and channels in SQLite through the DAOs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelDaoTest {

    private SQLiteDatabase db;
    private DaoSession session;

    @Before
    public void openDatabase() {
        db = SQLiteDatabase.create(null);
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        session = new DaoMaster(db).newSession();
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    @Test
    public void storesAndReadsBackEntities() {
        JsonCache cache = new JsonCache(null, "rrsinfo", "{\"a\":1}", 42L);
        session.getJsonCacheDao().insert(cache);
        assertNotNull(cache.getId());

        Video video = new Video();
        video.setCid("100");
        video.setVideoName("CCTV-1");
        video.setVideoType("1");
        video.setColumnId("20008");
        video.setHasProgram(true);
        video.setValidTime(3600L);
        session.getVideoDao().insert(video);

        LiveChannelProgram program = new LiveChannelProgram(null, "p1", "News", "2024-01-01 08:00:00",
                "2024-01-01 09:00:00", "1", "100", 1, "2024-01-01", 1000L, 2000L);
        session.getLiveChannelProgramDao().insert(program);

        SetContent set = new SetContent();
        set.setSetId("20009");
        set.setName("卫视");
        set.setSence("111");
        set.setIsShow(true);
        set.setPosition(2);
        session.getSetContentDao().insert(set);

        session.getVideoCollectionRecordDao().insert(new VideoCollectionRecord(null, "100", "20008", "2024-01-01 10:00:00",
                "1", 3, 0, "CCTV-1", "desc", "screen", "shot", "logo", "{}"));

        session.clear();
        DaoSession fresh = new DaoMaster(db).newSession();

        JsonCache readCache = fresh.getJsonCacheDao().queryBuilder()
                .where(JsonCacheDao.Properties.Key.eq("rrsinfo")).unique();
        assertEquals("{\"a\":1}", readCache.getValue());
        assertEquals(42L, readCache.getUpdateTime());

        Video readVideo = fresh.getVideoDao().queryBuilder().where(VideoDao.Properties.Cid.eq("100")).unique();
        assertEquals("CCTV-1", readVideo.getVideoName());
        assertTrue(readVideo.isHasProgram());
        assertEquals(3600L, readVideo.getValidTime());
        List<Video> lives = fresh.getVideoDao().queryBuilder()
                .where(new WhereCondition.StringCondition("VIDEO_TYPE == '1' group by COLUMN_ID")).list();
        assertEquals(1, lives.size());

        List<LiveChannelProgram> programs = fresh.getLiveChannelProgramDao().queryBuilder()
                .where(LiveChannelProgramDao.Properties.AttributionTime.eq("2024-01-01"),
                        LiveChannelProgramDao.Properties.ContentId.eq("100"),
                        LiveChannelProgramDao.Properties.ProgramType.eq(1)).list();
        assertEquals(1, programs.size());
        assertEquals(2000L, programs.get(0).getEndTime());
        db.execSQL("delete from LIVE_CHANNEL_PROGRAM where ATTRIBUTION_TIME = ? and PROGRAM_TYPE =1", new Object[]{"2024-01-01"});
        assertEquals(0, fresh.getLiveChannelProgramDao().count());

        SetContent readSet = fresh.getSetContentDao().queryBuilder()
                .where(SetContentDao.Properties.Sence.eq("111"), SetContentDao.Properties.IsShow.eq(true)).unique();
        assertEquals(2, readSet.getPosition());
        assertFalse(readSet.isOnline());

        VideoCollectionRecord record = fresh.getVideoCollectionRecordDao().queryBuilder()
                .where(VideoCollectionRecordDao.Properties.Cid.eq("100")).unique();
        assertEquals(3, record.getGoToWhere());
        assertEquals("{}", record.getParamsJson());
    }

    @Test
    public void playRecordsAddUpTheTimePlayed() {
        PlayVideoRecord record = new PlayVideoRecord("200");
        record.setOrderId(3);
        record.setDuration(5000L);
        record.setDuration(2000L);
        assertTrue(record.isChange());
        session.getPlayVideoRecordDao().insert(record);

        session.clear();
        PlayVideoRecord read = session.getPlayVideoRecordDao().queryBuilder()
                .where(PlayVideoRecordDao.Properties.Cid.eq("200"), PlayVideoRecordDao.Properties.OrderId.eq(3)).unique();
        assertEquals(7000L, read.getDuration());
        assertFalse(read.isChange());
        session.getPlayVideoRecordDao().refresh(read);
        assertEquals(7000L, read.getDuration());
        assertFalse(read.getIsCommit());
    }

    @Test
    public void migrationKeepsTheRows() {
        SQLiteDatabase old = SQLiteDatabase.create(null);
        old.execSQL("CREATE TABLE \"JSON_CACHE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"KEY\" TEXT, \"VALUE\" TEXT)");
        old.execSQL("INSERT INTO \"JSON_CACHE\" (\"KEY\", \"VALUE\") VALUES ('k', 'v')");
        DBMigrationHelper.migrate(old, JsonCacheDao.class, SubscribedVideoDao.class);
        DaoSession migrated = new DaoMaster(old).newSession();
        JsonCache cache = migrated.getJsonCacheDao().queryBuilder().where(JsonCacheDao.Properties.Key.eq("k")).unique();
        assertEquals("v", cache.getValue());
        assertEquals(0L, cache.getUpdateTime());
        assertNull(migrated.getSubscribedVideoDao().queryBuilder().where(SubscribedVideoDao.Properties.Cid.eq("x")).unique());
        old.close();
    }
}
