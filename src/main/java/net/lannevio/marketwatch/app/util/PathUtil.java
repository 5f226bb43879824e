/*
 * Resolves a Uri to a filesystem path by checking, in order, document Uris by their provider
 * authority, the app's own FileProvider, generic content Uris and plain file Uris. Content lookups
 * go through queryData, which reads the DATA column, and unrecognised authorities or schemes give
 * null. chmod runs the system chmod command in a child process.
 */
package net.lannevio.marketwatch.app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File paths of picked content, and file permissions.
 */
public class PathUtil {

    /** Path of the file behind a file:, content: or document Uri; null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // A document id such as "primary:DCIM/a.jpg" becomes the external storage
                    // directory plus "/DCIM/a.jpg"; volumes other than primary give null.
                    return "primary".equalsIgnoreCase(split[0])
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    if (docId.startsWith("raw:")) {
                        return docId.substring("raw:".length());
                    }
                    try {
                        return queryData(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    // An id such as "image:17" is looked up by _id 17 in the image table, and
                    // types other than image and video fall through to the audio table.
                    Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    return queryData(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ((context.getPackageName() + ".provider").equals(uri.getAuthority())) {
            // the app's own FileProvider (res/xml/file_paths.xml): "root" is the external storage directory
            return Environment.getExternalStorageDirectory() + uri.getPath().substring("/root".length());
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        // A Uri with no scheme is taken as a bare path.
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            // Only the first row is read. A null cursor, an empty result or any exception during
            // the query gives null, and try-with-resources closes the cursor.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** chmod {@code permission} (e.g. "777") on {@code path}. */
    public static void chmod(String permission, String path) {
        try {
            // waitFor blocks until chmod exits. The exit status is ignored, and failures to start
            // the command are only printed.
            Runtime.getRuntime().exec(new String[]{"chmod", permission, path}).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
