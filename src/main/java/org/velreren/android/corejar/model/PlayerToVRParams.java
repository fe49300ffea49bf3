/*
 * Mutable holder for one playback's settings: integer flags and type codes, string identifiers, a
 * long play time, a live start time kept as text, a file path and a title. Every setter stores its
 * argument unchanged and every getter returns the field directly. Nothing validates a value or
 * links one field to another, so callers can fill it field by field in any order before handing it
 * on.
 */
package org.velreren.android.corejar.model;

public class PlayerToVRParams{
	private int islive;
	private int is3d;
	private int videotype;
	private int t_3d;
	private int rendertype;
	private String rateid;
	private String cid;
    private String albumid;
    private String tvid;
	/**
	 * Held as a long, so values beyond the int range fit; this class attaches no unit to it.
	 */
	private long videoplaytime; 
	/**
	 * Starts at -1 while every other int field starts at 0, so a reader can tell it was never set
	 * unless a caller stores -1 itself.
	 */
	private int livemode = -1;
	private String live_begin_time;
	/**
	 * filePath and title start as empty strings, so their getters return "" rather than null until
	 * a caller stores null; rateid, cid, albumid, tvid and live_begin_time start null.
	 */
	private String filePath = "";
	private int playType = 0;
	private String title = "";

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getPlayType() {
		return playType;
	}
	public void setPlayType(int playType) {
		this.playType = playType;
	}
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getT_3d() {
		return t_3d;
	}
	public void setT_3d(int t_3d) {
		this.t_3d = t_3d;
	}
	public int getLivemode() {
		return livemode;
	}
	public void setLivemode(int livemode) {
		this.livemode = livemode;
	}
	public String getLive_begin_time() {
		return live_begin_time;
	}
	public void setLive_begin_time(String live_begin_time) {
		this.live_begin_time = live_begin_time;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getAlbumid() {
		return albumid;
	}
	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}
    public String getTvid() {
        return tvid;
    }

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public int getIslive() {
		return islive;
	}


	public void setIslive(int islive) {
		this.islive = islive;
	}


	public int getIs3d() {
		return is3d;
	}


	public void setIs3d(int is3d) {
		this.is3d = is3d;
	}


	public int getVideotype() {
		return videotype;
	}


	public void setVideotype(int videotype) {
		this.videotype = videotype;
	}


	public int getRendertype() {
		return rendertype;
	}


	public void setRendertype(int rendertype) {
		this.rendertype = rendertype;
	}


	public String getRateid() {
		return rateid;
	}


	public void setRateid(String rateid) {
		this.rateid = rateid;
	}


	public long getVideoplaytime() {
		return videoplaytime;
	}


	public void setVideoplaytime(long videoplaytime) {
		this.videoplaytime = videoplaytime;
	}
	
}
