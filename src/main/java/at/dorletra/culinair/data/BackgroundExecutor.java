package at.dorletra.culinair.data;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread that DataProvider runs its network work on, one task after another.
 */
public class BackgroundExecutor {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable r) {
        sExecutor.execute(r);
    }
}
