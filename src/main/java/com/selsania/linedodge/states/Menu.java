/*
 * Runs the title menu and its sub-pages (settings, two how-to-play pages, info) over an animated
 * backdrop driven by a zero-gravity physics world. Each frame, update first handles taps against
 * fixed hit areas, then steps the world, spawns a falling gate every eight seconds and an
 * explosion burst every two, and removes finished entities with their bodies. render draws the
 * grid, the entities, and then the page chosen by state. Taps can change the page, write to
 * Settings, or ask the state manager to switch screens. A switch disposes this menu, so update
 * returns before touching the world.
 */
package com.selsania.linedodge.states;

import static com.selsania.linedodge.handlers.B2DVars.BIT_EXPLOSION;
import static com.selsania.linedodge.handlers.B2DVars.BIT_EXPLOSION_WALL;
import static com.selsania.linedodge.handlers.B2DVars.BIT_GATE;
import static com.selsania.linedodge.handlers.B2DVars.BIT_GATE_ENDS;
import static com.selsania.linedodge.handlers.B2DVars.BIT_WALLS;
import static com.selsania.linedodge.handlers.B2DVars.PPM;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.selsania.linedodge.Assets;
import com.selsania.linedodge.GameScreen;
import com.selsania.linedodge.Settings;
import com.selsania.linedodge.entities.Explosion;
import com.selsania.linedodge.entities.FallingGate;
import com.selsania.linedodge.handlers.BBContactListener;
import com.selsania.linedodge.handlers.GameStateManager;

import java.util.Random;

public class Menu extends GameState implements Screen{
	/**
	 * When true, render fills every hit area of the current page in red so it can be checked
	 * against the artwork.
	 */
	private boolean debug = false;
	ShapeRenderer debugRenderer = new ShapeRenderer();
	
	private float runTime = 0;
	/**
	 * Counts down to the next falling gate; starting at 1 makes the first one appear after one
	 * second, later ones every eight.
	 */
	private float lineIntraval = 1f;
	/**
	 * Counts down to the next explosion burst; the first comes after one second, then one every
	 * two seconds.
	 */
	private float explosionIntraval = 1f;
	public Random rand = new Random();
	
	/**
	 * Selects both which page render draws and which hit areas handleInput tests; takes one of the
	 * five page constants below.
	 */
	int state = MAIN_MENU;
	/**
	 * True when the stored high score is zero, which routes Play through the how-to-play pages
	 * before a game starts.
	 */
	boolean firstTime = false;
	/**
	 * Records that the how-to-play pages were opened from settings, so the last page returns to
	 * SETTINGS instead of starting play.
	 */
	boolean settingsOn = false;
	
	GameScreen game;
	private World world;
	private BBContactListener cl;
	
	private Box2DDebugRenderer b2dRenderer;
	
	/**
	 * Reused on every tap to avoid allocating; after unproject it holds the tap in world units.
	 */
	Vector3 touchPoint;
	
	private Array<FallingGate> fallingGates;
	private Array<Explosion> explosions;
	
	/**
	 * Hit areas are in pixel coordinates of the 540 by 960 layout that render draws in, with y
	 * growing upward; taps are scaled by PPM before testing them.
	 */
	private Rectangle playButton;
	private Rectangle rateButton;
	private Rectangle leadButton;
	
	private Circle settingsButton;
	
	private Rectangle musicOn;
	private Rectangle musicOff;
	
	private Rectangle soundOn;
	private Rectangle soundOff;
	
	private Rectangle ex1;
	private Rectangle ex2;
	private Rectangle ex3;
	private Rectangle ex4;
	private Rectangle ex5;
	private Rectangle ex6;
	
	private Rectangle back;
	private Rectangle info;
	
	private Rectangle questionMark;
	private Rectangle arrowForwardHowTo;
	
	/**
	 * Page identifiers stored in state; they are compared only with each other.
	 */
	public static final int MAIN_MENU = 0;
	public static final int SETTINGS = 1;
	public static final int HOW_TO_PLAY1 = 2;
	public static final int HOW_TO_PLAY2 = 3;
	public static final int INFO_SCREEN = 4;
	
	/**
	 * Covers the view in world units (5.4 by 9.6), and is used only to turn screen taps into world
	 * coordinates.
	 */
	private OrthographicCamera b2dCam;


