/*
 * Stores one string in misc.dat, in the app's folder under Android/data on external storage, as a
 * single line of Base64 text. saveMiscData encodes and writes it, and readMiscData reads the first
 * line and decodes it back to UTF-8 text. Both build the same folder path from the package name,
 * so the two paths must change together.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class MiscDataStore {

    /**
     * Returns null when the file is missing, empty or unreadable, because readMiscFile then gives
     * "" or null.
     */
    public static String readMiscData(Context context) {
        String msg = "";
        String result = readMiscFile(context);

        if (result != null && !result.equals("")) {
            byte[] decodedMsg = Base64.decode(result, Base64.NO_PADDING | Base64.NO_WRAP);
            msg = new String(decodedMsg, Charset.forName("UTF-8"));
        } else {
            msg = null;
        }

        return msg;
    }

    public static boolean saveMiscData(Context context, String data) {
        // NO_WRAP keeps the whole value on one line, which the reader needs because it reads only
        // the first line. NO_PADDING drops the trailing '=', so 5 bytes become 7 characters
        // instead of 8.
        String encodedMsg = Base64.encodeToString(data.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        String folderPath = Environment.getExternalStorageDirectory() + File.separator +
                "Android" + File.separator + "data" + File.separator +
                context.getPackageName() + File.separator;

        boolean result = false;

        File folder = new File(folderPath);
        // The result of mkdirs is not checked; if the folder cannot be made, the FileWriter throws
        // and false is returned.
        folder.mkdirs();
        File file = new File(folder, "misc.dat");

        FileWriter out = null;
        try {
            out = new FileWriter(file);
            out.write(encodedMsg);
        } catch (Exception e) {
            // A failed open or write returns false, and the finally block still closes the writer.
            return false;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                    // only a cleanly closed file counts as saved
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    private static String readMiscFile(Context context) {
        String appfilePath = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator +
                "data" + File.separator + context.getPackageName() + File.separator;
        File file = new File(appfilePath, "misc.dat");
        String result = "";

        if (file.exists()) {
            InputStream inputStream = null;
            BufferedReader reader = null;

            try {
                inputStream = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                result = reader.readLine();
            } catch (java.lang.Exception exception) {
                // Read errors give "", which readMiscData treats the same as a missing file.
                return "";
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (java.lang.Exception exception) {
                }
            }
        }
        return result;
    }
}
