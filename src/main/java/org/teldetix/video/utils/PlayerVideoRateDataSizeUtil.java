/*
 * Estimates a video's data size from its duration and a rate code. getKbps maps the rate and
 * channel to kilobits per second, getDataSize turns that into bytes, and buildSizeText formats the
 * bytes as M or G text. Non-positive input or an unknown rate gives "".
 */
package org.teldetix.video.utils;

import java.text.DecimalFormat;

public class PlayerVideoRateDataSizeUtil {
	public static String getDataSize(long duration, int rate, int channelId) {
		long size = 0;
		if ((duration > 0) && (rate > 0)) {
			// Rate 16 gives 1300 × 1024 = 1331200 bits, and / 8 gives 166400 bytes per duration
			// unit; a duration of 100 gives 16640000, shown as "15M".
			int kbps = getKbps(rate, channelId) * 1024;
			if (kbps == 0) // 无码流
				return "";

			size = kbps / 8;
			size *= duration;
			return buildSizeText(size);
		}

		return "";
	}
	
	/**
	 * Up to 1 MiB shows "1M", up to 1 GiB shows whole MiB truncated, and above that shows GiB with
	 * one decimal, e.g. 1610612736 gives "1.5G".
	 */
	public static String buildSizeText(long size) {
		String content = "";
		if (size > 0) {
			if (size <= 1048576) {
				content = "1M";
			} else if (size > 1048576 && size <= 1073741824) {
				content = size/1048576 + "M";
			} else if (size > 1073741824) {
				float sizeG = Float.valueOf("1073741824");
				float m_size = size/sizeG;
				DecimalFormat  df = new DecimalFormat("#.0");
				content = df.format(m_size) + "G";
				
			}
		}	
		return content;
	}

	public static int getKbps(int rate, int channelId) {
		int kbps = 0;
		switch (rate) {
		case 4:
			switch (channelId) {
			case 5:
				kbps = 414;
				break;
			case 11:
				kbps = 366;
				break;
			default:
				kbps = 398;
				break;
			}
			break;
		case 8:
			switch (channelId) {
			case 4:
				kbps = 664;
				break;
			case 5:
				kbps = 664;
				break;
			case 6:
				kbps = 664;
				break;
			case 11:
				kbps = 464;
				break;
			case 13:
				kbps = 764;
				break;
			default:
				kbps = 464;
				break;
			}
			break;
		case 16:
			kbps = 1300;
			break;
		case 128:
			kbps = 166;
			break;
		case 512:
			kbps = 2500;
			break;
		case 2048:
			kbps = 6000;
			break;
		default:
			kbps = 0;
			break;
		}
		
		return kbps;
	}
}
