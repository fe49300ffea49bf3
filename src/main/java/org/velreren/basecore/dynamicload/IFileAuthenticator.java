package org.velreren.basecore.dynamicload;

import java.io.File;
import java.util.List;

/**
 * 文件校验接口
 */
@Deprecated
public interface IFileAuthenticator
{
	/**
	 * 验证文件，如果认为这些文件是不可用的，则可以把坏的文件从list中删掉
	 * 
	 * @param cacheDir 校验文件所在目录
	 * @param prefix 要校验的文件前缀
	 */
	public List<PluginFile> authenticate(File cacheDir, String prefix);

}
