/*
 * Returns the absolute path of the app's own external files directory, or null when that storage
 * is unavailable.
 */
package com.zennelor.cortex.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class StorageUtil {
    public static String externalStorageForCortex(Context context) {
        String state = Environment.getExternalStorageState();
        // Only the read-write mounted state passes; a read-only mount also returns null.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Log.w("StorageUtil", "external storage is not writable, state:" + state);
            return null;
        }
        try{
            File file = context.getExternalFilesDir(null);
            // If getExternalFilesDir returns null, this call throws NullPointerException, which is
            // caught below and turned into null.
            return file.getAbsolutePath();
        }catch (NullPointerException e){
            Log.i("StorageUtil",e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
