/*
 * Application-level hooks of an ad agent: VigameLoader calls attachBaseContext, then onCreate, on
 * each in array order.
 */
package com.norneVio;

import android.app.Application;
import android.content.Context;

public abstract class BaseAdApplicationAgent {
    public abstract void onCreate(Application application);

    public abstract void attachBaseContext(Application application, Context base);

    public abstract String getAgentName();
}
