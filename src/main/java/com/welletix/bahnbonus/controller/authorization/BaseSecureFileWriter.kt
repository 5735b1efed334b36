/*
 * Stores one model in an app-private file and converts it to and from text through the subclass's
 * serialize, deserialize and createEmpty hooks. Reads, writes and deletes all run under one
 * reentrant lock, so writeState can call delete while it already holds the lock. Missing files,
 * I/O errors and unparsable content are only logged. Readers then get an empty model, and writers
 * simply return.
 */
package com.welletix.bahnbonus.controller.authorization

import android.content.Context
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.json.JSONException
import timber.log.Timber

internal abstract class BaseSecureFileWriter<Model>(context: Context) {

    private val lock = ReentrantLock()
    /**
     * The context is held weakly. Once it has been collected, reads return an empty string and
     * writes and deletes do nothing.
     */
    private val contextRef = WeakReference(context)

    abstract val fileName: String

    @Throws(JSONException::class)
    abstract fun deserialize(value: String?): Model?

    abstract fun serialize(content: Model): String?

    open fun onFileDeleted(): Unit = Unit

    private fun writeToFile(value: String) {
        runCatching {
            // runCatching is inline, so this return leaves writeToFile itself.
            val context = contextRef.get() ?: return
            // MODE_PRIVATE replaces any earlier content of the file.
            context.openFileOutput(fileName, Context.MODE_PRIVATE)?.use {
                it.write(value.toByteArray(StandardCharsets.UTF_8))
            }
        }.onFailure { Timber.e(it, "Failed to serialize and store content") }
    }

    private fun readFromFile(): String {
        var content = ""
        try {
            val context = contextRef.get() ?: return content
            context.openFileInput(fileName)?.bufferedReader(Charsets.UTF_8)?.use { reader ->
                content = reader.readText()
            }
        } catch (e: FileNotFoundException) {
            Timber.d("file %s not found", fileName)
        } catch (e: IOException) {
            Timber.e(e, "readFromFile(): Failed to deserialize stored content")
        }
        return content
    }

    fun delete() {
        lock.withLock {
            // deleteFile returns false when no file existed, and onFileDeleted is then skipped.
            contextRef.get()?.deleteFile(fileName)?.also { success ->
                if (success) {
                    onFileDeleted()
                }
            }
        }
    }

    fun readState(): Model {
        lock.withLock {
            // A missing file and an empty file are handled alike, and both give createEmpty. A
            // deserialize result of null or a thrown exception also gives createEmpty.
            return readFromFile()
                .takeIf { it.isNotEmpty() }
                ?.let { value ->
                    runCatching { deserialize(value) }
                        .onFailure { Timber.e(it, "readState(): failed to deserialize stored content") }
                        .getOrNull()
                } ?: createEmpty()
        }
    }

    abstract fun createEmpty(): Model

    fun writeState(value: Model?) {
        lock.withLock {
            // Nothing to store: the file is removed instead.
            value?.let { serialize(it) }?.also {
                writeToFile(it)
            } ?: delete()
        }
    }
}
