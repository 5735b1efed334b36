/*
 * Sets up the app process when it starts. It first configures the Instabug SDK with
 * build-dependent reporting, then creates the AppController singleton and registers it as a
 * process lifecycle observer. It then runs AppInitializer, starts geofencing on the first launch
 * only, and attaches a session listener that resets SDK state. The static helpers derive version
 * text and build kind from constant strings. AppController.initialize must run before any
 * getInstance call here.
 */
package com.welletix.bahnbonus;

import android.app.Application;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welletix.bahnbonus.controller.AppController;
import com.welletix.bahnbonus.controller.SessionEvents;
import com.instabug.chat.i_2;
import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.survey.l_2;

import java.util.Locale;

import support.AppInitializer;
import util.PreferenceStore;

public class KubiApp extends Application {

    /**
     * Kept in a static field so a single method reference is registered as the session listener.
     */
    private static final SessionEvents.SessionListener sessionResetCallback = KubiApp::clearSdkState;

    /**
     * Release builds get only "Version " plus the version name. Other builds get a longer version
     * name, extra identifiers and, on a second line, the flavor and a timestamp.
     */
    public static String getVersionInfo () {

        StringBuilder versionTxt = new StringBuilder("Version ");
        versionTxt.append( isReleaseBuild() ? "1.7.1" : "1.7.1b108" );
        if (!isReleaseBuild()) {
            versionTxt.append(" (").append(1701108).append("@").append("6509ba88").append(")")
                    .append("\n(").append("prodBabo").append(" ").append("2022-02-17T05:34:32.871834Z[Etc/UTC]").append(")");
        }
        return versionTxt.toString();
    }

    public static String getUserAgent() {
        return "BahnBonus/1.7.1 Android/" + Build.VERSION.RELEASE;
    }

    /**
     * Initializes instabug sdk.
     */
    private void initInstabug () {

        //disable reporting for production release builds
        final Feature.State reportingState = (isReleaseBuild() && isProdFlavor() ) ?
                Feature.State.DISABLED :
                Feature.State.ENABLED;

        new Instabug.Builder(this,"YOUR_INSTABUG_APP_TOKEN" ).setInvocationEvents(de.a_2.SHAKE)
                .p(Feature.State.DISABLED)
                .s(Feature.State.DISABLED)
                .r(mf.a_2.DISABLED)
                .o(reportingState)
                .t(Feature.State.DISABLED)
                .build();

        Instabug.F(Feature.State.DISABLED);

        com.instabug.crash.a_2.a(reportingState);
        //chatting support
        i_2.b(Feature.State.DISABLED);
        i_2.a(Feature.State.DISABLED);
        l_2.a(Feature.State.DISABLED); //surveys

        Instabug.C(false);

        // Resolves the color resource to an ARGB int before passing it to the SDK.
        Instabug.E(ContextCompat.getColor(this,R.color.bb_palette_db_red));

        // Fixed to German whatever the device locale is.
        Instabug.setLocale(Locale.GERMAN);

        // Replaces the SDK's report-feedback label with the app's own feedback form string.
        InstabugCustomTextPlaceHolder placeHolder = new InstabugCustomTextPlaceHolder();
        placeHolder.set(InstabugCustomTextPlaceHolder.Key.REPORT_FEEDBACK, getString(R.string.bb_account_feedback_form));
        Instabug.setCustomTextPlaceHolders(placeHolder);

        // Boolean.FALSE.equals(Boolean.FALSE) is always true, so only isDevelopment decides here:
        // a prod release gets DISABLED and any other build gets BETA.
        Instabug.H(isDevelopment() && Boolean.FALSE.equals(Boolean.FALSE) ?
                com.instabug.library.ui.onboarding.a_2.BETA :
                com.instabug.library.ui.onboarding.a_2.DISABLED);

        y8.b_2.e(1);
        y8.b_2.d(4, 8);
        y8.b_2.a(false,true,false,true);
        y8.b_2.c(qc.a_2.DISABLED);
        y8.b_2.b(false);
        y8.b_2.f(true);
        Instabug.i();
        Instabug.j();
    }



    private void initMonitoring(){
        //init instabug stuff
        initInstabug();
    }

    /**
     * Boxed result: true only when isProdFlavor and isReleaseBuild are both true.
     */
    public static Boolean isProductionRelease(){
        return isProdFlavor() && isReleaseBuild();
    }

    public static Boolean isDevelopment(){
        return !isProductionRelease();
    }

    /**
     * The lowercased flavor constant "prodbabo" contains "prod", so this yields true on every
     * call.
     */
    public static boolean isProdFlavor(){
        return "prodBabo".toLowerCase().contains("prod");
    }

    /**
     * Compares two constant strings, so every call returns the same value, here true.
     */
    public static boolean isReleaseBuild(){
        return "release".toLowerCase().equals("release");
    }
    /**
     * Order matters: the controller must exist before getInstance is read. Registering it with
     * ProcessLifecycleOwner makes its resume handler run whenever the process comes to the
     * foreground.
     */
    @Override
    public void onCreate() {

        //initialize monitoring tools
        initMonitoring();

        AppController.initialize(getApplicationContext());

        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppController.getInstance());

        AppInitializer.Companion.init(this);
        initAppServices(AppController.getInstance());
        super.onCreate();
    }

    /**
     * Static so the static listener field can refer to it without an instance.
     */
    private static void clearSdkState(){
        Instabug.x();
        Instabug.i();
        Instabug.j();
    }

    private void initAppServices(AppController controller){
        initOnFirstLaunch(controller);
        registerSessionListener(controller);
    }

    private void registerSessionListener(AppController controller){
        controller.getLegacyService().addSessionListener(sessionResetCallback);
    }
    /**
     * The flag is written only after start returns, so if start throws, the geofence start is
     * tried again on the next launch.
     */
    private void initOnFirstLaunch(AppController controller){
        PreferenceStore prefs = new PreferenceStore(this);
        if(!prefs.isFirstLaunchHandled()){
            controller.getGeofenceManager().start(this);
            prefs.setFirstLaunchHandled();
        }
    }
    /**
     * Android calls this only in emulated processes, so this teardown does not run on real
     * devices.
     */
    @Override
    public void onTerminate() {
        Instabug.k();
        super.onTerminate();
    }
}
