/*
 * Keeps one timestamp per message in default shared preferences and answers whether that message
 * is due. A caller checks shouldShowWelcome or shouldShowGoodBye and then calls the matching save
 * method once the message has been shown. Without the save, the check keeps returning true.
 */
package at.dorletra.culinair.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers when the welcome and goodbye messages were last shown; each shows again only once
 * 24 hours have passed since then.
 */
public class PrefUtils {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long INTERVAL = 24 * 60 * 60 * 1000L;
    private static final String KEY_WELCOME = "welcome_message_time";
    private static final String KEY_GOODBYE = "goodbye_message_time";

    public static boolean shouldShowWelcome(Context context) {
        return shouldShow(context, KEY_WELCOME);
    }

    public static void saveWelcomeMessageTime(Context context) {
        saveTime(context, KEY_WELCOME);
    }

    public static boolean shouldShowGoodBye(Context context) {
        return shouldShow(context, KEY_GOODBYE);
    }

    public static void saveGoodByeMessageTime(Context context) {
        saveTime(context, KEY_GOODBYE);
    }

    private static boolean shouldShow(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that was never saved means show. Saved at time t, a check at t + 86,399,999 ms
        // says no and one at t + 86,400,000 says yes. A clock set back to before t gives a
        // negative difference and keeps the message hidden.
        return !prefs.contains(key) || System.currentTimeMillis() - prefs.getLong(key, 0) >= INTERVAL;
    }

    private static void saveTime(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, System.currentTimeMillis()).commit();
    }
}
