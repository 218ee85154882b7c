package calsalio.core;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import calsalio.system.SoundSettings;

/**
 * Music and sound effects. The music is a looping MIDI player; an effect is a short tone whose
 * pitch follows its number. A failing platform player is ignored: the game then runs silent.
 */
public final class SoundManager
{
    private Player music;
    private String musicPath;
    /** Starts as the saved level says: level 0 means sound was turned off. */
    private boolean enabled = SoundSettings.level != 0;

    public final boolean isSoundOn()
    {
        // Both must hold: enable() gives no sound while the saved level is 0.
        return enabled && SoundSettings.level != 0;
    }

    public final void enable()
    {
        enabled = true;
        resume();
    }

    public final void disable()
    {
        pauseMusic();
        enabled = false;
    }

    public final void play(int effect)
    {
        if (!isSoundOn())
        {
            return;
        }
        try
        {
            // The note is 60 + effect mod 24, within two octaves up from middle C. It lasts 120 ms
            // at volume level * 33; level 3 gives 99.
            Manager.playTone(60 + effect % 24, 120, SoundSettings.level * 33);
        }
        catch (Exception ex) {}
    }

    /**
     * The path is kept while sound is off, so enabling sound starts it.
     */
    public final void playMusic(String path)
    {
        // stopMusic clears the path, so the new path is stored only after it.
        stopMusic();
        musicPath = path;
        resume();
    }

    public final void stopMusic()
    {
        if (music != null)
        {
            music.close();
            music = null;
        }
        // Without a path, resume does nothing until playMusic is called again.
        musicPath = null;
    }

    public final void pauseMusic()
    {
        try
        {
            if (music != null)
            {
                music.stop();
            }
        }
        catch (Exception ex) {}
    }

    public final void suspend()
    {
        pauseMusic();
    }

    public final void resume()
    {
        // While disabled, the path is kept and no player is created.
        if (!enabled || musicPath == null)
        {
            return;
        }
        try
        {
            if (music == null)
            {
                InputStream in = SoundManager.class.getResourceAsStream(musicPath);
                music = Manager.createPlayer(in, "audio/midi");
                // A loop count of -1 repeats the music until it is stopped.
                music.setLoopCount(-1);
            }
            music.start();
        }
        catch (Exception ex)
        {
            // A failed player is dropped; the next resume tries to create it again.
            music = null;
        }
    }
}
