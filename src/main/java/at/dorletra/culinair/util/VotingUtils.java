package at.dorletra.culinair.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The dish vote: one vote per device, and only while the festival runs.
 */
public class VotingUtils {
    private static final String PREF_HAS_VOTED = "has_voted";

    /** The festival runs from the start of 25 June to the end of 28 June 2015, device time. */
    private static final long EVENT_START = new GregorianCalendar(2015, Calendar.JUNE, 25).getTimeInMillis();
    private static final long EVENT_END = new GregorianCalendar(2015, Calendar.JUNE, 29).getTimeInMillis();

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
