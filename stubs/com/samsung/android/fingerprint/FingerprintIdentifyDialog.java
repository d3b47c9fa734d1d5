// Plain stand-in for the device maker's fingerprint SDK (device hardware, not rebuilt): a device
// without fingerprint hardware shows no identify dialog.
package com.samsung.android.fingerprint;

public class FingerprintIdentifyDialog {
    public interface FingerprintListener {
    }
}
