/*
 * Packages one long-value write to the shared config preferences as a Runnable, keyed by the
 * config name and key together.
 */
package unnamed;

import android.content.SharedPreferences;
import android.taobao.windvane.util.ConfigStorage;

public final class PutLongTask
  implements Runnable
{
  final String configName;
  final String configKey;
  final long value;
  
  public PutLongTask(String configName, String configKey, long value)
  {
    this.configName = configName;
    this.configKey = configKey;
    this.value = value;
  }
  
  public void run()
  {
    SharedPreferences.Editor editor = ConfigStorage.getSharedPreference().edit();
    
    editor.putLong(ConfigStorage.getConfigKey(this.configName, this.configKey), this.value);
    
    // commit writes synchronously, so the thread running this task blocks until the value is
    // stored.
    editor.commit();
  }
}
