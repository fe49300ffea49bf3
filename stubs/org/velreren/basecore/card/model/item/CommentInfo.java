// Replacement for the base library's org.velreren.basecore.card.model.item.CommentInfo (the library
// is not available): one comment with its resource, target, source, counters, author and replies,
// as the comment reply request fills it.
package org.velreren.basecore.card.model.item;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentInfo implements Serializable {

    public static class resourceInfo implements Serializable {
        public String imageInfo;
        public String detailUrl;
        public String atUsers;
        public String qitanId;
        public String roleInfo;
        public String tvId;
        public String categoryId;
        public String mark;
        public String videoInfo;
    }

    public static class targetInfo implements Serializable {
        public String title;
        public String text;
        public String videoUrl;
    }

    public static class sourceInfo implements Serializable {
        public String icon;
        public String text;
        public String link;
    }

    public static class counterList implements Serializable {
        public int forwards;
        public int replies;
        public int likes;
        public int downs;
    }

    public static class userInfo implements Serializable {
        public String uid;
        public String icon;
        public String profileUrl;
        public String suid;
        public String uname;
        public String gender;
        public boolean subAccount;
    }

    public static class replayInfo implements Serializable {
        public String content;
        public String id;
        public String appId;
        public String atNickNameUids;
        public String likes;
        public String mainContentId;
        public long addTime;
        public userInfo mUserInfo;
    }

    public String voteInfo;
    public String location;
    public String status;
    public String type;
    public String contentId;
    public String content;
    public String title;
    public int playTime;
    public String customExt;
    public String voiceUrl;
    public String ugcVideoInfo;
    public String ppsResourceInfo;
    public int addTime;
    public resourceInfo mResourceInfo;
    public targetInfo mTargetInfo;
    public sourceInfo mSourceInfo;
    public counterList mCounterList;
    public userInfo mUserInfo;
    public ArrayList<replayInfo> mReplayInfoList;
}
