// Stand-in for the Play services precondition check used by the Google+ share builder.
package unnamed;

public class Preconditions {
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
