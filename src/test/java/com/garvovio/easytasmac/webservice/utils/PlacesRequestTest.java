/*
 * Tests PlacesRequest without a network. answer wraps a JSON body in a Volley NetworkResponse and
 * parses it, then delivers the result only when the parse succeeded. The request routes a
 * delivered result to the listener's onSuccess or onError, and the listener stores what it gets in
 * the results and error fields. The tests cover an OK answer, answers with other statuses, and a
 * body that is not JSON.
 */
package com.garvovio.easytasmac.webservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.garvovio.easytasmac.interfaces.PlacesListener;
import com.garvovio.easytasmac.models.ErrorModel;
import com.garvovio.easytasmac.models.places.PlacesResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PlacesRequestTest {

    private PlacesResponse[] results;
    private ErrorModel error;

    private Response<PlacesResponse[]> answer(String body) {
        // The last argument, the error listener, is null; a failed parse is read from the returned
        // Response instead.
        PlacesRequest request = new PlacesRequest(RuntimeEnvironment.getApplication(), Request.Method.GET, "http://places", new PlacesListener() {
            @Override
            public void onSuccess(PlacesResponse[] response) {
                results = response;
            }

            @Override
            public void onError(ErrorModel errorModel) {
                error = errorModel;
            }
        }, null);
        Response<PlacesResponse[]> response = request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
        // As in Volley, only a successful parse is delivered, so a parse error never reaches the
        // listener.
        if (response.isSuccess())
            request.deliverResponse(response.result);
        return response;
    }

    private void assertError(String body, int code, String message) {
        // The reset keeps an earlier call's error from satisfying the asserts; if onError is not
        // called, error.getCode throws NullPointerException.
        error = null;
        answer(body);
        assertEquals(code, error.getCode());
        assertEquals(message, error.getMessage());
    }

    @Test
    public void okResultsReachOnSuccessAndOnlyOpenOnesAreGeocoded() {
        answer("{\"status\":\"OK\",\"results\":[{\"name\":\"Shop 1\",\"icon\":\"http://i/1.png\",\"geometry\":{\"location\":{\"lat\":13.5,\"lng\":80.25}}},"
                + "{\"name\":\"Shop 2\",\"geometry\":{\"location\":{\"lat\":9.1,\"lng\":78.2}},\"permanently_closed\":true}]}");
        assertNull(error);
        assertEquals(2, results.length);
        assertEquals("Shop 1", results[0].getName());
        assertEquals("http://i/1.png", results[0].getIcon());
        assertEquals(80.25, results[0].getGeometry().getLocation().getLng(), 0);
        // Shop 1 is open and gets a geocode; Shop 2 is marked permanently_closed and gets none.
        assertNotNull(results[0].getGeocode());
        assertEquals(true, results[1].isPermanentlyClosed());
        assertNull(results[1].getGeocode());
    }

    @Test
    public void otherStatusesReachOnErrorWithTheServiceMessageOrTheFixedOne() {
        assertError("{\"status\":\"INVALID_REQUEST\",\"error\":{\"message\":\"Bad location\",\"code\":400}}", 400, "Bad location");
        // A code is kept only with INVALID_REQUEST, so REQUEST_DENIED gives -1 even with 403. A
        // missing message falls back to the fixed text, and so do ZERO_RESULTS and a missing
        // status.
        assertError("{\"status\":\"REQUEST_DENIED\",\"error\":{\"message\":\"No key\"}}", -1, "No key");
        assertError("{\"status\":\"REQUEST_DENIED\",\"error\":{\"code\":403}}", -1, "Error fetching places!");
        assertError("{\"status\":\"ZERO_RESULTS\",\"results\":[]}", -1, "Error fetching places!");
        assertError("{\"results\":[]}", -1, "Error fetching places!");
    }

    @Test
    public void badJsonIsAParseError() {
        Response<PlacesResponse[]> response = answer("<html>not json</html>");
        assertFalse(response.isSuccess());
        // The failure is exactly Volley's ParseError, not a subclass.
        assertEquals(ParseError.class, response.error.getClass());
    }
}
