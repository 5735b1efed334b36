/*
 * Builds tracking-model builders for two logout cases, an HTTP 401 and a failed token refresh, and
 * fills them with values read from a JWT's claims section. Each claim is fetched through
 * getClaimSafely, which yields a placeholder text instead of throwing. The claim is then added
 * raw, run through a transform, or turned into a seconds delta against the current time. The
 * private add helpers wrap each key in its own try, so one failing transform only leaves out that
 * key. buildTrack401 and buildRefreshFailed both start from buildWithClaims and pass the same
 * builder through the helpers in turn.
 */
package com.welletix.bahnbonus.controller.tracking

import android.util.Base64
import java.net.URI
import java.time.Duration
import java.time.Instant
import java.util.Date
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import net.openid.appauth.AuthorizationException
import timber.log.Timber

object AuthLogTrackingModelFactory {
    /**
     * Keys used only by this factory; the "rt." prefix holds refresh token values, "at." access
     * token values and "r." request or error values.
     */
    private enum class FourOhOneTrackingKeys(override val key: String) : ATrackingKey {

        // errors and request data
        RequestTokenIat("rt.durationSinceIssuance"),
        RequestTokenScope("rt.scope"),
        RequestTokenAzp("rt.authorizedParty"), // aka client_id
        RequestTokenRefreshErrorDesc("r.errorDescription"),
        RequestTimeToServer("r.deviceTimeToServerTime"),
        RequestPath("r.path"),

        // access token data
        AccessTokenIat("at.durationSinceIssuance"),
        AccessTokenExp("at.durationToExpirationDate"),
        AccessTokenScope("at.scope"),
        AccessTokenAzp("at.authorizedParty"),
        AccessTokenGroups("at.groups"),
        AccessTokenRealmAccess("at.roles"),
        AccessTokenAcr("at.acr"),
        AccessTokenCoco("at.coco")
    }

    // decodes the claims section of the JWT and returns the given claim as text
    fun extractClaim(jwtToken: String, attr: String): String {
        Timber.w("trying to extract client id from azp field in existing refreshToken")
        val splitToken = jwtToken.split(".")
        // A token without a dot has no claims section and fails here with
        // IllegalArgumentException, which getClaimSafely turns into the placeholder.
        require(splitToken.size > 1) { "JOSE JWT token must have both header and claims section" }
        val base64UrlEncodedClaimsSection = splitToken[1]

        // The second dot-separated part is URL-safe Base64, and decoding it gives the claims as
        // JSON text.
        val claimsAsJson = String(Base64.decode(base64UrlEncodedClaimsSection, Base64.URL_SAFE))
        // String and number claims yield their bare content, while arrays and objects yield their
        // JSON text, which is why the groups and realm_access transforms parse it again; a missing
        // claim throws.
        val azp = (Json.parseToJsonElement(claimsAsJson) as JsonObject)[attr]?.let {
            (it as? JsonPrimitive)?.content ?: it.toString()
        } ?: throw IllegalArgumentException("claim $attr not found in jwt")
        Timber.w("gathered token attribute $attr: `$azp`")
        return azp
    }

    /**
     * Catches every failure of extractClaim and returns a placeholder naming the attribute, so
     * callers always get a string.
     */
    fun getClaimSafely(jwtToken: String, attr: String) = try {
        extractClaim(jwtToken, attr)
    } catch (e: Exception) {
        """<<unknown $attr field in token>>""".also {
            Timber.e(e, "failed to extract attribute $attr from token")
        }
    }

    /**
     * Every builder from this factory starts with the action name and the location key.
     */
    fun createBuilder(action: String, location: String) = TrackingModel.Builder(action)
        .add(TrackingKey.UserActionsLocations, location)

    private fun addTransformedClaims(
        builder: TrackingModel.Builder,
        jwtToken: String,
        claims: List<Triple<String, (String) -> String, ATrackingKey>>
    ): TrackingModel.Builder = builder.apply {
        // Transform failures, such as a cast applied to the placeholder text, are caught per
        // claim, so that key is skipped and the loop goes on.
        claims.forEach { (attr, transform, trackingKey) ->
            try {
                add(
                    trackingKey,
                    transform(getClaimSafely(jwtToken, attr))
                )
            } catch (e: Exception) {
                Timber.w("can't add $trackingKey because transform for claim $attr failed")
            }
        }
    }

    private fun addComputedValues(
        builder: TrackingModel.Builder,
        attributes: Map<() -> String?, ATrackingKey>
    ): TrackingModel.Builder =
        builder.apply {
            // Each compute lambda is a separate object, so map keys never collide; a lambda may
            // return null, which is passed on to add as is.
            attributes.forEach { (computeVal, trackingKey) ->
                try {
                    add(trackingKey, computeVal())
                } catch (e: Exception) {
                    Timber.w("can't add $trackingKey because transform fails")
                }
            }
        }

    private fun addDeltaTimeClaims(
        builder: TrackingModel.Builder,
        jwtToken: String,
        attributes: Map<String, ATrackingKey>
    ): TrackingModel.Builder =
        addComputedValues(
            builder, attributes.map { (attribute, trackingKey) ->
                {
                    // A placeholder or other non-numeric claim makes toLong throw, which
                    // addComputedValues catches, so that key is left out.
                    val issuanceDate = getClaimSafely(jwtToken, attribute)
                        .trim()
                        .toLong()
                    // Seconds from the claim's epoch value to now; with a claim of 1000 and now at
                    // 1600 the value is "600".
                    val duration = Instant.now().epochSecond - issuanceDate
                    duration.toString()
                } to trackingKey
            }.toMap()
        )

