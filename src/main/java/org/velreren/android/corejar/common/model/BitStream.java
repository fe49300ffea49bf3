/*
 * Gives each stream quality level an integer code, decodes single codes, and decodes whole arrays
 * of codes. Codes 0x01 to 0x0c cover the plain and DRM levels, 0x11 to 0x13 the H.265 levels, and
 * 0x60 is BS_150.
 */
package org.velreren.android.corejar.common.model;

/**
 *
 * @Description: 码流 <BR/>
 */
public enum BitStream {
	BS_150(0x60),
	BS_Standard(0x0001), 
	BS_High(0x0002), 
	BS_Super(0x0003), 
	BS_720(0x0004), 
	BS_1080(0x0005),
	BS_2K(0x0006),
	BS_Standard_DRM(0x0007), 
	BS_High_DRM(0x0008), 
	BS_Super_DRM(0x0009), 
	BS_4K(0x000a),
	BS_5M(0x000b),//5M
  	BS_8M(0x000c),//8M
  	BS_H265_720P(0x0011),//720h265
  	BS_H265_1080P(0x0012),//1080h265
  	BS_H265_4K(0x0013);//4kh265

	public int getValue() {
		return value;
	}

	private final int value;

	private BitStream(int value) {
		this.value = value;
	}

	/**
	 * Any code not listed, including 0 and 0x0d to 0x10, yields BS_High instead of an error, so
	 * getValue() of the result can differ from the input.
	 */
	public static BitStream getObjectByValue(int value) {
		switch (value) {
		case 1:
			return BS_Standard;
		case 2:
			return BS_High;
		case 3:
			return BS_Super;
		case 4:
			return BS_720;
		case 5:
			return BS_1080;
		case 6:
			return BS_2K;
		case 0x07:
			return BS_Standard_DRM;
		case 0x08:
			return BS_High_DRM;
		case 0x09:
			return BS_Super_DRM;
		case 10:
			return BS_4K;
		case 0x60:
			return BS_150;
		case 0x0b:
    		return BS_5M;
    	case 0x0c:
       	 	return BS_8M;
       	case 0x11:
        	return BS_H265_720P;
        case 0x12:
        	return BS_H265_1080P;
        case 0x13:
        	return BS_H265_4K;
        default:
            return BS_High;
		}
	}

	/**
	 * Keeps the length and order of rate and decodes each entry through getObjectByValue; a null
	 * rate gives null, and an empty one gives an empty array.
	 */
	public static BitStream[] getBitStreams(int[] rate) {
		if (rate != null) {
			BitStream[] streams = new BitStream[rate.length];
			for (int x = 0; x < streams.length; x++) {
				streams[x] = BitStream.getObjectByValue(rate[x]);
			}
			return streams;
		}
		return null;
	}
}
