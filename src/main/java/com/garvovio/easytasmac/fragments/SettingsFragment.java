/*
 * Lists three settings rows (support, tell a friend, rate the app) in a RecyclerView and acts on
 * taps. getAllItemList builds the rows, and the adapter reports a tapped row's position back
 * through onItemsClick. onItemsClick maps that position to an intent. The row order in
 * getAllItemList and the case numbers in onItemsClick must stay in step, because the adapter
 * reports only the position.
 */
package com.garvovio.easytasmac.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.adapters.SettingsRecyclerViewAdapter;
import com.garvovio.easytasmac.fragments.base.BaseFragment;
import com.garvovio.easytasmac.models.SettingsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is passed to the adapter as its click listener.
 */
public class SettingsFragment extends BaseFragment implements SettingsRecyclerViewAdapter.OnActivityClickListener{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    SettingsRecyclerViewAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, v);

        initviews();
        return v;
    }

    private void initviews() {

        List<SettingsItem> rowListItem = getAllItemList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new SettingsRecyclerViewAdapter(getActivity(), this, rowListItem);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    private List<SettingsItem> getAllItemList() {

        List<SettingsItem> results = new ArrayList<>();
        // The order added here gives positions 0, 1 and 2, which the switch in onItemsClick relies
        // on.
        results.add(new SettingsItem(getString(R.string.support), R.drawable.support));
        results.add(new SettingsItem(getString(R.string.tell_a_frnd), R.drawable.friend));
        results.add(new SettingsItem(getString(R.string.rate_app), R.drawable.rate_app));

        return results;
    }

    @Override
    public void onItemsClick(int position) {

        // Any position other than 0, 1 or 2 falls through the switch and does nothing.
        switch (position) {
            case 0: {   // SUPPORT
                // A mailto URI with ACTION_SENDTO limits the choice to email apps.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","support@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Easy Tasmac - Support");
                // The body leaves blank lines for the user's query, then appends the device's
                // Android release and a fixed app version string.
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter Query below -  \n\n\n\n\n"+
                        Build.VERSION.RELEASE + "\nApp Version: 3.0.3");
                // Without this check, startActivity would throw ActivityNotFoundException if no
                // app can handle the intent; with it, the tap is silently ignored instead.
                if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }
                break;
            }

            case 1: {   // TELL A FRIEND
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Easy Tasmac App\n" + "https://play.google.com/store/apps/details?id=com.garvovio.easytasmac&hl=en");
                // Verify that the intent will resolve to an activity
                if (sharingIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(sharingIntent);
                }
                break;
            }

            case 2: {   // RATE THE APP
                // Builds the store link from the running app's own package name.
                final String appPackageName = getActivity().getPackageName();
                try {
                    // The market scheme opens a store app if one is installed; otherwise
                    // ActivityNotFoundException is caught and the same page is opened through the
                    // web link instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                break;
            }
        }
    }
}
