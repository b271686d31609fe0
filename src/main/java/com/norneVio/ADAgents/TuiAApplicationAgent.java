/*
 * Initializes FoxSDK with the Application in onCreate and otherwise only reports its name;
 * attachBaseContext does nothing.
 */
package com.norneVio.ADAgents;

import android.app.Application;
import android.content.Context;

import com.lechuan.midunovel.view.FoxSDK;
import com.norneVio.BaseAdApplicationAgent;

public class TuiAApplicationAgent extends BaseAdApplicationAgent {
    final static String TAG = "TuiAApplicationAgent";
    public final static String AGENTNAME="TuiAApplication";
    @Override
    public void onCreate(Application application) {
        FoxSDK.init(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
    }

    @Override
    public  String getAgentName(){
        return AGENTNAME;
    }
}
