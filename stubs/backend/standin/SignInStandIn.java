// Stand-in for the programme's OpenID Connect sign-in server, which cannot be had here: discovery,
// authorization (answered at once for the one seeded user), token (authorization_code with PKCE,
// refresh_token), logout (revokes the refresh token) and the self-impersonation session link.
// Access tokens are HS256 JWTs signed with the stand-in's own key.
package standin;

import static standin.StandInServer.ApiException;
import static standin.StandInServer.Reply;
import static standin.StandInServer.Request;
import static standin.StandInServer.json;
import static standin.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class SignInStandIn {

    static final String REALM = "/ro/auth/realms/bonusprogram";
    static final String ISSUER = StandInServer.ORIGIN + REALM;
    static final String CLIENT_ID = "fe_bb_app";
    static final String REDIRECT_URI = "bonusprogram://authentication/redirect";
    static final long ACCESS_TOKEN_SECONDS = 300;
    static final long CODE_SECONDS = 60;
    private static final byte[] KEY = "stand-in signing key, not a secret".getBytes(StandardCharsets.UTF_8);
    private static final String OIDC = REALM + "/protocol/openid-connect/";

    private SignInStandIn() {}

    static void register() {
        route("GET", REALM + "/\\.well-known/openid-configuration", false, r -> json(discovery()));
        route("GET", OIDC + "auth", false, SignInStandIn::authorize);
        route("POST", OIDC + "token", false, SignInStandIn::token);
        route("POST", OIDC + "logout", false, SignInStandIn::logout);
        route("GET", OIDC + "certs", false, r -> json(JsonParser.parseString("{\"keys\":[]}")));
        route("POST", REALM + "/self-impersonation/create-session-link", true, SignInStandIn::sessionLink);
    }

    private static JsonObject discovery() {
        JsonObject d = new JsonObject();
        d.addProperty("issuer", ISSUER);
        d.addProperty("authorization_endpoint", ISSUER + "/protocol/openid-connect/auth");
        d.addProperty("token_endpoint", ISSUER + "/protocol/openid-connect/token");
        d.addProperty("end_session_endpoint", ISSUER + "/protocol/openid-connect/logout");
        d.addProperty("jwks_uri", ISSUER + "/protocol/openid-connect/certs");
        d.add("response_types_supported", array("code"));
        d.add("subject_types_supported", array("public"));
        d.add("id_token_signing_alg_values_supported", array("HS256"));
        d.add("grant_types_supported", array("authorization_code", "refresh_token"));
        d.add("code_challenge_methods_supported", array("S256", "plain"));
        d.add("scopes_supported", array("openid", "offline_access", "self-impersonation"));
        d.add("token_endpoint_auth_methods_supported", array("none"));
        return d;
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        Arrays.stream(values).forEach(a::add);
        return a;
    }

    /** Answers the app's authorization request with a redirect carrying a code for the seeded user. */
    private static Reply authorize(Request r) {
        Map<String, String> q = r.query;
        if (!CLIENT_ID.equals(q.get("client_id"))) return text(400, "unknown client_id");
        if (!REDIRECT_URI.equals(q.get("redirect_uri"))) return text(400, "redirect_uri not registered for the client");
        String state = q.get("state");
        if (!"code".equals(q.get("response_type"))) return redirectError("unsupported_response_type", state);
        String scope = q.getOrDefault("scope", "");
        if (!Arrays.asList(scope.split(" ")).contains("openid")) return redirectError("invalid_scope", state);
        String challenge = q.get("code_challenge");
        String method = q.getOrDefault("code_challenge_method", "plain");
        if (challenge == null || !(method.equals("S256") || method.equals("plain"))) {
            return redirectError("invalid_request", state);
        }
        String code = UUID.randomUUID().toString();
        JsonObject grant = new JsonObject();
        grant.addProperty("challenge", challenge);
        grant.addProperty("method", method);
        grant.addProperty("scope", scope);
        grant.addProperty("nonce", q.get("nonce"));
        grant.addProperty("expiresAt", now() + CODE_SECONDS);
        StandInServer.state().authorizationCodes.put(code, grant);
        return redirect("code=" + enc(code) + (state == null ? "" : "&state=" + enc(state)));
    }

    private static Reply redirect(String params) {
        return new Reply(302, new byte[0], null).header("Location", REDIRECT_URI + "?" + params);
    }

    private static Reply redirectError(String error, String state) {
        return redirect("error=" + error + (state == null ? "" : "&state=" + enc(state)));
    }

    private static Reply text(int status, String text) {
        return new Reply(status, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static Reply oauthError(int status, String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return json(status, body);
    }

    private static Reply token(Request r) throws Exception {
        Map<String, String> f = r.form();
        State st = StandInServer.state();
        if (!CLIENT_ID.equals(f.get("client_id"))) return oauthError(401, "invalid_client", "unknown client");
        String grantType = f.getOrDefault("grant_type", "");
        if (grantType.equals("authorization_code")) {
            JsonObject grant = st.authorizationCodes.remove(f.getOrDefault("code", ""));
            if (grant == null || grant.get("expiresAt").getAsLong() < now()) {
                return oauthError(400, "invalid_grant", "code unknown, used or expired");
            }
            if (!REDIRECT_URI.equals(f.get("redirect_uri"))) return oauthError(400, "invalid_grant", "redirect_uri differs");
            String verifier = f.get("code_verifier");
            if (verifier == null || !grant.get("challenge").getAsString().equals(challengeOf(verifier, grant.get("method").getAsString()))) {
                return oauthError(400, "invalid_grant", "PKCE verification failed");
            }
            String sid = UUID.randomUUID().toString();
            String refreshToken = UUID.randomUUID().toString();
            JsonObject session = new JsonObject();
            session.addProperty("sid", sid);
            session.addProperty("scope", grant.get("scope").getAsString());
            st.sessions.add(sid);
            st.refreshTokens.put(refreshToken, session);
            JsonObject reply = tokens(session, refreshToken);
            reply.addProperty("id_token", idToken(grant.get("nonce").isJsonNull() ? null : grant.get("nonce").getAsString()));
            return json(reply);
        }
        if (grantType.equals("refresh_token")) {
            String refreshToken = f.getOrDefault("refresh_token", "");
            JsonObject session = st.refreshTokens.get(refreshToken);
            if (session == null || !st.sessions.contains(session.get("sid").getAsString())) {
                return oauthError(400, "invalid_grant", "refresh token unknown or revoked");
            }
            return json(tokens(session, refreshToken));
        }
        return oauthError(400, "unsupported_grant_type", grantType);
    }

    private static String challengeOf(String verifier, String method) throws Exception {
        if (method.equals("plain")) return verifier;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
    }

    private static JsonObject tokens(JsonObject session, String refreshToken) {
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", accessToken(session));
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("expires_in", ACCESS_TOKEN_SECONDS);
        reply.addProperty("refresh_token", refreshToken);
        reply.addProperty("scope", session.get("scope").getAsString());
        reply.addProperty("session_state", session.get("sid").getAsString());
        return reply;
    }

    private static JsonObject user() {
        return StandInServer.state().customer.getAsJsonObject("user");
    }

    private static String accessToken(JsonObject session) {
        long now = now();
        JsonObject c = new JsonObject();
        c.addProperty("iss", ISSUER);
        c.addProperty("sub", user().get("sub").getAsString());
        c.addProperty("typ", "Bearer");
        c.addProperty("azp", CLIENT_ID);
        c.addProperty("sid", session.get("sid").getAsString());
        c.addProperty("scope", session.get("scope").getAsString());
        c.addProperty("kundenkontoid", user().get("kundenkontoid").getAsString());
        c.addProperty("acr", "1");
        c.add("groups", user().get("groups").deepCopy());
        JsonObject realmAccess = new JsonObject();
        realmAccess.add("roles", array("customer"));
        c.add("realm_access", realmAccess);
        c.addProperty("iat", now);
        c.addProperty("exp", now + ACCESS_TOKEN_SECONDS);
        c.addProperty("jti", UUID.randomUUID().toString());
        return jwt(c);
    }

    private static String idToken(String nonce) {
        long now = now();
        JsonObject c = new JsonObject();
        c.addProperty("iss", ISSUER);
        c.addProperty("sub", user().get("sub").getAsString());
        c.addProperty("aud", CLIENT_ID);
        c.addProperty("azp", CLIENT_ID);
        c.addProperty("iat", now);
        c.addProperty("exp", now + ACCESS_TOKEN_SECONDS);
        if (nonce != null) c.addProperty("nonce", nonce);
        return jwt(c);
    }

    private static String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String content = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return content + "." + b64.encodeToString(sign(content));
    }

    private static byte[] sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return mac.doFinal(content.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The claims of a valid, unexpired access token of a live session; else 401 with the error body. */
    static JsonObject checkBearer(HttpExchange exchange, State st) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) throw unauthorized("bearer token missing");
        String[] parts = header.substring(7).trim().split("\\.");
        if (parts.length != 3) throw unauthorized("bearer token malformed");
        byte[] expected = sign(parts[0] + "." + parts[1]);
        JsonObject claims;
        try {
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) throw unauthorized("bearer token signature invalid");
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw unauthorized("bearer token malformed");
        }
        if (claims.get("exp").getAsLong() <= now()) throw unauthorized("bearer token expired");
        if (!st.sessions.contains(claims.get("sid").getAsString())) throw unauthorized("session ended");
        return claims;
    }

    private static ApiException unauthorized(String why) {
        return new ApiException(401, "UNAUTHORIZED", why);
    }

    private static Reply logout(Request r) {
        Map<String, String> f = r.form();
        State st = StandInServer.state();
        if (!CLIENT_ID.equals(f.get("client_id"))) return oauthError(401, "invalid_client", "unknown client");
        JsonObject session = st.refreshTokens.remove(f.getOrDefault("refresh_token", ""));
        if (session == null) return oauthError(400, "invalid_grant", "refresh token unknown or revoked");
        st.sessions.remove(session.get("sid").getAsString());
        return StandInServer.empty(204);
    }

    private static Reply sessionLink(Request r) {
        if (!Arrays.asList(r.claims.get("scope").getAsString().split(" ")).contains("self-impersonation")) {
            throw new ApiException(403, "FORBIDDEN", "scope self-impersonation missing");
        }
        JsonObject body = r.json();
        String redirectUri = body.has("redirectUri") && !body.get("redirectUri").isJsonNull() ? body.get("redirectUri").getAsString() : "";
        URI uri;
        try {
            uri = URI.create(redirectUri);
        } catch (IllegalArgumentException e) {
            throw StandInServer.badRequest("redirectUri is not a URI");
        }
        if (!"https".equals(uri.getScheme()) || uri.getHost() == null) throw StandInServer.badRequest("redirectUri must be an absolute https URI");
        JsonObject reply = new JsonObject();
        reply.addProperty("sessionLink", ISSUER + "/self-impersonation/session-link/" + UUID.randomUUID() + "?redirect_uri=" + enc(redirectUri));
        return json(reply);
    }

    /** The server's clock: the machine's, off by the seconds of the property standin.clockOffsetSeconds (a test's setting). */
    static long now() {
        return System.currentTimeMillis() / 1000 + Long.getLong("standin.clockOffsetSeconds", 0);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
