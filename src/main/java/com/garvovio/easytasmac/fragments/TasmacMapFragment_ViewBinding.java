/*
 * Finds the fragment's map view, location button and progress overlay by id, assigns them to its
 * fields and routes clicks on the button to fabClicked. unbind undoes all of this once.
 */
package com.garvovio.easytasmac.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.garvovio.easytasmac.R;

public class TasmacMapFragment_ViewBinding implements Unbinder {
  private TasmacMapFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View view2131558555;

  @UiThread
  public TasmacMapFragment_ViewBinding(final TasmacMapFragment target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.fetch_fab, "field 'mLocationFab' and method 'fabClicked'");
    target.mLocationFab = Utils.castView(view, R.id.fetch_fab, "field 'mLocationFab'", FloatingActionButton.class);
    view2131558555 = view;
    // The debouncing listener drops clicks that arrive too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabClicked();
      }
    });
    // Each required lookup throws if its id is missing from the layout, so every bound field is
    // non-null after construction.
    target.progressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TasmacMapFragment target = this.target;
    // Binding can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mLocationFab = null;
    target.progressLayout = null;

    view2131558555.setOnClickListener(null);
    view2131558555 = null;
  }
}
