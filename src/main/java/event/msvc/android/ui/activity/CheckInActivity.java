/*
 * Shows a check-in page and sends the device's position to the server through a chain of three
 * requests. onCreate styles the views from the "page_data" extra and sends the page request, and
 * that reply colours the check-in button. A tap sends the latest latitude and longitude, which the
 * fused location client fills in through onConnected and onLocationChanged once onStart has
 * connected it. A check-in reply that has listings triggers a "final" request for the first
 * listing, and the reply to that request replaces the button with a success label. All three
 * replies arrive through the same presenter callback, so requestType ties each reply to the
 * request that caused it.
 */
package event.msvc.android.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import event.msvc.android.R;
import event.msvc.android.core.common.CommonContractor;
import event.msvc.android.core.common.CommonPresenter;
import event.msvc.android.request.common.PageDataRequest;
import event.msvc.android.responsemodel.common.PageDataResponse;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.utils.PrefsUtil;
import event.msvc.android.utils.Utils;

import java.util.List;

/**
 * The activity is itself the location client's connection, failure and update listener. It is also
 * the presenter's view, so every server reply lands in onPageResponse.
 */
public class CheckInActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,CommonContractor.View {

    private static final String TAG = "CheckInActivity";
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_sub_heading)
    TextView tvSubHeading;
    @BindView(R.id.bg_image)
    ImageView ivBackground;
    @BindView(R.id.progress_background)
    RelativeLayout progressBar;
    @BindView(R.id.btn_name)
    TextView tvButton;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    AlertDialog dialog;

    /**
     * Opens the first entry of the notification list held statically by HomeActivity; get(0)
     * throws IndexOutOfBoundsException when that list is empty.
     */
    @OnClick(R.id.iv_notification)
    void onClickNotification() {
        Utils.navigate(this, HomeActivity.notificationData.get(0));
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        finish();
    }

    private LocationManager mLocationManager;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private Location mLocation;
    /**
     * Both values are in milliseconds, so updates are asked for about every 2 seconds and no
     * faster than that.
     */
    private long UPDATE_INTERVAL = 2000;
    private long FASTEST_INTERVAL = 2000; /* 2 sec */
    /**
     * Boxed Doubles, null until the first fix arrives; onClickBtn passes them on as they are.
     */
    Double lat,lng ;
    LocationManager locationManager;
    /**
     * The page description passed in by the launching screen; initViews and every request read
     * from it, so the activity needs that extra.
     */
    private PageDataList pageData;
    private CommonPresenter commonPresenter;
    private PrefsUtil prefsUtil;
    /**
     * Holds "page", "checkin" or "final" while that request waits for its reply, and null otherwise.
     * onPageResponse reads it to decide how to handle a reply, so it must be set before each
     * pageRequest call.
     */
    private String requestType;
    /**
     * Listings from the latest check-in reply; only the first entry is used, to build the final
     * request.
     */
    private List<PageDataList> listings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        // Binding happens before initViews, which writes to the bound views, and the presenter
        // exists before getPageData sends through it.
        ButterKnife.bind(this);
        commonPresenter = new CommonPresenter(this);
        prefsUtil = new PrefsUtil(this);
        pageData = (PageDataList) getIntent().getSerializableExtra("page_data");
        initViews();
        // The permission prompt comes before the client is built; onConnected and
        // startLocationUpdates return early while neither fine nor coarse permission is held.
        getLocationPermission();

        // Built here but connected only in onStart, which runs after onCreate, so onConnected
        // cannot fire before the views are bound.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only prompts the user; the return value is not used, and the page request goes ahead
        // either way.
        checkLocation();

        // Offline, no page request is sent and the button keeps its layout styling; requestType
        // stays null, so a tap still sends the check-in request.
        if (Utils.isNetworkAvailable(this)) {
            getPageData();
        } else {
            Toast.makeText(this, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void getPageData() {
        requestType = "page";
        progressBar.setVisibility(View.VISIBLE);
        // The last argument is the button id from the page data; the check-in request below
        // replaces it with the coordinates.
        PageDataRequest dataRequest = new PageDataRequest(
                prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                pageData.getBtnId());
        commonPresenter.pageRequest(dataRequest);
    }

    @OnClick(R.id.btn_name)
    void onClickBtn() {
        // A tap while an earlier request still waits for its reply is ignored, so that reply is not
        // read as the check-in one.
        if (requestType != null) return;
        requestType = "checkin";
        progressBar.setVisibility(View.VISIBLE);
        // Same leading fields as the page request, but it ends with the latest latitude and
        // longitude rather than the button id.
        PageDataRequest dataRequest = new PageDataRequest(
                prefsUtil.getString("pref_token"),
                pageData.getPageType(),
                pageData.getContentType(),
                prefsUtil.getInt("pref_user_id"),
                prefsUtil.getString("pref_mobile"),
                prefsUtil.getInt("pref_event_id"),
                pageData.getEventTabId(),
                lat,
                lng
                );
        commonPresenter.pageRequest(dataRequest);
    }

    private void initViews() {
        tvSubHeading.setTypeface(Utils.getFont(this, "bold"));
        tvToolbar.setTypeface(Utils.getFont(this, "bold"));

        // Each style is applied only when the page data carries a non-empty value, so the layout
        // defaults stay otherwise. Colour strings go through Color.parseColor, which accepts forms
        // such as "#RRGGBB" and throws IllegalArgumentException on text it cannot read.
        if (!TextUtils.isEmpty(pageData.getSubHeading())) {
            tvSubHeading.setVisibility(View.VISIBLE);
            tvSubHeading.setText(pageData.getSubHeading());
            tvSubHeading.setTextSize(pageData.getSubHeadingFontSize());
        }

        // The header shows only when the flag equals exactly 1; any other value leaves the toolbar
        // as the layout sets it.
        if (pageData.getHeaderVisible() == 1) {
            toolbar.setVisibility(View.VISIBLE);
            tvToolbar.setVisibility(View.VISIBLE);
            tvToolbar.setText(pageData.getLabel());
        }
        if (!TextUtils.isEmpty(pageData.getSubHeadingColor())) {
            tvSubHeading.setTextColor(Color.parseColor(pageData.getSubHeadingColor()));
        }
        if (!TextUtils.isEmpty(pageData.getHeaderColor())) {
            tvToolbar.setTextColor(Color.parseColor(pageData.getHeaderColor()));
        }

        if (!TextUtils.isEmpty(pageData.getHeaderBgColor())) {
            rlCommon.setBackgroundColor(Color.parseColor(pageData.getHeaderBgColor()));
        }

        // The page's own background image wins, with the stored "pref_bg_image" as the fallback;
        // with neither, the image view is left unchanged. fit() scales the image to the view's
        // measured size.
        if (!TextUtils.isEmpty(pageData.getBgImage())) {
            Picasso.with(this)
                    .load(pageData.getBgImage())
                    .fit()
                    .into(ivBackground);
        } else {
            if (!TextUtils.isEmpty(prefsUtil.getString("pref_bg_image"))) {
                Picasso.with(this)
                        .load(prefsUtil.getString("pref_bg_image"))
                        .fit()
                        .into(ivBackground);
            }
        }
    }

    /*
        When location is connected this fun is executed
     */

    @Override
    public void onConnected(Bundle bundle) {

        // Runs once the client has connected. Without either location permission it returns before
        // requesting updates, so lat and lng keep whatever they held.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        startLocationUpdates();

        // The cached last fix gives coordinates at once, and later fixes arrive through
        // onLocationChanged.
        mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLocation == null) {
            startLocationUpdates();
        }
        // The progress view is hidden whether or not a fix was found, and only the no-fix case
        // shows a toast.
        if (mLocation != null) {
            progressBar.setVisibility(View.GONE);
            lat = mLocation.getLatitude();
            lng = mLocation.getLongitude();
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Connection Suspended");
        // Reconnects straight away, and onConnected then runs again and registers for updates
        // again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged; with no connection no fix arrives from the client, so lat and lng keep any
        // earlier values or stay null.
        Log.i(TAG, "Connection failed. Error: " + connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {
        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());
        // Each fix overwrites the previous one, so a check-in sends the newest position received.
        lat = location.getLatitude();
        lng = location.getLongitude();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    }


    private boolean checkLocation() {
        // The prompt appears only when both the GPS and the network providers are off; the method
        // returns true when either one is on.
        if (!isLocationEnabled())
            showAlert();
        return isLocationEnabled();
    }

    private void showAlert() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Enable Location")
                .setMessage("Please Enable Location to use this app")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // Opens the system location settings screen; the Cancel button below just
                        // closes the dialog.
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        CheckInActivity.this.startActivity(myIntent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    }
                });
        dialog.show();
    }


    /**
     * Asks for high-accuracy fixes at the 2-second intervals above, delivered to this activity's
     * onLocationChanged. The request object is built before the permission check, so
     * mLocationRequest is set even when the method returns early.
     */
    protected void startLocationUpdates() {

        // Create the location request
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        // Request location updates
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                mLocationRequest, this);

    }

    private boolean isLocationEnabled() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Fetches the manager again on each call. The result is true when either the GPS or the
        // network provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void getLocationPermission() {
        // Asks only when neither permission is held, and then requests both at once under request
        // code 101.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client is built in onCreate, which runs before onStart, so this connect follows each
        // start of the activity.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnect the client if it is connected
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Branches on the type of the request answered. Null replies and replies with a false status are
     * ignored here. The progress view is hidden, and shown again while the "final" request is sent.
     */
    @Override
    public void onPageResponse(PageDataResponse response) {
        progressBar.setVisibility(View.GONE);
        // Read and cleared before branching. The check-in branch can then set "final" for its
        // follow-up request, and once that reply is handled a later tap is accepted again.
        String type = requestType;
        requestType = null;
        if (response != null) {
            if (response.isStatus()) {
                   if (type.equalsIgnoreCase("page")) {
                       // The button's text colour, the subheading and the button background come
                       // from the reply. A new GradientDrawable with a 1-pixel border replaces the
                       // button background even when neither colour is given.
                       if (!TextUtils.isEmpty(response.getPageData().getColor())) {
                           tvButton.setTextColor(Color.parseColor(response.getPageData().getColor()));
                       }

                       if (!TextUtils.isEmpty(response.getPageData().getSubHeading())) {
                           tvSubHeading.setVisibility(View.VISIBLE);
                           tvSubHeading.setText(response.getPageData().getSubHeading());
                       }

                       if (!TextUtils.isEmpty(response.getPageData().getSubHeadingColor())) {
                           tvSubHeading.setTextColor(Color.parseColor(response.getPageData().getSubHeadingColor()));
                       }

                       GradientDrawable shape = new GradientDrawable();
                       if (!TextUtils.isEmpty(response.getPageData().getBtnBgColor())) {
                           shape.setColor(Color.parseColor(response.getPageData().getBtnBgColor()));
                       }
                       if (!TextUtils.isEmpty(response.getPageData().getBorderColor())) {
                           shape.setStroke(1, Color.parseColor(response.getPageData().getBorderColor()));
                       }
                       tvButton.setBackground(shape);
                   } else if (type.equalsIgnoreCase("checkin")) {
                       // Example: a reply listing two entries sends one final request built from
                       // the first entry's page type, content type and tab id, with an empty
                       // string as its last argument. An empty list ends the chain with no success
                       // label.
                       listings = response.getPageData().getListings();
                       if (listings.size()>0) {
                           requestType = "final";
                           progressBar.setVisibility(View.VISIBLE);
                           PageDataRequest dataRequest = new PageDataRequest(
                                   prefsUtil.getString("pref_token"),
                                   listings.get(0).getPageType(),
                                   listings.get(0).getContentType(),
                                   prefsUtil.getInt("pref_user_id"),
                                   prefsUtil.getString("pref_mobile"),
                                   prefsUtil.getInt("pref_event_id"),
                                   listings.get(0).getEventTabId(),
                                   "");
                           commonPresenter.pageRequest(dataRequest);
                       }
                   } else if (type.equalsIgnoreCase("final")) {
                       // Last step of the chain: the check-in button is hidden and the reply's
                       // label is shown as the success text, in the reply's colour when one is
                       // given.
                       tvButton.setVisibility(View.GONE);
                       tvSuccess.setVisibility(View.VISIBLE);
                       tvSuccess.setText(response.getPageData().getLabel());

                       if (!TextUtils.isEmpty(response.getPageData().getColor())) {
                           tvSuccess.setTextColor(Color.parseColor(response.getPageData().getColor()));
                       }
                   }
            }
        }
    }
}
