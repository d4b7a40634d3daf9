/*
 * Loads every texture region, animation, sound, music track and font the game draws or plays into
 * static fields, so any class can use them without holding a reference. The load() method is the
 * only entry point and must run once the libGDX application is up, since it creates GPU textures
 * and reads internal files. GameScreen.create calls it after opening the preferences. load() reads
 * Settings once to decide whether music starts, and play() checks Settings on every call, so
 * toggling sound effects takes effect immediately while toggling music needs separate handling.
 */
package com.selsania.linedodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {
	
	public boolean firstLoad = false;
	
	/**
	 * Every TextureRegion and animation frame below points into this atlas's page textures, so
	 * disposing the atlas invalidates all of them at once.
	 */
	public static TextureAtlas atlas;	
    
    public static TextureRegion gateOrange;
    
    public static TextureRegion whiteDot;
    public static TextureRegion yellowDot;
    public static TextureRegion blueDot;
    public static TextureRegion greenDot;
    public static TextureRegion whiteDotBlue;
    public static TextureRegion redDot;
    public static TextureRegion orangeDot;
    public static TextureRegion purpleDot;
    
    public static TextureRegion bgLine;
    public static TextureRegion bgLineHor;
    public static TextureRegion arrow;
    
    public static TextureRegion title;
    
    public static TextureRegion playButton;
    public static TextureRegion settingsButton;
    public static TextureRegion retryButton;
    public static TextureRegion menuButton;
    public static TextureRegion leaderButton;
    public static TextureRegion rateButton;
    
    public static TextureRegion energy;
    public static TextureRegion balanceBox;
    public static TextureRegion buyPowerupS;
    public static TextureRegion buyPowerupH;
    public static TextureRegion buyPowerupT;
    public static TextureRegion buyPowerupX;
    public static TextureRegion buyPowerupP;
    public static TextureRegion buyPowerupSelect;
    public static TextureRegion buyEnergy;
    
    public static TextureRegion purpleBox;
    
    public static TextureRegion howToPlay01;
    public static TextureRegion howToPlay02;
    public static TextureRegion arrowForward;
    
    public static TextureRegion questionMark;
    public static TextureRegion info;
    
    /**
     * Frames are stored forward then mirrored, so looping it pulses back and forth instead of
     * jumping from the last frame to the first.
     */
    public static Animation<TextureRegion> orangeGateAnim;
    
    public static Animation<TextureRegion> powerUpCAnim;
    public static Animation<TextureRegion> powerUpHAnim;
    public static Animation<TextureRegion> powerUpMAnim;
    public static Animation<TextureRegion> powerUpSAnim;
    public static Animation<TextureRegion> powerUpTAnim;
    
    public static Animation<TextureRegion> explodeAnim;
    public static Animation<TextureRegion> touchAnim;
    
    /**
     * Seconds per frame, shared by the gate and all five power-up animations: the gate cycle is 8
     * × 0.15 = 1.2 s, each power-up cycle 6 × 0.15 = 0.9 s.
     */
    private static final float GATE_FRAME_DURATION = 0.15f; 
    /**
     * Three explosion frames at 0.09 s give a 0.27 s burst.
     */
    private static final float EXPLODE_FRAME_DURATION = 0.09f; 
    
    public static BitmapFont whiteFont;
    public static BitmapFont greenTextFont;
    public static BitmapFont greenTitleFont;
    public static BitmapFont greenMusicFont;
    public static BitmapFont greenNumFont;
    public static BitmapFont greenOnOffFont;
    public static BitmapFont greenOnOffFontDark;
    public static BitmapFont purpleFont;
    public static BitmapFont greenPowerupTitleFont;
    
    public static Sound powerup;
    public static Sound died;
    public static Sound explosion;
    public static Music music;
	
    public Assets (){
	    	
    }
	
	/**
	 * Passing true generates mipmaps; the minifying filter then samples linearly inside the
	 * nearest mip level, and magnification uses plain linear filtering.
	 */
	public static Texture loadTexture (String file) {
		Texture texture = new Texture(Gdx.files.internal(file), true);
		texture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
		return texture;
	}
	
	public static void load() {

		// Every findRegion call below looks names up in this pack; libGDX returns null for an
		// unknown name, so a renamed image leaves its field null until it is drawn.
		atlas = new TextureAtlas(Gdx.files.internal("images/textures/textures.pack"));
	  
		
        gateOrange = atlas.findRegion("gateOrange");
		
		redDot = atlas.findRegion("redDot");
		orangeDot = atlas.findRegion("orangeDot");
		yellowDot = atlas.findRegion("yellowDot");
		greenDot = atlas.findRegion("greenDot");
		blueDot = atlas.findRegion("blueDot");
        purpleDot = atlas.findRegion("purpleDot");
		whiteDot = atlas.findRegion("whiteDot");
        whiteDotBlue = atlas.findRegion("whiteDotBlue");
		
		bgLine = atlas.findRegion("bgLine");
		bgLineHor = atlas.findRegion("bgLineHor");
		
		title = atlas.findRegion("title");
		
	    rateButton = atlas.findRegion("rateButton");
	    // Atlas region names do not always match field names: this field reads "rankButton" and
	    // settingsButton reads "settings".
	    leaderButton = atlas.findRegion("rankButton");
	    playButton = atlas.findRegion("playButton");
	    settingsButton = atlas.findRegion("settings");
		arrow = atlas.findRegion("arrow");
		retryButton = atlas.findRegion("retryButton");
		menuButton = atlas.findRegion("menuButton");

		energy = atlas.findRegion("energy");
		balanceBox = atlas.findRegion("balanceBox");
		buyPowerupSelect = atlas.findRegion("buyPowerupSelect");
		buyPowerupS = atlas.findRegion("buyPowerupS");
		buyPowerupH = atlas.findRegion("buyPowerupH");
		buyPowerupT = atlas.findRegion("buyPowerupT");
		buyPowerupX = atlas.findRegion("buyPowerupX");
        buyPowerupP = atlas.findRegion("buyPowerupP");
        buyEnergy = atlas.findRegion("buyEnergy");
        purpleBox = atlas.findRegion("purpleBox");

        howToPlay01 = atlas.findRegion("howToPlay01");
        howToPlay02 = atlas.findRegion("howToPlay02");
        arrowForward = atlas.findRegion("arrowForward");

        info = atlas.findRegion("info");
        questionMark = atlas.findRegion("questionMark");

        
		TextureRegion[] temp;
		
		// Each pass fills one slot from each end: i = 0 writes frame 01 into slots 0 and 7, i = 3
		// writes frame 04 into slots 3 and 4, giving 01 02 03 04 04 03 02 01.
		temp = new TextureRegion[8];
		for (int i = 0; i < 4; i++) {
			temp[i] = atlas.findRegion("gateOrange0" + (i + 1));
			temp[7-i] = atlas.findRegion("gateOrange0" + (i + 1));
		}
		orangeGateAnim = new Animation(GATE_FRAME_DURATION, temp);

		// Same mirroring with six slots, giving 01 02 03 03 02 01; the next four power-up blocks
		// repeat it with their own frame prefixes.
		temp = new TextureRegion[6];
		for (int i = 0; i < 3; i++) {
			temp[i] = atlas.findRegion("powerUpC0" + (i + 1));
			temp[5-i] = atlas.findRegion("powerUpC0" + (i + 1));
		}
		powerUpCAnim = new Animation(GATE_FRAME_DURATION, temp);	
		
		temp = new TextureRegion[6];
		for (int i = 0; i < 3; i++) {
			temp[i] = atlas.findRegion("powerUpH0" + (i + 1));
			temp[5-i] = atlas.findRegion("powerUpH0" + (i + 1));
		}
		powerUpHAnim = new Animation(GATE_FRAME_DURATION, temp);	
		
		temp = new TextureRegion[6];
		for (int i = 0; i < 3; i++) {
			temp[i] = atlas.findRegion("powerUpM0" + (i + 1));
			temp[5-i] = atlas.findRegion("powerUpM0" + (i + 1));
		}
		powerUpMAnim = new Animation(GATE_FRAME_DURATION, temp);	
		
		temp = new TextureRegion[6];
		for (int i = 0; i < 3; i++) {
			temp[i] = atlas.findRegion("powerUpS0" + (i + 1));
			temp[5-i] = atlas.findRegion("powerUpS0" + (i + 1));
		}
		powerUpSAnim = new Animation(GATE_FRAME_DURATION, temp);	
		
		temp = new TextureRegion[6];
		for (int i = 0; i < 3; i++) {
			temp[i] = atlas.findRegion("powerUpT0" + (i + 1));
			temp[5-i] = atlas.findRegion("powerUpT0" + (i + 1));
		}
		powerUpTAnim = new Animation(GATE_FRAME_DURATION, temp);			
		
		// Explosion frames are not mirrored; they play 01, 02, 03 in order.
		temp = new TextureRegion[3];
		for (int i = 0; i < 3; i++) {
			temp[i] = atlas.findRegion("explode0" + (i + 1));
		}
		explodeAnim = new Animation(EXPLODE_FRAME_DURATION, temp);	
		
		temp = new TextureRegion[4];
		for (int i = 0; i < 4; i++) {
			temp[i] = atlas.findRegion("touch0" + (i + 1));
		}
		// Four frames at a literal 0.3 s each make a 1.2 s cycle, matching the gate cycle length.
		touchAnim = new Animation(0.3f, temp);	
		
		// Short effects are Sound objects, which libGDX decodes fully into memory; the track below
		// is Music, which streams from the file.
		powerup = Gdx.audio.newSound(Gdx.files.internal("data/powerup.mp3"));
		died = Gdx.audio.newSound(Gdx.files.internal("data/died.mp3"));
		explosion = Gdx.audio.newSound(Gdx.files.internal("data/explosion.mp3"));
		music = Gdx.audio.newMusic(Gdx.files.internal("data/music01.mp3"));
		// Looping is set before playback starts; Preferences.getBoolean returns false for a key
		// never written, so music stays silent on a first run until the setting is stored as true.
		music.setLooping(true);
        if (Settings.isMusicEnabled()) music.play();
		
		
        // Each font gets its own mipmapped texture with the same filters as loadTexture, and
        // passing false for flip keeps glyphs upright for the y-up camera in GameScreen.
        Texture whiteFontTexture = new Texture(Gdx.files.internal("data/whiteFont.png"), true);
        whiteFontTexture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
		whiteFont  = new BitmapFont(Gdx.files.internal("data/whiteFont.fnt"), new TextureRegion(whiteFontTexture), false);
		
        Texture purpleFontTexture = new Texture(Gdx.files.internal("data/purpleFont.png"), true);
        purpleFontTexture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
		purpleFont  = new BitmapFont(Gdx.files.internal("data/purpleFont.fnt"), new TextureRegion(purpleFontTexture), false);
	     
        // The same green font files are loaded into six separate BitmapFont instances, each with
        // its own texture, so each can have its scale or color changed without affecting the
        // others.
        Texture greenNumFontTexture = new Texture(Gdx.files.internal("data/greenFont.png"), true);
        greenNumFontTexture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
        greenNumFont  = new BitmapFont(Gdx.files.internal("data/greenFont.fnt"), new TextureRegion(greenNumFontTexture), false);

        Texture greenTextFontTexture = new Texture(Gdx.files.internal("data/greenFont.png"), true);
        greenTextFontTexture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
        greenTextFont  = new BitmapFont(Gdx.files.internal("data/greenFont.fnt"), new TextureRegion(greenTextFontTexture), false);

        Texture greenTitleFontTexture = new Texture(Gdx.files.internal("data/greenFont.png"), true);
        greenTitleFontTexture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
        greenTitleFont  = new BitmapFont(Gdx.files.internal("data/greenFont.fnt"), new TextureRegion(greenTitleFontTexture), false);

        Texture greenMusicFontTexture = new Texture(Gdx.files.internal("data/greenFont.png"), true);
        greenMusicFontTexture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
        greenMusicFont  = new BitmapFont(Gdx.files.internal("data/greenFont.fnt"), new TextureRegion(greenMusicFontTexture), false);

        Texture greenOnOffFontTexture = new Texture(Gdx.files.internal("data/greenFont.png"), true);
        greenOnOffFontTexture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
        greenOnOffFont  = new BitmapFont(Gdx.files.internal("data/greenFont.fnt"), new TextureRegion(greenOnOffFontTexture), false);

        // The dark on/off font is the only green font loaded from its own image and font files.
        Texture greenOnOffFontDarkTexture = new Texture(Gdx.files.internal("data/greenFontDark.png"), true);
        greenOnOffFontDarkTexture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
        greenOnOffFontDark = new BitmapFont(Gdx.files.internal("data/greenFontDark.fnt"), new TextureRegion(greenOnOffFontDarkTexture), false);

        Texture greenPowerupTitleFontTexture = new Texture(Gdx.files.internal("data/greenFont.png"), true);
        greenPowerupTitleFontTexture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
        greenPowerupTitleFont  = new BitmapFont(Gdx.files.internal("data/greenFont.fnt"), new TextureRegion(greenPowerupTitleFontTexture), false);
    }
	
	/**
	 * Skips playback whenever sound effects are disabled, which also holds before the setting has
	 * ever been saved, because the stored boolean then reads false.
	 */
	public static void play(Sound sound) {
		if (Settings.isSoundEffectsEnabled())
			sound.play();
	}
	
}
