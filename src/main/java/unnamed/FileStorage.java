package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Keeps order ids in the app's private files: store_current.dat holds the order to be rated,
 * store_last.dat the order rated last. Values are stored as UTF-8 text in Base64 (NO_PADDING |
 * NO_WRAP), the way MainActivity decodes them.
 */
public final class FileStorage {

    private static final String CURRENT = "store_current.dat";
    private static final String LAST = "store_last.dat";

    public static String readFile(Context context, String fileName) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName), Charset.forName("UTF-8")));
            return reader.readLine();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static boolean saveToFile(Context context, String value, String fileName) {
        String encoded = Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_PADDING | Base64.NO_WRAP);
        OutputStreamWriter out = null;
        try {
            out = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE), Charset.forName("UTF-8"));
            out.write(encoded);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /** Remembers the order that was rated last. */
    public static boolean saveValue(Context context, String orderId) {
        return saveToFile(context, orderId, LAST);
    }

    /** Forgets the order waiting to be rated. */
    public static void clearStorage(Context context) {
        context.deleteFile(CURRENT);
    }

    /** Forgets the order rated last, before a newly finished order is stored as the current one. */
    public static void deleteStoredOrder(Context context) {
        context.deleteFile(LAST);
    }
}
