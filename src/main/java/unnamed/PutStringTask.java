/*
 * Packages one string-value write to the shared config preferences as a Runnable, keyed by the
 * config name and key together.
 */
package unnamed;

import android.content.SharedPreferences;
import android.taobao.windvane.util.ConfigStorage;

public final class PutStringTask
  implements Runnable
{
  final String configName;
  final String configKey;
  final String value;
  
  public PutStringTask(String configName, String configKey, String value)
  {
    this.configName = configName;
    this.configKey = configKey;
    this.value = value;
  }
  
  public void run()
  {
    SharedPreferences.Editor editor = ConfigStorage.getSharedPreference().edit();
    
    // The stored key is derived from both names through ConfigStorage.getConfigKey, using the same
    // scheme as PutLongTask.
    editor.putString(ConfigStorage.getConfigKey(this.configName, this.configKey), this.value);
    
    // commit writes synchronously, blocking whichever thread runs this task.
    editor.commit();
  }
}