	/**
	 * Sets up the physics world and the hit areas, applies first-run defaults, and builds the
	 * boundary walls; it must run before update or render.
	 */
	public Menu(GameStateManager gsm, GameScreen game) {
		super(gsm);
		
		this.game = game;
		
		// With no gravity, gates and explosion rays keep their launch velocity; only damping and
		// collisions change it.
		world = new World(new Vector2(0, -0), true);
		cl = new BBContactListener();
		world.setContactListener(cl);
		
		b2dRenderer = new Box2DDebugRenderer();
		
		touchPoint = new Vector3();
		
		fallingGates = new Array<FallingGate>();
		explosions = new Array<Explosion>();
		
		playButton = new Rectangle(155, 335, 230, 130);
		rateButton = new Rectangle(80, 200, 165, 100);
		leadButton = new Rectangle(295, 200, 165, 100);
		
		// The settings button is round; its centre is (470, 70) and its radius is 40 pixels.
		settingsButton = new Circle(470, 70, 40);
		
		musicOn = new Rectangle(160, 565, 80, 60);
		musicOff = new Rectangle(290, 565, 100, 60);
		
		soundOn = new Rectangle(160, 390, 80, 60);
		soundOff = new Rectangle(290, 390, 100, 60);
		
		ex1 = new Rectangle(100, 215, 80, 60);
		ex2 = new Rectangle(245, 215, 50, 60);
		ex3 = new Rectangle(390, 215, 50, 60);
		
		ex4 = new Rectangle(115, 135, 50, 60);
		ex5 = new Rectangle(240, 135, 80, 60);
		ex6 = new Rectangle(365, 135, 100, 60);
		
		back = new Rectangle(10, 850, 100, 100);
		info = new Rectangle(480, 10, 50, 50);
		
		questionMark = new Rectangle(10, 10, 50, 50);
		arrowForwardHowTo = new Rectangle(350, 40, 150, 150);
		
		// These scales change shared font objects, so every screen that draws with them afterwards
		// uses the same sizes.
		Assets.greenOnOffFont.getData().setScale(0.55f, 0.55f);
		Assets.greenOnOffFontDark.getData().setScale(0.55f, 0.55f);
		Assets.greenMusicFont.getData().setScale(0.8f, 0.8f);
		Assets.greenNumFont.getData().setScale(0.3f);
		
		// An explosion size of zero is taken to mean settings were never saved, so every setting
		// gets a default and the music starts.
		if(Settings.getExplosionSize() == 0){
			Settings.setExplosionSize(4);
			Settings.setSoundEffects(true);
			Settings.setMusic(true);
			Assets.music.play();
			Settings.setPremium(false);
			Settings.setHighScore(0);
		}
		
		// Read after the defaults are applied, so a fresh install always counts as first time.
		if(Settings.getHighScore() == 0){
			firstTime = true;
		}
		
		state = MAIN_MENU;
		
		createWalls();
		
		b2dCam = new OrthographicCamera();
		// With y pointing up, the camera spans 0 to 5.4 by 0 to 9.6 world units, the pixel layout
		// divided by PPM.
		b2dCam.setToOrtho(false, 5.4f, 9.6f);
	}

	/**
	 * Per-frame logic: handles taps, advances the physics world, runs the two spawn timers and
	 * culls finished gates and explosions.
	 */
	@Override
	public void update(float dt) {
		handleInput();
		// Play and the shop dispose this menu, world included, from handleInput.
		if(gsm.game().getScreen() != this){
			return;
		}
		
		// Six velocity and two position iterations; bodies are destroyed only after step returns,
		// because Box2D rejects destroying bodies while the world is locked.
		world.step(dt, 6, 2);
		
		// Each timer is reset to a fixed value rather than carried over, so any extra time past
		// zero is dropped.
		lineIntraval -= dt;
		explosionIntraval -= dt;
		if(lineIntraval <= 0){
			createFallingGate();
			lineIntraval = 8f;
		}
		if(explosionIntraval <= 0){
			// The burst centre is picked in pixels and then scaled, x from 40 to 499 and y from 40
			// to 919, keeping it at least 40 pixels from the left and bottom; the colour is 0 to
			// 5.
			createExplosion((Math.abs(rand.nextInt()) % 460 + 40)/PPM, (Math.abs(rand.nextInt()) % 880 + 40)/PPM, (Math.abs(rand.nextInt()) % 6),
								false, 2);
			explosionIntraval = 2f;
		}
		
		int i;
		// removeValue compares by identity and shifts later items down, so i is decremented to
		// avoid skipping the one that moves into slot i.
		for(i = 0; i < fallingGates.size; i++){
			fallingGates.get(i).update(dt);
			if(fallingGates.get(i).getDestroy()){
				Body b = fallingGates.get(i).getBody();
				fallingGates.removeValue(fallingGates.get(i), true);
				world.destroyBody(b);
				i--;
			}
		}
		
		for(i = 0; i < explosions.size; i++){
			// Null slots are passed over; render, by contrast, calls into every slot without this
			// check.
			if(explosions.get(i) != null){
				explosions.get(i).update(dt);
				if(explosions.get(i).getDestroy()){
					Body b = explosions.get(i).getBody();
					explosions.removeValue(explosions.get(i), true);
					world.destroyBody(b);
					i--;
				}
			}
		}
	}

