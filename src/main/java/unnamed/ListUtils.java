/*
 * The string checks treat null and "" alike, so callers need no separate null test.
 */
package unnamed;

import java.util.Collection;

/**
 * Null-safe emptiness tests for texts and lists.
 */
public final class ListUtils {

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
