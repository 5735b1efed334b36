/*
 * Keeps a single token string in a private file. Null or empty content reads back as "", and
 * writeState(null) removes the file.
 */
package com.welletix.bahnbonus.controller.authorization

import android.content.Context

internal class PendingRevokeManager(
	context: Context,
) : BaseSecureFileWriter<String?>(context) {
	
	override val fileName: String = "PendingRevokeRefreshToken.jwt"
	private val storageKey: String = "PendingRevoke"
	
	override fun createEmpty(): String = ""
	
	override fun deserialize(value: String?) = (value ?: "")
	
	override fun serialize(content: String?): String = content ?: ""
}
