/*
 * Declares a single public int constant that is fixed at compile time.
 */
package c.b.b.i;

public final class b_2 {

    public static final int fcm_fallback_notification_channel_label = 2131689531;
}
