/*
 * Holds a package-private enum of four playback states: Stopped, Preparing, Playing, Paused.
 */
package com.mivorio.dev703525.app778004;

public final class PlaybackStates {

    enum State { Stopped, Preparing, Playing, Paused }
}
