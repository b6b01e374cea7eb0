/*
 * Base fragment that holds a Realm instance from onCreate to onDestroy and builds sectioned liquor
 * lists for subclasses. fetchLiquors stores the requested code, cancels any pending LabelAddTask
 * and starts a new one. That task queries Liquor rows on a background thread (code 0 means no
 * filter), sorted by name. It copies them out of Realm and inserts a header item before each new
 * first letter. The finished list reaches the subclass through labelListCreated on the main
 * thread.
 */
package com.garvovio.easytasmac.fragments.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garvovio.easytasmac.models.realm.Liquor;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class RealmEnabledFragment extends BaseFragment {

    private LabelAddTask mLabelTask;
    protected Realm realm;
    /**
     * The last requested filter; onPostExecute reports this field, not the value the task was
     * started with.
     */
    private int code=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm.init(getActivity());
        realm = Realm.getDefaultInstance();
    }

    protected void fetchLiquors(int code) {
        this.code = code;
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so only the newest
        // request delivers a list.
        if (mLabelTask != null) {
            mLabelTask.cancel(true);
        }
        mLabelTask = new LabelAddTask(this);
        mLabelTask.execute(code);
    }

    /**
     * The list mixes header items, which have only a label and a null name, with real rows, so
     * implementations must tell them apart through getLabel.
     */
    public abstract void labelListCreated(int code, List<Liquor> list);

    /**
     * Returns true for any text Double.parseDouble accepts; callers pass a single first character,
     * so in practice this tests for a leading digit.
     */
    public static boolean isNum(String strNum) {
        boolean ret = true;
        try {
            Double.parseDouble(strNum);
        } catch (NumberFormatException e) {
            ret = false;
        }
        return ret;
    }

    private static class LabelAddTask extends AsyncTask<Integer, Void, List<Liquor>> {
        private WeakReference<RealmEnabledFragment> mRef;

        private LabelAddTask(RealmEnabledFragment fragment) {
            mRef = new WeakReference<>(fragment);
        }

        @Override
        protected List<Liquor> doInBackground(Integer... params) {
            // Realm instances are tied to the thread that opened them, so the background thread
            // opens and closes its own rather than using the fragment's field.
            Realm realm = Realm.getDefaultInstance();
            RealmResults<Liquor> results;
            int code = params[0];
            if (code == 0) {
                results = realm.where(Liquor.class).findAllSorted("name");
            } else {
                results = realm.where(Liquor.class).equalTo("code", code).findAllSorted("name");
            }

            List<Liquor> list = new ArrayList<>();
            // Copying detaches the objects before close, so the list stays readable after the
            // Realm closes and can be handed to the main thread.
            List<Liquor> realmList = realm.copyFromRealm(results);
            realm.close();

            // Insert a label item before each group of liquors sharing the same first letter;
            // names starting with a digit stay under the current label ("#" at the start).
            if (!realmList.isEmpty()) {
                // Example: "7 Up", "Absolut", "Bacardi", "Blue" gives "#", "7 Up", "A", "Absolut",
                // "B", "Bacardi", "Blue". The letter match is case-sensitive, so "absolut" would
                // start its own header.
                String head = "#";
                if (!isNum(realmList.get(0).getName().substring(0, 1))) {
                    head = realmList.get(0).getName().substring(0, 1);
                }
                list.add(new Liquor(head));

                for (Liquor liquor : realmList) {
                    String st = liquor.getName().substring(0, 1);
                    if (isNum(st)) {
                        list.add(liquor);
                        continue;
                    }
                    if (head.equals(st)) {
                        list.add(liquor);
                    } else {
                        head = st;
                        list.add(new Liquor(st));
                        list.add(liquor);
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Liquor> list) {
            super.onPostExecute(list);
            // The weak reference is cleared if the fragment has been garbage-collected; the result
            // is then dropped.
            if (mRef != null && mRef.get() != null) {
                mRef.get().labelListCreated(mRef.get().code, list);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate; the field must not be used after this.
        realm.close();
    }
}
