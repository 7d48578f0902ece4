// Stand-in for Google Analytics v2's Log: the analytics messages, under the tag "GAV2".
package unnamed;

public class Log {
    public static boolean debug;

    public static void error(String message) {
        android.util.Log.e("GAV2", message);
    }

    public static void info(String message) {
        android.util.Log.i("GAV2", message);
    }
}