	/**
	 * Reads a single new touch per frame and acts on the first hit area that contains it; the
	 * if-else order sets priority where areas overlap.
	 */
	@Override
	public void handleInput() {
		if(Gdx.input.justTouched()){
			// touch point is in world units; buttons are laid out in pixels (x100)
			b2dCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if(state == MAIN_MENU){
				// Example: a tap at world (2.7, 4.0) scales to (270, 400), inside the play area (x
				// 155 to 385, y 335 to 465).
				if(playButton.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					// Returning players go straight to the powerups state; first-time players see
					// the how-to-play pages first.
					if(firstTime == false){
						Assets.play(Assets.powerup);
						gsm.setState(GameStateManager.POWERUPS);
					} else{
						Assets.play(Assets.powerup);
						state = HOW_TO_PLAY1;
					}
				} else if(settingsButton.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					state = SETTINGS;
					settingsOn = true;
				} else if(rateButton.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					// Rating and leaderboard calls go to the platform request handler on
					// GameScreen and leave the menu state unchanged.
					GameScreen.myRequestHandler.rateApp();
				} else if(leadButton.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					// The first tap signs in; once signed in, the stored high score is submitted
					// before the leaderboard is shown.
					if(GameScreen.myRequestHandler.getSignedInGPGS() == false ){
						GameScreen.myRequestHandler.loginGPGS();
					} else {
						GameScreen.myRequestHandler.submitScoreGPGS(Settings.getHighScore());
						GameScreen.myRequestHandler.getLeaderboardGPGS();
					}
				}
			} else if(state == SETTINGS){
				// Music and sound choices are written to Settings right away; music playback is
				// also paused or resumed here so it matches.
				if(back.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					state = MAIN_MENU;
					settingsOn = false;
				} else if(musicOn.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					if(!Assets.music.isPlaying()){
						Assets.music.play();
					}
					Settings.setMusic(true);
				} else if(musicOff.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					Assets.music.pause();
					Settings.setMusic(false);
				} else if(soundOff.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Settings.setSoundEffects(false);
				} else if(soundOn.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					Settings.setSoundEffects(true);
				} else if(ex1.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					Settings.setExplosionSize(1);
				} else if(ex2.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					Settings.setExplosionSize(2);
				} else if(ex3.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					Settings.setExplosionSize(3);
				} else if(ex4.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					Settings.setExplosionSize(4);
				} else if(ex5.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					Settings.setExplosionSize(5);
				} else if(ex6.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					Settings.setExplosionSize(6);
				} else if(info.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					state = INFO_SCREEN;
				} else if(questionMark.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					state = HOW_TO_PLAY1;
				}
			} else if(state == HOW_TO_PLAY1){
				if(arrowForwardHowTo.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					state = HOW_TO_PLAY2;
				}
			} else if(state == HOW_TO_PLAY2 && !settingsOn){
				if(arrowForwardHowTo.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					if(firstTime == false){
						gsm.setState(GameStateManager.POWERUPS);
					} else{
						gsm.setState(GameStateManager.PLAY);	
					}
				}
			} else if(state == HOW_TO_PLAY2 && settingsOn){
				if(arrowForwardHowTo.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					state = SETTINGS;
				}
			} else if(state == INFO_SCREEN){
				if(back.contains(touchPoint.x * PPM, touchPoint.y * PPM)){
					Assets.play(Assets.powerup);
					state = SETTINGS;
				}
			}
		}
	}

