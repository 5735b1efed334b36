/*
 * Reads, writes and deletes text files under the app's private files directory, and reads bundled
 * assets. Every filename is resolved relative to that directory, so a nested name such as a/b.json
 * creates its subdirectory on write. Failures are logged with Timber and swallowed: reads return
 * an empty string, and writes and deletes do nothing.
 */
package com.welletix.bahnbonus.db.local

import android.content.Context

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader

import timber.log.Timber

class FileHelper(private val context: Context) {
    private fun resolvePath(filename: String): String = context.filesDir.absolutePath + File.separator + filename

    fun deleteFile(filename: String) {
        try {
            // deleteRecursively removes a directory together with its contents, and does nothing
            // for a missing path.
            File(resolvePath(filename)).deleteRecursively()
        } catch (e: Exception) {
            // Deletion failures are ignored
        }
    }

    fun fileExists(fileName: String): Boolean = File(resolvePath(fileName)).exists()

    /**
     * Asset paths are relative to the packaged assets folder, not to filesDir.
     */
    fun readAsset(filePath: String) = try {
        val reader = BufferedReader(
            InputStreamReader(context.assets.open(filePath)),
        )
        reader.use { it.readText() }
    } catch (e: Exception) {
        Timber.e(e)
        ""
    }

    fun readFile(filename: String): String = try {
        BufferedReader(InputStreamReader(FileInputStream(File(resolvePath(filename))))).use { it.readText() }
    } catch (e: Exception) {
        Timber.e(e)
        ""
    }

    fun writeFile(
        filename: String,
        content: String,
        overwrite: Boolean = false,
    ) {
        val file = File(resolvePath(filename))
        val directory = file.parentFile

        try {
            // mayWriteFile is true only when the parent directory had to be created by this call.
            val mayWriteFile = if (directory != null && !directory.exists()) {
                directory.mkdirs()
            } else {
                false
            }

            // A new file is always written. An existing file is written only when overwrite is set
            // or its directory was just created. For example, writeFile("x", s) with x already
            // present leaves x unchanged.
            val hasFile = if (!file.exists()) {
                file.createNewFile()
            } else {
                overwrite || mayWriteFile
            }

            if (hasFile) {
                val writer = FileOutputStream(file)
                // FileOutputStream truncates the existing content, and toByteArray encodes the
                // text as UTF-8.
                writer.use { stream -> stream.write(content.toByteArray()) }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
