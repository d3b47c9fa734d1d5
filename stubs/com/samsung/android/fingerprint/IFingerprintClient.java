// Plain stand-in for the device maker's fingerprint SDK (device hardware, not rebuilt): the client
// side of the fingerprint service; a device without that hardware never calls it.
package com.samsung.android.fingerprint;

public interface IFingerprintClient {
}
