/*
 * Offers only touch, a static method with an empty body; calling it just makes this class load.
 */
package timekeeping;

public final class TimeSourceSupport {
    public static void touch() {
   }
}
