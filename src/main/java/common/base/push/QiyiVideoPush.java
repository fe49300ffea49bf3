/*
 * Turns video identifiers into one JSON play request and sends it to a cast device through
 * ControlPointManager. The nested Builder gathers ids and options. In build it fills defaults from
 * the locally stored progress and duration and assembles the JSON once. After that, the instance
 * only carries that string, the target uuid and the 4K flag. A push runs the base push first and,
 * only if that succeeds, the video step, which may go through a 4K dialog instead of playing at
 * once. The two public helpers let a caller finish either route by hand.
 */
package common.base.push;

import android.content.Context;

import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import support.iqiyi.login.QiyiPassportUtils;

public class QiyiVideoPush extends BasePush {

    /**
     * JSON built by Builder.build; pushVideo treats an empty value as nothing to push and returns
     * false.
     */
    private String qimoInoStr;
    private boolean is4K;

    public QiyiVideoPush(Context context, String uuid, String qimoInoStr, boolean is4K) {
        super(context, uuid);
        this.qimoInoStr = qimoInoStr;
        this.is4K = is4K;
    }

    @Override
    public boolean push() {
        // The && short-circuits, so when the base push returns false the video is never sent and
        // its checks never run.
        return super.push() && pushVideo();
    }

    @Override
    protected boolean pushVideo() {
        if (Utils.isEmptyOrNull(qimoInoStr)) {
            LogUtil.e("myVersion518qimoInfoStr is empty.");
            return false;
        }
        // A missing target falls back to this device's own uuid, and the field keeps that value
        // for later calls.
        if (Utils.isEmptyOrNull(uuid)) {
            uuid = DeviceUtil.getUUID();
        }
        // When the 4K check returns true the play request is not sent here. The result is still
        // true, so a caller cannot tell a deferred push from a sent one.
        if (!Utils.isShow4KDialog(is4K, context, qimoInoStr, 99)) {
            ControlPointManager.getmInstance().pushPlay(uuid, 99, qimoInoStr);
        }
        return true;
    }

    /**
     * Skips the 4K check and always targets DeviceUtil.getUUID(), ignoring the uuid field given to
     * the constructor.
     */
    public void pushVideoDirectly() {
        ControlPointManager.getmInstance().pushPlay(DeviceUtil.getUUID(), 99, qimoInoStr);
    }

    public void pushVideoShow4K() {
        Utils.show4KDialog(context, qimoInoStr, 99);
    }

    /**
     * Mutable holder for the request fields. Only build reads them, so the setters can run in any
     * order before it.
     */
    public static class Builder {

        private String uuid;
        private String aid;
        private String tvid;
        private String progress;
        private String title;
        private String docId;
        private String boss;
        private String fc;
        private String url;
        private String channel;
        private boolean is4K;
        private String order;
        private String session;
        private String siteId;
        private String entityId;

        public String getEntityId() {
            return entityId;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public String getSession() {
            return session;
        }

        public Builder setSession(String session) {
            this.session = session;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        /**
         * The converted id is stored, so getTvid and build see the result of convertIqiyiId rather
         * than the raw argument.
         */
        public Builder setTvid(String tvid) {
            this.tvid = Utils.convertIqiyiId(tvid, true);
            return this;
        }

        public Builder setProgress(String progress) {
            this.progress = progress;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDocId(String docId) {
            this.docId = docId;
            return this;
        }

        public Builder setBoss(String boss) {
            this.boss = boss;
            return this;
        }

        public Builder setFc(String fc) {
            this.fc = fc;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setIs4K(boolean is4K) {
            this.is4K = is4K;
            return this;
        }

        public Builder setOrder(String order) {
            this.order = order;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getUuid() {
            return uuid;
        }

        public String getAid() {
            return aid;
        }

        public String getTvid() {
            return tvid;
        }

        public String getProgress() {
            return progress;
        }

        public String getTitle() {
            return title;
        }

        public String getDocId() {
            return docId;
        }

        public String getBoss() {
            return boss;
        }

        public String getFc() {
            return fc;
        }

        public String getUrl() {
            return url;
        }

        public String getChannel() {
            return channel;
        }

        public boolean isIs4K() {
            return is4K;
        }

        public String getOrder() {
            return order;
        }

        /**
         * Returns null when tvid is empty, so callers must check the result before pushing. An
         * absent aid falls back to tvid.
         */
        public QiyiVideoPush build(Context context) {
            if (Utils.isEmptyOrNull(tvid)) {
                LogUtil.e("myVersion518qiyi push data error: tvid is empty.");
                return null;
            }
            if (Utils.isEmptyOrNull(aid)) {
                aid = tvid;
            }

            // getPercentByArg writes its state into state[0] through the wrapping array. The
            // stored position and duration are passed to it as decimal strings.
            int[] state = new int[1];
            long pro = Utils.readProgressIqiyiVideo(tvid);
            long dur = Utils.readDurationIqiyiVideo(tvid);
            Utils.getPercentByArg("" + pro, "" + dur, new int[][]{state});
            // An explicit progress wins over the stored one; for example, no progress given and a
            // stored position of 5000 gives "5000". The reset below runs after this default, so it
            // overrides an explicit progress as well.
            if (Utils.isEmpty(progress)) {
                progress = "" + pro;
            }
            // state 3: already watched to the end, start over
            if (state[0] == 3) {
                progress = "0";
            }
            // Same rule as aid: an empty or null boss becomes "0" before it goes into the JSON.
            if (Utils.isEmptyOrNull(boss)) {
                boss = "0";
            }
            // The JSON also carries the current login cookie, the session and the id from
            // Utils.getQiyiId(). Here the first argument is always empty and the eighth is always
            // null.
            String qimoInfoStr = Utils.buildQimoJson("", aid, tvid, progress, title, docId, channel,
                    null, boss, QiyiPassportUtils.getAuthcookie(), session, Utils.getQiyiId(), fc, url);
            return new QiyiVideoPush(context, uuid, qimoInfoStr, is4K);
        }
    }

}
