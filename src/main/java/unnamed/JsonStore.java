/*
 * Turns JSON objects into encrypted strings and stores them under a key in a named private
 * preferences file. Reading them back decrypts and parses; loadJson and decryptJson return null
 * instead of throwing when data is missing or does not parse.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore
{
  public static String encryptJson(JSONObject json, Context context)
  {
    String plain = json.toString();
    return SecureDataStore.encrypt(plain, context);
  }

  public static JSONObject decryptJson(String encrypted, Context context) {
    JSONObject json = null;
    String plain = SecureDataStore.decrypt(encrypted, context);
    // A null from decrypt and a parse failure both leave json null; the parse exception is only
    // logged.
    if (plain != null) {
      try {
        json = new JSONObject(plain);
      } catch (JSONException e) {
        AntiTrojanLog.logException(e);
      }
    }
    return json;
  }

  public static JSONObject loadJson(String prefsName, String key, Context context) {
    SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    String stored = preferences.getString(key, null);
    JSONObject json = null;
    // A missing key returns null without attempting to decrypt.
    if (stored != null) {
      json = decryptJson(stored, context);
    }
    return json;
  }

  public static void saveJson(JSONObject json, String prefsName, String key, Context context) {
    // A null object writes nothing and leaves any earlier value in place; commit writes
    // synchronously.
    if (json != null) {
      String encrypted = encryptJson(json, context);
      SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString(key, encrypted);
      editor.commit();
    }
  }
}
