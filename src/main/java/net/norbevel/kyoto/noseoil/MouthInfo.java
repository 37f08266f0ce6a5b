/*
 * Holds the two drawable resource IDs for one mouth image: the normal picture and the out picture.
 */
package net.norbevel.kyoto.noseoil;

//======================================================
//!	@file	MouthInfo.java
// 口情報
//======================================================
public class MouthInfo {
	public int m_nBmpId_Normal;
	public int m_nBmpId_Out;
	
	// コンストラクタ
	MouthInfo( int bmp_id_normal, int bmp_id_out )
	{
		m_nBmpId_Normal = bmp_id_normal;
		m_nBmpId_Out = bmp_id_out;
	}

}
