/*
 * Exercises DataProvider, JsonLoader, VotingUtils and CalendarUtils against LocalAws and
 * Robolectric's clock and time zone. listRestaurants starts one asynchronous list call and waits
 * until either callback adds an entry, so results and failures grow by one entry per call and
 * later checks read them by index. The tests cover the cache after a first scan and a missing
 * table reaching onFail while MainActivity keeps running. They also cover a vote failing when no
 * TLS certificate is accepted, a JSON asset with a date, the bounds of the festival window and day
 * matching in two time zones.
 */
package at.dorletra.culinair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import at.dorletra.culinair.data.BackgroundExecutor;
import at.dorletra.culinair.data.DataProvider;
import at.dorletra.culinair.domain.aws.Event;
import at.dorletra.culinair.domain.aws.Restaurant;
import at.dorletra.culinair.domain.aws.Vote;
import at.dorletra.culinair.file.JsonLoader;
import at.dorletra.culinair.stubs.LocalAws;
import at.dorletra.culinair.util.CalendarUtils;
import at.dorletra.culinair.util.VotingUtils;

import com.amazonaws.AmazonServiceException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class DataTest extends AppTestBase {
    /**
     * Each successful list call appends its array here, in call order.
     */
    private final List<Restaurant[]> results = new ArrayList<>();
    private final List<Exception> failures = new ArrayList<>();

    private void listRestaurants() throws Exception {
        // The combined count before the call lets the wait end on this call's answer, whichever
        // callback it takes.
        int before = results.size() + failures.size();
        DataProvider.getInstance(RuntimeEnvironment.getApplication()).list(Restaurant.class, new DataProvider.ResponseHandler<Restaurant[]>() {
            @Override
            public void onSuccess(Restaurant[] result) {
                results.add(result);
            }

            @Override
            public void onFail(Exception e) {
                failures.add(e);
            }
        });
        waitFor(() -> results.size() + failures.size() > before);
    }

    @Test
    public void listScansOnceThenServesTheCache() throws Exception {
        listRestaurants();
        assertEquals(4, results.get(0).length);
        assertEquals("Green Garden", results.get(0)[1].getRestaurantName());
        assertTrue(results.get(0)[2].getTypes().contains("Indian"));
        // With the table gone after the first scan, a second success can only come from the cache.
        // assertSame then shows that the very same array came back.
        LocalAws.table("leidenculinair-restaurants").delete();
        listRestaurants();
        assertSame(results.get(0), results.get(1));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void missingTableReachesOnFailAndTheScreenStays() throws Exception {
        LocalAws.table("leidenculinair-restaurants").delete();
        listRestaurants();
        // The service error code shows that the failure came from the missing table.
        assertEquals("ResourceNotFoundException", ((AmazonServiceException) failures.get(0)).getErrorCode());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AtomicBoolean done = new AtomicBoolean();
        waitFor(() -> map(activity).getZones().size() == 4);
        // BackgroundExecutor runs tasks one after another on a single thread, so once this task
        // has run, any DataProvider work queued before it has finished too.
        BackgroundExecutor.execute(() -> done.set(true));
        waitFor(done::get);
        assertEquals(0, drawerRestaurants(activity).getCount());
        // Tapping a zone without restaurant data must neither open the zone dialog nor finish the
        // activity.
        tapZone(activity, "12");
        assertNull(dialog(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void voteWithoutReachableIdentityServiceReachesOnFail() throws Exception {
        // Keeps the process-wide default so that the finally block can restore it for later tests.
        SSLSocketFactory trusting = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext trustingNone = SSLContext.getInstance("TLS");
        // An empty TrustManager array trusts no certificate, so HTTPS calls through
        // HttpsURLConnection fail at the handshake and the identity lookup behind vote cannot
        // succeed.
        trustingNone.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(trustingNone.getSocketFactory());
        try {
            DataProvider.getInstance(RuntimeEnvironment.getApplication()).vote(new Vote(), new DataProvider.ResponseHandler<Vote>() {
                @Override
                public void onSuccess(Vote result) {
                }

                @Override
                public void onFail(Exception e) {
                    failures.add(e);
                }
            });
            waitFor(() -> !failures.isEmpty());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        }
    }

    /**
     * Plain fields without setters, so JsonLoader has to fill fields directly. start checks that a
     * date string in the asset becomes a Date.
     */
    public static class Sample {
        String title;
        Date start;
    }

    @Test
    public void jsonLoaderReadsAssetWithDatesAndMissingGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        Sample sample = new JsonLoader(context).load(Sample.class, "event.json");
        assertEquals("Opening", sample.title);
        assertEquals(1435244400000L, sample.start.getTime());
        // A missing asset yields null instead of an exception.
        assertNull(new JsonLoader(context).load(Sample.class, "missing.json"));
    }

    @Test
    public void festivalRunsFromThe25thToTheEndOfThe28th() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // Each time sits at or one millisecond before a bound: just before the start, the start,
        // just before the end, and the end. The expected values are false, true, true, false,
        // since the end is exclusive.
        String[] times = {"2015-06-24T23:59:59.999+0200", "2015-06-25T00:00:00.000+0200", "2015-06-28T23:59:59.999+0200", "2015-06-29T00:00:00.000+0200"};
        boolean[] running = {false, true, true, false};
        for (int i = 0; i < times.length; i++) {
            // Relies on Robolectric making this the time that System.currentTimeMillis returns
            // inside isEventRunning.
            SystemClock.setCurrentTimeMillis(format.parse(times[i]).getTime());
            assertEquals(times[i], running[i], VotingUtils.isEventRunning());
        }
    }

    @Test
    public void eventsFallOnTheirDayInTheDevicesTimeZone() {
        Event late = new Event();
        // 01:00 at +0200 is 23:00 UTC the evening before, which is 19:00 in New York in summer.
        // The same instant therefore counts as day 25 in Amsterdam and day 24 in New York.
        late.setStartDate("2015-06-25T01:00:00+0200");
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
        assertEquals(1, CalendarUtils.getEventsOn(25, new Event[]{late}).length);
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        assertEquals(0, CalendarUtils.getEventsOn(25, new Event[]{late}).length);
        assertSame(late, CalendarUtils.getEventsOn(24, new Event[]{late})[0]);
    }
}
