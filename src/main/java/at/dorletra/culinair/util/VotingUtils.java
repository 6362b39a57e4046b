package at.dorletra.culinair.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The dish vote: one vote per device, and only while the festival runs.
 */
public class VotingUtils {
    private static final String PREF_HAS_VOTED = "has_voted";

    /** The festival runs from 25 June 2015 00:00 to 29 June 2015 00:00, the venue's time (+0200). */
    private static final long EVENT_START = 1435183200000L;
    private static final long EVENT_END = 1435528800000L;

    private static boolean sHasVoted;

    /**
     * Loads the stored flag; called once when the app starts.
     */
    public static void init(Context context) {
        sHasVoted = prefs(context).getBoolean(PREF_HAS_VOTED, false);
    }

    public static boolean hasVoted() {
        return sHasVoted;
    }

    public static void doVote(Context context) {
        sHasVoted = true;
        prefs(context).edit().putBoolean(PREF_HAS_VOTED, true).commit();
    }

    public static boolean isEventRunning() {
        long now = System.currentTimeMillis();
        return now >= EVENT_START && now < EVENT_END;
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