    /**
     * Does nothing for a null exception. Otherwise it records the description, or the error code
     * when the description is null or blank, or an empty text when both are missing.
     */
    fun addErrorDetails(builder: TrackingModel.Builder, e: AuthorizationException?) {
        e?.also {
            val desc = e.errorDescription ?: ""
            builder.add(
                FourOhOneTrackingKeys.RequestTokenRefreshErrorDesc,
                desc.ifBlank { e.error ?: "" },
            )
        }
    }

    private fun Pair<String, (String) -> String>.toTriple(trackingKey: ATrackingKey) =
        Triple(this.first, this.second, trackingKey)

    // public impl
    fun buildWithClaims(
        action: String,
        location: String = "Authentication Landing Page",
        jwtToken: String,
        attributes: Map<String, ATrackingKey>,
    ): TrackingModel.Builder {
        // Folds over the attribute map, adding each claim text unchanged under its key.
        return createBuilder(action, location).let {
            attributes.asSequence().fold(it, { builder, (attribute, trackingKey) ->
                builder.add(trackingKey, getClaimSafely(jwtToken, attribute))
            })
        }
    }

    fun buildTrack401(
        accessToken: String,
        requestUri: URI,
        requestServerDate: Date?
    ): TrackingModel.Builder {
        // The path is normalized before tracking so that ids and other numeric segments don't
        // produce distinct values.
        val requestPath = normalizedPath(requestUri)

        val actionTracker = buildWithClaims(
            action = "Logout: 401",
            jwtToken = accessToken,
            attributes = mapOf(
                "azp" to FourOhOneTrackingKeys.AccessTokenAzp,
                "acr" to FourOhOneTrackingKeys.AccessTokenAcr,
                "coco" to FourOhOneTrackingKeys.AccessTokenCoco,

            ),
        )
        // Adds, in order, the raw azp, acr and coco claims, then scope, groups and realm_access
        // roles sorted and joined with ", ", then the request path, the server-date delta and
        // finally the iat and exp deltas. For example, scope "openid profile email" becomes
        // "email, openid, profile".
        return addDeltaTimeClaims(
            addComputedValues(
                addTransformedClaims(
                    actionTracker, accessToken, listOf(
                        ("scope" to { claimValue: String ->
                            claimValue.split(" ")
                                .sorted()
                                .joinToString() }).toTriple(FourOhOneTrackingKeys.AccessTokenScope),
                        ("groups" to { claimValue: String ->
                            (Json.parseToJsonElement(claimValue) as JsonArray)
                                .map { it as JsonPrimitive }
                                .sortedBy { it.content }
                                .joinToString { it.content }
                        }).toTriple(FourOhOneTrackingKeys.AccessTokenGroups),
                        ("realm_access" to { claimValue: String ->
                            ((Json.parseToJsonElement(claimValue) as JsonObject)["roles"] as JsonArray)
                                .map { it as JsonPrimitive }.sortedBy { it.content }
                                .joinToString { it.content }
                        }).toTriple(FourOhOneTrackingKeys.AccessTokenRealmAccess)
                    )
                )
                    .add(
                        FourOhOneTrackingKeys.RequestPath,
                        requestPath,
                    ), mapOf(
                    {
                        // Seconds from the server's response date to the device's current time; a
                        // null date makes the lambda return null.
                        requestServerDate?.let {
                            val requestDateSrv = requestServerDate.toInstant().epochSecond
                            (Instant.now().epochSecond - requestDateSrv).toString()
                        }
                    } to FourOhOneTrackingKeys.RequestTimeToServer
                )
            ),
            accessToken,
            mapOf(
                "iat" to FourOhOneTrackingKeys.AccessTokenIat,
                "exp" to FourOhOneTrackingKeys.AccessTokenExp,
            )
        )
    }

    /**
     * Adds scope, azp and the iat delta from the refresh token, then stores the timeout as whole
     * minutes converted to seconds, so 90 seconds becomes 60 and null becomes 0, and finally the
     * error details.
     */
    fun buildRefreshFailed(
        refreshToken: String,
        e: AuthorizationException?,
        timeToNetworkTimeout: Duration?,
    ) = addDeltaTimeClaims(
        buildWithClaims(
            action = "Logout: Token Refresh Failed",
            jwtToken = refreshToken,
            attributes = mapOf(
                "scope" to FourOhOneTrackingKeys.RequestTokenScope,
                "azp" to FourOhOneTrackingKeys.RequestTokenAzp,
            )
        ),
        refreshToken, mapOf("iat" to FourOhOneTrackingKeys.RequestTokenIat)
    ).add(
        FourOhOneTrackingKeys.RequestTimeToServer,
        ((timeToNetworkTimeout?.toMinutes() ?: 0L) * 60)
    ).apply {
        addErrorDetails(this, e)
    }

    /**
     * Drops everything up to and including the first "/bahnbonus", keeping the whole path if it is
     * absent, then rewrites segments that contain digits.
     */
    fun normalizedPath(uri: URI) = uri.path.orEmpty()
        .trim()
        .substringAfter("/bahnbonus")
        .split("/")
        .map {
            // A "v" followed by one digit is kept as a version, and any other segment with a digit
            // becomes "{id}". So "/bahnbonus/v1/users/123" gives "/v1/users/{id}", while "v10"
            // also becomes "{id}".
            if (it matches Regex("v\\d")) it else it.replace(Regex(".*\\d+.*"), "{id}")
        }
        .joinToString("/")
}
