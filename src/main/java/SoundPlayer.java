import com.nokia.mid.sound.Sound;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Makes the game's tunes from their resources, and plays and stops them.
 */
class SoundPlayer
{
	static Vector sounds = new Vector();
	static Sound current = null;

	/**
	 * Returns null, and never throws, when the tune cannot be read.
	 */
	public static Sound CreateGameSound(MIDlet midlet, String name)
	{
		try
		{
			// A missing resource gives null here, so the read throws and ends in the catch below.
			InputStream in = midlet.getClass().getResourceAsStream(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int b;
			while((b = in.read()) != -1)
				out.write(b);
			in.close();
			Sound sound = new Sound(out.toByteArray(), Sound.FORMAT_TONE);
			// Every tune made is kept, so stopAllSounds can stop it.
			sounds.addElement(sound);
			return sound;
		}
		catch(Exception e)
		{
			System.out.println("Cannot load sound " + name);
			return null;
		}
	}

	/**
	 * Callers ask for a tune on every frame, so one that already plays is left to go on.
	 */
	public static void play(Sound sound)
	{
		if(sound == null || sound.getState() == Sound.SOUND_PLAYING)
			return;
		// Only the last tune started is kept for stopSounds.
		current = sound;
		sound.play(1);
	}

	public void stopSounds()
	{
		if(current != null)
			current.stop();
	}

	public void stopAllSounds()
	{
		for(int i = 0; i < sounds.size(); i++)
			((Sound)sounds.elementAt(i)).stop();
	}
}
