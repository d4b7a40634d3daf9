package com.selsania.linedodge.handlers;

import com.selsania.linedodge.GameScreen;
import com.selsania.linedodge.states.GameState;
import com.selsania.linedodge.states.Menu;
import com.selsania.linedodge.states.Play;
import com.selsania.linedodge.states.PowerupsMenu;

import java.util.Stack;

/**
 * opens to Menu first
 * 
 * will be used to figure which screen entered currently and then render it
 * We need this, because at some point we already saw some states and maybe
 * change the state - with this GameStateManager we can go back and forth
 * between states
 */
public class GameStateManager {

	// menu screen, play screen, powerups screen
	public static final int PLAY = 388031654;
	public static final int MENU = 83774392;
	public static final int POWERUPS = -9238732;


	private GameScreen gameScreen;
	
	private Stack<GameState> gameStates;
	
	public GameStateManager(GameScreen game) {
		gameScreen = game;
		gameStates = new Stack<GameState>();
		// The stack is never empty after construction, so update and render can always peek.
		pushState(MENU);
	}
	
	public void update(float dt) {
		gameStates.peek().update(dt);
	}
	
	public void render() {
		gameStates.peek().render();
	}
	
	public GameScreen game() { return gameScreen; }
	
	/**
	 * Each call builds a new state and makes it the current screen at once; an unmatched id
	 * returns null, which is then pushed.
	 */
	private GameState getState(int state) {
		GameState gameState = null;
		if(state == PLAY) {
			gameState = new Play(this, gameScreen);
			gameScreen.setScreen((Play) gameState);
		}
		if(state == MENU) {
			gameState = new Menu(this, gameScreen);
			gameScreen.setScreen((Menu) gameState);
		}
		if(state == POWERUPS) {
			gameState = new PowerupsMenu(this, gameScreen);
			gameScreen.setScreen((PowerupsMenu) gameState);
		}
		
		return gameState;
	}
	
	/**
	 * Only PLAY takes a powers array; any other id returns null here.
	 */
	private GameState getState(int state, boolean[] powers) {
		GameState gameState = null;
		if(state == PLAY) {
			gameState = new Play(this, gameScreen, powers);
			gameScreen.setScreen((Play) gameState);
		}
		
		return gameState;
	}
	
	/**
	 * The current state is disposed before the new one is created, so it must not be used after
	 * this call.
	 */
	public void setState(int state) {
		popState();
		pushState(state);
	}

	public void setState(int state, boolean[] powers) {
		popState();
		pushState(state, powers);
	}

	public void pushState(int state) {
		gameStates.push(getState(state));
	}
	
	public void pushState(int state, boolean[] powers) {
		gameStates.push(getState(state, powers));
	}
	
	public void popState() {
		// Throws EmptyStackException if nothing is on the stack.
		GameState g = gameStates.pop();
		g.dispose();
	}
}
