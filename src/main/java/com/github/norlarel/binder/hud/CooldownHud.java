/*
 * Holds one message for 1600 ms after show; getMessage clears it lazily once expired, and volatile
 * fields publish updates across threads.
 */
package com.github.norlarel.binder.hud;

public class CooldownHud {

    private static volatile String message = null;
    private static volatile long   hideAt  = 0;

    public static void show(String msg) {
        message = msg;
        hideAt  = System.currentTimeMillis() + 1600;
    }

    public static String getMessage() {
        if (message != null && System.currentTimeMillis() > hideAt) message = null;
        return message;
    }
}
