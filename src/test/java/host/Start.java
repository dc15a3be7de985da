/*
 * A test that drives the app's opening screens against catalog files served on loopback and prints
 * what it reaches, asserting only that the splash opens some screen. The catalog address is set
 * before the splash starts. The main looper is then polled until the splash starts an activity.
 * That activity is built from the class named in the intent, and the titles of the cards under
 * total_layoutview are printed.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import catalog.CatalogServer;

import com.android.providers.media.MediaProvider;
import com.draririo.cardview.total_Data_Container;
import com.draririo.cardview.total_SplashActivity;
import com.draririo.photo2videomaker.free.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host's part. Runs the catalog stand-in, points the app at it, launches the
 * splash, waits it out and prints the screen reached and the card titles it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        CatalogServer server = new CatalogServer(new File("stubs/catalog"));
        // Must be set before the splash is set up, so the app fetches its catalog from the local
        // server.
        total_Data_Container.addd = server.getBaseUrl() + "catalog.xml";
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        total_SplashActivity splash = Robolectric.setupActivity(total_SplashActivity.class);
        Intent next = null;
        // The sleep sits in the update part, so the first idle and check run at once. The loop
        // ends on the first started activity or after 15 s.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash opened no screen");
        }
        // The class is loaded by name, and asSubclass fails if it is not an Activity. The same
        // intent is passed so its extras reach the new screen.
        android.app.Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        ViewGroup cards = (ViewGroup) home.findViewById(R.id.total_layoutview);
        // Walks the children from last to first, so the titles print in reverse child order.
        for (int i = cards.getChildCount() - 1; i >= 0; i--) {
            System.out.println("Card: " + ((TextView) cards.getChildAt(i).findViewById(R.id.total_title)).getText());
        }
        server.stop();
    }
}
