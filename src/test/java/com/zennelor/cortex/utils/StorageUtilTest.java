/*
 * Checks that StorageUtil.externalStorageForCortex returns the app's external files directory path
 * when Robolectric reports external storage as mounted. It returns null when storage is unmounted
 * or when the context has no external files directory.
 */
package com.zennelor.cortex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mountedStorageGivesTheAppDirectory() {
        // The mounted state is set explicitly rather than relying on Robolectric's default storage
        // state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        String path = StorageUtil.externalStorageForCortex(app);

        // The expected value comes from the same context, so the test holds wherever Robolectric
        // places the files directory.
        assertEquals(app.getExternalFilesDir(null).getAbsolutePath(), path);
        // Passing the path as the message prints it when the check fails; it must sit under the
        // app's Android/data directory.
        assertTrue(path, path.contains("Android/data/com.zennelor.contour"));
    }

    @Test
    public void unmountedStorageOrMissingDirectoryGivesNull() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(StorageUtil.externalStorageForCortex(app));

        // Storage is mounted again so the null below can only come from the missing directory, not
        // from the unmounted state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only getExternalFilesDir is overridden, so every other context call still reaches the
        // real application.
        ContextWrapper noDirectory = new ContextWrapper(app) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        };
        assertNull(StorageUtil.externalStorageForCortex(noDirectory));
    }
}
