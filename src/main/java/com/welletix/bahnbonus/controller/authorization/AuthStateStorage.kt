/*
 * Keeps one AppAuth AuthState per process, stored in a private JSON file through the base class's
 * locked reads and writes. The first getState reads the file and caches the result. The apply
 * methods change that cached instance in place and then save it. A successful delete clears the
 * cache, so the next read starts again from the file.
 */
package com.welletix.bahnbonus.controller.authorization

import android.content.Context
import java.util.concurrent.atomic.AtomicReference
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException

internal class AuthStateStorage(
    context: Context,
) : BaseSecureFileWriter<AuthState>(context) {

    override val fileName: String = "AuthState.json"
    private val storageKey: String = "EntityAuth"

    private val cachedState = AtomicReference<AuthState?>()

    override fun createEmpty(): AuthState {
        return AuthState()
    }

    @Throws(JSONException::class)
    override fun deserialize(value: String?): AuthState {
        // readState passes only non-empty text here and replaces a parse failure with a fresh
        // AuthState.
        return AuthState.jsonDeserialize(value.orEmpty())
    }

    fun getState(): AuthState {
        // The first read is cached. compareAndSet keeps whichever state another thread cached
        // first, and this call then returns that cached state.
        return cachedState.get() ?: readState().let { state ->
            if (cachedState.compareAndSet(null, state)) state else cachedState.get() ?: state
        }
    }

    /**
     * If nothing is cached yet, getState first reads the file, and the same content is then
     * written back.
     */
    fun save() = updateState(getState())

    private fun updateState(state: AuthState) {
        writeState(state)
        cachedState.set(state)
    }

    override fun serialize(content: AuthState): String {
        // This is never null, so writeState always writes the file and never deletes it.
        return content.jsonSerializeString().orEmpty()
    }

    fun applyAuthorizationResponse(response: AuthorizationResponse?, exception: AuthorizationException?) {
        getState().apply {
            update(response, exception)
            save()
        }
    }

    fun applyTokenResponse(response: TokenResponse?, exception: AuthorizationException?) {
        getState().apply {
            update(response, exception)
            save()
        }
    }

    override fun onFileDeleted() {
        cachedState.set(null)
    }
}
