/*
 * Runs a background loop that every 30 seconds fetches the event's geofences and, once they
 * arrive, watches the device's location and sends a notification request for each fence it is
 * inside. onCreate makes the worker thread, onStart starts it once, and onDestroy interrupts it
 * and removes location updates. Each pass calls pollGeoFences, which fetches until a reply with a
 * true status arrives and then calls setupLocation on every pass.
 */
package event.msvc.android.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import event.msvc.android.remote.ApiClient;
import event.msvc.android.remote.Webservice;
import event.msvc.android.request.geofences.GeoFencesRequest;
import event.msvc.android.request.geofences.GeoPushRequest;
import event.msvc.android.responsemodel.GeneralResponse;
import event.msvc.android.responsemodel.geofences.GeoFenceData;
import event.msvc.android.responsemodel.geofences.GeoFenceResponse;
import event.msvc.android.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyService extends Service {
    /**
     * Shared by the lifecycle methods and the worker thread: onStart sets it true before starting,
     * the loop runs while it is true, and an interrupt during sleep sets it false.
     */
    public boolean isRunning = false;
    private static String TAG = MyService.class.getSimpleName();

    private MyThread mythread;

    LocationRequest locationRequest;

    LocationCallback locationCallback;

    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Read afresh each time a request is built, so stored ids or a token changed between polls
     * apply to the next request.
     */
    private PrefsUtil prefsUtil = new PrefsUtil(this);

    /**
     * Static, so the fence list outlives a single service instance within the process; each
     * fetched reply replaces it rather than merging.
     */
    private static List<GeoFenceData> geoFenceDataList = new ArrayList<>();

    /**
     * Set on the first reply whose status is true and never reset here. After that, polls stop
     * fetching fences.
     */
    private boolean fencesFetched = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        mythread = new MyThread();

    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // isRunning is true only after the thread was started, so interrupt here wakes it from
        // sleep and the catch ends the loop.
        if (isRunning) {
            mythread.interrupt();
        }
        if (locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public synchronized void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        Log.d(TAG, "onStart");

        // Guards against a second start(), which would throw IllegalThreadStateException on the
        // same Thread. Set before start(), as the thread's loop runs only while it is true.
        if(!isRunning){
            isRunning=true;
            mythread.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service works only when started.
        return null;
    }


    /**
     * Each pass polls, then sleeps DELAY milliseconds (30 seconds); network calls are enqueued, so
     * the sleep starts without waiting for a reply.
     */
    class MyThread extends Thread {

        static final long DELAY = 30000;

        @Override
        public void run() {
            while (isRunning) {
                Log.d(TAG, "Running");

                try {
                    pollGeoFences();
                    Thread.sleep(DELAY);
                } catch (InterruptedException e) {
                    // Reached only if the interrupt arrives during sleep or is pending when sleep
                    // starts; clearing isRunning then ends the while loop.
                    isRunning = false;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the worker thread each pass. Before a good reply it sends a fetch every pass; after
     * one it sends none and re-runs setupLocation if the list is non-empty.
     */
    public void pollGeoFences() {
        // Built from stored prefs on every poll, but only sent while fencesFetched is false.
        GeoFencesRequest geoFencesRequest = new GeoFencesRequest(prefsUtil.getInt("pref_user_id"), prefsUtil.getInt("pref_event_id"), prefsUtil.getString("pref_mobile"), prefsUtil.getString("pref_token"));

        if (!fencesFetched) {
            // enqueue is asynchronous, so the loop does not wait. If a reply takes longer than
            // DELAY, another fetch can start before fencesFetched is set.
            ApiClient.getRetrofitClient("https://conference.example/event_app/api/v1/app/").create(Webservice.class).getGeoFenceListing(geoFencesRequest).enqueue(new Callback<GeoFenceResponse>() {
                @Override
                public void onResponse(Call<GeoFenceResponse> call, Response<GeoFenceResponse> response) {
                    // Non-2xx replies, like onFailure, leave fencesFetched false, so the next pass
                    // asks again.
                    if (response.isSuccessful()) {
                        // A false status leaves the old list in place and the next poll fetches
                        // again.
                        if (response.body().isStatus()) {
                            fencesFetched = true;
                            if (geoFenceDataList.size() > 0) {
                                geoFenceDataList.clear();
                            }
                            geoFenceDataList = response.body().getData();
                            Log.i("SDD", geoFenceDataList.size() + "");
                            setupLocation();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeoFenceResponse> call, Throwable t) {

                }
            });
        } else {
            // Once fetched, an empty list means no location tracking and, as fencesFetched stays
            // true, no further fetch; a non-empty list re-registers updates every pass.
            if(geoFenceDataList.size()>0){
                setupLocation();
            }

        }
        Log.i("SER", "Start");
    }

    /**
     * Replaces any earlier location callback with one that checks every fence, then asks for
     * balanced-power updates if a location permission is granted.
     */
    private void setupLocation() {
        Log.i("SS", geoFenceDataList.size() + "");
        // The previous poll's callback is removed, so only one stays registered.
        if (locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MyService.this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // For each fence, the distance from the latest fix to the fence center is compared
                // with its radius in meters. Example: radius 100, distance 80 gives a push;
                // distance 120 gives none. Nothing records earlier pushes, so each update while
                // inside sends again.
                if (geoFenceDataList.size() > 0) {
                    for (GeoFenceData geoFenceData : geoFenceDataList) {
                        Double lat = Double.parseDouble(geoFenceData.getGeofenceLat());
                        Double lng = Double.parseDouble(geoFenceData.getGeofenceLng());

                        Location location = new Location("current_location");
                        location.setLatitude(lat);
                        location.setLongitude(lng);
                        Log.d("DD", geoFenceData.getEventId() + " / " + geoFenceData.getGeofenceName());
                        Location fLocation = locationResult.getLastLocation();
                        Log.i("ALERT", fLocation.distanceTo(location) + " / " + fLocation.getLatitude() + " / " + fLocation.getLongitude() + " / " + geoFenceData.getGeofenceRadius());
                        if (fLocation.distanceTo(location) <= geoFenceData.getGeofenceRadius()) {
                            sendPush(geoFenceData.getGeoId());
                        }
                    }

                }
            }
        };
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(30000L);
        locationRequest.setFastestInterval(60000L);

        // Without any location permission no updates are requested
        if (ActivityCompat.checkSelfPermission(MyService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MyService.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Using the main Looper delivers onLocationResult on the main thread, whichever thread
        // called setupLocation.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Builds a GeoPushRequest from stored prefs and the matching fence id, then enqueues it; both
     * callbacks are empty, so a failed send is neither retried nor logged.
     */
    private void sendPush(int id) {
        Log.d("IDD", id + " / ");
        GeoPushRequest geoPushRequest = new GeoPushRequest(prefsUtil.getInt("pref_user_id"), prefsUtil.getInt("pref_event_id"), prefsUtil.getString("pref_mobile"), prefsUtil.getString("pref_token"), id);
        ApiClient.getRetrofitClient("https://conference.example/event_app/api/v1/app/").create(Webservice.class).sendGeoFenceNotification(geoPushRequest).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {

            }
        });
    }

}
