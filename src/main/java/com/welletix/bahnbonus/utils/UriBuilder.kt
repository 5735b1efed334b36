package com.welletix.bahnbonus.utils

import java.net.URI
import java.util.regex.Pattern

/**
 * A non-android specific URI builder based on java.net.URI
 */
class UriBuilder(uri : URI) {

    private var uri = uri

    /**
     * Appends a client parameter if the authority of the URI ends with the partner host.
     */
    fun appendClientParameterIfPartnerHost() : UriBuilder{
        // Matches any authority ending in the partner host, ignoring case. Dots are escaped so
        // they match only a literal dot.
        val pattern = Pattern.compile(".*\\.?(?:" + "partner.example".replace(".", "\\.") + ")$", Pattern.CASE_INSENSITIVE)

        val authority = uri.authority
        if(authority != null && pattern.matcher(authority).matches()){
            appendQueryParameter("client", "YOUR_CLIENT_ID")
        }

        return this
    }

    /**
     * Appends the Query Parameter to the URI
     * @param queryParameterKey The key of the query parameter
     * @param queryParameterValue The value of the query parameter
     */
    fun appendQueryParameter(queryParameterKey : String, queryParameterValue : String) : UriBuilder {
        // A missing query starts out empty, so the first parameter gets no leading '&'.
        val buffer = StringBuffer(uri.rawQuery ?: "")

        if(buffer.isNotEmpty()){
            buffer.append('&')
        }

        // Key and value go in as given. The URI constructor quotes illegal characters, but '&' and
        // '=' are legal in a query and stay unescaped.
        buffer.append(URI(null, null, null, "$queryParameterKey=$queryParameterValue", null).rawQuery)
        uri = rebuild(uri.path, buffer.toString())
        return this
    }

    /**
     * Appends a path segment to the URI
     * @param pathSegment The segment to append to the URI
     */
    fun appendPathSegment(pathSegment : String) : UriBuilder {
        val buffer = StringBuffer(uri.path ?: "")

        // A URI with an authority needs a path starting with '/'. For example, "" plus "b" gives
        // "/b", and "/a" plus "b" gives "/a/b".
        if (!buffer.endsWith('/')) {
            buffer.append('/')
        }

        buffer.append(pathSegment)

        uri = rebuild(buffer.toString(), uri.rawQuery)
        return this
    }

    /**
     * Rebuilding the URI carries the scheme, authority and fragment over unchanged. The path is
     * quoted, while the raw query and fragment keep their escapes, so an encoded '&' or '=' stays
     * encoded.
     */
    private fun rebuild(path: String?, rawQuery: String?): URI {
        val query = rawQuery?.let { "?$it" } ?: ""
        val fragment = uri.rawFragment?.let { "#$it" } ?: ""
        return URI(URI(uri.scheme, uri.authority, path, null, null).toString() + query + fragment)
    }

    fun toUri() = uri

}
