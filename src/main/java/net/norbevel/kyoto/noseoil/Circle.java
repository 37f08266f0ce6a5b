/*
 * Holds a circle's center and radius as plain float fields, which Collision.Point2Circle reads
 * directly; the no-argument constructor sets all three to zero.
 */
package net.norbevel.kyoto.noseoil;

public class Circle {
	float m_fCenterX;	// 円の中心position X
	float m_fCenterY;	// 円の中心position Y
	float m_fRadius;	// 円の半径
	
	Circle(){
		m_fCenterX=0.0f;
		m_fCenterY=0.0f;
		m_fRadius=0.0f;
	}
	Circle(float center_x,float center_y,float radius){
		m_fCenterX=center_x;
		m_fCenterY=center_y;
		m_fRadius=radius;
	}
	public void setPos(float center_x,float center_y){
		m_fCenterX=center_x;
		m_fCenterY=center_y;
	}
	public void setRadius(float radius){
		m_fRadius=radius;
	}
}
