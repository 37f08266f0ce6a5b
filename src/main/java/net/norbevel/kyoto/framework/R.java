package net.norbevel.kyoto.framework;


public final class R {
	public static final class drawable {
		public static final int trigger_logo=0x7f020060;
	}
	
}
