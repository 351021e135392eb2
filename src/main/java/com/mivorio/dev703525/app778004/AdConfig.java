/*
 * Ad settings; a placement's name is the text sent with each banner request.
 */
package com.mivorio.dev703525.app778004;

public final class AdConfig {
    /**
     * Where on a screen a banner is placed.
     */
    public enum Placement { CONTENT }
}
