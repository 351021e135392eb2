/*
 * A private constructor and a Holder class create the instance on first access.
 */
package com.mivorio.dev703525.app778004;

public final class Singleton {

    private Singleton() { }

    static final class Holder {
        public static final Singleton INSTANCE = new Singleton();
    }
}