	/**
	 * Draws one frame in the 540 by 960 pixel space: background grid, then entities, then the
	 * current page on top.
	 */
	@Override
	public void render() {
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Centring the camera on (270, 480) maps the pixel layout onto the view, origin at bottom
		// left.
		cam.position.set(270,480,0);
		cam.update();
	        
	    // The shape renderer needs its own begin and end, finished before the sprite batch begins.
	    if(debug){
			debugRenderer.setProjectionMatrix(cam.combined);
			debugRenderer.begin(ShapeRenderer.ShapeType.Filled);
			debugRenderer.setColor(new Color(1, 0, 0, 1));
			if(state == MAIN_MENU){
				debugRenderer.rect(playButton.x, playButton.y, playButton.width, playButton.height);
				debugRenderer.rect(rateButton.x, rateButton.y, rateButton.width, rateButton.height);
				debugRenderer.rect(leadButton.x, leadButton.y, leadButton.width, leadButton.height);
				debugRenderer.circle(settingsButton.x, settingsButton.y, settingsButton.radius);
			} else if(state == SETTINGS){
				debugRenderer.rect(musicOn.x, musicOn.y, musicOn.width, musicOn.height);
				debugRenderer.rect(musicOff.x, musicOff.y, musicOff.width, musicOff.height);
				debugRenderer.rect(soundOn.x, soundOn.y, soundOn.width, soundOn.height);
				debugRenderer.rect(soundOff.x, soundOff.y, soundOff.width, soundOff.height);
				debugRenderer.rect(ex1.x, ex1.y, ex1.width, ex1.height);
				debugRenderer.rect(ex2.x, ex2.y, ex2.width, ex2.height);
				debugRenderer.rect(ex3.x, ex3.y, ex3.width, ex3.height);
				debugRenderer.rect(ex4.x, ex4.y, ex4.width, ex4.height);
				debugRenderer.rect(ex5.x, ex5.y, ex5.width, ex5.height);
				debugRenderer.rect(ex6.x, ex6.y, ex6.width, ex6.height);
				debugRenderer.rect(back.x, back.y, back.width, back.height);
				debugRenderer.rect(info.x, info.y, info.width, info.height);
			}
			debugRenderer.end();
	    }
		
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
		
		int i;
		// Ten vertical lines at x = 35, 85, ..., 485 and twenty horizontal lines at y = -5, 45,
		// ..., 945, one every 50 pixels.
		for(i = 0; i < 10; i++){
			sb.draw(Assets.bgLine, ((i + 1) * 50) - 15, 0);
		}
		
		for(i = 0; i < 20; i++){
			sb.draw(Assets.bgLineHor, 0, (i * 50) - 5);
		}
		
		// The batch is closed here, and reopened for the page, so the entity render calls are made
		// between those two batches.
		sb.end();
		
		for(i = 0; i < fallingGates.size; i++){
			fallingGates.get(i).render(sb);
		}
		
		for(i = 0; i < explosions.size; i++){
			explosions.get(i).render(sb);
		}
	    
	    if(state == MAIN_MENU){
			sb.begin();
	    	sb.draw(Assets.title, 20, 450);
	    	sb.draw(Assets.playButton, 120, 300, 300, 200);
	    	sb.draw(Assets.rateButton, 50, 175, 225, 150);
	    	sb.draw(Assets.leaderButton, 265, 175, 225, 150);
	    	sb.draw(Assets.settingsButton, 420, 20, 100, 100);
	    	sb.end();
	    } else if(state == SETTINGS){
			sb.begin();
			sb.draw(Assets.arrow, back.x, back.y, 100, 100);
	    	Assets.greenTitleFont.draw(sb, "SETTINGS", 55, 850);
	    	Assets.greenMusicFont.draw(sb, "Music", 185, 700);
    		// The active choice uses the bright font and the other the dark one, so the selected
    		// option stands out.
    		if(Settings.isMusicEnabled()){
		    	Assets.greenOnOffFont.draw(sb, "On", 170, 615);
		    	Assets.greenOnOffFontDark.draw(sb, "Off", 300, 615);
		    } else {
		    	Assets.greenOnOffFontDark.draw(sb, "On", 170, 615);
		    	Assets.greenOnOffFont.draw(sb, "Off", 300, 615);
		    }
    		Assets.greenMusicFont.draw(sb, "Sounds", 155, 525);
    		if(Settings.isSoundEffectsEnabled()){
		    	Assets.greenOnOffFont.draw(sb, "On", 170, 440);
		    	Assets.greenOnOffFontDark.draw(sb, "Off", 300, 440);
		    } else {
		    	Assets.greenOnOffFontDark.draw(sb, "On", 170, 440);
		    	Assets.greenOnOffFont.draw(sb, "Off", 300, 440);
		    }
    		Assets.greenMusicFont.draw(sb, "Explosions", 90, 350);
    		if(Settings.getExplosionSize() == 1){
    			Assets.greenOnOffFont.draw(sb, "XS", 110, 265);
    		} else{
    			Assets.greenOnOffFontDark.draw(sb, "XS", 110, 265);
    		}
    		if(Settings.getExplosionSize() == 2){
    			Assets.greenOnOffFont.draw(sb, "S", 255, 265);
    		} else{
    			Assets.greenOnOffFontDark.draw(sb, "S", 255, 265);
    		}
    		if(Settings.getExplosionSize() == 3){
    			Assets.greenOnOffFont.draw(sb, "M", 400, 265);
    		} else{
    			Assets.greenOnOffFontDark.draw(sb, "M", 400, 265);
    		}
    		if(Settings.getExplosionSize() == 4){
    			Assets.greenOnOffFont.draw(sb, "L", 125, 185);
    		} else{
    			Assets.greenOnOffFontDark.draw(sb, "L", 125, 185);
    		}
    		if(Settings.getExplosionSize() == 5){
    			Assets.greenOnOffFont.draw(sb, "XL", 250, 185);
    		} else{
    			Assets.greenOnOffFontDark.draw(sb, "XL", 250, 185);
    		}
    		// Size 6 is shown as Off.
    		if(Settings.getExplosionSize() == 6){
    			Assets.greenOnOffFont.draw(sb, "Off", 375, 185);
    		} else{
    			Assets.greenOnOffFontDark.draw(sb, "Off", 375, 185);
    		}
	    	sb.draw(Assets.info, info.x, info.y, 50, 50);
	    	sb.draw(Assets.questionMark, questionMark.x, questionMark.y, 50 , 50);
	    	sb.end();
	    } else if(state == HOW_TO_PLAY1){
	    	sb.begin();
	    	sb.draw(Assets.howToPlay01, 0, 0, GameScreen.V_WIDTH, GameScreen.V_HEIGHT);
	    	sb.draw(Assets.arrowForward, arrowForwardHowTo.x, arrowForwardHowTo.y, 150, 150);
	    	sb.end();
	    } else if(state == HOW_TO_PLAY2){
	    	sb.begin();
	    	sb.draw(Assets.howToPlay02, 0, 0, GameScreen.V_WIDTH, GameScreen.V_HEIGHT);
	    	sb.draw(Assets.arrowForward, arrowForwardHowTo.x, arrowForwardHowTo.y, 150, 150);
	    	sb.end();
	    } else if(state == INFO_SCREEN){
	    	sb.begin();
	    	sb.draw(Assets.arrow, back.x, back.y, 100, 100);
	    	// Centres the title by subtracting half its measured width from 270, the middle of the
	    	// 540-pixel layout.
	    	Assets.greenTitleFont.draw(sb, "INFO", 270 - new GlyphLayout(Assets.greenTitleFont, "INFO").width/2, 850);
	    	Assets.greenMusicFont.draw(sb, "Credits:", 10, 700);
	    	Assets.greenNumFont.draw(sb, "Ballroom Electric by Jordan Miller", 10, 615);
	    	Assets.greenNumFont.draw(sb, "   provided by music-host.example", 10, 580);
	    	Assets.greenNumFont.draw(sb, "Chintzy CPU Font", 10, 530);
	    	Assets.greenNumFont.draw(sb, "   created by Casey Rowe", 10, 495);
	    	Assets.greenNumFont.draw(sb, "Questions and comments to", 10, 425);
	    	Assets.greenNumFont.draw(sb, "   support@gamestudio.example", 10, 390);
	    	sb.end();
	    }
	    
	    // Updates the matrices that handleInput's unproject relies on.
	    b2dCam.update();
	}
	

