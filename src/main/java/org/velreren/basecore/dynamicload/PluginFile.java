/*
 * Pairs a plugin file with its kind, dex or so. Any other type passed in, including
 * FILE_TYPE_UNKNOWN, is stored as FILE_TYPE_DEX.
 */
package org.velreren.basecore.dynamicload;

import java.io.File;

/**
 * 包含了每个文件是什么类型的信息
 */
@Deprecated
public final class PluginFile
{
	public File mFile;
	public int mFileType;
	
	public static final int FILE_TYPE_DEX = 0;
	public static final int FILE_TYPE_SO = 1;
	public static final int FILE_TYPE_UNKNOWN = 2;
	
	public PluginFile(File f, int fileType)
	{
		mFile = f;
		if(fileType >= FILE_TYPE_DEX && fileType <= FILE_TYPE_SO)
			mFileType = fileType;
		else
			mFileType = FILE_TYPE_DEX;
	}
	
}
