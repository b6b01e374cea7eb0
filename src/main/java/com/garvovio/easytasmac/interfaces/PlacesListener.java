/*
 * Callback for a places lookup: onSuccess gets the response array and onError gets an ErrorModel
 * describing the failure.
 */
package com.garvovio.easytasmac.interfaces;

import com.garvovio.easytasmac.models.ErrorModel;
import com.garvovio.easytasmac.models.places.PlacesResponse;

public interface PlacesListener {
    void onSuccess(PlacesResponse[] response);

    void onError(ErrorModel error);
}