	/**
	 * Releases the world, with every body in it, and both debug renderers; after this the menu
	 * must not be updated or drawn again.
	 */
	@Override
	public void dispose() {
		world.dispose();
		b2dRenderer.dispose();
		debugRenderer.dispose();
	}
	
	/**
	 * Builds five static boundaries with full restitution and no friction. Three use the wall
	 * category and two the explosion-wall category, each with its own collision mask.
	 */
	private void createWalls(){
		
		BodyDef cdef = new BodyDef();
		FixtureDef cfdef = new FixtureDef();
		
		PolygonShape pshape = new PolygonShape();
		
		// The shared BodyDef and FixtureDef are reset field by field before each wall, because one
		// definition object is reused for all five bodies.
		cdef.position.set(2.7f, 16f);

		cdef.type = BodyDef.BodyType.StaticBody;
		cdef.angularVelocity = 0;
		cdef.linearVelocity.set(0, 0);
		
		Body body = world.createBody(cdef);
		
		pshape.setAsBox(5.4f, 0.01f);
		cfdef.shape = pshape;
		cfdef.restitution = 1;
		cfdef.friction = 0;
		cfdef.filter.categoryBits = BIT_WALLS;
		// A bit mask of the categories these fixtures may collide with.
		cfdef.filter.maskBits = 376;
		body.createFixture(cfdef);
		
		// Half-width 0.5 centred at -0.505 puts the inner face at x = -0.005; the right wall at
		// 5.905 puts its inner face at 5.405, just outside the 5.4-wide view.
		cdef.position.set(-0.505f, 4.8f);

		cdef.type = BodyDef.BodyType.StaticBody;
		cdef.angularVelocity = 0;
		cdef.linearVelocity.set(0, 0);
		
		body = world.createBody(cdef);
		
		pshape.setAsBox(0.5f, 9.6f);
		cfdef.shape = pshape;
		cfdef.restitution = 1;
		cfdef.friction = 0;
		cfdef.filter.categoryBits = BIT_WALLS;
		cfdef.filter.maskBits = 376;
		body.createFixture(cfdef);
		
		cdef.position.set(5.905f, 4.8f);

		cdef.type = BodyDef.BodyType.StaticBody;
		cdef.angularVelocity = 0;
		cdef.linearVelocity.set(0, 0);
		
		body = world.createBody(cdef);
		
		pshape.setAsBox(0.5f, 9.6f);
		cfdef.shape = pshape;
		cfdef.restitution = 1;
		cfdef.friction = 0;
		cfdef.filter.categoryBits = BIT_WALLS;
		cfdef.filter.maskBits = 376;
		body.createFixture(cfdef);
		
		// Explosion walls sit just outside the view: this one's lower face is at 9.8 - 0.2 = 9.6,
		// and the bottom one's upper face is at -0.205 + 0.2 = -0.005.
		cdef.position.set(2.7f, 9.8f);

		cdef.type = BodyDef.BodyType.StaticBody;
		cdef.angularVelocity = 0;
		cdef.linearVelocity.set(0, 0);
		
		body = world.createBody(cdef);
		
		pshape.setAsBox(5.4f, 0.2f);
		cfdef.shape = pshape;
		cfdef.restitution = 1;
		cfdef.friction = 0;
		cfdef.filter.categoryBits = BIT_EXPLOSION_WALL;
		cfdef.filter.maskBits = 272;
		body.createFixture(cfdef);
		
		cdef.position.set(2.7f, -0.205f);

		cdef.type = BodyDef.BodyType.StaticBody;
		cdef.angularVelocity = 0;
		cdef.linearVelocity.set(0, 0);
		
		body = world.createBody(cdef);
		
		pshape.setAsBox(5.4f, 0.2f);
		cfdef.shape = pshape;
		cfdef.restitution = 1;
		cfdef.friction = 0;
		cfdef.filter.categoryBits = BIT_EXPLOSION_WALL;
		cfdef.filter.maskBits = 272;
		body.createFixture(cfdef);
		
		// Box2D copies a shape into each fixture, so one PolygonShape serves all five walls and is
		// freed once at the end.
		pshape.dispose();
	}
	
