/*
 * Robolectric tests of the splash and catalog flow. When online, the splash downloads the XML at
 * total_Data_Container.addd, stores the parsed entries and then starts the home screen; when
 * offline, it shows a dialog instead. CatalogServer serves stub files over local HTTP, and
 * Host.waitFor polls for background work. A raw ServerSocket lets a test hold back the response.
 * The class also covers total_XMLParser and the more-apps list, which read the same stored
 * catalog.
 */
package com.draririo.cardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import catalog.CatalogServer;

import com.draririo.photo2videomaker.free.R;

import host.Host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void onlineTheSplashKeepsTheCatalogInFileOrderAndTheHomeShowsEachCardsPicture() throws Exception {
        // Serves the files under stubs/catalog over HTTP.
        CatalogServer server = new CatalogServer(new File("stubs/catalog"));
        // addd is the catalog URL the splash fetches, so it is set before the activity starts.
        total_Data_Container.addd = server.getBaseUrl() + "catalog.xml";
        final total_SplashActivity splash = Robolectric.setupActivity(total_SplashActivity.class);
        assertEquals("Welcome to Photo Video Maker", ((TextView) splash.findViewById(R.id.total_tv)).getText().toString());
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the one-element array keeps it from
        // inside the lambda; the wait is needed because the fetch finishes off the main thread.
        Host.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        assertEquals(total_JdActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Entries keep the order they have in the file.
        ArrayList<HashMap<String, String>> adds = total_Data_Container.getAdds();
        assertEquals(3, adds.size());
        assertEquals("Sunny Notes", adds.get(0).get("appname"));
        assertEquals("Green Steps", adds.get(1).get("appname"));
        assertEquals("Blue Tunes", adds.get(2).get("appname"));
        assertEquals("market://details?id=com.example.bluetunes", adds.get(2).get("link"));
        // A card's image is stored as a URL under the server's base.
        assertEquals(server.getBaseUrl() + "blue.png", adds.get(2).get("image"));

        // A fresh home screen is built from the catalog just stored.
        ViewGroup stack = (ViewGroup) Robolectric.setupActivity(total_JdActivity.class).findViewById(R.id.total_layoutview);
        for (int i = 0; i < stack.getChildCount(); i++) {
            final View card = stack.getChildAt(i);
            // Each card's picture loads in the background, so the test waits for a drawable and
            // then checks that the progress bar is gone.
            Host.waitFor(() -> ((ImageView) card.findViewById(R.id.total_image)).getDrawable() != null);
            assertEquals(View.VISIBLE, card.findViewById(R.id.total_image).getVisibility());
            assertEquals(View.GONE, card.findViewById(R.id.total_progressbar).getVisibility());
        }
        server.stop();
    }

    @Test
    public void aSlowCatalogIsKeptAndHandedOnOnlyOnceItHasArrived() throws Exception {
        // A null catalog means the check below proves nothing was stored before the response
        // arrives.
        total_Data_Container.setAdds(null);
        // Port 0 picks any free port; the backlog is 1 and the socket listens on loopback only.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            total_Data_Container.addd = "http://" + slow.getInetAddress().getHostAddress() + ":" + slow.getLocalPort() + "/catalog.xml";
            final total_SplashActivity splash = Robolectric.setupActivity(total_SplashActivity.class);
            // accept blocks until the splash connects for the catalog.
            try (Socket asked = slow.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(asked.getInputStream()));
                // Reading up to the blank line consumes the whole request header before any reply
                // is sent.
                while (!request.readLine().isEmpty()) {
                }
                // Half a second of waiting plus a drained main looper shows the splash neither
                // stores nor moves on while the response is pending.
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(total_Data_Container.getAdds());
                String xml = "<apps><app><appname>Late</appname></app></apps>";
                // The XML is ASCII, so its char length equals its byte length for Content-Length.
                // Leaving the try block closes the socket and ends the response.
                asked.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + xml.length() + "\r\n\r\n" + xml).getBytes());
            }
            // The home screen starts only once the response has arrived.
            Host.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
            // An entry with only an appname is still stored.
            assertEquals("Late", total_Data_Container.getAdds().get(0).get("appname"));
        }
    }

    @Test
    public void offlineTheDialogsOkOpensSettingsAndCancelCloses() {
        // With no active network, total_Connection_Detect reports offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        total_SplashActivity splash = Robolectric.setupActivity(total_SplashActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("This App Requires Internet Connection."));
        // Cancel closes the splash and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = Robolectric.setupActivity(total_SplashActivity.class);
        // On a fresh splash, OK opens the system settings and also finishes the splash.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theParserReadsEachAppAndGivesEmptyForAMissingTag() {
        total_XMLParser parser = new total_XMLParser();
        // The first app has no image tag; the second has one.
        org.w3c.dom.NodeList apps = parser.getDomElement("<apps><app><appname>One</appname><link>l1</link></app>"
                + "<app><appname>Two</appname><image>i2</image><link>l2</link></app></apps>").getElementsByTagName("app");
        assertEquals(2, apps.getLength());
        assertEquals("One", parser.getValue((Element) apps.item(0), "appname"));
        // A missing tag gives an empty string, not null.
        assertEquals("", parser.getValue((Element) apps.item(0), "image"));
        assertEquals("i2", parser.getValue((Element) apps.item(1), "image"));
        // Unclosed XML makes getDomElement return null.
        assertNull(parser.getDomElement("<apps><app>"));
    }

    @Test
    public void moreAppsListsTheNumberedNamesAndARowTapSendsItsLink() {
        // With no catalog, the list gets no adapter at all.
        total_Data_Container.setAdds(null);
        RecyclerView list = (RecyclerView) Robolectric.setupActivity(total_AddActivity.class).findViewById(R.id.total_card_list);
        assertNull(list.getAdapter());

        ArrayList<HashMap<String, String>> adds = new ArrayList<>();
        for (String name : new String[] {"Sunny Notes", "Green Steps"}) {
            HashMap<String, String> app = new HashMap<>();
            app.put("appname", name);
            app.put("link", "market://details?id=" + name.replace(" ", ""));
            adds.add(app);
        }
        total_Data_Container.setAdds(adds);
        total_AddActivity more = Robolectric.setupActivity(total_AddActivity.class);
        list = (RecyclerView) more.findViewById(R.id.total_card_list);
        // Rows are numbered from 1 in catalog order.
        assertEquals("1. Sunny Notes", ((TextView) list.getChildAt(0).findViewById(R.id.total_tv_appname)).getText().toString());
        assertEquals("2. Green Steps", ((TextView) list.getChildAt(1).findViewById(R.id.total_tv_appname)).getText().toString());
        // A row tap sends ACTION_VIEW with that row's own link.
        list.getChildAt(1).performClick();
        Intent view = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=GreenSteps", view.getDataString());

        // The home menu item finishes the screen.
        shadowOf(more).clickMenuItem(android.R.id.home);
        assertTrue(more.isFinishing());
    }
}
