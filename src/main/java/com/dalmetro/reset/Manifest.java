/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time constant that code can reference.
 */
package com.dalmetro.reset;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalmetro.reset.permission.C2D_MESSAGE";
    }
}
