/*
 * Flags whether an episode choice applies and which tvid is played.
 */
package module.web.model;

public class EpisodeChooseInfo {
    public boolean isEpisodeChoose;//是否存在剧集播放
    public String tvid;//播放剧集的tvid
}
