/*
 * Forwards each message to Logger2 at debug level, so it shows under the shared tag.
 */
package g.a;

import debug.log.Logger2;

/**
 * The short call the app's files log through; it hands each line on to Logger2.
 */
public class a_2 {

    public static void a(String message) {
        Logger2.debug(message);
    }
}
