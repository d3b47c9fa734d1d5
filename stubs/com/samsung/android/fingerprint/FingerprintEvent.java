// Plain stand-in for the device maker's fingerprint SDK (device hardware, not rebuilt): an event the
// fingerprint service would send; a device without that hardware sends none.
package com.samsung.android.fingerprint;

public class FingerprintEvent {
    public int eventId;
    public int eventStatus;
}
