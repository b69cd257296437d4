/*
 * Models a file's state: empty, idle, or loaded with a code, bytes and a URI.
 */
package app.result

import android.net.Uri

sealed class FileState {
    object Empty : FileState()
    object Idle : FileState()
    class Loaded(
        val code: Int,
        val data: ByteArray,
        val fileUri: Uri
    ) : FileState()
}
