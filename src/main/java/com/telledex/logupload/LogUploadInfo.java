/*
 * Holds the string fields of one log-upload record, each starting as an empty string or a fixed
 * default. Callers fill them through setters that return this, so calls can be chained. The nested
 * LogContent class does the same for the parts of a single log line.
 */
package com.telledex.logupload;

public class LogUploadInfo {
	/**
	 * _bizType has neither a setter nor a getter, so within this class it always keeps this value.
	 */
	private String _bizType = "dongle_log";
	
	private String albumId = "";
	private String tvId = "";
	private String ybid = "";
	private String softwareVersion = "";
	private String hardwareVersion = "";
	private String logType = "";
	/**
	 * None of pf, p, p1 or p2 has a getter; only p1 and p2 can be changed, through setP1 and
	 * setP2.
	 */
	private String pf = "3";
	private String p = "39";
	private String p1 = "390";
	private String p2 = "3900";

	
	//这里是日志的内容
	private String logContent = "";
	
	public LogUploadInfo setAlbumId(String albumId)
	{
		this.albumId = albumId;
		return this;
	}
	
	public LogUploadInfo setTvId(String tvId)
	{
		this.tvId = tvId;
		return this;
	}
	
	public LogUploadInfo setYbid(String ybid)
	{
		this.ybid = ybid;
		return this;
	}
	
	/**
	 * The parameter is named softwareType, but it is stored as softwareVersion and read back
	 * through getSoftwareVersion.
	 */
	public LogUploadInfo setSoftwareVersion(String softwareType)
	{
		this.softwareVersion = softwareType;
		return this;
	}
	
	
	public LogUploadInfo setHardwareVersion(String hardwareVersion)
	{
		this.hardwareVersion = hardwareVersion;
		return this;
	}

	public LogUploadInfo setLogType(String logType)
	{
		this.logType = logType;
		return this;
	}
	
	/**
	 * This class holds no LogContent field, so the log body is carried only as this single string.
	 */
	public LogUploadInfo setLogContent(String logContent) {
		this.logContent = logContent;
		return this;
	}

	public LogUploadInfo setP1(String p1) {
		this.p1 = p1;
		return this;
	}

	public LogUploadInfo setP2(String p2) {
		this.p2 = p2;
		return this;
	}
	
	public String getAlbumId()
	{
		return this.albumId;
	}

	public String getTvId()
	{
		return this.tvId;
	}
	
	public String getYbid()
	{
		return this.ybid;
	}
	
	public String getSoftwareVersion()
	{
		return this.softwareVersion;
	}
	
	
	public String getHardwareVersion()
	{
		return this.hardwareVersion;
	}
	
	public String getLogType()
	{
		return this.logType;
	}
	
	public String getLogContent()
	{
		return this.logContent;
	}
	
	/**
	 * LogContent is a non-static inner class, so creating one needs an enclosing LogUploadInfo
	 * instance, as in info.new LogContent(). Its six fields all default to empty strings and use
	 * the same chained-setter style.
	 */
	public class LogContent
	{		
		private String lineNr = "";
		private String level = "";
		private String tag = "";
		private String pid = "";
		private String timeStamp = "";
		private String content = "";
		
		public LogContent setLineNr(String lineNr)
		{
			this.lineNr = lineNr;
			return this;
		}
		
		public LogContent setLevel(String level)
		{
			this.level = level;
			return this;
		}
		
		public LogContent setTag(String tag)
		{
			this.tag = tag;
			return this;
		}
		
		public LogContent setPid(String pid)
		{
			this.pid = pid;
			return this;
		}
		
		public LogContent setTimeStamp(String timeStamp)
		{
			this.timeStamp = timeStamp;
			return this;
		}
		
		public LogContent setContent(String content)
		{
			this.content = content;
			return this;
		}
		
		public String getLineNr()
		{
			return this.lineNr;
		}
		
		public String getLevel()
		{
			return this.level;
		}
		
		public String getTag()
		{
			return this.tag;
		}
		
		public String getPid()
		{
			return this.pid;
		}
		
		public String getTimeStamp()
		{
			return this.timeStamp;
		}
		
		public String getContent()
		{
			return this.content;
		}
	}
}
