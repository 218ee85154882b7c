package calsalio.menu2;

import calsalio.core.Game;
import calsalio.menu.ScreenManager;
import calsalio.system.SoundSettings;

/**
 * Sound prompt: Cancel turns sound on and OK turns it off, and both then go on to the next splash.
 */
public final class SoundToggleMenu extends AnimatedScreen
{
    public SoundToggleMenu(final String s, final String s2, final int n, final String s3, final int n2, final long n3) {
        super(s, s2, -15001317, s3, 4);
    }
    
    @Override
    public final boolean canPressCancel() {
        Game.sound.enable();
        if (SoundSettings.soundMode == 0) {
            // If sound was off, enabling it brings back the default mode instead of leaving mode
            // 0.
            SoundSettings.soundMode = SoundSettings.defaultSoundMode;
        }
        showNext();
        return true;
    }
    
    @Override
    public final boolean canPressOk() {
        Game.sound.disable();
        if (SoundSettings.soundMode != 0) {
            SoundSettings.soundMode = 0;
        }
        showNext();
        return true;
    }
    
    @Override
    public final boolean isDismissable() {
        return this.canDismiss();
    }
    
    @Override
    public final boolean canCancel() {
        // A back key is treated as OK, so it turns sound off.
        return this.canPressOk();
    }
    
    private static void showNext() {
        ScreenManager.setScreen(new SplashScreen2());
    }
}
