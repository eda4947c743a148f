package com.dalritix.dalritix.cashwear.cashwatch2.base.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object FileUtils {

    fun existFile(ctx: Context, fileName: String, relativePath: String = Environment.DIRECTORY_DOWNLOADS): Boolean {
        var isExist = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            // Scoped storage: look the file up through MediaStore instead of the file system
            val contentResolver = ctx.contentResolver
            val projection = arrayOf(MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.RELATIVE_PATH)
            val selection = "${MediaStore.Files.FileColumns.RELATIVE_PATH} like ? and ${MediaStore.Files.FileColumns.DISPLAY_NAME} = ?"
            // The path is wrapped in % for a substring match, and any % or _ in it acts as a
            // wildcard; the display name must match exactly.
            val selectionArgs = arrayOf("%$relativePath%", fileName)
            val collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
            // If the query returns a null cursor, the result stays false.
            contentResolver.query(collection, projection, selection, selectionArgs, null)?.use { cursor ->
                isExist = cursor.count >= 1
            }
        } else {
            // Below Q the full path must match exactly, unlike the MediaStore lookup.
            val fileFullName = Environment.getExternalStorageDirectory().absolutePath + File.separator + relativePath + File.separator + fileName
            val file = File(fileFullName)

            isExist = file.exists()
        }

        return isExist
    }

    fun existInternalPrivateFile(ctx: Context, fileName: String) : Boolean {
        val fileFullName = ctx.filesDir.absolutePath + "/" + fileName
        val file = File(fileFullName)

        return file.exists()
    }

}
