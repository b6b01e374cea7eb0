/*
 * Binds and releases the two RecyclerView fields of RatesFragment. The constructor finds each
 * field in the given view by id and fails if it is missing or of the wrong type. unbind clears
 * both fields and may run only once per binding.
 */
package com.garvovio.easytasmac.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvovio.easytasmac.R;

public class RatesFragment_ViewBinding implements Unbinder {
  private RatesFragment target;

  @UiThread
  public RatesFragment_ViewBinding(RatesFragment target, View source) {
    this.target = target;

    target.mTypesRV = Utils.findRequiredViewAsType(source, R.id.types_rv, "field 'mTypesRV'", RecyclerView.class);
    target.mLiquorRV = Utils.findRequiredViewAsType(source, R.id.liquor_rv, "field 'mLiquorRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.mTypesRV = null;
    target.mLiquorRV = null;
  }
}
