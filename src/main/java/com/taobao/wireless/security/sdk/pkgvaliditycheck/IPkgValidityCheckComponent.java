/*
 * Contract for checking an archive at a file path; SecurityGuardManager supplies an implementation
 * that matches signatures.
 */
package com.taobao.wireless.security.sdk.pkgvaliditycheck;

public interface IPkgValidityCheckComponent {
	boolean isPackageValid(String path);
}
