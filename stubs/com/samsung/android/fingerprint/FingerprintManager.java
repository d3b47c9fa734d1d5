// Plain stand-in for the device maker's fingerprint SDK (device hardware, not rebuilt): a device
// without fingerprint hardware starts no enrolment, so no listener is ever told of one.
package com.samsung.android.fingerprint;

public class FingerprintManager {
    public interface EnrollFinishListener {
        void onEnrollFinish();
    }
}
