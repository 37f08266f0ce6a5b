/*
 * Places a bitmap by its center: the top-left drawing corner is the center minus half the size,
 * halved with integer division, so width 101 at center 50 starts at 0.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Bitmap;

class BitmapCenterObject extends BitmapObject {
    int m_nPosX,m_nPosY;
    int m_nWidth,m_nHeight;
    
    BitmapCenterObject(Bitmap bmp, int pos_x, int pos_y) {
        super(bmp, 0, 0);
        m_nPosX = pos_x;
        m_nPosY = pos_y;
        m_nWidth = bmp.getWidth();
        m_nHeight = bmp.getHeight();
        
        mX = m_nPosX - m_nWidth / 2;
        mY = m_nPosY - m_nHeight / 2;
    }
}
