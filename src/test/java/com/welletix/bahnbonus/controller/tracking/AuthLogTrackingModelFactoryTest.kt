/*
 * Builds the tracking model for an unauthorized request from a hand-made JWT, then checks the
 * claims and request path it records. The token's iat and exp sit relative to now, so the two
 * duration fields can be checked within a small window.
 */
package com.welletix.bahnbonus.controller.tracking

import android.app.Application
import java.net.URI
import java.time.Instant
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The token diagnostics tracked when a request stays unauthorized: the access token's JWT claims.
 * (The stand-in gives no 401 after a good refresh, so they are built here from a token as it issues them.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthLogTrackingModelFactoryTest {
    /**
     * The header and the claims are each base64url-encoded without padding and joined by dots, as
     * a JWT's segments are; the third segment is a fixed string.
     */
    private fun jwt(claims: String) = listOf("{\"alg\":\"HS256\",\"typ\":\"JWT\"}", claims)
        .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) } + ".c2lnbmF0dXJl"

    @Test
    fun a401IsTrackedWithTheAccessTokensClaimsSortedAndTheRequestPathWithoutIds() {
        // The token was issued 600 s ago, expires in 300 s, and carries no coco claim.
        val now = Instant.now().epochSecond
        val token = jwt("{\"azp\":\"fe_bb_app\",\"acr\":\"1\",\"scope\":\"openid offline_access email\",\"groups\":[\"gold\",\"app\"]," +
            "\"realm_access\":{\"roles\":[\"customer\",\"admin\"]},\"iat\":${now - 600},\"exp\":${now + 300}}")

        val model = AuthLogTrackingModelFactory.buildTrack401(token, URI("https://apis.example/bahnbonus/v1/users/4711/cards"), null).build()

        assertEquals("Logout: 401", model.name)
        assertEquals("fe_bb_app", model.fields["at.authorizedParty"])
        assertEquals("1", model.fields["at.acr"])
        // A claim missing from the token is recorded as this placeholder text, not left out.
        assertEquals("<<unknown coco field in token>>", model.fields["at.coco"])
        // List claims are sorted and joined with ", ": the scope "openid offline_access email"
        // becomes "email, offline_access, openid".
        assertEquals("email, offline_access, openid", model.fields["at.scope"])
        assertEquals("app, gold", model.fields["at.groups"])
        assertEquals("admin, customer", model.fields["at.roles"])
        // From "/bahnbonus/v1/users/4711/cards" the leading segment is dropped and the id 4711
        // becomes {id}.
        assertEquals("/v1/users/{id}/cards", model.fields["r.path"])
        // The field is now minus iat: 600 at build time, and up to 602 if two seconds pass before
        // it is read.
        assertTrue(model.fields["at.durationSinceIssuance"].toString().toLong() in 600..602)
        // The field is now minus exp, so a token that expires in 300 s gives -300, rising towards
        // -298 as time passes.
        assertTrue(model.fields["at.durationToExpirationDate"].toString().toLong() in -300..-298)
    }
}
