/*
 * Fills in FwTriggerLogoActivity's startMainActivity hook, so that when the framework calls it, an
 * explicit Intent opens MainMenu.
 */
package net.norbevel.kyoto.noseoil;

import android.content.Intent;

import net.norbevel.kyoto.framework.FwTriggerLogoActivity;

public class TriggerLogoActivity extends FwTriggerLogoActivity
{
	// =============================================================
	// 仮想関数実装
	// =============================================================
    @Override
	public void startMainActivity( )
    {
        // Intentの作成
        Intent intent = new Intent( this, MainMenu.class );

        // Activityの呼び出し
        startActivity( intent );
    }
}
