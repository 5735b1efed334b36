/*
 * Builds and holds the app's services and repositories as one process-wide instance. initialize
 * creates that instance once with the application context; getInstance returns null until then.
 * The constructor registers a connectivity receiver and creates preferences. It then builds one
 * HTTP client per backend (partner, self-service, shop, legacy, CMS, POI) and wraps each in an
 * Api, a service and a repository that share one connectivity monitor. It also configures Picasso
 * and creates a session provider. Callers reach everything through the getters, and the CMS
 * repository is refreshed each time the process resumes.
 */
package com.welletix.bahnbonus.controller;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.welletix.bahnbonus.controller.authorization.SessionProvider;
import com.welletix.bahnbonus.transfer.benefit.BenefitApi;
import com.welletix.bahnbonus.transfer.cart.CartApi;
import com.welletix.bahnbonus.transfer.partner.PartnerApi;
import com.welletix.bahnbonus.transfer.poi.PlacesApi;
import com.welletix.bahnbonus.transfer.poi.PoiApi;
import com.welletix.bahnbonus.transfer.product.ProductApi;
import com.welletix.bahnbonus.transfer.selfservice.SelfServiceApi;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import asset.StaticTextSource;
import benefitservice.BenefitService;
import broadcast.LocalEventBroadcaster;
import cartservice.CartService;
import cms.CmsApi;
import cmsservice.CmsService;
import config.UrlConstants;
import connectivity.ConnectivityMonitor;
import environment.Environment;
import legacy.LegacyApi;
import network.HttpClientFactory;
import network.ImageClientFactory;
import nj.u_2;
import partnerservice.PartnerService;
import poiservice.PoiBackendService;
import poiservice.PoiPlacesService;
import productservice.ProductService;
import repository.LegacyRepository;
import selfservice.SelfService;
import session.UserSession;
import support.EventBroadcaster;
import tracking.TrackingEvents;
import tracking.TrackingReceiver;
import tracking.TrackingStore;
import util.AppPreferences;
import util.ManifestUtils;
import util.PreferenceStore;

@Deprecated
public class AppController implements LifecycleObserver {

    /**
     * createWithFlag passes false to DefaultExecutionPolicy and createDefault uses its no-argument
     * constructor. The session events and the cart repository use the flagged variant.
     */
    private static class ControllerFactory{
        static ExecutionPolicy createWithFlag(){

            return new DefaultExecutionPolicy(false);
        }
        static ExecutionPolicy createDefault(){
            return new DefaultExecutionPolicy();
        }
    }

    /**
     * Read and written only inside the synchronized static methods below, so all access locks on
     * the class.
     */
    private static AppController instance;
    private final Context appContext;

    private SessionProvider sessionProvider;
    @Deprecated
    private SessionEvents legacyService;
    private TrackingHelper trackingHelper;
    private UserSession activeSession;
    private PartnerRepository partnerRepository;
    private ProductRepository productRepository;
    private CartRepository cartRepository;
    private BenefitRepository benefitRepository;
    private CmsRepository cmsRepository;
    private TextRepository textRepository;
    private PoiRepository poiRepository;
    private PlacesRepository placesRepository;
    private AppPreferences preferences;
    private TrackingEvents geofenceManager;

    /**
     * Passed to every Api built here, so all backends share one view of connectivity.
     */
    private final ConnectivityMonitor connectivityMonitor;
    private final ConnectivityReceiver connectivityReceiver;

    /**
     * An instance built this way has a null context, monitor and receiver, and every other field
     * stays null, so its getters return null.
     */
    public AppController() {
        connectivityMonitor = null;
        connectivityReceiver = null;
        appContext = null;
    }

    /**
     * Keeps only the application context, so the singleton holds no shorter-lived context.
     * Preferences must be created before initServices, because initCmsServices reads the
     * preferences field.
     */
    private AppController(Context context) {
        appContext = context.getApplicationContext();
        connectivityMonitor = new NetworkConnectivityMonitor(context);
        connectivityReceiver = new ConnectivityReceiver(appContext);
        appContext.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //initialize the preferences
        initPreferences();
        initServices();
        initPicasso();
        resetSessionProvider();
    }

