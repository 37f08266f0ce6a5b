/*
 * Mutable static fields shared across screens: preferences, the current play mode, the photo file
 * name, a reset flag, and the one sound manager created by the first onCreate that finds it null.
 */
package net.norbevel.kyoto.noseoil;

import android.content.SharedPreferences;

/*
 * クラス間で共有するグローバル値
 */

public class Global {
	public static boolean isDebuggable=false;
	public static SharedPreferences sm_Pref;
	public static int sm_GameMode=Const.MODE_PHOTO;
	public static String sm_PhotoFileName=null;
	public static boolean sm_GameReset=false;
	public static MySoundManager sm_SoundManager=null;	// 効果音
}
