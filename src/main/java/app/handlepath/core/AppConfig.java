/*
 * Holds fixed build constants for a release, non-debug build: package name, version code and
 * version name.
 */
package app.handlepath.core;

public final class AppConfig {
  public static final boolean IS_DEBUG = false;

  public static final String PACKAGE_NAME = "br.com.onimur.handlepathoz";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 107;

  public static final String VERSION_NAME = "1.0.7";
}
