package utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** Paths of files the user picked. */
object FileUtils {
    /** The file path behind [uri] (a file URI, or a content URI whose provider tells its data path), else null. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
        val column = MediaStore.MediaColumns.DATA
        return context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
        }
    }
}
