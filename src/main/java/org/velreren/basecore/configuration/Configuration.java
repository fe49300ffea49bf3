/*
 * Holds one process-wide Properties table. It is filled from a file, a stream or single
 * setProperty calls, and read through string, boolean, int and long getters. Each load adds to or
 * overwrites keys already present. Every string read goes through replace, which expands {name}
 * references to other properties, so a value can be built from other keys.
 */
package org.velreren.basecore.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.Properties;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.FileUtils;
import org.velreren.basecore.utils.StringUtils;

@Deprecated
public class Configuration {
    private static final String TAG = "Configuration";
	private static Properties defaultProperty = new Properties();
	/**
	 * Returns false with no log when the path is missing or is not a regular file. A read error is
	 * logged and also gives false.
	 */
	public static boolean loadProperties(String propertyPath) {
	  
		boolean isSuccess = true;
		InputStream is = null;
		try
		{
			File f = new File(propertyPath);
			if (!f.exists() || !f.isFile())
			{
				return false;
			}
			is = new FileInputStream(f);
			defaultProperty.load(is);
		}
		catch (Exception e)
		{
			isSuccess = false;
		    DebugLog.e(TAG, e.getMessage());
		}
		finally
		{
			if(null != is)
				FileUtils.silentlyCloseCloseable(is);
		}
		return isSuccess;
	}
	
	/**
	 * 从输入流加载property
	 */
	public static boolean loadProperties(InputStream is) {
	    try {
	    	defaultProperty.load(is); 
	    	return true;
        }  catch (Exception e) {
            DebugLog.e(TAG, e.getMessage());
            return false;
        }
	}
	
	/**
	 * 设置属性
	 */
	public static void setProperty(String vKey, String vValue) {
		defaultProperty.setProperty(vKey, vValue);
	}
	
	public static boolean getBoolean(String name, boolean fallbackValue) {
        String vPropName = getProperty(name);
        boolean fVal = fallbackValue;
        try
        {
        	if (!StringUtils.isEmpty(vPropName))
        	{
        		// Boolean.valueOf yields true only for "true" in any letter case. So a set value
        		// such as "yes" gives false, not the fallback.
        		fVal = Boolean.valueOf(vPropName).booleanValue();
        	}
        }
        catch (Exception e)
        {
        	
        }
        return fVal;
    }
	
	public static int getIntProperty(String name, int fallbackValue) {
		String vPropName = getProperty(name);
		int fVal = fallbackValue;
		try	{
			
			if (!StringUtils.isEmpty(vPropName)) {
				// A non-numeric value makes parseInt throw, and the fallback is kept.
				fVal = Integer.parseInt(vPropName);
			}
		} catch (Exception e) {
			
		}
		return fVal;
	}
	
	public static long getLongProperty(String name) {
		String vPropName = getProperty(name);
		long fVal = -1;
		try {
			// A missing property passes null here, and parseLong throws NumberFormatException.
			// Both that and a malformed value leave -1.
			fVal = Long.parseLong(vPropName);
		} catch (NumberFormatException ignore) {
		}
		return fVal;
	}
	
	
	/**
     * Returns the value of the specified property, or null if it is not set.
     *
     * @param name the property name
     * @return property value of specified name
     */
    public static String getProperty(String name) {
        return getProperty(name, null);
    }

    /**
     * Returns the value of the specified property taking the specified default
     * string as a fallback value when access is denied.
     *
     * @param name the property name
     * @param fallbackValue fallback value
     * @return property value of specified name
     */
	public static String getProperty(String name, String fallbackValue) {
		String value;
        try {
            // The fallback is used only when access is denied. A key that is simply absent still
            // yields null.
            value = defaultProperty.getProperty(name);
        } catch (AccessControlException ace) {
            value = fallbackValue;
        }
        return replace(value);
    }

	
    // 将值中的 {name} 替换为对应属性的值
    private static String replace(String value){
        if (null == value) {
            return value;
        }
        String newValue = value;
        int openBrace = 0;
        
        // Only the first "{" is examined on each pass. If its name is unknown, or the braces
        // enclose nothing ("{}"), the value is returned unchanged, even when later braces could be
        // resolved.
        openBrace = value.indexOf("{", openBrace);
        if (-1 != openBrace) {
        	int closeBrace = value.indexOf("}", openBrace);
        	if (closeBrace > (openBrace + 1)) {
        		String name = value.substring(openBrace + 1, closeBrace);
        		// Goes back through getProperty, so the referenced value is itself expanded before
        		// it is inserted.
        		String property = getProperty(name);
        		if (name.length() > 0 && null != property) {
        			newValue = value.substring(0, openBrace) + property + value.substring(closeBrace + 1);
        		}
        	}
        }
        // Recurses while a pass changes the text. Example: a="x{b}y" with b="1" gives "x1y", and
        // the next pass finds no brace and returns it.
        if (!newValue.equals(value)) {
            return replace(newValue);
        } else {
            return value;
        }
    }
}
