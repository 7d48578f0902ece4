/*
 * Plain data holder with two public int fields and two public String fields.
 */
package unnamed;

public final class DataRecord {
    public int code;

    public String label;

    public String text;

    public int count;
}
