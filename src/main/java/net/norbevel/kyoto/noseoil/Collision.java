/*
 * Tests whether a point lies inside or on a circle by comparing the squared distance with the
 * squared radius, so no square root is needed.
 */
package net.norbevel.kyoto.noseoil;

import android.graphics.Point;

/*
 *  当たり判定用クラス
 *  点と他クラスが判定ができるようにする 
 */

public class Collision {
	/**
	 * Example: point (3,4), center (0,0) and radius 5 give 25 <= 25, so a point exactly on the
	 * edge counts as a hit.
	 */
	public static boolean Point2Circle(Point point,Circle circle){
		boolean flag=false;
		// 指の位置と、円の中心点との距離を求める
		double power_dist=Math.pow(point.x-circle.m_fCenterX,2)+Math.pow(point.y-circle.m_fCenterY,2);
		// 距離を比べる,半径もpow
		double power_radius=Math.pow(circle.m_fRadius,2);
		// 当たり判定
		if(power_dist<=power_radius) flag=true;
		return flag;
	}
}
