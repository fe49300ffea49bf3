/*
 * Builds the JSON text messages sent to the device and turns the device's state codes and times
 * into DLNA strings. Every builder is static, writes the object one field per line with
 * "version":"reserved", and returns a new string. LanderelProxy sends each message tagged with the
 * command name and passes device state through convertPlayState and getDlnaTime.
 */
package com.iqiyi.android.dlna.sdk.controlpoint.proxy;

public class LanderelProxyDict {
	
	/**
	 * Asks the device for its full state; the reply's value.play_state, play_position and
	 * play_duration are read by LanderelProxy.
	 */
	public static final String LanderelSync(){
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\n");
        sb.append("\"type\":\"tvguosync\",").append("\n");
        sb.append("\"version\":\"reserved\",").append("\n");
        sb.append("\"control\":\"unknown\"").append("\n");
        sb.append("}");
        return sb.toString();
	}
	
	public static final String SetAVTUrl(String playUrl){
		// escape the url so it stays a single JSON string value
		String escapedUrl = playUrl == null ? null : playUrl.replace("\\", "\\\\").replace("\"", "\\\"");
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\n");
        sb.append("\"type\":\"control\",").append("\n");
        sb.append("\"control\":\"pushnetvideo\",").append("\n");
        sb.append("\"version\":\"reserved\",").append("\n");
        sb.append("\"value\":").append("\n");
        sb.append("{").append("\n");
        sb.append("\t").append("\"url\":\"").append(escapedUrl).append("\",").append("\n");
        sb.append("\t").append("\"platform\":\"14063845600000000000\"").append("\n");
        sb.append("}").append("\n");
        sb.append("}");
        return sb.toString();
	}
	
	public static final String Play(){
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\n");
        sb.append("\"type\":\"setspeed\",").append("\n");
        sb.append("\"version\":\"reserved\",").append("\n");
        sb.append("\"control\":\"unknown\",").append("\n");
        sb.append("\"value\":").append("\n");
        sb.append("{").append("\n");
        sb.append("\"speed\":\"1.0\" ").append("\n");
        sb.append("}").append("\n");
        sb.append("}");
        return sb.toString();
	}
	
	/**
	 * Stop, Next and Previous carry only a type, with no value object.
	 */
	public static final String Stop(){
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\n");
        sb.append("\"type\":\"exitplayer\",").append("\n");
        sb.append("\"version\":\"reserved\",").append("\n");
        sb.append("\"control\":\"unknown\"").append("\n");
        sb.append("}");
        return sb.toString();
	}
	
	public static final String Next(){
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\n");
        sb.append("\"type\":\"playnext\",").append("\n");
        sb.append("\"version\":\"reserved\",").append("\n");
        sb.append("\"control\":\"unknown\"").append("\n");
        sb.append("}");
        return sb.toString();
	}
	
	public static final String Previous(){
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\n");
        sb.append("\"type\":\"playprev\",").append("\n");
        sb.append("\"version\":\"reserved\",").append("\n");
        sb.append("\"control\":\"unknown\"").append("\n");
        sb.append("}");
        return sb.toString();
	}
	
	/**
	 * percent is written as a quoted decimal string, so 35 becomes "volume":"35"; no range is
	 * enforced.
	 */
	public static final String Volume(int percent){
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\n");
        sb.append("\"type\":\"setvolume\",").append("\n");
        sb.append("\"version\":\"reserved\",").append("\n");
        sb.append("\"control\":\"unknown\",").append("\n");
        sb.append("\"value\":").append("\n");
        sb.append("{").append("\n");
        sb.append("\"volume\":\"").append(percent).append("\"").append("\n");
        sb.append("}").append("\n");
        sb.append("}");
        return sb.toString();
	}
	
	public static final String Mute(boolean muted){
		// volume -1 mutes, volume -2 unmutes
		if(muted){
	        StringBuilder sb = new StringBuilder();
	        sb.append("{").append("\n");
	        sb.append("\"type\":\"setvolume\",").append("\n");
	        sb.append("\"version\":\"reserved\",").append("\n");
	        sb.append("\"control\":\"unknown\",").append("\n");
	        sb.append("\"value\":").append("\n");
	        sb.append("{").append("\n");
	        sb.append("\"volume\":\"").append("-1").append("\"").append("\n");
	        sb.append("}").append("\n");
	        sb.append("}");
	        return sb.toString();
		}
		
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\n");
        sb.append("\"type\":\"setvolume\",").append("\n");
        sb.append("\"version\":\"reserved\",").append("\n");
        sb.append("\"control\":\"unknown\",").append("\n");
        sb.append("\"value\":").append("\n");
        sb.append("{").append("\n");
        sb.append("\"volume\":\"").append("-2").append("\"").append("\n");
        sb.append("}").append("\n");
        sb.append("}");
        return sb.toString();
	}
	
	public static final String Seek(String target){
		// target is the seek position in milliseconds
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\n");
        sb.append("\"type\":\"seek\",").append("\n");
        sb.append("\"version\":\"reserved\",").append("\n");
        sb.append("\"control\":\"unknown\",").append("\n");
        sb.append("\"value\":").append("\n");
        sb.append("{").append("\n");
        // Inserted without escaping. Seek in LanderelProxy only passes decimal digits, optionally
        // with a leading minus sign.
        sb.append("\"time_stamp\":\"").append(target).append("\"").append("\n");
        sb.append("}").append("\n");
        sb.append("}");
        return sb.toString();
	}
	
	/**
	 * The device answers with value.time_stamp and value.time_duration, which LanderelProxy reads
	 * back as milliseconds.
	 */
	public static String GetPosition(){
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\n");
        sb.append("\"type\":\"getposition\",").append("\n");
        sb.append("\"version\":\"reserved\",").append("\n");
        sb.append("\"control\":\"unknown\"").append("\n");
        sb.append("}");
        return sb.toString();
	}
	
	public static final String convertPlayState(int LanderelSyncCode){
		// maps the device play_state code to a UPnP transport state
		String convertPlayState = "NO_MEDIA_PRESENT";
		switch(LanderelSyncCode)
		{
			case 0:
				convertPlayState = "NO_MEDIA_PRESENT";
				break;
			case 1:
				convertPlayState = "PLAYING";
				break;
			case 2:
				convertPlayState = "PAUSED_PLAYBACK";
				break;
			case 3:
				convertPlayState = "STOPPED";
				break;
			case 4:
				convertPlayState = "STOPPED";
				break;
			case 5:
				convertPlayState = "TRANSPORTING";
				break;
		}
		return convertPlayState;
	}
	
	/**
	 * Formats milliseconds as HH:MM:SS and drops any remainder below a second. For example,
	 * 3723999 gives 3723 seconds, then hour 1, minute 2, seconds 3, so the result is 01:02:03.
	 * Each part is padded to two digits, and hours above 99 just take more digits: 360000000 gives
	 * 100:00:00.
	 */
	public static final String getDlnaTime(int millis){
		String time = "00:00:00";
		int seconds = millis/1000;
		 int hour = seconds / 3600;
		 int minute = (seconds - hour * 3600) / 60;
		 seconds = (seconds - hour * 3600) % 60;
		 if(hour > 9)
			 time = String.valueOf(hour)+":";
		 else
			 time = "0"+String.valueOf(hour)+":";
		 if(minute > 9)
			 time += String.valueOf(minute)+":";
		 else
			 time += "0"+String.valueOf(minute)+":";
		 if(seconds > 9)
			 time += String.valueOf(seconds);
		 else
			 time += "0"+String.valueOf(seconds);
		return time;
	}
}