    private void initTrackingHelper(){
        trackingHelper = new TrackingHelper(appContext);
    }

    /**
     * Initialise Picasso for this application.
     */
    private void initPicasso() {
        // Image downloads go through an OkHttp client made by ImageClientFactory.
        Picasso.Builder pb = new Picasso.Builder(appContext);
        pb.downloader(new OkHttp3Downloader(ImageClientFactory.create(appContext)));
        pb.c(zg.a_2.a);

        Picasso picasso = pb.build();
        picasso.m(false);
        // Picasso accepts a singleton only once. This holds because the constructor runs only from
        // initialize when no instance exists yet.
        Picasso.setSingletonInstance(picasso);
    }

    @Deprecated
    private void initLegacyService(Context appContext, Environment env, SelfService selfServiceRepository,
                         EventBroadcaster booleanResponseCallback){
        // Authorized client bound to the legacy base URL.
        u_2 httpClient = HttpClientFactory.createAuthorizedClient(appContext, UrlConstants.LEGACY.toString());
        LegacyApi api = new LegacyApi(httpClient, connectivityMonitor);
        LegacyRepository repo = new LegacyRepository(api);
        // Shares the self-service instance and the broadcaster with the cart repository, so both
        // use the same objects.
        legacyService = new SessionEvents(ControllerFactory.createWithFlag(), repo, selfServiceRepository, booleanResponseCallback);
    }

    private void initPlaces(){
        u_2 httpClient = HttpClientFactory.createClient(appContext,  UrlConstants.POI.toString());
        // Reads the Places key from manifest meta-data; Places.initialize must run before
        // createClient.
        String apiKey = ManifestUtils.getMetaData(appContext, "com.google.android.geo.API_KEY");
        Places.initialize(appContext.getApplicationContext(), apiKey);
        PlacesClient placesClient = Places.createClient(appContext);
        // POI service
        PoiBackendService poiLegacyApi = new PoiBackendService(new PoiApi(httpClient, connectivityMonitor));
        PoiPlacesService poiPlacesApi = new PoiPlacesService(new PlacesApi(placesClient));
        // Combines the backend POI service and the Places lookup in one repository.
        poiRepository = new PoiRepository(new DefaultExecutionPolicy(), poiLegacyApi, poiPlacesApi);
        placesRepository = new PlacesRepository(ControllerFactory.createDefault());
    }

    private void initProductAndCart(Context appContext, SelfService selfServiceRepository,
                      EventBroadcaster booleanResponseCallback){
        // basic config for product and cart services
        u_2 httpClient = HttpClientFactory.createAuthorizedClient(appContext, UrlConstants.SHOP.toString());
        ProductService productApi = new ProductService(new ProductApi(httpClient, connectivityMonitor));
        productRepository = new ProductRepository(ControllerFactory.createDefault(), productApi);
        // cart service
        CartService cartApi = new CartService(new CartApi(httpClient, connectivityMonitor));
        cartRepository = new CartRepository(ControllerFactory.createWithFlag(), cartApi, selfServiceRepository, booleanResponseCallback);
    }
    /**
     * The self-service and the broadcaster are created once and shared by the cart and legacy
     * setup. One Environment serves both the legacy and the CMS setup. Geofence setup comes last
     * and gets its own PreferenceStore.
     */
    private void initServices(){
        initPartnerAndBenefits(appContext);
        SelfService selfServiceRepo = createSelfService(appContext);
        LocalEventBroadcaster booleanStream = new LocalEventBroadcaster(x0.b_2.a(appContext));
        initProductAndCart(appContext,selfServiceRepo,booleanStream);
        Environment environment = new Environment(appContext);
        initLegacyService(appContext,environment, selfServiceRepo, booleanStream);
        initCmsServices(appContext, environment);
        initPlaces();
        initTrackingHelper();
        PreferenceStore geoPrefs = new PreferenceStore(appContext);
        initGeofence(appContext, geoPrefs);
    }

    private SelfService createSelfService(Context appContext){
        u_2 httpClient = HttpClientFactory.createAuthorizedClient(appContext, UrlConstants.SELF_SERVICE.toString());
        return new SelfService(new SelfServiceApi(httpClient, connectivityMonitor));
    }

