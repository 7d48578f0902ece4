/*
 * Static wrappers over the app's default SharedPreferences; every write uses commit, which saves
 * synchronously. Int and string lists are stored as JSON array strings, and an empty or null list
 * is stored as "".
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braranix.android.cab4crowd.CabApp;

import java.util.ArrayList;

import org.json.JSONArray;

public final class PrefsHelper {

    /**
     * If the key holds a non-int value, getInt throws and the stored string is parsed instead: a
     * stored "42" gives 42. A non-numeric string makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static int getInt(String key, int defValue)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CabApp.getContext());
        int i;
        try {
            i = prefs.getInt(key, defValue);
        } catch (Exception e) {
            String strValue = prefs.getString(key, "0");
            i = Integer.valueOf(strValue);
        }
        return i;
    }

    public static void putInt(String key, int value)
    {
        PreferenceManager.getDefaultSharedPreferences(CabApp.getContext()).edit().putInt(key, value).commit();
    }

    public static String getString(String key, String defValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(CabApp.getContext()).getString(key, defValue);
    }

    public static void putString(String key, String value)
    {
        PreferenceManager.getDefaultSharedPreferences(CabApp.getContext()).edit().putString(key, value).commit();
    }

    /**
     * Returns null for an empty key, for the empty string that putIntList writes for an empty
     * list, and for any text that is not a JSON array of ints. For example, "[3,5]" gives [3, 5].
     */
    public static ArrayList getIntList(String key)
    {
        ArrayList intList = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CabApp.getContext());
        String pref = prefs.getString(key, "");
        if (key.length() > 0) {

            intList = null;
            try {
                JSONArray jArray = new JSONArray(pref);
                intList = new ArrayList();
                for (int i = 0; i < jArray.length(); i++)
                    intList.add(jArray.getInt(i));
            }
            catch (Exception e) {
                intList = null;
            }
        }
        return intList;
    }

    /**
     * Each element is cast to Integer, so a non-Integer element throws ClassCastException.
     */
    public static void putIntList(String key, ArrayList list) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CabApp.getContext());

        if (list == null || list.size() == 0) {
            prefs.edit().putString(key, "").commit();
            return;
        }

        JSONArray array = new JSONArray();
        for (Object id : list) {
            array.put((Integer)id);
        }
        prefs.edit().putString(key, array.toString()).commit();
    }

    /**
     * Same rules as getIntList: an empty key, a stored "" or an unparseable value gives null.
     */
    public static ArrayList getStringList(String key)
    {
        ArrayList list = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CabApp.getContext());
        String pref = prefs.getString(key, "");
        if (key.length() > 0) {

            list = null;
            try {
                JSONArray jArray = new JSONArray(pref);
                list = new ArrayList();
                for (int i = 0; i < jArray.length(); i++)
                    list.add(jArray.getString(i));
            }
            catch (Exception e) {
                list = null;
            }
        }
        return list;
    }

    /**
     * Each element is cast to String, so any other type throws ClassCastException.
     */
    public static void putStringList(String key, ArrayList list) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CabApp.getContext());

        if (list == null || list.size() == 0) {
            prefs.edit().putString(key, "").commit();
            return;
        }

        JSONArray array = new JSONArray();
        for (Object id : list) {
            array.put((String)id);
        }
        prefs.edit().putString(key, array.toString()).commit();
    }

    /**
     * Defaults to true when the key is missing.
     */
    public static boolean getBoolean(String key)
    {
        return PreferenceManager.getDefaultSharedPreferences(CabApp.getContext()).getBoolean(key, true);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(CabApp.getContext()).edit().putBoolean(key, value).commit();
    }
}
