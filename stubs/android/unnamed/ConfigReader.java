// Stand-in for Google Analytics v2's ParameterLoaderImpl: reads the ga_* settings from the app's resources
// by name.
package unnamed;

import android.content.Context;

public class ConfigReader {
    private final Context context;

    public ConfigReader(Context context) {
        this.context = context;
    }

    private int id(String key, String type) {
        return context.getResources().getIdentifier(key, type, context.getPackageName());
    }

    /** The string resource, or null when there is none. */
    public String getString(String key) {
        int id = id(key, "string");
        return id == 0 ? null : context.getString(id);
    }

    /** The bool resource, false when there is none. */
    public boolean getBoolean(String key) {
        int id = id(key, "bool");
        return id != 0 && context.getResources().getBoolean(id);
    }

    /** The string resource as a number, or null when there is none or it is not a number. */
    public Double getDouble(String key) {
        String value = getString(key);
        if (value == null) return null;
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            Log.error("NumberFormatException parsing " + value);
            return null;
        }
    }

    /** The integer resource, or the default when there is none. */
    public int getInt(String key, int defaultValue) {
        int id = id(key, "integer");
        return id == 0 ? defaultValue : context.getResources().getInteger(id);
    }
}
