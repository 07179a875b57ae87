/*
 * Shows a collaboration report comparing the current user with one other user, read from the host
 * CollaborationReportActivity's collaborationReport. onCreateView binds the views and builds the
 * map and contact dialogs. onComplete then fills the totals, both avatars and the per-country
 * list, and rebuilds countryIds, which CountryReportAdapter and CountryItemClickListener4 index by
 * position. Tapping the country-map layout asks for fine location on API 23 and up. After that,
 * addCountryMarkers places a marker for each country with usable coordinates and records each one
 * in markerCountries by position for MarkerClickListener. Avatars load through Glide into targets
 * that draw them as circles.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.model.CollaborationReport;
import com.mireno.world.model.CountryDetails;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class CollaborationReportFragment2 extends Fragment implements CompletionCallback {
    private TextView ownNameView;
    private TextView userNameView;
    private TextView ownConnectionCountView;
    private TextView ownContactCountView;
    private TextView ownTotalCountView;
    private TextView userConnectionCountView;
    private TextView userContactCountView;
    private TextView userTotalCountView;
    private TextView uniqueCountView;
    private TextView mutualCountView;
    private ImageView userImageView;
    private ImageView ownImageView;
    private LinearLayout mutualListingLayout;
    private LinearLayout countryMapLayout;
    private RelativeLayout selectionLayout;
    private ListView countryListView;
    private CountryReportAdapter countryAdapter;
    private ScrollView scrollView;
    Context context;
    /**
     * Maps a marker's LatLng position to that country's CountryDetails. addMarker fills it, and
     * MarkerClickListener and MarkerMutualClickListener read it. LatLng compares by coordinates,
     * so two countries at the same point share one key and the later one wins.
     */
    HashMap markerCountries;
    /**
     * Created on each onCreateView with the full-screen map layout. showMarker looks up its title
     * and close button, and DialogCloseListener cancels it.
     */
    Dialog mapDialog;
    /**
     * Shows one marker's country figures. MarkerClickListener fills it and shows it.
     */
    Dialog contactDialog = null;
    private GoogleMap googleMap = null;
    /**
     * Country ids in list order, rebuilt by onComplete. It is null until the first completion, and
     * the adapter is only created after it is filled.
     */
    ArrayList countryIds;
    /**
     * Taken from the host activity in onCreateView. Every count, name and country lookup in these
     * classes reads from it.
     */
    protected CollaborationReport report;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.grid_view_fragment, viewGroup, false);

        // The dialogs need the attached activity as their context, so they are built here and not
        // in a constructor.
        mapDialog = new Dialog(getActivity());
        mapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapDialog.setContentView(R.layout.envoy_fullscreen_map);
        mapDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        contactDialog = new Dialog(getActivity());
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contactDialog.setContentView(R.layout.custom_collaboration_map_marker);
        contactDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ownNameView = (TextView) view.findViewById(R.id.tv_ownName);
        userNameView = (TextView) view.findViewById(R.id.tv_userName);
        ownConnectionCountView = (TextView) view.findViewById(R.id.tv_own_connectionCount);
        ownContactCountView = (TextView) view.findViewById(R.id.tv_own_contactCount);
        ownTotalCountView = (TextView) view.findViewById(R.id.tv_own_totalCount);
        userConnectionCountView = (TextView) view.findViewById(R.id.tv_user_connectionCount);
        userContactCountView = (TextView) view.findViewById(R.id.tv_user_contactCount);
        userTotalCountView = (TextView) view.findViewById(R.id.tv_user_totalCount);
        uniqueCountView = (TextView) view.findViewById(R.id.tv_uniqueCount);
        mutualCountView = (TextView) view.findViewById(R.id.tv_mutualCount);
        ownImageView = (ImageView) view.findViewById(R.id.iv_own_image);
        userImageView = (ImageView) view.findViewById(R.id.iv_user_image);
        mutualListingLayout = (LinearLayout) view.findViewById(R.id.ll_mutualListing);
        countryMapLayout = (LinearLayout) view.findViewById(R.id.ll_countryMap);
        countryListView = (ListView) view.findViewById(R.id.lv_collaboration_report_by_country);
        selectionLayout = (RelativeLayout) view.findViewById(R.id.rl_selection);
        scrollView = (ScrollView) view.findViewById(R.id.sv_scrollview);
        markerCountries = new HashMap();
        // The instance survives configuration changes. onCreateView still runs again for the new
        // view, rebuilding the views and dialogs and rereading report from the new activity.
        setRetainInstance(true);
        context = getActivity();
        // The cast requires the host to be CollaborationReportActivity.
        report = ((CollaborationReportActivity) getActivity()).collaborationReport;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached here, after the views exist, and replaced with new instances on
        // each resume.
        mutualListingLayout.setOnClickListener(new MutualCountClickListener2(this));
        countryMapLayout.setOnClickListener(new CountryMapClickListener(this));
    }

    // Adds a marker for every country with usable coordinates and shows the map dialog
    final void addCountryMarkers() {
        // getCountryCount() is used as the number of keys in getCountryIds(). Each tab key selects an
        // entry in getCountryMap().
        if (report.getCountryCount() > 0) {
            for (int i = 0; i < report.getCountryCount(); i++) {
                try {
                    Log.e("getLatitude", "  " + report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude());
                    Log.e("getLongitude", " " + report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude());
                    // An entry gets a marker only when getLatitude() and getLongitude() are both non-null
                    // and neither is "", "0" or "null". getLatitude() is passed as the latitude and
                    // getLongitude() as the longitude. A value that passes these checks but is not
                    // numeric makes Double.valueOf throw NumberFormatException, which is
                    // caught so that entry gets no marker.
                    if (report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude() != null
                            && !report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude().equals("0")
                            && !report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude().equals("null")
                            && !report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude().equals("")
                            && report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude() != null
                            && !report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude().equals("0")
                            && report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude() != null
                            && !report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude().equals("")
                            && !report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude().equals("null")
                            && !report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude().equals("")
                            && !report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude().equals("")
                            && !report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude().equals("0")
                            && report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude() != null
                            && !report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude().equals("null")) {
                        // i is passed on so addMarker can find the same entry again through
                        // getCountryIds().get(i) when it records the marker.
                        this.showMarker(
                                Double.valueOf(report.getCountryMap().get(report.getCountryIds().get(i)).getLatitude()),
                                Double.valueOf(report.getCountryMap().get(report.getCountryIds().get(i)).getLongitude()),
                                i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // This runs inside the loop, so show() is reached once per entry. The first call
                // opens the dialog even if that entry got no marker.
                if (report.getCountryCount() != 0) {
                    mapDialog.show();
                }
            }
        }
    }

    /**
     * Loads avatar as a circular bitmap into view, with the activity as Glide's context. A string
     * that is null or only whitespace, e.g. "  ", loads ic_avatar instead. Otherwise ic_avatar is
     * only the placeholder while the URL loads. Any exception is swallowed and the view is left as
     * it was.
     */
    void loadAvatar(ImageView view, String avatar) {
        try{
            if (avatar != null && avatar.trim().equals("") == false) {
                Glide.with(getActivity()).load(avatar).asBitmap().centerCrop().placeholder(R.drawable.ic_avatar).into(new ActivityAvatarTarget(this, view, view));
            } else {
                Glide.with(getActivity()).load(R.drawable.ic_avatar).asBitmap().centerCrop().into(new ActivityPlaceholderTarget(this, view, view));
            }
        } catch (Exception e){}
    }

    /**
     * Fills the header totals, both avatars and the country list from report.
     */
    @Override
    public void onComplete() {
        int uniqueCount;
        int mutualCount;
        int ownConnectionCount;
        int userConnectionCount;
        int ownContactCount;
        int userContactCount;
        int ownTotalCount;
        int userTotalCount;
        // All eight counts parse in one try, so one bad value resets every count to zero. With
        // getMutualCount() = "abc" and the rest numeric, all eight count views show "0".
        try {
            uniqueCount = Integer.parseInt(report.getUniqueCount());
            mutualCount = Integer.parseInt(report.getMutualCount());
            userConnectionCount = Integer.parseInt(report.getOtherUserConnectionCount());
            userContactCount = Integer.parseInt(report.getOtherUserContactCount());
            userTotalCount = Integer.parseInt(report.getOtherUserTotalCount());
            ownConnectionCount = Integer.parseInt(report.getMyConnectionCount());
            ownContactCount = Integer.parseInt(report.getMyContactCount());
            ownTotalCount = Integer.parseInt(report.getMyTotalCount());
        } catch (Exception e) {
            uniqueCount = 0;
            mutualCount = 0;
            ownConnectionCount = 0;
            userConnectionCount = 0;
            ownContactCount = 0;
            userContactCount = 0;
            ownTotalCount = 0;
            userTotalCount = 0;
        }
        ownNameView.setText(report.getMyName());
        userNameView.setText(report.getOtherUserName());
        // Each int goes back through formatCount, which shortens counts above 1000.
        ownConnectionCountView.setText(formatCount(String.valueOf(ownConnectionCount)));
        userConnectionCountView.setText(formatCount(String.valueOf(userConnectionCount)));
        ownContactCountView.setText(formatCount(String.valueOf(ownContactCount)));
        userContactCountView.setText(formatCount(String.valueOf(userContactCount)));
        ownTotalCountView.setText(formatCount(String.valueOf(ownTotalCount)));
        userTotalCountView.setText(formatCount(String.valueOf(userTotalCount)));
        mutualCountView.setText(formatCount(String.valueOf(mutualCount)));
        uniqueCountView.setText(formatCount(String.valueOf(uniqueCount)));

        // getOtherUserImageUrl() holds the other user's avatar and getMyImageUrl() the own one.
        // MarkerClickListener and CountryReportAdapter use the same pairing.
        loadAvatarWithFallback(userImageView, report.getOtherUserImageUrl(), R.drawable.ic_avatar);
        loadAvatarWithFallback(ownImageView, report.getMyImageUrl(), R.drawable.ic_avatar);

        // countryIds is rebuilt on every completion. Position i matches tab i, and the adapter and
        // CountryItemClickListener4 index it by list position. An entry whose lookup throws
        // JSONException is skipped, so countryIds can then hold fewer ids than getCountryCount().
        countryIds = new ArrayList();
        // With zero countries, the list keeps whatever adapter it had and selectionLayout gets no
        // listener.
        if(report.getCountryCount() > 0){
            Log.v("settext", "--"+ report.getCountryIds());
            for (int i = 0; i < report.getCountryCount(); i++) {
                try {
                    countryIds.add(report.getCountryMap().get(report.getCountryIds().get(i)).getCountryId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A new adapter is made on each completion. The id passed as resource is never used to
            // inflate rows, because getView is overridden.
            countryAdapter = new CountryReportAdapter(this, context, R.id.lv_collaboration_report_by_country);

            countryListView.setAdapter(countryAdapter);
            ListHeightHelper.setListViewHeight(countryListView, countryAdapter);
            countryAdapter.notifyDataSetChanged();

            // Setting any click listener makes selectionLayout clickable, so it consumes taps
            // instead of passing them to its parents.
            selectionLayout.setOnClickListener(new NoOpClickListener2(this));
        }
    }

    // Counts above 1000 are shown in shortened form
    final String formatCount(String value) {
        // count starts at 0, so null or non-numeric input, e.g. "null", returns "0".
        int count = 0;
        try{
            count = Integer.parseInt(value);
        } catch (Exception e){}
        // The test is strictly above 1000: "1000" comes back as "1000", while 1001 goes to
        // AppUtils.formatCount.
        if(count > 1000)
            return AppUtils.formatCount(count);
        return String.valueOf(count);
    }

    /**
     * Loads a circular avatar the same way as loadAvatar, but uses the context field and the
     * Context targets, and takes the fallback drawable from the caller. Null, "" and the literal
     * "null" count as missing. The string is not trimmed, so " " is handed to Glide as a URL.
     * Exceptions are swallowed.
     */
    void loadAvatarWithFallback(ImageView imageView, String avatarFile, int fallbackResId) {
        try{
            if ((avatarFile == null) || avatarFile.equals("") || avatarFile.equals("null")) {
                Glide.with(context).load(fallbackResId).asBitmap().centerCrop().into(new ContextPlaceholderTarget(this, imageView, imageView));
            } else {
                Glide.with(context).load(avatarFile).asBitmap().centerCrop().placeholder(fallbackResId).into(new ContextAvatarTarget(this, imageView, imageView));
            }
        } catch (Exception e){}
    }

    /**
     * addCountryMarkers calls this once per country. The map is fetched from the activity's
     * fragment manager on each call, and when it is null no marker is added.
     */
    private void showMarker(Double latitude, Double longitude, int number) {
        TextView alertTitle = (TextView) mapDialog.findViewById(R.id.tv_alert_title);
        Button closeButton = (Button) mapDialog.findViewById(R.id.btn_close);
        alertTitle.setText("Map");
        googleMap = ((SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMap();
        // latitude is a Double, which never equals a String, so the two equals checks always pass.
        // The test comes down to googleMap and latitude being non-null.
        if ((googleMap != null)
                && (latitude != null) && (latitude.equals("") == false) && (latitude.equals("null") == false)) {
            try {
                this.addMarker(new LatLng(latitude, longitude), number);
            } catch (IndexOutOfBoundsException e1) {
                e1.printStackTrace();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }

        // Each call installs a new DialogCloseListener on the same button, replacing the previous
        // one.
        closeButton.setOnClickListener(new DialogCloseListener(this));
    }

    /**
     * number is the entry's index in getCountryIds(). It picks the CountryDetails stored for this
     * marker.
     */
    private void addMarker(LatLng latLng, int number) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker));
        markerOptions.position(latLng);
        // This marker at latLng is not kept. The one added below at the same position is the one
        // recorded in markerCountries.
        googleMap.addMarker(markerOptions);
        Marker marker = null;
        try {
            marker = googleMap.addMarker(
                    new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker))
            );
            // The key is the position, not the Marker, so a tap on either marker at this point
            // finds the same entry.
            markerCountries.put(marker.getPosition(), report.getCountryMap().get(report.getCountryIds().get(number)));
        } catch (JSONException e4) {
            e4.printStackTrace();
        }

        // Jumps to zoom 15 on this point, then animates out to zoom 2 over 2000 ms. Every call
        // repeats this, so the view ends on the last country processed.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
        googleMap.animateCamera(CameraUpdateFactory.zoomIn());
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(2.0F), 2000, null);
        // The listener is replaced on every call. One instance serves all markers by looking each
        // one up in markerCountries.
        googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    /**
     * 1337 matches the request made by CountryMapClickListener. Both branches are empty, so a
     * grant does not place markers. They appear on the next tap of countryMapLayout.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1337:
                if (hasLocationPermission()) {
                } else {
                }
                return;
            default:
        }
    }

    /**
     * Checks only locationPermissions[0]. The caller must be on API 23 or higher, because
     * checkPermission uses checkSelfPermission.
     */
    final boolean hasLocationPermission() {
        return checkPermission(locationPermissions[0]);
    }

    @TargetApi(23)
    private boolean checkPermission(String permission) {
        if ((getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        return false;
    }

    /**
     * Passed whole to requestPermissions. hasLocationPermission checks only its first element.
     */
    static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION};
}
