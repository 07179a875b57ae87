/*
 * Shows a multiple-collaboration report from the host CollaborationMultipleReportActivity: overall
 * unique and mutual counts, a sticky-header list grouped by country, and a map dialog with a
 * marker per country. onCreateView finds the views and builds the map and marker dialogs, onResume
 * wires the mutual-count and map taps, and onComplete fills the counts, builds countryIds and
 * attaches CountryGroupedAdapter. A tap on the map container goes through
 * LocationPermissionClickListener to plotCountryMarkers, which places markers via
 * showCountryMarker and addCountryMarker and records each in markerCountries for
 * CountryMarkerClickListener. The adapter and the listeners read report, countryIds and
 * markerCountries straight from this fragment.
 */
package com.mireno.world;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.model.CollaborationReport;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fragment to display a report of a multiple collaboration, grouped by country.
 */
public class CollaborationReportFragment3 extends Fragment implements CompletionCallback {

    private RelativeLayout mutualCountContainer, selectionContainer;
    private TextView uniqueCountText, mutualCountText;
    private ImageView ownImage, userImage;
    protected CollaborationReport report;
    private LinearLayout countryMapContainer;
    /**
     * Full-width map dialog built in onCreateView; showCountryMarker reads its title and close
     * button, and DialogCancelClickListener cancels it.
     */
    Dialog mapDialog;
    /**
     * Filled and shown by CountryMarkerClickListener for the tapped marker.
     */
    Dialog markerDialog = null;
    /**
     * Stays null until showCountryMarker fetches it, and it is fetched again on every call;
     * addCountryMarker needs it non-null.
     */
    private GoogleMap googleMap = null;
    ArrayList markerList = new ArrayList();
    /**
     * Maps a marker's LatLng to its CountryDetails, so two countries at the same coordinates share
     * one entry and the later put wins.
     */
    HashMap markerCountries;
    /**
     * The host activity, set in onCreateView and handed to CountryGroupedAdapter in onComplete.
     */
    Context context;
    /**
     * Holds country ids in getCountryIds order and is filled in onComplete. The adapter indexes it with
     * position / getCollaborators().size(), so it must be complete before the adapter is attached.
     */
    ArrayList countryIds;
    private CountryGroupedAdapter countryAdapter;
    private StickyListHeadersListView countryListView;

