package cn.fenmelix.s2.sj0208.quickaccount.Common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores string lists in the app's SharedPreferences, each list as one JSON array under its key.
 */
public class AmcTools {

    /**
     * Replaces whatever was stored under the key with the whole list.
     */
    public static void saveArray(Context context, String key, List<String> list) {
        getPreferences(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }

    /**
     * Returns the list in the order saved, or null when nothing was ever saved under the key.
     */
    public static List<String> getArray(Context context, String key) {
        String json = getPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("AmcTools", Context.MODE_PRIVATE);
    }
}
