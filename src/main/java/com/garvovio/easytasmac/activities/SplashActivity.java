/*
 * On first launch, imports the bundled rates.csv asset into Realm as Liquor objects, then moves on
 * to MainActivity. Later launches go straight there once the CSV_IMPORTED preference is true. All
 * rows are written in one transaction, and the flag is set only after the commit. The Realm
 * instance is opened only on the import path and is closed in onDestroy.
 */
package com.garvovio.easytasmac.activities;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.activities.base.BaseActivity;
import com.garvovio.easytasmac.constants.EasyTasmacConstants;
import com.garvovio.easytasmac.helpers.CSVReader;
import com.garvovio.easytasmac.helpers.EasyTasmacLog;
import com.garvovio.easytasmac.models.realm.Liquor;

import io.realm.Realm;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SplashActivity extends BaseActivity {

    /**
     * Stays null when the import is skipped, which is why onDestroy checks it before closing.
     */
    protected Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if(getSessionData().getBooleanPreference(EasyTasmacConstants.CSV_IMPORTED, false))
            redirectToMain();
        else{
            Realm.init(this);
            realm = Realm.getDefaultInstance();
            importCsvToDatabase();
        }
    }

    private void importCsvToDatabase() {
        InputStream ratesInutStream = null;
        try {
            ratesInutStream = getResources().getAssets().open("rates.csv", AssetManager.ACCESS_UNKNOWN);

            CSVReader ratesReader = new CSVReader(new InputStreamReader(ratesInutStream));

            String[] row = null;
            int ratesCount = 0;
            // One transaction covers every row, so all of them are committed together after the
            // loop ends.
            realm.beginTransaction();
            // readNext returns null at the end of input. Each row needs at least seven columns:
            // name, integer code, four optional rates, and an imported flag.
            while ((row = ratesReader.readNext()) != null) {
                ratesCount++;

                Liquor liquor = realm.createObject(Liquor.class);
                liquor.setName(row[0]);
                liquor.setCode(Integer.parseInt(row[1]));
                // An empty rate cell leaves that setter uncalled. For example, the row
                // "X,101,,500,250,,0" sets code 101, full 500 and half 250, and imported false.
                if(row[2]!= null && !row[2].isEmpty())
                    liquor.setWholeRate(Integer.parseInt(row[2]));
                if(row[3]!= null && !row[3].isEmpty())
                    liquor.setFullRate(Integer.parseInt(row[3]));
                if(row[4]!= null && !row[4].isEmpty())
                    liquor.setHalfRate(Integer.parseInt(row[4]));
                if(row[5]!= null && !row[5].isEmpty())
                    liquor.setQtrRate(Integer.parseInt(row[5]));
                // Only the exact string "1" marks a liquor as imported; "0" or any other value
                // gives false.
                liquor.setImported(row[6].equals("1"));
                liquor.setFav(false);
            }

            realm.commitTransaction();
            EasyTasmacLog.w(TAG, "Rates total count - " + ratesCount);
            // Set only after the commit. If an exception stops the run before this line, the flag
            // stays false and the import runs again on the next launch.
            getSessionData().setPreference(EasyTasmacConstants.CSV_IMPORTED, true);
            redirectToMain();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the asset stream releases what the readers on it hold.
            if (ratesInutStream != null) {
                try {
                    ratesInutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null)
            realm.close();
    }

    private void redirectToMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing Back in MainActivity does not
        // return here.
        finish();
    }
}
