/*
 * Keeps an object's center fixed and derives its top-left m_fX and m_fY from it; subclasses call
 * setReSize when the size changes.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Canvas;

abstract class CenterDrawObject extends DrawObject {

    int m_nHeight;
    int m_nWidth;
    float m_fPosX, m_fPosY;

    CenterDrawObject(float pos_x, float pos_y, int width, int height) {
        super(0, 0);
        m_fPosX = pos_x;
        m_fPosY = pos_y;

        setReSize(width, height);
    }


    public void setReSize(int width, int height) {
        m_nWidth = width;
        m_nHeight = height;

        // The halves use integer division before the float subtraction: center 100.5 with width 31
        // gives 85.5.
        m_fX = m_fPosX - m_nWidth / 2;
        m_fY = m_fPosY - m_nHeight / 2;
    }

    public abstract void draw(Canvas canvas);

    public abstract void move();
}
