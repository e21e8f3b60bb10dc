/*
 * Declares the app's JPUSH_MESSAGE permission name as a string constant.
 */
package com.tellelix.babylon;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.tellelix.babylon.permission.JPUSH_MESSAGE";
    }
}
