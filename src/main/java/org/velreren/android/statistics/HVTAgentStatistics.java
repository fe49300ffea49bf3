/*
 * Initializes the HVT analytics agent, passing 1 as its second argument.
 */
package org.velreren.android.statistics;

import android.content.Context;

import com.hmt.analytics.HVTAgent;

public class HVTAgentStatistics {
    public static void init(Context context) {
        HVTAgent.Initialize(context,1);
    }
}
