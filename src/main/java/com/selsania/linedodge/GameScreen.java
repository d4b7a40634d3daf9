/*
 * Serves as the libGDX application entry point: create opens the preferences, loads all assets,
 * and builds the 540×960 y-up camera, sprite batch and GameStateManager. render then drives the
 * state manager at a fixed 1/60 s rate, however long each real frame takes.
 */
package com.selsania.linedodge;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.selsania.linedodge.handlers.GameStateManager;

public class GameScreen extends Game {
	
	Application.ApplicationType appType;
	/**
	 * Static so that code without a GameScreen reference can reach the platform handler passed to
	 * the constructor.
	 */
	public static IActivityRequestHandler myRequestHandler;

	public static final float STEP = 1/60f;
	
    SpriteBatch batch;	
    Texture img;

    // ORIG SCREEN SIZE
    
    public static final int V_WIDTH = 540;
    public static final int V_HEIGHT = 960;
    
    // 960 X 540

    // SCALE
    
    public static final int SCALE = 1;

    private OrthographicCamera cam;

    private GameStateManager gsm;
    /**
     * Holds real frame time not yet consumed by whole fixed steps and carries the remainder into
     * the next frame.
     */
    private float accum = 0;
    
    public GameScreen(IActivityRequestHandler handler){
    	myRequestHandler = handler;
    }
    
	@Override
	public void create () {
		
		
		Settings.getPrefs();
        Assets.load();

        if (appType == Application.ApplicationType.Android)
            Settings.getPremium();
			
		
        // set up camera
        cam = new OrthographicCamera();
        cam.setToOrtho(false, V_WIDTH, V_HEIGHT); 

        batch = new SpriteBatch();
        gsm = new GameStateManager(this);
	}
	
	@Override
	public void dispose(){
		
		super.dispose();
		this.getScreen().dispose();
	    
	}

	@Override
	public void render () {
		super.render();
		accum += Gdx.graphics.getDeltaTime();
		// A 0.04 s frame runs two steps of about 0.0167 s and leaves about 0.0067 s, and every
		// step both updates and renders.
		while (accum >= STEP) {
			accum -= STEP;
			gsm.update(STEP);
			gsm.render();
		}
	}

	public SpriteBatch getBatch() { return batch; }

	public OrthographicCamera getCamera() { return cam; }
}
