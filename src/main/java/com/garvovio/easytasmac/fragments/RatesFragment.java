/*
 * Shows a horizontal strip of liquor types above a vertical list of liquors, and reloads the list
 * when a type is picked. onCreate builds the type list and an empty liquor list. onCreateView then
 * binds the views and gives both RecyclerViews adapters that share those same list objects. The
 * chosen type's code is kept in the field code and passed to fetchLiquors. labelListCreated
 * replaces the shared liquor list in place and refreshes its adapter. A search menu item opens the
 * search screen.
 */
package com.garvovio.easytasmac.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.activities.SearchActivity;
import com.garvovio.easytasmac.adapters.LiquorRecyclerAdapter;
import com.garvovio.easytasmac.adapters.TypeRecyclerAdapter;
import com.garvovio.easytasmac.fragments.base.RealmEnabledFragment;
import com.garvovio.easytasmac.helpers.EasyTasmacLog;
import com.garvovio.easytasmac.models.realm.Liquor;
import com.garvovio.easytasmac.options.LiquorType;

import java.util.ArrayList;
import java.util.List;

public class RatesFragment extends RealmEnabledFragment {

    @BindView(R.id.types_rv)
    RecyclerView mTypesRV;
    @BindView(R.id.liquor_rv)
    RecyclerView mLiquorRV;

    private TypeRecyclerAdapter mTypeAdapter;
    private  LiquorRecyclerAdapter mLiquorAdapter;

    private ArrayList<LiquorType> mTypeList;
    /**
     * Both lists are the very objects handed to the adapters, so they are changed in place and
     * never reassigned.
     */
    private ArrayList<Liquor> mLiquourList;

    /**
     * Starts at 0, the code of the first type built in createTypeList, so the first load uses code
     * 0.
     */
    private int code = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        createTypeList();
        mLiquourList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rates, container, false);
        ButterKnife.bind(this, view);

        initRecyclerViews();

        return view;
    }

    private void createTypeList() {
        mTypeList = new ArrayList<>();

        // The step of 1000 gives ten types with codes 0, 1000, 2000 and so on up to 9000.
        for (int i=0; i<10000; i = i+1000) {
            LiquorType liquorType = new LiquorType(i);
            mTypeList.add(liquorType);
        }
    }

    private void initRecyclerViews() {
        mTypesRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mTypeAdapter = new TypeRecyclerAdapter(getActivity(), mTypeList, new TypeRecyclerAdapter.TypeInterface() {
            @Override
            public void typeSelected(int pos, LiquorType liquorType) {

                EasyTasmacLog.w(TAG, "Selected liquorType is - "+liquorType.getName());

                code = liquorType.getCode();
                // Moves the picked type to the front. For example, picking position 3 puts it at 0
                // and shifts items 0 to 2 down to 1 to 3, which is exactly the change
                // notifyItemMoved(3, 0) reports.
                mTypeList.remove(pos);
                mTypeList.add(0, liquorType);

                mTypeAdapter.notifyItemMoved(pos, 0);
                // Scrolling keeps the moved item, now first, in view.
                mTypesRV.scrollToPosition(0);

                fetchLiquors(code);
            }
        });
        mTypesRV.setAdapter(mTypeAdapter);

        mLiquorRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
        mLiquorRV.addItemDecoration(dividerItemDecoration);
        mLiquorAdapter = new LiquorRecyclerAdapter(getActivity(), mLiquourList, new LiquorRecyclerAdapter.LiquourItemClickListener() {
            @Override
            public void onLiquorClicked(Liquor liquor) {

            }
        });
        mLiquorRV.setAdapter(mLiquorAdapter);

        // The list outlives the view, so a recreated view reuses loaded data and fetches only
        // while the list is still empty.
        if (mLiquourList.isEmpty()) {
            fetchLiquors(code);
        }
    }

    @Override
    public void labelListCreated(int code, List<Liquor> list) {

        // clear plus addAll keeps the reference the adapter holds, so notifyDataSetChanged sees
        // the new rows.
        mLiquourList.clear();
        mLiquourList.addAll(list);
        // The type is shown per row only for code 0, the default first type.
        mLiquorAdapter.setShowType(code == 0);
        mLiquorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.rates_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;
        if (item.getItemId() == R.id.show_search) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
            // Called after startActivity so the new screen slides in and this one fades out.
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
            retVal = true;
        } else {
            retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }
}
