/*
 * Callback contract that receives an Intent and hands back an Intent.
 */
package unnamed;

import android.content.Intent;

/**
 * 类描述 : 回调intent对象
 */
public interface IntentReturner {
    Intent returnIntent(Intent intent);
}
