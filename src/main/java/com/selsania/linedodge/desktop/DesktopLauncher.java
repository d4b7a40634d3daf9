package com.selsania.linedodge.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.selsania.linedodge.GameScreen;

public class DesktopLauncher {
	public static void main (String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		// One frame a fixed step: a touch is seen only by a frame that runs a step.
		config.setForegroundFPS(60);
		// The window is the virtual size times SCALE, so 540 by 960 while SCALE is 1.
		config.setWindowedMode(GameScreen.V_WIDTH * GameScreen.SCALE, GameScreen.V_HEIGHT * GameScreen.SCALE);
		new Lwjgl3Application(new GameScreen(new DesktopRequestHandler()), config);
	}
}
