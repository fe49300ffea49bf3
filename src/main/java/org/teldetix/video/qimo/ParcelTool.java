package org.teldetix.video.qimo;

import android.os.Parcel;

/**
 * Helpers for reading and writing values to a Parcel
 */
public class ParcelTool {

	/*
	 * 这互相读取要保持一致
	 */
	public static boolean writeBooleanToParcel(Parcel out, boolean object) {
		boolean ret = false;
		if (out != null) {
			// One byte per boolean: 1 for true, 0 for false. The reader treats any nonzero byte as
			// true.
			out.writeByte((byte) (object ? 1 : 0));
			ret = true;
		}
		return ret;
	}

	/*
	 * 这互相读取要保持一致
	 */
	public static boolean readBooleanFromParcel(Parcel in) {
		// A null parcel reads as false and consumes nothing.
		boolean b = false;
		if(in != null){
			Byte byte_readFromParcel = in.readByte();
			b = byte_readFromParcel != 0;
		}
		return b;
	}

}
