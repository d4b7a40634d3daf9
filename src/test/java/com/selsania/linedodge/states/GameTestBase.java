package com.selsania.linedodge.states;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.selsania.linedodge.GameScreen;
import com.selsania.linedodge.IActivityRequestHandler;
import com.selsania.linedodge.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.IntBuffer;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the game as the launcher does, on the headless backend: mocks stand in for the GL, a
 * 540x960 screen ticking at the fixed step, and the touch input; the handler records the calls
 * into the platform layer.
 */
public abstract class GameTestBase {

	static float touchX, touchY;
	static boolean touched, justTouched;

	protected GameScreen game;
	protected IActivityRequestHandler handler;

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// With a negative rate the headless app never renders, so frames run only through step().
		config.updatesPerSecond = -1;
		// Tests keep their preferences in a folder of their own, and each test clears it first.
		config.preferencesDirectory = ".prefs/linedodge-tests/";
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// Shader and program creation return id 1 and the status queries write 1, so compiling and
		// linking succeed. Every other GL call returns Mockito's default.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, withSettings().stubOnly().defaultAnswer(inv -> {
			String name = inv.getMethod().getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = inv.getArgument(1);
				if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ((IntBuffer) inv.getArgument(2)).put(0, 1);
			}
			return RETURNS_DEFAULTS.answer(inv);
		}));
		Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
		when(graphics.getWidth()).thenReturn(540);
		when(graphics.getHeight()).thenReturn(960);
		// Every frame lasts exactly one step, so each render() runs one update and one draw.
		when(graphics.getDeltaTime()).thenReturn(GameScreen.STEP);
		Gdx.graphics = graphics;
		Input input = mock(Input.class, withSettings().stubOnly());
		when(input.getX()).thenAnswer(inv -> (int) touchX);
		// Input counts y down from the top, while the tests give y up from the bottom, so 400
		// becomes 560.
		when(input.getY()).thenAnswer(inv -> (int) (960 - touchY));
		// These answers read the static fields on every call, so setting the fields changes the
		// input without stubbing again.
		when(input.isTouched()).thenAnswer(inv -> touched);
		when(input.justTouched()).thenAnswer(inv -> justTouched);
		Gdx.input = input;
	}

	@BeforeEach
	void cleanPreferences() {
		Settings.getPrefs().clear();
		Settings.getPrefs().flush();
		touched = justTouched = false;
		handler = mock(IActivityRequestHandler.class);
	}

	/** Creates the game as the desktop launcher does; it opens Menu. */
	protected void start() {
		game = new GameScreen(handler);
		game.create();
	}

	protected GameState current() {
		return (GameState) game.getScreen();
	}

	/** One frame of the game at the fixed step. */
	protected void step() {
		game.render();
	}

	protected void run(float seconds) {
		// The frame count is seconds over the step, rounded, so run(1) is 60 frames.
		for (int i = 0; i < Math.round(seconds / GameScreen.STEP); i++) step();
	}

	/** A fresh touch and release at x, y of the 540x960 layout, y counted up from the bottom. */
	protected void tap(float x, float y) {
		touchX = x;
		touchY = y;
		// The touch lasts one frame, and the release is only seen by the next frame.
		touched = justTouched = true;
		step();
		touched = justTouched = false;
	}

	/** A finger held down at x, y for one frame. */
	protected void hold(float x, float y) {
		touchX = x;
		touchY = y;
		touched = true;
		justTouched = false;
		step();
	}

	protected void release() {
		touched = false;
		step();
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			// Only fields declared on the object's own class are found, not fields of its
			// superclasses.
			return (T) field(o.getClass(), name).get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o.getClass(), name).set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Object call(Object o, String name, Object... args) {
		try {
			for (Method m : o.getClass().getDeclaredMethods()) {
				// Calls the first declared method with that name and argument count, with
				// primitive arguments passed boxed.
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return m.invoke(o, args);
				}
			}
			throw new NoSuchMethodException(name);
		} catch (ReflectiveOperationException e) {
			// Any reflective failure, including an exception thrown inside the called method,
			// becomes an assertion failure.
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
