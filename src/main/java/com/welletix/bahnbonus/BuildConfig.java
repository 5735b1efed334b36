package com.welletix.bahnbonus;

import com.welletix.bahnbonus.kotlinExtensions.StringExtensionsKt;

import java.net.URI;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class BuildConfig {

  public static final URI termsUrl = StringExtensionsKt.toUri("https://www.rail-operator.example/p/view/railcard/bonusprogram/bonusprogram-bedingungen.shtml");

  public static final URI contentServiceUrl = StringExtensionsKt.toUri("https://apis.rail-operator.example/ro/apis/bonusprogram/content-service/v1/");

  public static final Map kcLocaleParams = SingletonMaps.singleEntryMap("kc_locale", "de");

  /**
   * Redirect URI of the authentication flow.
   */
  public static final URI redirectUri = StringExtensionsKt.toUri("bonusprogram://authentication/redirect");

  /**
   * OpenID Connect scopes.
   */
  public static final List scopes = CollectionsKt.p(new String[]{"openid", "offline_access", "self-impersonation"});

  public static final URI unregisterUrl = StringExtensionsKt.toUri("https://tickets.rail-operator.example/privatkunde/start/start.post?scope=regloeschen");

  public static final URI businessLoginUrl = StringExtensionsKt.toUri("https://www.rail-operator.example/bonus-app-anmeldung-business");

  public static final URI cardReassignUrl = StringExtensionsKt.toUri("https://tickets.rail-operator.example/mobile/bcpt/st.post?sc=bcumhaengen");

  public static final URI contactUrl = StringExtensionsKt.toUri("https://www.rail-operator.example/kontakt");

  public static final URI privateLoginUrl = StringExtensionsKt.toUri("https://www.rail-operator.example/app_bonusprogram_anmeldung_pk_de_DEU.shtml");

  public static final URI cardPortalUrl = StringExtensionsKt.toUri("https://www.rail-operator.example/-fahrkarten/privatkunde/railcardportal/railcard_portal_start.post?&kanal_007=L01_S01_D001_KIN0004_bcservices-login_LZ01#stay");

  public static final ZoneId berlinZone = ZoneId.of("Europe/Berlin");

  public static final URI benefitsServiceUrl = StringExtensionsKt.toUri("https://apis.rail-operator.example/ro/apis/bonusprogram/benefits-service/v1/");

  public static final URI co2ServiceUrl = StringExtensionsKt.toUri("https://apis.rail-operator.example/ro/apis/bonusprogram/co2-service/v1/");

  public static final URI contentServiceBaseUrl = StringExtensionsKt.toUri("https://apis.rail-operator.example/ro/apis/bonusprogram/content-service/v1/");

  public static final URI modularPageServiceUrl = StringExtensionsKt.toUri("https://apis.rail-operator.example/ro/apis/bonusprogram/modular-page-service/v1/");

  public static final URI loyaltyServiceUrl = StringExtensionsKt.toUri("https://apis.rail-operator.example/ro/apis/bonusprogram/loyalty-service/");

  public static final URI messageServiceUrl = StringExtensionsKt.toUri("https://apis.rail-operator.example/ro/apis/bonusprogram/message-service/v1/");

  public static final URI rewardsServiceUrl = StringExtensionsKt.toUri("https://apis.rail-operator.example/ro/apis/bonusprogram/rewards-service/v1/");

  public static final URI selfServiceUrl = StringExtensionsKt.toUri("https://apis.rail-operator.example/ro/apis/bonusprogram/self-service/v1/");

  public BuildConfig() {}
}
