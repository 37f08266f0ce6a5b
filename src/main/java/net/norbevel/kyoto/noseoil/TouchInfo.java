/*
 * Tracks one touch gesture from down through move to up, and classifies the drag direction.
 * setDownEvent resets all state through init, setMoveEvent ignores jitter near the down point and
 * compares each later step's direction with the first one found, and setUpEvent only records the
 * release point and clears the down and move flags. The getters read the shared fields, so the
 * down and move data stay readable after release until the next down event.
 */
package net.norbevel.kyoto.noseoil;

import android.annotation.SuppressLint;

public class TouchInfo
{
	// =============================================================
	// 変数
	// =============================================================
	private float m_fDownX;
	private float m_fDownY;
	private float m_fMoveX;
	private float m_fMoveY;
	private float m_fUpX;
	private float m_fUpY;
	/**
	 * Fixed once per gesture by the first classifiable move; every later move is compared against
	 * it.
	 */
	private int m_nDirectFirst;
	private int m_nDirectNew;
	private boolean m_IsDown;
	private boolean m_IsMove;
	private boolean m_IsUp;
	private boolean m_IsDirectChange;
	private int m_nDirectChangeNum;
	
	public static final int DIR_NONE =  0;
	public static final int DIR_UP =    1;
	public static final int DIR_DOWN =  2;
	public static final int DIR_LEFT =  4;
	public static final int DIR_RIGHT = 8;
	/**
	 * Combined values are bit ORs of the single directions, but getDirection only ever yields a
	 * single direction or DIR_NONE.
	 */
	public static final int DIR_LU =    DIR_LEFT | DIR_UP;
	public static final int DIR_LD =    DIR_LEFT | DIR_DOWN;
	public static final int DIR_RU =    DIR_RIGHT | DIR_UP;
	public static final int DIR_RD =    DIR_RIGHT | DIR_DOWN;
	public static final float DIR_PERMIT = 0.7f;

	
	// =============================================================
	// 外部メソッド
	// =============================================================
	public TouchInfo() {
		init();
	}
	
	public void init() {
		m_fDownX = 0.0f;
		m_fDownY = 0.0f;
		// -1 marks that no move point is stored yet; setMoveEvent checks both coordinates for it
		// before classifying a direction.
		m_fMoveX = -1.0f;
		m_fMoveY = -1.0f;
		m_fUpX = 0.0f;
		m_fUpY = 0.0f;
		m_nDirectFirst = DIR_NONE;
		m_nDirectNew = DIR_NONE;
		m_IsDown = false;
		m_IsMove = false;
		m_IsUp = false;
		m_IsDirectChange = false;
		m_nDirectChangeNum = 0;
	}
	
	public void setDownEvent(float x, float y) {
		// Clearing everything first means a new touch never inherits direction or change counts
		// from the previous gesture.
		init();
		m_fDownX = x;
		m_fDownY = y;
		m_IsDown = true;
	}
	
	public void setMoveEvent(float x, float y) {
		// Moves inside an inclusive ±10 box around the down point (not the last move) are dropped;
		// e.g. down (100,100): (108,95) is ignored, (111,100) is accepted.
		float gosa = 10.0f;
		// ごく小さい動きの時は反映しない
		if (! ((m_fDownX-gosa <= x && x <= m_fDownX+gosa) && (m_fDownY-gosa <= y && y <= m_fDownY+gosa) )) {
			// 移動方向判定
			if (m_fMoveX != -1.0f && m_fMoveY != -1.0f) {
				// The first direction runs from the down point to the previously stored move
				// point, not to (x, y); if that yields DIR_NONE, the next move tries again.
				if (m_nDirectFirst == DIR_NONE) {
					// 第1移動
					m_nDirectFirst = getDirection(m_fDownX, m_fDownY, m_fMoveX, m_fMoveY);
					m_nDirectNew = m_nDirectFirst;
				} else {
					// 第2移動以降
					m_nDirectNew = getDirection(m_fMoveX, m_fMoveY, x, y);
				}
				// Every move whose step direction differs from the first increments the count, so
				// a sustained turn adds one per event.
				if (m_nDirectNew != m_nDirectFirst) {
					m_IsDirectChange = true;
					m_nDirectChangeNum++;
				}
			}
			m_fMoveX = x;
			m_fMoveY = y;
			m_IsDown = true;
			m_IsMove = true;
		}
	}
	
	public void setUpEvent(float x, float y) {
		m_fUpX = x;
		m_fUpY = y;
		m_IsUp = true;
		m_IsDown = false;	// upした時点でdown状態ではない
		m_IsMove = false;	// 動きもやむ
	}

    private int getDirection(float start_x, float start_y, float end_x, float end_y)
    {
        // ベクトル
        float vx = end_x - start_x;
        float vy = end_y - start_y;
        
        return getDirection(vx, vy);
    }
    
    @SuppressLint("FloatMath")
	private int getDirection(float vector_x, float vector_y)
    {
        // 単位ベクトルに変換
        float v = (float) Math.sqrt(vector_x * vector_x + vector_y * vector_y);
        // A zero-length step makes v zero and ux, uy NaN, so no comparison holds and DIR_NONE is
        // returned.
        float ux = vector_x / v;
        float uy = vector_y / v;
        
        int dir = DIR_NONE;
        // Horizontal wins ties because it is tested first: 0.7 is below the diagonal's 0.707, so
        // (1,1) gives RIGHT, while (3,4) gives ux 0.6, uy 0.8 and so DOWN; negative y counts as
        // up.
        if (ux >= DIR_PERMIT) {
            dir = DIR_RIGHT;
        } else if (ux <= -DIR_PERMIT) {
            dir = DIR_LEFT;
        } else if (uy <= -DIR_PERMIT) {
            dir = DIR_UP;
        } else if (uy >= DIR_PERMIT) {
            dir = DIR_DOWN;
        }
        
        return dir;
    }
	
	public float getDownX() { return m_fDownX; }
	public float getDownY() { return m_fDownY; }
	public float getUpX() { return m_fUpX; }
	public float getUpY() { return m_fUpY; }
	/**
	 * Reports the down point until a move passes the jitter box; after setUpEvent clears the move
	 * flag, it reverts to the down point.
	 */
	public float getX()   { return (! m_IsMove) ? m_fDownX : m_fMoveX; }
	public float getY()   { return (! m_IsMove) ? m_fDownY : m_fMoveY; }
	public boolean isDown() { return m_IsDown; }
	public boolean isMove() { return m_IsMove; }
	public boolean isUp()   { return m_IsUp; }
	public boolean isDirectChange() { return m_IsDirectChange; }
	public int getDirectChangeNum() { return m_nDirectChangeNum; }
	
	// 動いていたら、最初の移動方向
	// 動いていなかったら、DIR_NONE
	public int getDirect() { return m_nDirectFirst; }
}
