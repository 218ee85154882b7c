package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.SoundSettings;

/**
 * Sound prompt: OK turns sound on and Back turns it off, and both then go on to the next splash.
 */
public final class SoundToggleMenu extends AnimatedScreen
{
    public SoundToggleMenu(final String s, final String s2, final int n, final String s3, final int n2, final long n3) {
        super(s, s2, -15001317, s3, 4);
    }
    
    @Override
    public final boolean onOk() {
        Game.soundManager.enable();
        if (SoundSettings.level == 0) {
            // If sound was off, enabling it brings back the default mode instead of leaving mode
            // 0.
            SoundSettings.level = SoundSettings.defaultLevel;
        }
        showNext();
        return true;
    }
    
    @Override
    public final boolean onBack() {
        Game.soundManager.disable();
        if (SoundSettings.level != 0) {
            SoundSettings.level = 0;
        }
        showNext();
        return true;
    }
    
    @Override
    public final boolean onFire() {
        return super.onFire();
    }
    
    public final boolean canCancel() {
        // A cancel is treated as Back, so it turns sound off.
        return this.onBack();
    }
    
    private static void showNext() {
        ScreenManager.show(new SplashScreen2());
    }
}
