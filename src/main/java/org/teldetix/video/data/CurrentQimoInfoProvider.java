/*
 * Holds one lazily created shared instance, built with double-checked locking on a volatile field.
 * setHashCode picks the DlanPlayDataCenter for a code. getCurrentCtype then reads the ctype of
 * that center's current video and returns "" before any setHashCode or when no current video
 * exists.
 */
package org.teldetix.video.data;

//Qimo中间层获取当前的信息
public class CurrentQimoInfoProvider
{
    private static volatile CurrentQimoInfoProvider INSTANCE = null;
    private int hashcode;
    private DlanPlayDataCenter mdataCenter;

    private CurrentQimoInfoProvider()
    {
    }

    public static CurrentQimoInfoProvider getInstance()
    {
        if(INSTANCE == null)
        {
            synchronized(CurrentQimoInfoProvider.class)
            {
                if(INSTANCE == null)
                {
                    INSTANCE = new CurrentQimoInfoProvider();
                }
            }

        }
        return INSTANCE;
    }
    public void setHashCode(int hashCode)
    {
        hashcode = hashCode;
        mdataCenter = DlanPlayDataCenter.getInstance(hashcode);
    }
    public String getCurrentCtype()
    {
        String ctype;
        if(mdataCenter != null && mdataCenter.getCurrentDlanVideo() != null)
            ctype = mdataCenter.getCurrentDlanVideo().getCtype();
        else
            ctype = "";
        return ctype;
    }
}
