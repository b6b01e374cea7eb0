/*
 * Fills the body of Google Maps marker info windows, using one inflated view for every marker.
 * getInfoWindow returns null, so the map draws its default frame and asks getInfoContents for the
 * contents. Title and subtitle come from a PlacesResponse stored as the marker's tag, or from the
 * marker's own title and snippet when there is no tag.
 */
package com.garvovio.easytasmac.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.garvovio.easytasmac.R;
import com.garvovio.easytasmac.models.places.PlacesResponse;

public class TasmacInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{
    private final View myContentsView;

    public TasmacInfoWindowAdapter(Context context)
    {
        // Inflated once, with no parent. Every marker gets this same view, so each call overwrites
        // its text.
        myContentsView = LayoutInflater.from(context).inflate(R.layout.custom_info_contents, null);    }

    @Override
    public View getInfoWindow(Marker marker)
    {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        // The ViewHolder is cached in the view's tag on first use, so the findViewById lookups run
        // only once.
        ViewHolder viewHolder = (ViewHolder) myContentsView.getTag();

        if (viewHolder == null)
        {
            viewHolder = new ViewHolder(myContentsView);
            myContentsView.setTag(viewHolder);
        }
        PlacesResponse response = (PlacesResponse) marker.getTag();

        if(response != null){
            viewHolder.title.setText(response.getName());
            // The subtitle prefers the geocoded full address. Without one it shows the coordinates
            // as "lat,lng", for example "12.5,77.1".
            if(response.getGeocode() != null)
                viewHolder.subtitle.setText(response.getGeocode().getFullAddress());
            else
                viewHolder.subtitle.setText(response.getGeometry().getLocation().getLat() +
                        "," +  response.getGeometry().getLocation().getLng());
        }
        else{
            viewHolder.title.setText(marker.getTitle());
            viewHolder.subtitle.setText(marker.getSnippet());
        }

        return myContentsView;
    }

    private class ViewHolder {
        TextView title;
        TextView subtitle;

        public ViewHolder(View view){
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
        }
    }

}
