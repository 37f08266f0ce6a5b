/*
 * Draws the logo bitmap centered on a white background, scaled down to fit when the view is
 * smaller than the logo. onSizeChanged computes the position and, when needed, the target
 * rectangle. onDraw repeats the same size test to choose between them.
 */
package net.norbevel.kyoto.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;


public class FwTriggerLogoView extends View {

	private int m_nWidth;
	private int m_nHeight;
	
	private int m_nX;
	private int m_nY;
	
	private int m_nLogoWidth;
	private int m_nLogoHeight;
	
	private Bitmap mBmp_TriggerLogo;

	private Rect mRect_src;
	private Rect mRect_dst;
	
	public FwTriggerLogoView(Context context) {
		super(context);
		
		setBackgroundColor(Color.WHITE);

		Resources res = context.getResources();
        mBmp_TriggerLogo = BitmapFactory.decodeResource(res, R.drawable.trigger_logo);      
        
        m_nLogoWidth = mBmp_TriggerLogo.getWidth();
        m_nLogoHeight = mBmp_TriggerLogo.getHeight();
        
        mRect_src = new Rect(0, 0, m_nLogoWidth, m_nLogoHeight);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		m_nWidth = w;
		m_nHeight = h;
		
		m_nX = w / 2 - mBmp_TriggerLogo.getWidth() / 2;
		m_nY = h / 2 - mBmp_TriggerLogo.getHeight() / 2;
		
		// Shrink the logo to fit when the view is smaller than it
		if( (m_nWidth < m_nLogoWidth || m_nHeight < m_nLogoHeight) ) {
			float fx = (float)m_nWidth / (float)m_nLogoWidth;
			float fy = (float)m_nHeight / (float)m_nLogoHeight;
			// The smaller factor keeps the aspect ratio and fits both sides; for example an
			// 800x400 logo in a 480x800 view gives 0.6, a 480x240 rectangle at (0, 280).
			float magnification = Math.min(fx, fy);
			
			int dst_w = (int)(m_nLogoWidth * magnification);
			int dst_h = (int)(m_nLogoHeight * magnification);
			
			m_nX = w / 2 - (dst_w / 2);
			m_nY = h / 2 - (dst_h / 2);
			
			mRect_dst = new Rect(m_nX, m_nY, m_nX + dst_w, m_nY + dst_h);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// mRect_dst is only set when this same test held in onSizeChanged, so the two checks must
		// stay identical.
		if( m_nWidth < m_nLogoWidth || m_nHeight < m_nLogoHeight ) { 
			canvas.drawBitmap(mBmp_TriggerLogo, mRect_src, mRect_dst, null);
		} else {
			canvas.drawBitmap(mBmp_TriggerLogo, m_nX, m_nY, null);
		}
	}
}
