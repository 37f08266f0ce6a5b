/*
 * Describes one nose background: its drawable ID, the m_nKeanaSpace value, and the rectangles
 * where items are placed.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Rect;

//======================================================
//!	@file	NoseInfo.java
// 鼻情報
//======================================================
public class NoseInfo {
	public int m_nBmpId;							// 画像ID
	public int m_nKeanaSpace;						// 産毛格納区間
	public Rect m_RectKeana[] = new Rect[Const.KEANA_FIELD_MAX];		// 産毛配置エリア
	
	// コンストラクタ
	NoseInfo( int bmp_id, int keana_space, Rect[] rect_keana )
	{
		m_nBmpId = bmp_id;
		m_nKeanaSpace = keana_space;
		// Replaces the preallocated array with the caller's array, which the table shares between
		// entries.
		m_RectKeana = rect_keana;
	}
	
}
