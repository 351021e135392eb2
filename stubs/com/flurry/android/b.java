/*
 * Stand-in for the analytics agent's session listener, under the name the app was built against.
 * The agent that the registry serves has other names and needs an analytics server; see a.java.
 */
package com.flurry.android;

public interface b {
    /**
     * Called when a new session opens.
     */
    void a();
}
