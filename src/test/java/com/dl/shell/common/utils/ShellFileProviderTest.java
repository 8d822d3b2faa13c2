/*
 * Checks under Robolectric that the FileProvider for the authority shares a file under the app's
 * files/shared directory as a readable content URI that returns its exact bytes, and that it
 * refuses a file outside that directory.
 */
package com.dl.shell.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ShellFileProviderTest {
    private static final String AUTHORITY = "com.duapps.ad.fileprovider";

    @Test
    public void sharesFilesUnderTheConfiguredPathOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] content = "shared bytes".getBytes(StandardCharsets.UTF_8);
        File dir = new File(context.getFilesDir(), "shared");
        // The result of mkdirs is ignored; it returns false when the directory already exists,
        // which does no harm here.
        dir.mkdirs();
        File file = new File(dir, "note.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }

        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        assertEquals("content", uri.getScheme());
        assertEquals(AUTHORITY, uri.getAuthority());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[64];
            // read returns -1 at end of stream; the loop also stops on 0, which a blocking read
            // gives only for an empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                read.write(buffer, 0, n);
            }
        }
        assertArrayEquals(content, read.toByteArray());

        try {
            // private.txt lies directly in the files directory, outside shared, so getUriForFile
            // is expected to throw IllegalArgumentException.
            FileProvider.getUriForFile(context, AUTHORITY, new File(context.getFilesDir(), "private.txt"));
            fail("a file outside the configured paths was shared");
        } catch (IllegalArgumentException expected) {
        }
    }
}
