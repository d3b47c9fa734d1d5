/*
 * Holds the server endpoints for each environment and the current environment. It also persists
 * string parameters in a private preferences file, encrypted through SecureDataStore, so values
 * written by setStoredParam are read back decrypted by getStoredParam.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class CloudConfig
{
  /**
   * Index 0 is the report endpoint and index 1 the query endpoint; TrojanScanner.getServerUrl
   * indexes this array and onlineUrls in the same way.
   */
  public static final String[] testUrls = { 
    "http://10.125.10.20:8080/kgb/report", 
    "http://10.125.10.20:8080/kgb/mquery" };

  public static final String[] onlineUrls = { 
    "http://scan.example/kgb/report", 
    "http://scan.example/kgb/mquery" };

  public static EnvMode currentEnv = EnvMode.ONLINE;

  public static String getStoredParam(Context context, String key) {
    String value = "";
    // A null key, a missing entry and an empty stored value all return "" without calling decrypt.
    if (key != null) {
      SharedPreferences preferences = context.getSharedPreferences("kgbnick", Context.MODE_PRIVATE);
      value = preferences.getString(key, "");
      if ((value != null) && (!"".equals(value))) {
        String decrypted = SecureDataStore.decrypt(value, context);
        value = decrypted;
      } else {
        value = "";
      }
    }
    return value;
  }

  public static void setStoredParam(Context context, String key, String value)
  {
    // A null key or value makes this a no-op; apply writes in the background rather than blocking.
    if ((key != null) && (value != null)) {
      SharedPreferences preferences = context.getSharedPreferences("kgbnick", Context.MODE_PRIVATE);
      String encrypted = SecureDataStore.encrypt(value, context);

      preferences.edit().putString(key, encrypted).apply();
    }
  }

  public static void setEnvMode(EnvMode envMode) {
    currentEnv = envMode;
  }

  public static enum EnvMode
  {
    TEST(0), 
    PRE(1), 
    ONLINE(2);

    /**
     * The environment checks compare the enum constants themselves, not this mutable numeric code.
     */
    private int envMode;

    private EnvMode(int envMode) { this.envMode = envMode; }

    public int getEnvMode()
    {
      return this.envMode;
    }

    public void setEnvMode(int envMode) {
      this.envMode = envMode;
    }
  }
}
