package com.welletix.bahnbonus;

import java.net.URI;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class BuildConfig {

  public static final URI termsUrl = URI.create("https://www.rail-operator.example/p/view/railcard/bonusprogram/bonusprogram-bedingungen.shtml");

  public static final URI contentServiceUrl = URI.create("https://apis.rail-operator.example/ro/apis/bonusprogram/content-service/v1/");

  public static final Map<String, String> kcLocaleParams = SingletonMaps.singleEntryMap("kc_locale", "de");

  /**
   * Redirect URI of the authentication flow.
   */
  public static final URI redirectUri = URI.create("bonusprogram://authentication/redirect");

  public static final String AUTH_REDIRECT_URL = redirectUri.toString();

  /**
   * OpenID Connect scopes.
   */
  public static final List<String> scopes = CollectionsKt.listOf(new String[]{"openid", "offline_access", "self-impersonation"});

  public static final URI unregisterUrl = URI.create("https://tickets.rail-operator.example/privatkunde/start/start.post?scope=regloeschen");

  public static final URI businessLoginUrl = URI.create("https://www.rail-operator.example/bonus-app-anmeldung-business");

  public static final URI cardReassignUrl = URI.create("https://tickets.rail-operator.example/mobile/bcpt/st.post?sc=bcumhaengen");

  public static final URI contactUrl = URI.create("https://www.rail-operator.example/kontakt");

  public static final URI privateLoginUrl = URI.create("https://www.rail-operator.example/app_bonusprogram_anmeldung_pk_de_DEU.shtml");

  public static final URI cardPortalUrl = URI.create("https://www.rail-operator.example/-fahrkarten/privatkunde/railcardportal/railcard_portal_start.post?&kanal_007=L01_S01_D001_KIN0004_bcservices-login_LZ01#stay");

  public static final ZoneId berlinZone = ZoneId.of("Europe/Berlin");

  public static final URI benefitsServiceUrl = URI.create("https://apis.rail-operator.example/ro/apis/bonusprogram/benefits-service/v1/");

  public static final URI co2ServiceUrl = URI.create("https://apis.rail-operator.example/ro/apis/bonusprogram/co2-service/v1/");

  public static final URI contentServiceBaseUrl = URI.create("https://apis.rail-operator.example/ro/apis/bonusprogram/content-service/v1/");

  public static final URI modularPageServiceUrl = URI.create("https://apis.rail-operator.example/ro/apis/bonusprogram/modular-page-service/v1/");

  public static final URI loyaltyServiceUrl = URI.create("https://apis.rail-operator.example/ro/apis/bonusprogram/loyalty-service/");

  public static final URI messageServiceUrl = URI.create("https://apis.rail-operator.example/ro/apis/bonusprogram/message-service/v1/");

  public static final URI rewardsServiceUrl = URI.create("https://apis.rail-operator.example/ro/apis/bonusprogram/rewards-service/v1/");

  public static final URI authServerBaseUrl = URI.create("https://apis.rail-operator.example/ro/auth/realms/bonusprogram/");

  public static final URI selfServiceUrl = URI.create("https://apis.rail-operator.example/ro/apis/bonusprogram/self-service/v1/");

  public static final URI IDM1_URL = URI.create("https://idm.example/idm1");

  public static final URI IDM2_URL = URI.create("https://idm.example/idm2");

  public static final URI IDM5_URL = URI.create("https://idm.example/idm5");

  public static final URI PIN_REGISTER_URL = URI.create("https://idm.example/pin-register");

  public static final String APPLICATION_ID = "com.welletix.bahnbonus";

  public BuildConfig() {}
}
