/*
 * Stores the game's settings and progress in a single libGDX Preferences file, opened lazily and
 * shared through one static field. Every setter writes one key and flushes at once, so each change
 * is saved to storage immediately. Getters return Preferences defaults for keys never written:
 * false for the flags and 0 for the counters.
 */
package com.selsania.linedodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	
	
	    /**
	     * Preference key names; they are public and not final, so reassigning one changes which
	     * stored entry its getter and setter use.
	     */
	    public static String sounds = "sounds";
		public static String music = "music";
        public static String premium = "premium";
        public static String highscore = "highscore";
        public static String explosionSize = "explosionSize";
        public static String energy = "energy";
        public static String timesPlayed = "timesPlayed";
		public final static String file = "neonlinessave";
		public static Preferences preferences;
	
	/**
	 * Opens the file on first use and reuses it afterwards; it needs Gdx.app to be initialised, so
	 * it cannot be called before the application starts.
	 */
	public static Preferences getPrefs(){
		if (preferences == null){
			preferences = Gdx.app.getPreferences(file);
		}
		
		return preferences;
	}

	public static boolean isSoundEffectsEnabled () {
		return getPrefs().getBoolean(sounds);
	}

    public static void setSoundEffects (boolean bool) {
        getPrefs().putBoolean(sounds, bool);
        // Flushing on every write costs one storage write per call but means no change is lost if
        // the app is killed.
        getPrefs().flush();
    }
	
	public static boolean isMusicEnabled () {
		return getPrefs().getBoolean(music);
	}	
    public static void setMusic (boolean bool) {
        getPrefs().putBoolean(music, bool);
        getPrefs().flush();
    }

    public static boolean getPremium () {
        return getPrefs().getBoolean(premium);
    }
    public static void setPremium (boolean prem) {
        getPrefs().putBoolean(premium, prem);
        getPrefs().flush();
    }
    
    /**
     * Returns 0 until a score has been stored.
     */
    public static int getHighScore () {
        return getPrefs().getInteger(highscore);
    }
    public static void setHighScore (int score) {
        getPrefs().putInteger(highscore, score);
        getPrefs().flush();
    }

    
    /**
     * Returns 0 energy until a value has been stored.
     */
    public static int getEnergy () {
        return getPrefs().getInteger(energy);
    }
    public static void setEnergy (int amount) {
        getPrefs().putInteger(energy, amount);
        getPrefs().flush();
    }

    public static int getExplosionSize () {
        return getPrefs().getInteger(explosionSize);
    }
    public static void setExplosionSize (int size) {
        getPrefs().putInteger(explosionSize, size);
        getPrefs().flush();
    }

    public static int getTimesPlayed () {
        return getPrefs().getInteger(timesPlayed);
    }
    public static void setTimesPlayed (int times) {
        getPrefs().putInteger(timesPlayed, times);
        getPrefs().flush();
    }
    
    
}
