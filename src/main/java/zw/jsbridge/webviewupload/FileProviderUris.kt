package zw.jsbridge.webviewupload

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

/** The authority of the app's FileProvider (declared in the manifest with @xml/file_paths). */
private const val FILE_PROVIDER_AUTHORITY = "cn.evbetec.app.fileprovider"

/**
 * A content:// Uri for [file] that the web page can read; the file must lie under one of the
 * roots in file_paths.xml.
 */
fun getUriFromFileProvider(context: Context, file: File): Uri {
    return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file)
}
