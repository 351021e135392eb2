/*
 * Tests whether the bit with value 8 is set in a flags integer.
 */
package com.mivorio.dev703525.app778004;

public final class Flags {
    public static boolean isFlagSet(int flags) {
        return (flags & 8) != 0;
    }
}
