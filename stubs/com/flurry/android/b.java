/*
 * Stand-in for the analytics agent's session listener, under the name the app was built against.
 * No registry serves the agent, which reports to an analytics server; see a.java beside it.
 */
package com.flurry.android;

public interface b {
    /**
     * Called when a new session opens.
     */
    void a();
}
