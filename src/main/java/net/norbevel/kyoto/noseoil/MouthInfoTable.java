/*
 * Lists every mouth image pair as a static array of MouthInfo, built once when the class loads and
 * read by index from 0 to TABLE_MAX - 1.
 */
package net.norbevel.kyoto.noseoil;

//======================================================
//!	@file	MouthInfoTable.java
//	口情報のテーブル
//======================================================
final class MouthInfoTable {		// final をつけることで継承を防ぐ
	// static(インスタンスがなくても使える)
	public static final MouthInfo TABLE[] = new MouthInfo[]{
		//		[n]イメージ		↓ id,id
		new MouthInfo(R.drawable.game_mouth00_normal, R.drawable.game_mouth00_out ),
		new MouthInfo(R.drawable.game_mouth01_normal, R.drawable.game_mouth01_out ),
		new MouthInfo(R.drawable.game_mouth02_normal, R.drawable.game_mouth02_out ),
		new MouthInfo(R.drawable.game_mouth03_normal, R.drawable.game_mouth03_out ),
		new MouthInfo(R.drawable.game_mouth04_normal, R.drawable.game_mouth04_out ),
		new MouthInfo(R.drawable.game_mouth05_normal, R.drawable.game_mouth05_out ),
		new MouthInfo(R.drawable.game_mouth06_normal, R.drawable.game_mouth06_out ),
		new MouthInfo(R.drawable.game_mouth31_normal, R.drawable.game_mouth31_out ),
	};
	
	/**
	 * Taken from the array length, so it is 8 for the entries above and follows any entry added or
	 * removed.
	 */
	static final int TABLE_MAX = TABLE.length;
}
