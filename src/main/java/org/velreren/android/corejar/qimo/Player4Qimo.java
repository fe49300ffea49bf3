/*
 * Holds one static player agent for Qimo casting; getPlayerAgent returns null until setPlayerAgent
 * is called.
 */
package org.velreren.android.corejar.qimo;

public class Player4Qimo
{
    static BasePlayerAgent4Qimo mAgent;

    public static void setPlayerAgent(BasePlayerAgent4Qimo agent)
    {
        mAgent = agent;
    }

    public static BasePlayerAgent4Qimo getPlayerAgent()
    {
        return mAgent;
    }

}