    private void initCmsServices(Context applicationContext, Environment environment){
        u_2 httpClient = HttpClientFactory.createClient(applicationContext, UrlConstants.CMS.toString());
        CmsApi pattern = new CmsApi(httpClient, connectivityMonitor);
        // Static texts live in a separate "cms-static-texts" preference store, alongside the app
        // preferences built earlier.
        StaticTextSource asset = new StaticTextSource(new PreferenceStore(applicationContext, "cms-static-texts"), preferences);
        CmsService cmsService = new CmsService(pattern, asset, environment);
        // The CMS and text repositories share the same CmsService.
        cmsRepository = new CmsRepository(ControllerFactory.createDefault(), cmsService);
        textRepository = new TextRepository(ControllerFactory.createDefault(), cmsService);
    }

    private void initGeofence(Context context, TrackingStore geofencePreferenceHelper){
        TrackingReceiver receiver = new TrackingReceiver();
        // The PreferenceStore from initServices arrives here typed as TrackingStore.
        geofenceManager = new TrackingEvents(context, geofencePreferenceHelper, receiver);
    }

    /**
     * Returns null until initialize has run.
     */
    synchronized public static AppController getInstance() {
        return instance;

    }

    /**
     * Only the first call creates the instance; later calls are ignored even with a different
     * context.
     */
    synchronized public static void initialize(Context context) {
        if (instance == null) {
            instance = new AppController(context);
        }
    }

    private void initPartnerAndBenefits(Context appContext) {
        //init partner repository
        u_2 httpClient = HttpClientFactory.createAuthorizedClient(appContext, UrlConstants.PARTNER.toString());
        PartnerService partnerApi = new PartnerService(new PartnerApi(httpClient,  connectivityMonitor));
        partnerRepository = new PartnerRepository(ControllerFactory.createDefault(), partnerApi);
        BenefitService benefitApi = new BenefitService(new BenefitApi(httpClient,  connectivityMonitor));
        benefitRepository = new BenefitRepository(ControllerFactory.createDefault(), benefitApi, partnerApi);
    }

    private void initPreferences(){
        preferences = new AppPreferences(appContext);
    }

    /**
     * Replaces any previous session without clearing it; only endSession clears a session.
     */
    public UserSession startSession(){
        activeSession = new UserSession();
        return activeSession;
    }

    /**
     * Releases the current session provider and creates a new one.
     */
    synchronized public void resetSessionProvider() {
        if (sessionProvider != null) {
            sessionProvider.release();
        }

        sessionProvider = new SessionProvider(new DefaultExecutionPolicy(), appContext);
        qj.a_2.b("reset sessionProvider");
    }

    /**
     * Does nothing to a missing session but still sets the field to null, so repeated calls do no
     * harm.
     */
    public void endSession(){
        if(activeSession != null){
            activeSession.clear();
        }

        activeSession = null;
    }

    public BenefitRepository getBenefitRepository() {
        return benefitRepository;
    }

    public CartRepository getCartRepository() {
        return cartRepository;
    }

    public ConnectivityReceiver getConnectivityReceiver() {
        return connectivityReceiver;
    }

    public AppPreferences getPreferences(){
        return preferences;
    }

    public TrackingHelper getTrackingHelper() {
        return trackingHelper;
    }

    @Deprecated
    public SessionEvents getLegacyService() {
        return legacyService;
    }

    /**
     * Triggered through the ProcessLifecycleOwner registration in the Application class;
     * cmsRepository is always set once the private constructor finishes.
     */
    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
    public void onAppResume(){
        cmsRepository.refresh();
    }

    public PartnerRepository getPartnerRepository() {
        return partnerRepository;
    }

    public PoiRepository getPoiRepository() {
        return poiRepository;
    }

    public PlacesRepository getPlacesRepository() {
        return placesRepository;
    }

    public ProductRepository getProductRepository() {
        return productRepository;
    }

    public TextRepository getTextRepository() {
        return textRepository;
    }

    synchronized public SessionProvider getSessionProvider() {
        return sessionProvider;
    }

    public CmsRepository getCmsRepository() {
        return cmsRepository;
    }

    public TrackingEvents getGeofenceManager(){
        return this.geofenceManager;
    }
}
