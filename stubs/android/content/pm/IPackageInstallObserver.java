/*
 * Stand-in for the platform's hidden IPackageInstallObserver, which API 35 lacks. As there, no
 * public PackageManager method takes it: a reflective installPackage call finds no such method.
 */
package android.content.pm;

import android.os.IInterface;

/**
 * Declares no packageInstalled callback, unlike the platform's interface.
 */
public interface IPackageInstallObserver extends IInterface {
}
