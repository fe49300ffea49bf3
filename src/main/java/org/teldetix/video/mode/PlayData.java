/*
 * Describes one item to play: ids, title, images, play address, type codes, play time, bit rate,
 * statistics and the RC and VV flags. Instances come only from the nested Builder, whose build
 * hands itself to the private constructor; copyFrom starts a builder from an existing instance so
 * a caller can change a few fields and build again. Most fields are final, and equals, hashCode
 * and toString are written out by hand over them. Some deprecated setters still change videoType,
 * playerStatistics or k_from; the others do nothing.
 */
package org.teldetix.video.mode;

import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;
import com.iqiyi.video.qyplayersdk.vv.StatUtility;

import java.io.Serializable;
import java.util.Objects;

public final class PlayData
  implements Serializable
{
  /**
   * The three *_RC constants are rcCheckPolicy values; Builder.isCheckRC can only produce 1 or 0,
   * so IGNORE_ALL_RC needs rcCheckPolicy(2).
   */
  public static final int ALBUM_CHECK_RC = 1;
  /**
   * The CTYPE_ constants are ctype values; a fresh Builder starts at CTYPE_UNKNOWN (-1) until
   * ctype or copyFrom overwrites it.
   */
  public static final int CTYPE_AD = 2;
  public static final int CTYPE_LIVE = 3;
  public static final int CTYPE_NORMAL = 0;
  public static final int CTYPE_SUBJECT = 1;
  public static final int CTYPE_UNKNOWN = -1;
  public static final int IGNORE_ALL_RC = 2;
  public static final int TV_CHECK_RC = 0;
  /**
   * Kept fixed so serialized instances keep deserializing; changing it makes previously stored
   * forms unreadable.
   */
  private static final long serialVersionUID = 8489251192361848337L;
  private final String albumId;
  private final int audioType;
  private final int bitRate;
  private final int ctype;
  private final int cupidSource;
  /**
   * Of the non-final fields, videoType, playerStatistics and k_from can change after build through
   * deprecated setters; extend_info, isSaveRc, isUploadVV, saveRcTime and urlExtend have no setter
   * on this class.
   */
  private String extend_info;
  private final int dimensionType;
  private final String h5Url;
  private boolean isSaveRc;
  private boolean isUploadVV;
  private String k_from;
  private final String loadImage;
  private final int panoramaType;
  private final String playAddress;
  private final int playAddressType;
  private com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics playerStatistics;
  private final int playTime;
  private final int rcCheckPolicy;
  private int saveRcTime;
  private final String sourceId;
  private final String subLoadImage;
  private final String title;
  private final String tvId;
  private String urlExtend;
  private int videoType;
  
  /**
   * Copies each builder value once, so later calls on the same Builder do not affect this
   * instance, while object fields such as playerStatistics are shared by reference. The builder's
   * playAddr and playSource land in playAddress and cupidSource.
   */
  private PlayData(Builder builder) {
    this.title = builder.title;
    this.albumId = builder.albumId;
    this.audioType = builder.audioType;
    this.tvId = builder.tvId;
    this.ctype = builder.ctype;
    this.panoramaType = builder.panoramaType;
    this.dimensionType = builder.dimensionType;
    this.loadImage = builder.loadImage;
    this.subLoadImage = builder.subLoadImage;
    this.playAddressType = builder.playAddressType;
    this.playAddress = builder.playAddr;
    this.cupidSource = builder.playSource;
    this.playTime = builder.playTime;
    this.bitRate = builder.bitRate;
    this.playerStatistics = builder.playerStatistics;
    this.h5Url = builder.h5Url;
    this.rcCheckPolicy = builder.rcCheckPolicy;
    this.videoType = builder.videoType;
    this.sourceId = builder.sourceId;
	  this.k_from = builder.k_from;
	  this.extend_info = builder.extend_info;
	  this.isSaveRc = builder.isSaveRc;
	  this.saveRcTime = builder.saveRcTime;
    this.isUploadVV=builder.isUploadVV;
    this.urlExtend=builder.urlExtend;
  }
  
  public boolean equals(Object another) {
    // Identity is checked first; a null or non-PlayData argument fails instanceof and returns
    // false.
    return (this == another) || (((another instanceof PlayData)) && (equalTo((PlayData)another)));
  }
  
  /**
   * Calls equals on title, albumId, tvId, loadImage, subLoadImage, playAddress, sourceId and
   * playerStatistics. Any of them may be null; two nulls are equal. h5Url, k_from,
   * extend_info, saveRcTime, isUploadVV and urlExtend are not compared.
   */
  private boolean equalTo(PlayData another) {
    // Also compares every int type, rate and time field and isSaveRc; since && short-circuits, the
    // first mismatch ends the check. Two instances differing only in urlExtend are equal and
    // collapse to one entry in a HashSet.
    return (Objects.equals(this.title, another.title)) && (Objects.equals(this.albumId, another.albumId)) && (Objects.equals(this.tvId, another.tvId)) && (this.ctype == another.ctype) && (this.panoramaType == another.panoramaType) && (this.dimensionType == another.dimensionType) && (Objects.equals(this.loadImage, another.loadImage)) && (Objects.equals(this.subLoadImage, another.subLoadImage)) && (Objects.equals(this.playAddress, another.playAddress)) && (this.playAddressType == another.playAddressType) && (this.cupidSource == another.cupidSource) && (this.playTime == another.playTime) && (this.bitRate == another.bitRate) && (this.rcCheckPolicy == another.rcCheckPolicy) && (this.videoType == another.videoType) && (Objects.equals(this.sourceId, another.getSourceId())) && (this.audioType == another.getAudioType()) && (Objects.equals(this.playerStatistics, another.playerStatistics)) && (this.isSaveRc == another.isSaveRc);
  }
  
  public String getAlbumId() {
    return this.albumId;
  }
  
  public int getAudioType() {
	return this.audioType;
  }
  
  public int getBitRate() {
	return this.bitRate;
  }
  
  public int getCtype() {
	 return this.ctype;
  }
  
  public int getCupidSource() {
	return this.cupidSource;
  }
  
  public int getDimensionType() {
	return this.dimensionType;
  }

  public String getExtend_info() {
         return this.extend_info;
     }
  
  public String getH5Url() {
	 return this.h5Url;
  }
  
  public String getK_from() {
  	 return this.k_from;
  }
  
  public String getLoadImage() {
	return this.loadImage;
  }
  
  @Deprecated
  public int getMediaType() {
	// Reads the same field as getPlayAddressType.
	return this.playAddressType;
  }
  
  public int getPanoramaType() {
	return this.panoramaType;
  }
  
  public String getPlayAddr() {
	// Reads the same field as getPlayAddress.
	return this.playAddress;
  }
  
  public String getPlayAddress() {
	 return this.playAddress;
  }
  
  public int getPlayAddressType() {
	return this.playAddressType;
  }
  
  public com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics getPlayerStatistics() {
	 return this.playerStatistics;
  }
  
  public int getPlayTime() {
	 return this.playTime;
  }
  
  public int getRCCheckPolicy() {
	 return this.rcCheckPolicy;
  }
  
  public int getSaveRcTime() { 
	 return this.saveRcTime;
  }
  
  public String getSourceId() {
	 return this.sourceId;
  }
  
  public String getSubLoadImage() {
	 return this.subLoadImage;
  }
  
  public String getTitle() {
	 return this.title;
  }
  
  public String getTvId() {
	 return this.tvId;
  }
  
  @Deprecated
  public String getTv_id() {
	 // Alias of getTvId.
	 return getTvId();
  }
  
  public String getUrlExtend() {
	 return this.urlExtend;
  }
  
  public int getVideoType() {
   return this.videoType;
  }

  public int hashCode() {
    // Each step computes hash * 33 + next value, since hash + (hash << 5) equals 33 * hash. The
    // start is 177573, so the second step gives 5859909 plus albumId's hash. Overflow wraps
    // silently. Every field used here is also compared in equalTo, so equal objects get equal
    // hashes. isSaveRc is compared but not hashed, which keeps that rule. A null field hashes
    // as 0.
    int hash = 5381 + 172192 + Objects.hashCode(this.title);
    hash = hash + (hash << 5) + Objects.hashCode(this.albumId);
    hash = hash + (hash << 5) + Objects.hashCode(this.tvId);
    // ctype, like the other int fields, is added as is, so its default -1 makes this step's sum
    // one lower than a ctype of 0 would.
    hash = hash + (hash << 5) + this.ctype;
    hash = hash + (hash << 5) + this.panoramaType;
    hash = hash + (hash << 5) + this.dimensionType;
    hash = hash + (hash << 5) + Objects.hashCode(this.loadImage);
    hash = hash + (hash << 5) + Objects.hashCode(this.subLoadImage);
    hash = hash + (hash << 5) + Objects.hashCode(this.playAddress);
    hash = hash + (hash << 5) + this.playAddressType;
    hash = hash + (hash << 5) + this.cupidSource;
    hash = hash + (hash << 5) + this.playTime;
    hash = hash + (hash << 5) + this.bitRate;
    hash = hash + (hash << 5) + this.rcCheckPolicy;
    hash = hash + (hash << 5) + this.videoType;
    hash = hash + (hash << 5) + Objects.hashCode(this.sourceId);
	hash = hash + (hash << 5) + this.audioType;
    hash = hash + (hash << 5) + Objects.hashCode(this.playerStatistics);
    // Changing videoType or playerStatistics through the deprecated setters changes this value, so
    // those setters must not be called while the instance is a key in a hash-based collection.
    return hash;
  }
  
  public boolean isSaveRc() {
  	 return this.isSaveRc;
  }
  
  public boolean isUploadVV() {
  	 return this.isUploadVV;
  }
  
  public String toString() {
    // Prints h5Url, saveRcTime and urlExtend, which equals ignores, and labels isUploadVV as
    // isNeedUploadVV; k_from and extend_info are left out. Null fields print as null.
    return new StringBuilder("PlayData{title='").append(this.title).append('\'').append(", albumId='").append(this.albumId).append('\'').append(", tvId='").append(this.tvId).append('\'').append(", h5Url='").append(this.h5Url).append('\'').append(", ctype=")
    		
    .append(this.ctype).append(", panoramaType=").append(this.panoramaType).append(", dimensionType=").append(this.dimensionType).append(", loadImage='").append(this.loadImage).append('\'').append(", subLoadImage='").append(this.subLoadImage).append('\'').append(", playAddressType=")
    
    .append(this.playAddressType).append(", videoType=").append(this.videoType).append(", playAddress='").append(this.playAddress).append('\'').append(", cupidSource=").append(this.cupidSource).append(", playTime=").append(this.playTime).append(", bitRate=").append(this.bitRate)
    
    .append(", playerStatistics=").append(this.playerStatistics).append(", rcCheckPolicy=").append(this.rcCheckPolicy).append(", sourceId='").append(this.sourceId).append('\'').append(", audioType=").append(this.audioType).append(", isSaveRc=").append(this.isSaveRc)
    .append(", saveRcTime=").append(this.saveRcTime).append(", isNeedUploadVV=").append(this.isUploadVV).append(", urlExtend=").append(this.urlExtend).append('}').toString();
  }

  /**
   * Has no effect, like setMediaType, setCtype, setLoad_image and setTitle below, because the
   * field is final; to change it build a new instance, e.g. new
   * Builder().copyFrom(data).playAddr(addr).build().
   */
  @Deprecated
  public void setPlayAddr(String playAddr) {
  }

  @Deprecated
  public void setMediaType(int mediaType) {
  }

  @Deprecated
  public void setCtype(int ctype) {
  }

  @Deprecated
  public void setVideoType(int videoType) {
    // One of the few setters that mutates; videoType takes part in equals and hashCode.
    this.videoType = videoType;
  }

  @Deprecated
  public void setStatistics(QYStatistics statistics) {
    // Replaces the statistics reference with StatUtility's conversion of the given QYStatistics;
    // playerStatistics takes part in equals and hashCode.
    this.playerStatistics = StatUtility.getPlayerStatistics(statistics);
  }

  @Deprecated
  public void setLoad_image(String loadImage) {
  }

  @Deprecated
  public void setTitle(String title) {
  }

  @Deprecated
  public void setK_from(String k_from) {
    // k_from is outside equals and hashCode, so this changes neither.
    this.k_from = k_from;
  }
  
  /**
   * Fluent and mutable: every setter returns this, and build can be called repeatedly, each call
   * taking a snapshot of the current values.
   */
  public static final class Builder {
   private  String albumId;
   private  int audioType;
   private int bitRate;
   private  int ctype;
    private String extend_info;
   private int dimensionType;
   private String h5Url;
   private String k_from;
   private String loadImage;
   private int panoramaType;
   private String playAddr;
   private int playAddressType;
   private int playSource;
   private com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics playerStatistics;
   private int playTime;
   private int rcCheckPolicy;
   private int saveRcTime;
   private boolean isSaveRc;
    private boolean isUploadVV;
   private String sourceId;
   private String subLoadImage;
   private String title;
   private String tvId;
   private String urlExtend;
  private int videoType;
   
    /**
     * Defaults are ctype, playTime and bitRate -1, isSaveRc and isUploadVV true; everything else
     * stays 0, null or false, so rcCheckPolicy starts at TV_CHECK_RC (0).
     */
    public Builder() {
      this.ctype = -1;
      this.playTime = -1;
      this.bitRate = -1;
      this.isSaveRc = true;
    this.isUploadVV=true;
    }
    
    public Builder(String albumId, String tvId) {
      // Applies the no-argument defaults before setting the two ids.
      this();
      this.albumId = albumId;
      this.tvId = tvId;
    }
    
    @Deprecated
    public Builder _pc(int val) {
     // Ignores val and changes nothing.
     return this;
    }
    
    public PlayData build() {
     return new PlayData(this);
    }

    public final Builder copyFrom(PlayData instance) {
     // The source is checked before any field is read.
     PreconditionUtils.requireNonNull(instance, "instance");
     title(instance.getTitle());
     albumId(instance.getAlbumId());
     tvId(instance.getTvId());
     ctype(instance.getCtype());
     panoramaType(instance.getPanoramaType());
     dimensionType(instance.getDimensionType());
     loadImage(instance.getLoadImage());
     subLoadImage(instance.getSubLoadImage());
     playAddr(instance.getPlayAddress());
     playAddressType(instance.getPlayAddressType());
     playSource(instance.getCupidSource());
     // Goes through the playTime filter, so a source playTime below 1000, such as the default -1,
     // leaves this builder's current playTime in place instead of copying it.
     playTime(instance.getPlayTime());
     bitRate(instance.getBitRate());
     playerStatistics(instance.getPlayerStatistics());
     h5Url(instance.getH5Url());
     rcCheckPolicy(instance.getRCCheckPolicy());
     videoType(instance.getVideoType());
     sourceId(instance.getSourceId());
     audioType(instance.getAudioType());
     k_from(instance.getK_from());
	   extend_info(instance.getExtend_info());
     isSaveRC(instance.isSaveRc());
	   saveRcTime(instance.getSaveRcTime());
    isUploadVV(instance.isUploadVV());
    // urlExtend is copied through extendParam, its builder setter.
    extendParam(instance.getUrlExtend());
     return this;
    }
    
    public final Builder ctype(int ctype) {
      this.ctype = ctype;
      return this;
    }
    
    @Deprecated
    public Builder isCheckRC(boolean val) {
    // true gives 1 (ALBUM_CHECK_RC), false gives 0 (TV_CHECK_RC).
    if(val) {
      this.rcCheckPolicy = 1;
    } else {
      this.rcCheckPolicy = 0;
    }
        return this;
    }

    public Builder k_from(String k_from) {
      this.k_from = k_from;
      return this;
    }

	public Builder extend_info(String extend_info) {
      this.extend_info = extend_info;
      return this;
     }
    
    @Deprecated
    public Builder mediaType(int type) {
      // Writes the same field as playAddressType; whichever is called last wins.
      this.playAddressType = type;
      return this;
    }
    
    public Builder sourceId(String sourceId) {
      this.sourceId = sourceId;
      return this;
    }
    
    public final Builder audioType(int audioType) {
	   this.audioType = audioType;
     return this;
    }
    
    public final Builder albumId(String albumId) {
      this.albumId = albumId;
      return this;
    }
    
    public final Builder bitRate(int bitRate) {
      this.bitRate = bitRate;
      return this;
    }
    
    public final Builder dimensionType(int dimensionType) {
      this.dimensionType = dimensionType;
      return this;
    }
    
    public final Builder h5Url(String h5Url) {
      this.h5Url = h5Url;
      return this;
    }
    
    public final Builder loadImage(String loadImage) {
      this.loadImage = loadImage;
      return this;
    }
    
    public final Builder panoramaType(int panoramaType) {
      this.panoramaType = panoramaType;
      return this;
    }
    
    public final Builder playAddr(String playAddress) {
      this.playAddr = playAddress;
      return this;
    }
    
    public final Builder playAddressType(int playAddressType) {
      this.playAddressType = playAddressType;
      return this;
    }
    
    public final Builder playerStatistics(com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics playerStatistics) {
      this.playerStatistics = playerStatistics;
      return this;
    }
    
    public final Builder playSource(int playSource) {
      this.playSource = playSource;
      return this;
    }
    
    public final Builder playTime(int playTime) {
	    // Values below 1000 are dropped silently: playTime(999) keeps the previous value, -1 on a
	    // fresh builder, while playTime(1000) stores 1000.
	    if (playTime >= 1000) {
        this.playTime = playTime;
       }
	    return this;
    }

    public final Builder rcCheckPolicy(int policy) {
      this.rcCheckPolicy = policy;
      return this;
    }
    
    public Builder isSaveRC(boolean isSave) {
  	   this.isSaveRc = isSave;
  	   return this;
    }
    
    public Builder isUploadVV(boolean isUploadVV) {
    this.isUploadVV=isUploadVV;
    return this;
    }
    
    public Builder saveRcTime(int time) {
  	   this.saveRcTime = time;
  	   return this;
    }
    
    public final Builder subLoadImage(String subLoadImage) {
      this.subLoadImage = subLoadImage;
      return this;
    }
   
    public final Builder title(String title) {
      this.title = title;
      return this;
      }
    
    public final Builder tvId(String tvId) {
      this.tvId = tvId;
      return this;
    }
    
    public Builder videoType(int videoType) {
      this.videoType = videoType;
      return this;
    }
    
    public Builder extendParam(String extend_param)
    {
    // Stored as urlExtend on the built PlayData.
    this.urlExtend=extend_param;
    return this;
  }
  }
  
  @Deprecated
  public static class QYStatistics {
  public String mVVStatistics;
    public int fromType;
      public int fromSubType;
     public String isfan;
  }
}
