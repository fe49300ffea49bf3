/*
 * Appends a byte array to a file, printing any failure instead of throwing it, and always closes a
 * stream that was opened.
 */
package com.iqiyi.androidmirror;

import java.io.FileOutputStream;
import java.io.IOException;

public class AirplayUtils {

	public static void writeToFile(String filePath, byte[] data) {

	   FileOutputStream oStream = null;
	try {
		oStream = new FileOutputStream(filePath, true);
		oStream.write(data);
	} catch (Exception e1) {
		e1.printStackTrace();
	} finally {
		try {
			if (oStream != null) {
				oStream.close();
			}
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}
	}

}
