/*
 * Holds a build-wide setting: BUILD_VERSION is chosen from the two OS_VERSION values, and
 * getBuildVersion returns it to callers.
 */
package net.norbevel.kyoto.noseoil;

public final class _VersionInfo
{
	// =============================================================
	// 定数
	// =============================================================
    public static int OS_VERSION_22 = 0;
    /**
     * The OS_VERSION values are plain indexes 0 and 1; being public and not final, other code
     * could reassign them.
     */
    public static int OS_VERSION_23 = 1;
    
	// =============================================================
	// アプリごとに要書き換え事項
	// =============================================================
    private static int BUILD_VERSION = OS_VERSION_23;
    
	// =============================================================
	// 外部メソッド
	// =============================================================
    public static int getBuildVersion() { return BUILD_VERSION; }
}