    /**
     * Requested by LocationPermissionClickListener when the map container is tapped without
     * permission.
     */
    static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * LocationPermissionClickListener passes the literal 1337, which matches this code in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSIONS = 1337;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.mutliple_collaboration_gridview, container, false);
        // Any exception below is only printed, so the fields assigned after the failing step stay
        // null and later callbacks can hit them.
        try {


            mapDialog = new Dialog(getActivity());
            mapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mapDialog.setContentView(R.layout.envoy_fullscreen_map);
            mapDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


            // A second dialog, separate from the map dialog, that shows one country's details when
            // its marker is tapped.
            markerDialog = new Dialog(getActivity());
            markerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            markerDialog.setContentView(R.layout.custom_collaboration_map_marker);
            markerDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


            uniqueCountText = (TextView) rootView.findViewById(R.id.tv_uniqueCount);
            mutualCountText = (TextView) rootView.findViewById(R.id.tv_mutualCount);
            ownImage = (ImageView) rootView.findViewById(R.id.iv_own_image);
            userImage = (ImageView) rootView.findViewById(R.id.iv_user_image);
            mutualCountContainer = (RelativeLayout) rootView.findViewById(R.id.rl_mutualCountContainer);
            countryMapContainer = (LinearLayout) rootView.findViewById(R.id.ll_countryMap);
            countryListView = (StickyListHeadersListView) rootView.findViewById(R.id.lv_collaboration_report_by_country);

            selectionContainer = (RelativeLayout) rootView.findViewById(R.id.rl_selection);
            markerCountries = new HashMap();


            // Keeps this fragment instance, with report and countryIds, across activity
            // recreation.
            setRetainInstance(true);

            context = getActivity();
            // The host must be a CollaborationMultipleReportActivity; otherwise the cast fails, is
            // caught above, and report stays null.
            report = ((CollaborationMultipleReportActivity) getActivity()).collaborationReport;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are created again on each resume and need the containers found in
        // onCreateView.
        mutualCountContainer.setOnClickListener(new MutualCountClickListener4(this));
        countryMapContainer.setOnClickListener(new LocationPermissionClickListener(this));
    }


    /**
     * Walks the first getCountryCount() tabs and adds one marker per country with usable
     * coordinates. getLatitude holds the latitude and getLongitude the longitude. Entries where either is
     * null, empty, "0" or "null" are skipped.
     */
    void plotCountryMarkers() {
        if (report.getCountryCount() > 0) {
            for (int i = 0; i < report.getCountryCount(); i++) {
                try {
                    Log.e("getLatitude", "  " + report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude());
                    Log.e("getLongitude", " " + report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude());
                    if (report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude() == null || report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude().equals("0") || report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude().equals("null") || report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude().equals("") || report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude() == null || report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude().equals("0") || report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude() == null || report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude().equals("") || report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude().equals("null") || report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude().equals("") || report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude().equals("") || report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude().equals("0") || report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude() == null || report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude().equals("null")) {

                    } else {
                        showCountryMarker(Double.valueOf(report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude()), Double.valueOf(report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude()), i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (report.getCountryCount() != 0) {
                    mapDialog.show();
                }
            }
        }
    }

     /*==========================================================================================
     *  Function to download and display the avatar
     * =========================================================================================*/
    void loadAvatar(ImageView imageView, String imageUrl) {
        try {
            // A null, empty or blank URL falls to the bundled ic_avatar resource; both branches
            // end in a circular bitmap target, and the same view is passed as Glide's target and
            // as the view that gets the drawable.
            if (imageUrl != null && !imageUrl.trim().equals("")) {
                Glide.with(getActivity()).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.ic_avatar).into(new RoundedAvatarTarget9(this, imageView, imageView));
            } else {
                Glide.with(getActivity()).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().centerCrop().into(new DefaultAvatarTarget5(this, imageView, imageView));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onComplete() {


        int uniqueCount;
        int mutualCount = 0;
        // If getUniqueCount or getMutualCount fails
        // to parse, both show 0. For example, "12" and "x" give 0 and 0.
        try {
            uniqueCount = Integer.parseInt(report.getUniqueCount());
            mutualCount = Integer.parseInt(report.getMutualCount());
        } catch (Exception e) {
            uniqueCount = 0;
        }
        // The mutual line reads "label: count", with the count run through formatCount.
        String text = getResources().getString(R.string.msg_mutual_people);

        mutualCountText.setText(text + ": " + formatCount(String.valueOf(mutualCount)));

        uniqueCountText.setText(formatCount(String.valueOf(uniqueCount)));


        // A fresh list on each call, so a repeated onComplete does not append to the old ids.
        countryIds = new ArrayList();


        if (report.getCountryCount() > 0) {
            Log.v("settext", "--" + report.getCountryIds());

            for (int i = 0; i < report.getCountryCount(); i++) {
                try {
                    // A country whose lookup throws JSONException is left out, so countryIds can
                    // be shorter than getCountryCount() and later ids move up one index.
                    countryIds.add(report.getCountryMap().get(report.getCountryIds().get(i)).getCountryId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The row count is countryIds.size() × getCollaborators().size().
            countryAdapter = new CountryGroupedAdapter(this, context, R.id.lv_collaboration_report_by_country);
            countryListView.setAdapter(countryAdapter);


            // Only set when there is at least one country; with none, no adapter is attached
            // either.
            selectionContainer.setOnClickListener(new NoOpClickListener3(this));
        }

    }

    /**
     * Returns the parsed value as text, or the value formatted by EnvoyUtils.formatCount when it
     * is above 1000. For example, "750" gives "750", "1000" gives "1000", and "abc" fails to parse
     * and gives "0".
     */
    final String formatCount(String count) {
        int value = 0;
        try {
            value = Integer.parseInt(count);
        } catch (Exception e) {

        }
        if (value > 1000) {
            return EnvoyUtils.formatCount(value);
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Titles the map dialog, fetches the map and, when it is available, adds one marker for the
     * given position, an index into getCountryIds.
     */
    private void showCountryMarker(Double latitude, Double longitude, int position) {

        TextView alertTitle = (TextView) mapDialog.findViewById(R.id.tv_alert_title);
        Button btDialogButton = (Button) mapDialog.findViewById(R.id.btn_close);
        alertTitle.setText("Map");
        // The map comes from the activity's fragment manager, not from the dialog, so map_fragment
        // must be present there.
        googleMap = ((SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMap();

        if (googleMap != null) {
            if (latitude == null || latitude.equals("") || latitude.equals("null")) {

            } else {
                try {

                    LatLng ll = new LatLng(latitude, longitude);
                    addCountryMarker(ll, position);


                } catch (IndexOutOfBoundsException i) {

                    i.printStackTrace();
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        }

        // Rebound on every marker, so the close button always cancels mapDialog.
        btDialogButton.setOnClickListener(new DialogCancelClickListener(this));

    }


    /**
     * Adds the marker for country index, records it in markerCountries under its position, points
     * the camera there and wires the marker tap.
     */
    private void addCountryMarker(LatLng point, int index) {

        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker));
        markerOptions.position(point);

        googleMap.addMarker(markerOptions);


        try {
            com.google.android.gms.maps.model.Marker cameraMarker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(point.latitude, point.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker)));
            // The key is the marker's own position, which is what CountryMarkerClickListener looks
            // up on a tap.
            markerCountries.put(cameraMarker.getPosition(), report.getCountryMap().get(report.getCountryIds().get(index)));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Jumps to zoom 15 on the point, then animates out to zoom 2 over 2000 ms, so the last
        // country plotted ends up centred at a world view.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));

        googleMap.animateCamera(CameraUpdateFactory.zoomIn());
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(2), 2000, null);


        // One shared listener; setting it again for each marker replaces the previous one on the
        // same map.
        googleMap.setOnMarkerClickListener(new CountryMarkerClickListener(this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the location request code is matched; any other code falls through.
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSIONS: {
                if (hasLocationPermission()) {


                }
                break;
            }
        }
    }

    /**
     * Function to return if the location permission is granted.
     *
     * @return True if the permission is granted.
     */
    final boolean hasLocationPermission() {
        // Only called from LocationPermissionClickListener inside its API 23 check, which keeps
        // checkSelfPermission on a level that has it.
        return checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Function to check the permission and return the status of the permission.
     *
     * @return True if the permission is granted, false otherwise.
     */
    @TargetApi(23)
    private boolean checkPermission(String permission) {
        // Needs the fragment to be attached, since getActivity() is dereferenced.
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

}
