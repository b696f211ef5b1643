/*
 * Runs the launch screen. It starts Sift, registers for push messages, draws the background and
 * logo, and then waits for two independent steps: a location lookup and a user refresh. The user
 * refresh begins only after the restaurant download succeeds with at least one restaurant. Each
 * step ends by setting its flag and calling showMobileHub, which continues only once both flags
 * are true. It then waits for the background blur, if one is running, fades out the loading wheel
 * and calls pushMobileHub. pushMobileHub may pick the nearest restaurant, opens MobileHubActivity
 * when a restaurant is selected, and finishes this screen. Network and download errors show a
 * dialog whose confirm button closes the screen.
 */
package com.garrero.toast.view.mainscreens;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrero.toast.R;
import com.garrero.toast.config.ImageKeys;
import com.garrero.toast.controller.AnalyticHooks;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.controller.app.AppCredentialsController;
import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.gcm.GCMHandler;
import com.garrero.toast.model.BaseAnalyticData;
import com.garrero.toast.model.CNUser;
import com.garrero.toast.util.Blend;
import com.garrero.toast.util.BlurAppBackgroundImageHandler;
import com.garrero.toast.util.ConnectionChecker;
import com.garrero.toast.util.DeviceUtil;
import com.garrero.toast.util.DistanceMeasurer;
import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.ImageHelper;
import com.garrero.toast.util.ImageResourceDimens;
import com.garrero.toast.util.OnTaskCompleted;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.util.ViewUtil;
import com.garrero.toast.view.customdraw.LoadingWheel;
import com.garrero.toast.view.modal.BaseModal;
import com.garrero.toast.view.modal.GenericErrorMessage;
import com.garrero.toast.view.modal.GenericNetworkFailMessage;
import com.garrero.toast.view.modal.GenericOopsMessage;
import com.garrero.toast.view.modal.MessageDialog;
import com.garrero.toast.view.module.LayoutModule;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.IOException;

import siftscience.android.Sift;

/**
 * The Google API callbacks implemented here serve only the sign-in client, mGoogleApiClient. The
 * location client registers its own anonymous listeners.
 */
