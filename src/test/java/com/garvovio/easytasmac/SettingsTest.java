/*
 * Robolectric tests of the settings list: row 0 sends a support mail through a chooser, row 1
 * shares the store page, and row 2 rates the app. openSettings launches the app, drains every
 * activity started so far, switches the bottom navigation to settings and waits for the rows. Each
 * test registers fake handlers with the package manager, clicks rows through tap, and checks the
 * intent the activity started.
 */
package com.garvovio.easytasmac;

import static com.garvovio.easytasmac.TestApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.garvovio.easytasmac.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.garvovio.easytasmac";
    private MainActivity main;
    private RecyclerView rows;

    @Before
    public void openSettings() throws Exception {
        main = TestApp.start();
        while (shadowOf(main).getNextStartedActivity() != null) ;   // the permission request
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.settings);
        // The list exists only after the main looper has run the navigation change, so idleUntil
        // pumps the looper until it appears.
        idleUntil(() -> main.findViewById(R.id.recyclerView) != null);
        rows = main.findViewById(R.id.recyclerView);
        // A row has a view holder only once it is laid out; the assert below checks that position
        // 2 is the rate row.
        idleUntil(() -> rows.findViewHolderForAdapterPosition(2) != null);
        assertEquals(main.getString(R.string.rate_app), TestApp.text(rows.findViewHolderForAdapterPosition(2).itemView, R.id.text));
    }

    private Intent tap(int position) {
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity takes the intent off the queue, and gives null when the click
        // started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private void handles(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "handler";
        handler.activityInfo.name = "handler.Activity";
        // Robolectric's package manager resolves nothing by default; this fake activity makes
        // intents matching the given one resolve.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    @Test
    public void rowsStartMailShareAndStoreIntents() {
        // The second test shows that without these handlers the mail and share rows start nothing.
        handles(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null)));
        handles(new Intent(Intent.ACTION_SEND).setType("text/html"));

        Intent chooser = tap(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nApp Version: 3.0.3"));

        Intent share = tap(1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE + "&hl=en"));

        assertEquals("market://details?id=com.garvovio.easytasmac", tap(2).getDataString());
    }

    @Test
    public void withoutHandlersMailAndShareDoNothingAndRatingOpensTheWebPage() {
        // With checkActivities on, startActivity throws when no activity resolves, so only the web
        // page registered below can be opened.
        shadowOf(main.getApplication()).checkActivities(true);
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)));
        // Mail and share start nothing rather than throwing, so the app must check for a handler
        // first.
        assertNull(tap(0));
        assertNull(tap(1));
        // The market link has no handler here, so rating falls back to the web store page.
        assertEquals(STORE_PAGE, tap(2).getDataString());
    }
}