	/**
	 * Builds one gate body, a sensor bar with a solid block at each end, above the top of the view
	 * moving down, and adds its FallingGate to the list update walks.
	 */
	private void createFallingGate(){
		// In pixels, x is 100 to 249 and y is 1060 to 1259, so with PPM taken as 100 the gate
		// starts between 10.6 and 12.59 world units, above the 9.6-high view.
		float posX = Math.abs(rand.nextInt()) % 150 + 100;
		float posY = 1060 + Math.abs(rand.nextInt()) % 200;
		// Summing two uniform floats gives a horizontal speed from 0 up to 2, weighted towards 1,
		// then a random sign; fall speed lies from 0.9 up to 2.9.
		float speedX = rand.nextFloat() + rand.nextFloat();
		if(rand.nextFloat() < 0.5){
			speedX = -speedX;
		}
		float speedY = rand.nextFloat() + rand.nextFloat() + 0.9f;
		float angVel = rand.nextFloat() + rand.nextFloat();
		if(rand.nextFloat() < 0.5){
			angVel = -angVel;
		}
		
		BodyDef cdef = new BodyDef();
		cdef.type = BodyDef.BodyType.DynamicBody;
		cdef.position.set(posX / PPM, posY / PPM);
		// The sign of the spin is already random, so negating it again does not bias the
		// direction.
		cdef.angularVelocity = -angVel;
		cdef.angularDamping = 0;
		// Bullet mode enables continuous collision detection so the gate's thin ends do not pass
		// through other bodies between steps.
		cdef.bullet = true;
		cdef.linearVelocity.set(speedX, -speedY);
		
		Body body = world.createBody(cdef);
		
		FixtureDef cfdef = new FixtureDef();
		
		PolygonShape pshape = new PolygonShape();
		pshape.setAsBox(0.6f, 0.08f);
		cfdef.shape = pshape;
		cfdef.restitution = 1;
		cfdef.density = 1;
		cfdef.friction = 0;
		// As a sensor the bar reports contacts without any collision response; the two end blocks
		// below are solid.
		cfdef.isSensor = true;
		cfdef.filter.categoryBits = BIT_GATE;
		cfdef.filter.maskBits = 262;
		body.createFixture(cfdef).setUserData("gate");
		
		// Blocks of 0.4 by 0.4 centred 0.8 on either side, so they lie just past the bar's
		// half-length of 0.6.
		pshape.setAsBox(0.2f, 0.2f, new Vector2(-0.8f, 0), 0);
		cfdef.shape = pshape;
		cfdef.restitution = 1;
		cfdef.density = 1;
		cfdef.friction = 0;
		cfdef.isSensor = false;
		cfdef.filter.categoryBits = BIT_GATE_ENDS;
		cfdef.filter.maskBits = 6;
		body.createFixture(cfdef).setUserData("gateEndLeft");
		
		pshape.setAsBox(0.2f, 0.2f, new Vector2(0.8f, 0), 0);
		cfdef.shape = pshape;
		cfdef.restitution = 1;
		cfdef.density = 1;
		cfdef.friction = 0;
		cfdef.isSensor = false;
		cfdef.filter.categoryBits = BIT_GATE_ENDS;
		cfdef.filter.maskBits = 6;
		body.createFixture(cfdef).setUserData("gateEndRight");
		
		// The body and the FallingGate point to each other, so contact handling can reach the
		// entity from a body.
		FallingGate f = new FallingGate(body);
		body.setUserData(f);
		
		fallingGates.add(f);
		
		pshape.dispose();
	}
	
