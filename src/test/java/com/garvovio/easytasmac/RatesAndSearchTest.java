/*
 * Tests the rates list, the type strip and search over liquor data imported from the rates.csv
 * asset into Realm. The helpers read texts from RecyclerView rows: a row with a label view is a
 * section header and comes back in brackets, and any other row gives its liquor name. Some tests
 * go through SplashActivity's import. Others set CSV_IMPORTED first, so no import runs and Realm
 * holds only what the test writes.
 */
package com.garvovio.easytasmac;

import static com.garvovio.easytasmac.TestApp.idleUntil;
import static com.garvovio.easytasmac.TestApp.row;
import static com.garvovio.easytasmac.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garvovio.easytasmac.activities.MainActivity;
import com.garvovio.easytasmac.activities.SearchActivity;
import com.garvovio.easytasmac.activities.SplashActivity;
import com.garvovio.easytasmac.adapters.LiquorRecyclerAdapter;
import com.garvovio.easytasmac.helpers.SessionData;
import com.garvovio.easytasmac.models.realm.Liquor;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RatesAndSearchTest {

    /**
     * For example, a header row with label A gives "[A]", and a liquor row gives "Amrut".
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            names.add(row.findViewById(R.id.label) != null ? "[" + text(row, R.id.label) + "]" : text(row, R.id.liquor_name));
        }
        return names;
    }

    /**
     * The list fills after the activity starts, so the helper waits until the adapter has rows.
     */
    private static RecyclerView liquors(MainActivity main) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.liquor_rv);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void firstStartImportsEveryRowAndShowsThemOnRates() throws Exception {
        // Every line of the asset is counted, so the size check below holds only when each line is
        // one liquor.
        int csvRows = 0;
        try (BufferedReader csv = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("rates.csv")))) {
            while (csv.readLine() != null) csvRows++;
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash hands over to MainActivity, finishes, and records the import in CSV_IMPORTED.
        assertTrue(new SessionData(splash).getBooleanPreference("CSV_IMPORTED", false));

        // MainActivity is built from the splash's own intent, as the platform would start it.
        List<String> shown = names(liquors(Robolectric.buildActivity(MainActivity.class, next).setup().get()));
        // Headers are dropped so that only liquor rows are compared with the CSV count.
        shown.removeIf(name -> name.startsWith("["));
        assertEquals(csvRows, shown.size());
        assertEquals("7 Seas Premium Whisky", shown.get(0));
    }

    @Test
    public void laterStartOpensMainWithoutImporting() {
        // With the flag already set, the splash goes straight to MainActivity, and the Realm stays
        // empty because nothing is imported.
        new SessionData(RuntimeEnvironment.getApplication()).setPreference("CSV_IMPORTED", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Realm.init(splash);
        assertTrue(Realm.getDefaultInstance().where(Liquor.class).findAllSorted("name").isEmpty());
    }

    @Test
    public void typeStripFiltersByCodeAndMovesThePickToTheFront() throws Exception {
        MainActivity main = TestApp.start();
        RecyclerView list = liquors(main);
        RecyclerView types = main.findViewById(R.id.types_rv);
        assertEquals(10, types.getAdapter().getItemCount());
        // Position 1 is the first liquor row, because position 0 is a header.
        View first = row(list, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.type_iv).getVisibility());

        // Rum narrows the list to three headers and three names, six rows in all.
        types.findViewHolderForAdapterPosition(3).itemView.performClick();   // RUM
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        // The picked type moves to the front of the strip.
        assertEquals("RUM", text(row(types, 0), R.id.type_name));
        assertEquals("[[A], Admiral Reserve Rum, [C], Copper Cask Rum, [I], Island Spice Rum]", names(list).toString());
        // While one type is picked, liquor rows hide their type icon; under All it shows again.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.type_iv).getVisibility());

        // After the reorder, the holder at position 1 may not exist until layout runs, so the test
        // waits for it before tapping.
        idleUntil(() -> types.findViewHolderForAdapterPosition(1) != null);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();   // All
        // All brings back the full 35 rows, headers included.
        idleUntil(() -> list.getAdapter().getItemCount() == 35);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.type_iv).getVisibility());
    }

    @Test
    public void tappingALiquorRowReachesTheListener() {
        Liquor liquor = new Liquor();
        liquor.setName("Blue Lagoon Vodka");
        ArrayList<Liquor> rows = new ArrayList<>(Collections.singletonList(liquor));
        List<Liquor> tapped = new ArrayList<>();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // tapped::add serves as the tap listener, so each tapped liquor lands in tapped.
        list.setAdapter(new LiquorRecyclerAdapter(RuntimeEnvironment.getApplication(), rows, tapped::add));
        row(list, 0).performClick();
        assertEquals(rows, tapped);
    }

    @Test
    public void ratesLabelsDigitsUnderHashAndLettersByCase() throws Exception {
        // Setting the flag stops any import, so the list holds only the five names written below.
        new SessionData(RuntimeEnvironment.getApplication()).setPreference("CSV_IMPORTED", true);
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (String name : new String[]{"amrut", "Black", "9 Sq", "Amrut", "7 Hills"}) {
            Liquor liquor = realm.createObject(Liquor.class);
            liquor.setName(name);
            liquor.setCode(2000);
        }
        realm.commitTransaction();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Names starting with a digit come first under #. Upper and lower case get separate
        // headers, and lowercase sorts after uppercase: 7 Hills and 9 Sq go under #, then Amrut
        // under A, Black under B, and amrut under a.
        assertEquals("[[#], 7 Hills, 9 Sq, [A], Amrut, [B], Black, [a], amrut]", names(liquors(main)).toString());
    }

    @Test
    public void searchItemOpensSearchWhichFiltersByTrimmedNameAnyCase() throws Exception {
        MainActivity main = TestApp.start();
        liquors(main);
        // The search menu item starts SearchActivity with a slide-in enter animation and a
        // fade-out exit animation.
        shadowOf(main).clickMenuItem(R.id.show_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.anim.slide_in_left, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(main).getPendingTransitionExitAnimationResourceId());

        // Built from the recorded intent, the search screen starts with all 20 rows.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.search_rv);
        EditText field = search.findViewById(R.id.search_et);
        assertEquals(20, list.getAdapter().getItemCount());
        // Matching " VODKA " finds three names, so the query is trimmed and compared without
        // regard to case.
        field.setText("  VODKA ");
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        View blue = row(list, 0);
        assertEquals("Blue Lagoon Vodka", text(blue, R.id.liquor_name));
        assertEquals("Qtr - 130", text(blue, R.id.qtr));
        field.setText("gin");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(text(row(list, 1), R.id.liquor_name).isEmpty());
        // An empty query brings back all 20 rows.
        field.setText("");
        idleUntil(() -> list.getAdapter().getItemCount() == 20);
    }
}
