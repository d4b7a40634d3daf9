package com.selsania.linedodge.states;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.selsania.linedodge.handlers.GameStateManager;

/**
 * Base of the Menu, PowerupsMenu and Play states: each draws with the game's SpriteBatch and its
 * 540 by 960 camera.
 */
public abstract class GameState {

	protected GameStateManager gsm;
	protected SpriteBatch sb;
	protected OrthographicCamera cam;

	/**
	 * The game must have made its batch and camera before any state is built, and every state
	 * shares those two objects.
	 */
	protected GameState(GameStateManager gsm) {
		this.gsm = gsm;
		sb = gsm.game().getBatch();
		cam = gsm.game().getCamera();
	}

	public abstract void handleInput();
	public abstract void update(float dt);
	public abstract void render();
	public abstract void dispose();
}
