package ads.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Moves text between raw resources, files and strings, always as UTF-8, and leaves any I/O error
 * to the caller.
 */
public class MyFile {

    public static String getJsonFromRawFile(Context context, int rawId) throws IOException {
        // try-with-resources closes the raw stream even when reading it throws.
        try (InputStream is = context.getResources().openRawResource(rawId)) {
            return IOUtils.toString(is, StandardCharsets.UTF_8);
        }
    }

    public static String getStringFromFile(File file) throws IOException {
        return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
    }

    /**
     * Makes the missing parent folders first.
     */
    public static void writeToFile(String data, File file) throws IOException {
        // The arguments go in the order the library wants: file first, then data.
        FileUtils.writeStringToFile(file, data, StandardCharsets.UTF_8);
    }
}
