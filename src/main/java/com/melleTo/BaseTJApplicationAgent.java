/*
 * Starts a tracking agent at application creation; VigameLoader.applicationOnCreate reads the
 * result.
 */
package com.melleTo;

import android.app.Application;

public abstract class BaseTJApplicationAgent {
    /** False when the agent can't start: its tracking agent is then not started. */
    public abstract boolean init(Application application);
}
