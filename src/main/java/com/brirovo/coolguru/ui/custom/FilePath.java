/*
 * Turns a picked file's Uri into a local path. File Uris give their own path. Documents from the
 * external-storage, downloads and media providers are resolved through their document id. Any
 * other content Uri is read through the MediaStore DATA column. Every provider query goes through
 * getDataColumn, which also closes the cursor.
 */
package com.brirovo.coolguru.ui.custom;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Local file path of a picked file's Uri, or null when the provider keeps no file path for it.
 */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // document ids look like "primary:Download/a.pdf", "image:42" or a plain download id
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is handled: "primary:Download/a.pdf" gives the
                    // external storage root plus "/Download/a.pdf". Other volumes, or an id with
                    // no colon, give null.
                    return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    try {
                        // The last part of the id is taken as a numeric public-downloads row, e.g.
                        // "42". An id that does not parse as a long gives null.
                        return getDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[split.length - 1])), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    // The id's type chooses the media table and its number chooses the row:
                    // "image:42" queries the images table with _id = 42. Any type other than image
                    // or video goes to audio.
                    Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[split.length - 1]});
                default:
                    return null;
            }
        }
        // Content Uris that are not documents are asked for their DATA column directly; any other
        // scheme gives null.
        return "content".equalsIgnoreCase(uri.getScheme()) ? getDataColumn(context, uri, null, null) : null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            // Only the first row is read; a null or empty cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally covers the return path and the exception path alike.
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
