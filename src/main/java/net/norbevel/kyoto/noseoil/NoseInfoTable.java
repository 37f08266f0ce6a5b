/*
 * Defines the nose backgrounds as a static NoseInfo array: seven normal, seven きゃん, seven sexy,
 * one maiko, one ikemen and the photo entry last, 24 in all. Each entry pairs a drawable with one
 * rectangle set, and each normal nose shares its array with its two variants, so nose01, nose11
 * and nose21 all point to rect_keana_01. A change to a shared Rect therefore shows in every entry
 * that uses it. TABLE_MAX (23) leaves out the photo and PHOTO_TABLE_INDEX (23) points at it, so
 * both rely on the photo staying last.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Rect;

//======================================================
//!	@file	NoseInfoTable.java
//	鼻情報のテーブル
//======================================================
final class NoseInfoTable {		// final をつけることで継承を防ぐ
	//static(インスタンスがなくても使える)
	
	private static final Rect rect_keana_01[] = {
		new Rect(  95, 295, 135, 330 ),		// [0]
		new Rect( 135, 240, 190, 340 ),		// [1]
		new Rect( 190, 295, 230, 335 ),		// [2]
	};
	
	/**
	 * Each Rect is (left, top, right, bottom), and these form stacked horizontal bands: [0] covers
	 * y 265 to 290 and [1] starts at y 290.
	 */
	private static final Rect rect_keana_02[] = {
		new Rect( 100, 265, 225, 290 ),		// [0]
		new Rect(  65, 290, 250, 310 ),		// [1]
		new Rect( 130, 310, 185, 340 ),		// [2]
	};
	
	/**
	 * Three side-by-side columns that meet at x 110 and x 210, with the middle one taller (y 235
	 * to 330).
	 */
	private static final Rect rect_keana_03[] = {
		new Rect(  50, 285, 110, 320 ),		// [0]
		new Rect( 110, 235, 210, 330 ),		// [1]
		new Rect( 210, 280, 265, 320 ),		// [2]
	};
	
	/**
	 * Adjacent columns again, meeting at x 115 and x 205.
	 */
	private static final Rect rect_keana_04[] = {
		new Rect(  65, 275, 115, 325 ),		// [0]
		new Rect( 115, 250, 205, 340 ),		// [1]
		new Rect( 205, 270, 250, 325 ),		// [2]
	};
	
	/**
	 * Stacked bands whose edges meet at y 295 and y 330, with the widest band in the middle.
	 */
	private static final Rect rect_keana_05[] = {
		new Rect( 100, 250, 220, 295 ),		// [0]
		new Rect(  70, 295, 255, 330 ),		// [1]
		new Rect( 120, 330, 200, 345 ),		// [2]
	};
	
	/**
	 * Columns meeting at x 130 and x 190, with the middle one reaching higher.
	 */
	private static final Rect rect_keana_06[] = {
		new Rect(  85, 300, 130, 325 ),		// [0]
		new Rect( 130, 260, 190, 335 ),		// [1]
		new Rect( 190, 300, 235, 325 ),		// [2]
	};
	
	/**
	 * Columns meeting at x 120 and x 195, with a tall middle from y 225.
	 */
	private static final Rect rect_keana_07[] = {
		new Rect(  80, 300, 120, 335 ),		// [0]
		new Rect( 120, 225, 195, 335 ),		// [1]
		new Rect( 195, 300, 235, 335 ),		// [2]
	};
	
	// 舞妓のエリア
	private static final Rect rect_keana_maiko[] = {
		new Rect( 115, 290, 150, 310 ),		// [0]
		new Rect( 150, 280, 170, 325 ),		// [1]
		new Rect( 170, 285, 210, 310 ),		// [2]
	};
	
	// イケメンのエリア
	private static final Rect rect_keana_ikemen[] = {
		new Rect( 110, 305, 145, 330 ),		// [0]
		new Rect( 145, 260, 175, 335 ),		// [1]
		new Rect( 175, 305, 215, 330 ),		// [2]
	};
	
	// 写真の場所
	private static final Rect rect_keana_photo[] = {
		new Rect(  95, 285, 135, 320 ),		// [0]
		new Rect( 135, 230, 190, 330 ),		// [1]
		new Rect( 190, 285, 230, 325 ),		// [2]
	};
	
	// 画像ID
	public static final NoseInfo TABLE[] = new NoseInfo[]{
		//	[n]						↓ id, 産毛格納区間, RECT
		//	normal
		new NoseInfo( R.drawable.game_bg_nose01, 8, rect_keana_01 ),
		new NoseInfo( R.drawable.game_bg_nose02, 8, rect_keana_02 ),
		new NoseInfo( R.drawable.game_bg_nose03, 8, rect_keana_03 ),
		new NoseInfo( R.drawable.game_bg_nose04, 8, rect_keana_04 ),
		new NoseInfo( R.drawable.game_bg_nose05, 8, rect_keana_05 ),
		new NoseInfo( R.drawable.game_bg_nose06, 8, rect_keana_06 ),
		new NoseInfo( R.drawable.game_bg_nose07, 8, rect_keana_07 ),
		
		//	きゃん
		new NoseInfo( R.drawable.game_bg_nose11, 8, rect_keana_01 ),
		new NoseInfo( R.drawable.game_bg_nose12, 8, rect_keana_02 ),
		new NoseInfo( R.drawable.game_bg_nose13, 8, rect_keana_03 ),
		new NoseInfo( R.drawable.game_bg_nose14, 8, rect_keana_04 ),
		new NoseInfo( R.drawable.game_bg_nose15, 8, rect_keana_05 ),
		new NoseInfo( R.drawable.game_bg_nose16, 8, rect_keana_06 ),
		new NoseInfo( R.drawable.game_bg_nose17, 8, rect_keana_07 ),
		
		//	sexy
		new NoseInfo( R.drawable.game_bg_nose21, 8, rect_keana_01 ),
		new NoseInfo( R.drawable.game_bg_nose22, 8, rect_keana_02 ),
		new NoseInfo( R.drawable.game_bg_nose23, 8, rect_keana_03 ),
		new NoseInfo( R.drawable.game_bg_nose24, 8, rect_keana_04 ),
		new NoseInfo( R.drawable.game_bg_nose25, 8, rect_keana_05 ),
		new NoseInfo( R.drawable.game_bg_nose26, 8, rect_keana_06 ),
		new NoseInfo( R.drawable.game_bg_nose27, 8, rect_keana_07 ),
		
		//	maiko
		new NoseInfo( R.drawable.game_bg_nose31, 8, rect_keana_maiko ),
		
		//	ikemen
		new NoseInfo( R.drawable.game_bg_nose41, 8, rect_keana_ikemen ),
		
		// 写真
		new NoseInfo( R.drawable.no_photo, 8, rect_keana_photo ),
	};
	
	// テーブルサイズ(最大数) ※写真を除く
	static final int TABLE_MAX = TABLE.length - 1;
	
	// 写真テーブルのインデックス
	static final int PHOTO_TABLE_INDEX = TABLE.length - 1;
}
