/*
 * Shows the map markers of an in-app message on a Google map and lets the user act on the
 * message's buttons from the options menu. onCreate picks a layout by API level and requests the
 * map asynchronously. onMapReady stores the map, asks for location permission and adds one marker
 * per entry. The stored map is used again in onRequestPermissionsResult, which turns the
 * my-location layer on or off. Choosing a menu item other than home runs the button whose index
 * equals the item id, then closes the activity.
 */
package com.melvarel.sdk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

public class SMMapActivity extends MainActivity implements OnMapReadyCallback {

    public GoogleMap map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Devices at API 23 (M) or higher get activity_map; older ones get activity_map_old.
        int layoutId = DeviceManager.getApiLevel()  >= Build.VERSION_CODES.M ? R.layout.activity_map : R.layout.activity_map_old;
        initLayout(layoutId, savedInstanceState);

        MapFragment mapFragment = getMapFragment();
        // onMapReady on this activity is called once the map is available.
        mapFragment.getMapAsync(this);
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        PermissionManager permissionManager = new PermissionManager();
        String[] permissions = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
        int message = R.string.sm_permission_explanation_location;

        map = googleMap;
        int permissionCode = getResources().getInteger(R.integer.sm_permission_request_location);
        // Location is enabled right away only when checkAndRequestPermissions returns true;
        // otherwise the answer arrives later in onRequestPermissionsResult.
        if(permissionManager.checkAndRequestPermissions(this, findViewById(R.id.map), message, permissions, permissionCode)) {
            map.setMyLocationEnabled(true);
        }

        map.getUiSettings().setZoomControlsEnabled(true);

        InternalInAppMessage message1 = inAppMessage;
        if (message1 != null) {
            // inAppMessage is inherited state; with no message or no markers the map shows only
            // the zoom controls.
            SMMapMarker[] markers = message1.mapMarkers;
            if (markers != null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for(SMMapMarker marker : markers) {
                    LatLng position = new LatLng(marker.latitude, marker.longitude);
                    builder.include(position);
                    map.addMarker(new MarkerOptions()
                            .title(marker.title)
                            .snippet(marker.description)
                            .position(position));
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        if (inAppMessage != null) {
            SMNotificationButton[] buttons = inAppMessage.buttons;
            // Menu item ids are used as indexes into the message buttons, so item id 2 picks
            // buttons[2].
            int index = item.getItemId();
            SMNotificationButton button = buttons[index];
            new ButtonFactory().onButtonClick(this, button, inAppMessage);
        }
        // The activity closes after a button click, just as it does after home.
        finish();
        return handleOptionsItem(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu, R.menu.menu_map);
    }

    public final MapFragment getMapFragment() {
        return (MapFragment) getFragmentManager().findFragmentById(R.id.map);
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        boolean isEnabled = false;
        if(requestCode == getResources().getInteger(R.integer.sm_permission_request_location)) {
            // Location is enabled when the coarse or the fine permission was granted, in the order
            // they were requested in onMapReady; an empty result array leaves it off.
            isEnabled = grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] == PackageManager.PERMISSION_GRANTED);

        }
        // This runs for any request code; for other codes isEnabled stays false and the location
        // layer is turned off.
        map.setMyLocationEnabled(isEnabled);
    }
}