public class SplashScreenActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Preference key read with a default of false. A missing key therefore means first launch, and
     * once it is written as true later launches skip the install analytics and the permission
     * prompt.
     */
    public static final String FIRST_LOAD = "hasBeenLoadedForFirstTime";

    private BlurAppBackgroundImageHandler blurHandler;

    /**
     * These screen fractions are passed to LayoutModule in onLayoutReady to size and place the
     * logo, the loading wheel and the branding.
     */
    private static float LOGO_TOP_MARGIN = 0.09f;
    private static float LOGO_WIDTH_RATIO = 0.625f;

    private static float LOADING_MARGIN_TOP_RATIO = 0.03f;

    private static float BRANDING_HEIGHT_RATIO = 0.235f;
    private static float BRANDING_WIDTH_RATIO = 0.800f;
    private static float BRANDING_MARGIN_BOTTOM_RATIO = 0.045829512f;

    /**
     * Starts true and is cleared by the first call to showMobileHub that passes its gate, so the
     * hub is pushed at most once from that method.
     */
    private boolean isLoading = true;

    /**
     * Both request codes are matched in onActivityResult. A non-OK result for either one is
     * treated as a failed user refresh.
     */
    private static final int RC_SIGN_IN = 507;
    protected static final int REQUEST_AUTHORIZATION = 506;

    private LoadingWheel loading;
    private GoogleApiClient mGoogleApiClient;
    private boolean mIntentInProgress;

    /**
     * Stays null when there is no fix or no permission; pushMobileHub then skips choosing the
     * nearest restaurant.
     */
    public LatLng currentLocation;
    private GoogleApiClient mLocationGoogleApiClient;
    /**
     * These are the two gates for showMobileHub. userRefreshCompleted is package-private so that
     * RefreshUserCallback can set it.
     */
    private Boolean locationUpdateCompleted = false;
    Boolean userRefreshCompleted = false;
    private Boolean applicationFirstLoad = false;
    /**
     * The restaurants are downloaded on the first focus only; a later focus, such as after the
     * permission dialog, starts nothing again.
     */
    private boolean downloadStarted = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Sift keeps its collected data across pauses; onDestroy closes the instance opened in
        // onCreate.
        Sift.get().save();
    }

    @Override
    protected void onCreate(final Bundle savedInstancedState) {
        super.onCreate(savedInstancedState);

        /**************** SIFT ******************/
        Sift.open(SplashScreenActivity.this);
        // Sift.get() depends on the Sift.open call just before it. The configuration has to be set
        // before collect starts.
        Sift.get().setConfig(new Sift.Config.Builder()
                .withAccountId("YOUR_SIFT_ACCOUNT_ID")
                .withBeaconKey("YOUR_SIFT_BEACON_KEY")
                .build());

        Sift.collect();

        // to get the registration key
        GCMHandler.getGCMRegistrationKey(new GCMHandler.ApplyRegId() {

            @Override
            public void onRegIdObtained(String regId) {
                // A null or empty registration id is not posted, and a cancelled registration does
                // nothing.
                if (regId != null && !regId.isEmpty()) {
                    appCreds.postDeviceToken(regId);
                }
            }

            @Override
            public void cancelRegistration() {

            }
        });

        // The splash layout is inflated into the base activity's content area. The findViewById
        // calls below depend on this having happened first.
        getLayoutInflater().inflate(R.layout.splash_screen_activity, baseContent);

        AppDataController.setJustOpened(true);

        if (GarreRoApplication.blurBackground()) {
            // The blended overlay is cached in the shared image cache, and that cache is handed to
            // the blur handler in onWindowFocusChanged.
            Bitmap bgImg = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.garrero_background);
            Bitmap bgMask = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.garrero_background_mask);
            RelativeLayout bgContainer = (RelativeLayout)findViewById(R.id.splash_container);

            Bitmap overlayBitmap = Blend.overlay(bgImg, bgMask);
            GarreRoApplication.getImageCache().put(ImageKeys.PRE_BLUR_BG, overlayBitmap);
            ViewUtil.setBackground(bgContainer, new BitmapDrawable(getResources(), overlayBitmap));
        }

        Bitmap logoImg = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.logo);
        // The logo with its vertical whitespace cropped is stored in the shared image cache under
        // its own key, so it can be read later without being decoded again.
        Bitmap croppedLogo = ImageHelper.cropVerticalWhitesapce(logoImg);
        GarreRoApplication.getImageCache().put(ImageKeys.CROPED_LOGO, croppedLogo);

        titleBar.setVisibility(View.GONE);
        titleDivider.setVisibility(View.GONE);

        /* Setup Loading */
        ViewGroup logoContainer = (ViewGroup) findViewById(R.id.logo_container);
        // The spinning wheel is added beside the logo. onLayoutReady sets its top margin, and
        // showMobileHub fades it out before the hub is pushed.
        loading = new LoadingWheel(getApplicationContext());

        loading.rotate();
        logoContainer.addView(loading);
        ViewUtil.makeLayoutWrapContent(loading);

        // checking the application is loaded for the first time
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!prefs.getBoolean(FIRST_LOAD, false)) {
            // the app is being launched for first time
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(FIRST_LOAD, true);
            // commit writes the flag synchronously, so it is stored before the analytics and
            // permission steps below run.
            editor.commit();

            // track analytics install and app_loaded events
            AnalyticHooks.handleAnalyticData(new BaseAnalyticData("version_number_installs", DeviceUtil.getVersionNumber(), null, 1L));
            AnalyticHooks.handleAnalyticData(new BaseAnalyticData("app_loaded", DeviceUtil.getDeviceName(), null, 1L));

            // set that the application was first load
            applicationFirstLoad = true;

            // On API 23+ a first launch asks for the permission unless it is already granted, and
            // the answer arrives in onRequestPermissionsResult under request code 0. Later launches
            // go straight to the fused location client.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // check if the permission for access fine location was already granted
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {

                    // Only fine location is requested. The coarse check above only decides whether
                    // to ask at all.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                } else {
                    setUpLocationGoogleAPIClient();
                }
            } else {
                // Before API 23, getLatLng reads the last known location synchronously and sets
                // locationUpdateCompleted itself, so nothing needs to call back later.
                currentLocation = getLatLng();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Later launches on API 23+ connect the fused client without prompting. Its
                // onConnected handles a missing permission by continuing without a location.
                setUpLocationGoogleAPIClient();
            } else {
                currentLocation = getLatLng();
            }
        }

        // track analytics app_started event
        AnalyticHooks.handleAnalyticData(new BaseAnalyticData("app_started", DeviceUtil.getDeviceName() + " " + DeviceUtil.getVersionNumber(), null, 0L));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sift.close();
    }

    @Override
    protected void onLayoutReady() {
        LayoutModule lm = getLayoutModule();

        // Calculate logo image aspect ratio
        BitmapFactory.Options logoOpts = ImageResourceDimens.getDimensions(R.drawable.logo);
        // Height over width: a logo stored as 800 by 200 pixels gives 200 / 800 = 0.25.
        float logoImgAspectRatio = (float)logoOpts.outHeight / (float)logoOpts.outWidth;

        // Logo Layout
        lm.layoutMarginTop(R.id.splashscreen_logo, LOGO_TOP_MARGIN);
        // The measured ratio is passed with the same width fraction that layoutWidth gets on the
        // next line, so both calls use one width.
        lm.layoutHeightFromWidthAspectRatio(R.id.splashscreen_logo, logoImgAspectRatio, LOGO_WIDTH_RATIO);
        lm.layoutWidth(R.id.splashscreen_logo, LOGO_WIDTH_RATIO);

        // Loading Layout
        lm.layoutMarginTop(loading, LOADING_MARGIN_TOP_RATIO);

        // Branding Layout
        lm.layoutMarginBottom(R.id.splashscreen_branding, BRANDING_MARGIN_BOTTOM_RATIO);

        // Here a fixed 0.235 is passed in the aspect-ratio slot instead of a value measured from
        // an image.
        lm.layoutHeightFromWidthAspectRatio(R.id.ss_vert_logo, BRANDING_HEIGHT_RATIO, BRANDING_WIDTH_RATIO);
        lm.layoutWidth(R.id.ss_vert_logo, BRANDING_WIDTH_RATIO);
    }

    // Starts the restaurant download and the background blur once the window has focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first focus gain starts the restaurant download and, when enabled, the blur.
        if (hasFocus && !downloadStarted) {
            // The flag is set before the download starts, so a focus change that arrives while it
            // runs cannot start a second download.
            downloadStarted = true;
            downloadRestaurantData();

            if (GarreRoApplication.blurBackground()) {
                // The handler works from the shared image cache that onCreate filled only when
                // blurring is enabled. When blurring is disabled the handler stays null and
                // showMobileHub does not wait for it.
                blurHandler = new BlurAppBackgroundImageHandler(getApplicationContext(), GarreRoApplication.getImageCache());
                blurHandler.blurBgImage();
            }
        }
    }

    private void downloadRestaurantData() {
        // When offline, the error dialog's confirm closes the screen. Neither flag is set, so the
        // hub is never pushed from here.
        if (!ConnectionChecker.hasInternet()) {
            showError(new GenericNetworkFailMessage());
            return;
        }

        AppDataController.getInstance().downloadRestaurants(new OnTaskCompleted() {

            @Override
            public void onSuccess() { // check to refresh the user
                // With zero restaurants refreshUser is not called, userRefreshCompleted stays
                // false, and showMobileHub can never pass its gate.
                if (appData.getRestaurantCount() > 0) {
                    refreshUser();
                }
            }

            @Override
            public void onFail(FailureReason reason) {
                if (reason.equals(FailureReason.NETWORK_CONNECTION_FAILED)) {
                    showError(new GenericNetworkFailMessage());
                } else {
                    showError(new GenericOopsMessage());
                }
            }

            @Override
            public void onComplete() {
                // When no restaurant has been selected, a message is shown whose dismissal ends
                // the whole process with System.exit(0).
                if (appData.getSelectedRestaurant() == null) {
                    MessageDialog no_restaurant = new MessageDialog();
                    no_restaurant.setOnDismissListener(new BaseModal.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            System.exit(0);
                        }
                    });

                    no_restaurant.showMessage(SplashScreenActivity.this, R.string.modal_no_restaurants_message, R.string.modal_no_restaurants_title);
                }
            }
        });
    }

    /**
     * The screen offers no retry: confirming the error finishes the activity.
     */
    private void showError(GenericErrorMessage dialog) {
        dialog.showError(this)
                .setOnConfirmListener(new BaseModal.OnConfirmListener() {
                    public void onConfirm() {
                        finish();
                    }
                });
    }

    private void refreshUser() {
        CNUser user = AppCredentialsController.getInstance().getUser();
        // Both conditions must hold: the saved user must load from disk and be logged in.
        // Otherwise the user is treated as a failed refresh and continues logged out.
        if (user.loadFromDisk() && user.isLoggedIn()) {
            // A non-Google user is logged in again with the stored credentials. A Google user goes
            // through a Plus client whose callbacks are this activity's onConnected,
            // onConnectionFailed and onConnectionSuspended.
            if (!user.getCredentials().getIsGoogleLogin()) {
                AppCredentialsController.getInstance().login(new OnTaskCompleted() {

                    @Override
                    public void onSuccess() {
                        // This does the same as RefreshUserCallback.onSuccess: it records the Sift
                        // user id, sets the flag and tries the hub.
                        Sift.get().setUserId(appCreds.getUser().getCnId());
                        userRefreshCompleted = true;
                        showMobileHub();
                    }

                    @Override
                    public void onFail(FailureReason reason) {
                        userRefreshFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Plus.API)
                        .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
                mGoogleApiClient.connect();
            }
        } else {
            userRefreshFailed();
        }
    }

    /**
     * Failure still sets userRefreshCompleted, so the hub opens with the credentials reset instead
     * of the splash waiting forever. The method is package-private so RefreshUserCallback can call
     * it.
     */
    final void userRefreshFailed() {
        // Just log them out, they'll have to log back in
        AppCredentialsController.getInstance().reset();
        userRefreshCompleted = true;
        showMobileHub();
    }

    protected void startTransitionAnimation() {
        final ImageView logo = (ImageView)findViewById(R.id.splashscreen_logo);
        // The logo shrinks to 60% on both axes over 300 ms. Only the X animator has a listener,
        // and its end starts the slide in startTransitionAnimationPart2.
        ValueAnimator animSX = ObjectAnimator.ofFloat(logo, "scaleX", 1.0f, 0.6f);
        ValueAnimator animSY = ObjectAnimator.ofFloat(logo, "scaleY", 1.0f, 0.6f);
        animSX.setDuration(300);
        animSY.setDuration(300);
        animSX.start();
        animSY.start();

        animSX.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                startTransitionAnimationPart2();
            }

            @Override
            public void onAnimationCancel(Animator animator) {}
        });
    }

    protected void startTransitionAnimationPart2() {
        final ImageView logo = (ImageView)findViewById(R.id.splashscreen_logo);
        // Moving y to minus the logo's height places it just above the top edge. After 500 ms
        // pushMobileHub runs.
        ObjectAnimator anim = ObjectAnimator.ofFloat(logo, "y", -logo.getHeight());
        anim.setDuration(500);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {

                pushMobileHub();
            }

            @Override
            public void onAnimationCancel(Animator animator) {}
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setUpLocationGoogleAPIClient() {
        // The client is built once and reused. onStart and onStop connect and disconnect the same
        // instance, while connect below runs on every call.
        if (mLocationGoogleApiClient == null) {
            mLocationGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            // check for permissions
                            final int permissionLocationFine = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                            final int permissionLocationCoarse = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

                            // The location is read when either fine or coarse is granted. Only
                            // when both are denied does the screen go on without one.
                            if (permissionLocationFine != PackageManager.PERMISSION_GRANTED &&
                                    permissionLocationCoarse != PackageManager.PERMISSION_GRANTED) {
                                // PROCEED WITHOUT LOCATION AS SOON AS USER DENIES
                                locationUpdateCompleted = true;
                                showMobileHub();
                            } else {
                                // check for location
                                Location location = LocationServices.FusedLocationApi.getLastLocation(mLocationGoogleApiClient);

                                // The last location can be null when the device has no fix, in
                                // which case currentLocation keeps its earlier value.
                                if (location != null) {
                                    double lat = location.getLatitude();
                                    double lon = location.getLongitude();

                                    currentLocation = new LatLng(lat, lon);
                                }

                                locationUpdateCompleted = true;

                                showMobileHub();
                            }
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // Suspension and connection failure also complete the location step,
                            // so no outcome of the client leaves the splash waiting.
                            locationUpdateCompleted = true;
                            showMobileHub();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            locationUpdateCompleted = true;
                            showMobileHub();
                        }
                    })
                    .addApi(LocationServices.API).build();
        }

        mLocationGoogleApiClient.connect();
    }

    private LatLng getLatLng() {
        Location location = null;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // With no accuracy or power requirement, any enabled provider qualifies. getBestProvider
        // with true considers only enabled providers and returns null when none are on.
        criteria.setAccuracy(Criteria.NO_REQUIREMENT);
        criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
        String best_provider = lm.getBestProvider(criteria, true);

        // On API 23+ no lookup happens and the result is null. The flag below is set in every
        // case, even when no location is found.
        if (best_provider != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            location = lm.getLastKnownLocation(best_provider);
        }

        locationUpdateCompleted = true;

        if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.v("LOG", "Request Result");

        switch (requestCode) {
            // Code 0 matches the request made in onCreate. A cancelled dialog gives an empty
            // grantResults, which takes the denied branch and continues without a location.
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setUpLocationGoogleAPIClient();
                } else {
                    locationUpdateCompleted = true;
                    showMobileHub();
                }
                break;
            }
        }
    }

    private void pushMobileHub() {
        GarreRoApplication.resetRefreshTime();
        Intent mobileHubScreen = null;

        // Before API 23 the location is read again at push time, replacing the value read in
        // onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            currentLocation = getLatLng();
        }

        appData.setCurrentLocation(currentLocation);

        // Use location to set initial restaurant if applicable
        if (this.currentLocation != null && !appCreds.isLoggedIn()) {
            int restaurantIndex = DistanceMeasurer.indexOfClosestRestaurant(currentLocation);

            if (restaurantIndex != -1) {
                appData.setCurrentSelectedRestaurantIndex(restaurantIndex);
            }
        }

        // final check to ensure we actually have a selectedRestaurant before trying to push hub.
        if (appData.getSelectedRestaurant() != null) {
            mobileHubScreen = new Intent(getApplicationContext(),MobileHubActivity.class);

            // Track analytics app_load time event
            AnalyticHooks.handleAnalyticData(new BaseAnalyticData("app_loaded", DeviceUtil.getDeviceName() + " " + DeviceUtil.getVersionNumber(), "time_in_seconds_to_load", getActiveTime()));

            startActivity(mobileHubScreen);
        }

        // The screen finishes on both paths, so it is never left on the back stack behind the hub.
        finish();
    }

    protected void showMobileHub() {
        Log.v("LOG", "SHOW HUB");

        // Called from every user and location callback; only the first call that finds both flags
        // true proceeds, so a later reconnect of the location client does not open the hub again.
        boolean canContinue = userRefreshCompleted && locationUpdateCompleted && isLoading;

        if(!canContinue){
            return;
        }
        // isLoading is cleared before the 200 ms fade, so a callback that arrives during the fade
        // cannot queue a second push.
        isLoading = false;

        // With blurring off or already done, the fade starts now. Otherwise the same fade and push
        // wait in the blur's completion callback.
        if(this.blurHandler == null || this.blurHandler.isComplete()){
            loading.fadeOut(200, new SimpleCallback() {
                @Override
                public void call() {
                    pushMobileHub();
                }
            });
        }else{
            this.blurHandler.setOnComplete(new SimpleCallback() {
                @Override
                public void call() {
                    loading.fadeOut(200, new SimpleCallback() {
                        @Override
                        public void call() {
                            pushMobileHub();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        if (requestCode == RC_SIGN_IN && responseCode == RESULT_OK) {
            // After a successful sign-in result the Plus client connects again unless a connection
            // is already under way. Its onConnected then fetches the token.
            mIntentInProgress = false;

            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } else if (requestCode == REQUEST_AUTHORIZATION && responseCode == RESULT_OK) {
            // After consent is granted, onConnected runs again to retry the token fetch. It
            // ignores its bundle argument.
            onConnected(null);
        } else {
            // A cancelled sign-in or a refused authorization logs the user out. Results for other
            // request codes are ignored.
            if (requestCode == RC_SIGN_IN || requestCode == REQUEST_AUTHORIZATION) {
                userRefreshFailed();
            }
        }
    }

    @Override
    protected void onStart() {
        // Each client is null until its setup code builds it, so these calls only reconnect
        // clients that already exist.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }

        if (mLocationGoogleApiClient != null) {
            mLocationGoogleApiClient.connect();
        }

        super.onStart();
    }

    @Override
    protected void onStop() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }

        if (mLocationGoogleApiClient != null) {
            mLocationGoogleApiClient.disconnect();
        }

        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The profile and token calls run on a background thread. The task always returns null and
        // has no post-execute step.
        AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                String accessToken;
                try {
                    Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                    GoogleAuthHelper helper = new GoogleAuthHelper(appCreds, mGoogleApiClient);
                    accessToken = helper.getAccessToken().result;
                    // RefreshUserCallback completes the refresh for this path, in the same way the
                    // stored-credentials login does for the other.
                    appCreds.loginWithGplusToken(accessToken, person.getId(), person.getDisplayName(), new RefreshUserCallback(SplashScreenActivity.this));
                } catch (UserRecoverableAuthException e) {
                    // The consent screen's result comes back in onActivityResult under
                    // REQUEST_AUTHORIZATION.
                    startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
                } catch (IOException | GoogleAuthException e) {
                    // The fade-out that follows runs animators, which need the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            userRefreshFailed();
                        }
                    });
                }

                return null;
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // If the sign-in client cannot connect, or its connection is suspended, the refresh counts
        // as failed and the hub opens logged out.
        userRefreshFailed();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        userRefreshFailed();
    }

    @Override
    public String getScreenName() {
        // Screen name is used to track screen views within analytics
        return "loading_screen";
    }
}
