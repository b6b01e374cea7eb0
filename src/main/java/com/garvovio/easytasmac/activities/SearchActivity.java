/*
 * Loads every Liquor from the default Realm sorted by name, copies them into a plain list, and
 * shows them through SearchAdapter in a RecyclerView. Each change to the search field passes the
 * field's whole current text to the adapter's filter.
 */
package com.garvovio.easytasmac.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.activities.base.BaseActivity;
import com.garvovio.easytasmac.adapters.SearchAdapter;
import com.garvovio.easytasmac.models.realm.Liquor;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Lists every liquor by name and narrows the list to the names holding the typed text.
 */
public class SearchActivity extends BaseActivity {

    private SearchAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Realm.init must come before getDefaultInstance; calling it here lets the activity open
        // the Realm whether or not anything else did.
        Realm.init(this);
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm detaches the objects, so the list stays usable after the Realm is closed
        // on the next line.
        ArrayList<Liquor> liquors = new ArrayList<>(realm.copyFromRealm(realm.where(Liquor.class).findAllSorted("name")));
        realm.close();

        RecyclerView recyclerView = findViewById(R.id.search_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchAdapter(this, liquors);
        recyclerView.setAdapter(mAdapter);

        ((EditText) findViewById(R.id.search_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field's full text after the change, not only the typed characters, so
                // each keystroke filters again from the whole query.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