	/**
	 * Spawns a ring of small circular bodies from (x, y) in world units, evenly spaced in angle,
	 * unless 120 or more explosions already exist. length is passed on only when isRandColor is
	 * false; otherwise each ray gets a random colour 0 to 5 and length is not used.
	 */
	private void createExplosion(float x, float y, int color, boolean isRandColor, float length){
		// The limit is tested once before spawning, so one burst can take the total above 120; at
		// most 119 + 16 + 7 = 142.
		if(explosions.size < 120){
			// Half of all bursts get a fast ring of 8 to 16 rays plus a slower ring of 4 to 7; the
			// rest get a single fast ring of 10 to 18 rays.
			if(rand.nextFloat() < 0.5f){
				int numRays = Math.abs(rand.nextInt()) % 9 + 8;
				for(int i = 0; i < numRays; i++){
					// Example: with 8 rays, ray i sits at i times 45 degrees, so ray 2 points at
					// 90 degrees.
					double angle = (i / (float)numRays) * 360;
					float blastStr = Math.abs(rand.nextInt()) % 3 + 9;
					
					angle = Math.toRadians(angle);
					
					BodyDef cdef = new BodyDef();
					cdef.type = BodyDef.BodyType.DynamicBody;
					cdef.position.set(x, y);
					cdef.angularVelocity = -0;
					cdef.angularDamping = 0;
					cdef.linearDamping = 0.2f;
					cdef.bullet = false;
					// x uses sine and y uses cosine, so 0 degrees points straight up and angles
					// turn clockwise; at 90 degrees and strength 10 the velocity is (10, 0).
					cdef.linearVelocity.set((float) Math.sin(angle) * blastStr, (float)Math.cos(angle) * blastStr);
					
					Body body = world.createBody(cdef);
					
					FixtureDef cfdef = new FixtureDef();
					
					CircleShape cshape = new CircleShape();
					cshape.setRadius(1 / 20f);
					cfdef.shape = cshape;
					cfdef.restitution = 0;
					cfdef.density = 1;
					cfdef.friction = 1;
					cfdef.filter.categoryBits = BIT_EXPLOSION;
					cfdef.filter.maskBits = 132;
					body.createFixture(cfdef).setUserData("explosion");
					
					Explosion f;
					// Each fixture is tagged "explosion" and each body carries its Explosion
					// object, for contact handling and for update's cleanup.
					if(isRandColor == false){
						f = new Explosion(body, color, length);
					} else{
						int randColor = Math.abs(rand.nextInt()) % 6;
						f = new Explosion(body, randColor);
					}
					body.setUserData(f);
					
					explosions.add(f);
					
					// Each ray allocates and frees its own CircleShape; the fixture already holds
					// a copy, so freeing it here is allowed.
					cshape.dispose();
				}
				// The inner ring is slower (strength 5 or 6) and slightly smaller (radius 0.04)
				// than the outer one.
				numRays = Math.abs(rand.nextInt()) % 4 + 4;
				for(int i = 0; i < numRays; i++){
					double angle = (i / (float)numRays) * 360;
					float blastStr = Math.abs(rand.nextInt()) % 2 + 5;
					
					angle = Math.toRadians(angle);
					
					BodyDef cdef = new BodyDef();
					cdef.type = BodyDef.BodyType.DynamicBody;
					cdef.position.set(x, y);
					cdef.angularVelocity = -0;
					cdef.angularDamping = 0;
					cdef.linearDamping = 0.2f;
					cdef.bullet = false;
					cdef.linearVelocity.set((float) Math.sin(angle) * blastStr, (float)Math.cos(angle) * blastStr);
					
					Body body = world.createBody(cdef);
					
					FixtureDef cfdef = new FixtureDef();
					
					CircleShape cshape = new CircleShape();
					cshape.setRadius(0.04f);
					cfdef.shape = cshape;
					cfdef.restitution = 0;
					cfdef.density = 1;
					cfdef.friction = 1;
					cfdef.filter.categoryBits = BIT_EXPLOSION;
					cfdef.filter.maskBits = 132;
					body.createFixture(cfdef).setUserData("explosion");
					
					Explosion f;
					if(isRandColor == false){
						f = new Explosion(body, color, length);
					} else{
						int randColor = Math.abs(rand.nextInt()) % 6;
						f = new Explosion(body, randColor);
					}
					body.setUserData(f);
					
					explosions.add(f);
					
					cshape.dispose();
				}
			} else{
				// Ten to eighteen rays, the same speeds and radius as the fast ring above, with no
				// inner ring.
				int numRays = Math.abs(rand.nextInt()) % 9 + 10;
				for(int i = 0; i < numRays; i++){
					double angle = (i / (float)numRays) * 360;
					float blastStr = Math.abs(rand.nextInt()) % 3 + 9;
					
					angle = Math.toRadians(angle);
					
					BodyDef cdef = new BodyDef();
					cdef.type = BodyDef.BodyType.DynamicBody;
					cdef.position.set(x, y);
					cdef.angularVelocity = -0;
					cdef.angularDamping = 0;
					cdef.linearDamping = 0.2f;
					cdef.bullet = false;
					cdef.linearVelocity.set((float) Math.sin(angle) * blastStr, (float)Math.cos(angle) * blastStr);
					
					Body body = world.createBody(cdef);
					
					FixtureDef cfdef = new FixtureDef();
					
					CircleShape cshape = new CircleShape();
					cshape.setRadius(1 / 20f);
					cfdef.shape = cshape;
					cfdef.restitution = 0;
					cfdef.density = 1;
					cfdef.friction = 1;
					cfdef.filter.categoryBits = BIT_EXPLOSION;
					cfdef.filter.maskBits = 132;
					body.createFixture(cfdef).setUserData("explosion");
					
					Explosion f;
					if(isRandColor == false){
						f = new Explosion(body, color, length);
					} else{
						int randColor = Math.abs(rand.nextInt()) % 6;
						f = new Explosion(body, randColor);
					}
					body.setUserData(f);
					
					explosions.add(f);
					
					cshape.dispose();
				}
			}
		}
	}

	/**
	 * The Screen callbacks are empty; all per-frame work in this class runs through update(dt) and
	 * render().
	 */
	@Override
	public void render(float delta) {
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

}
