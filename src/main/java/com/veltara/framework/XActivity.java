/*
 * An empty Activity subclass that adds nothing to the platform Activity.
 */
package com.veltara.framework;

import android.app.Activity;

public class XActivity extends Activity {
}
