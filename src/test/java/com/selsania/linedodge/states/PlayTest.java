/*
 * Tests Play through its private fields and methods: helpers make gates and powerups with Play's
 * own factories and pin them at chosen world positions, then the game is stepped with simulated
 * touches, or update is called directly for long timed runs.
 */
package com.selsania.linedodge.states;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.selsania.linedodge.Settings;
import com.selsania.linedodge.entities.FallingGate;
import com.selsania.linedodge.entities.Player;
import com.selsania.linedodge.entities.PlayerClone;
import com.selsania.linedodge.entities.PowerUp;
import com.selsania.linedodge.handlers.GameStateManager;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class PlayTest extends GameTestBase {

	/**
	 * Values of Play's private state field.
	 */
	private static final int RUNNING = 1;
	private static final int GAMEOVER = 2;

	private Play play;

	/**
	 * Menu opens first, as in the game; the tests below use the five flags as the slow, clones and
	 * shield boosts, then the two that bring powerups and multipliers sooner.
	 */
	private void startPlay(boolean... powers) {
		start();
		current().gsm.setState(GameStateManager.PLAY, powers);
		play = (Play) current();
		// The survival points are held back so that each step scores only what it tests.
		set(play, "addScoreTimer", 100f);
	}

	private void startPlay() {
		startPlay(false, false, false, false, false);
	}

	private Player player() {
		return get(play, "player");
	}

	private int score() {
		return player().getScore();
	}

	private int state() {
		return get(play, "state");
	}

	private Array<FallingGate> gates() {
		return get(play, "fallingGates");
	}

	private Array<PowerUp> powerUps() {
		return get(play, "powerUps");
	}

	/** A still gate lying level with its centre at x, y (world units). */
	private FallingGate gate(float x, float y) {
		// The new gate is the last in fallingGates; zeroing its velocity keeps it where it is set.
		call(play, "createFallingGate");
		FallingGate gate = gates().peek();
		gate.getBody().setTransform(x, y, 0);
		gate.getBody().setLinearVelocity(0, 0);
		return gate;
	}

	/** A still powerup of the type given at x, y (world units). */
	private void powerUp(int type, float x, float y) {
		// The flag is true only for type 7, the multiplier; the type is then set outright.
		call(play, "createPowerup", type == 7);
		PowerUp powerUp = powerUps().peek();
		powerUp.setPowerupType(type);
		powerUp.getBody().setTransform(x, y, 0);
		powerUp.getBody().setLinearVelocity(0, 0);
	}

	/** A powerup of the type given, laid on the player where it stands. */
	private void pickUp(int type) {
		powerUp(type, player().getPosition().x, player().getPosition().y);
		step();
	}

	/** Grabs the player where it starts, at 270, 400, and drags it to x, y (pixels). */
	private void drag(float x, float y) {
		// World units are pixels / 100, so 270, 400 grabs the player at its start, 2.7, 4.
		hold(270, 400);
		hold(x, y);
	}

	/** Lays a gate's right end on the player where it starts. */
	private void touchGateEnd() {
		gate(2.7f + 0.8f, 4);
		step();
	}

	@Test
	void grabbingThePlayerMovesItAndCrossingAGateScores() {
		startPlay();
		// A hold away from the player does not grab it.
		hold(100, 100);
		assertEquals(2.7f, player().getPosition().x, 1e-4);
		release();

		drag(300, 300);
		assertEquals(3.0f, player().getPosition().x, 1e-4);
		assertEquals(3.0f, player().getPosition().y, 1e-4);

		FallingGate first = gate(3, 3.5f);
		FallingGate second = gate(3, 4.5f);
		// Moving the player from y 3 to 3.5 crosses the first gate for 500.
		hold(300, 350);
		assertEquals(500, score());
		assertFalse(gates().contains(first, true));
		// The second gate within a second adds the combo of 100.
		hold(300, 450);
		assertEquals(500 + 600, score());
		assertFalse(gates().contains(second, true));
		assertEquals(RUNNING, state());
	}

	@Test
	void survivalAddsAHundredTimesTheMultiplierEveryFifthOfASecond() {
		startPlay();
		set(play, "addScoreTimer", 0f);
		// One second is 60 steps, five awards of 100 at multiplier 1; the delta allows one award
		// more or less.
		run(1);
		assertEquals(500, score(), 100);
	}

	@Test
	void touchingAGateEndEndsTheGame() {
		startPlay();
		touchGateEnd();
		assertEquals(GAMEOVER, state());
	}

	@Test
	void twoBodiesRecordedInOneStepAreBothHandled() {
		startPlay();
		// The next hold takes the player from y 3 onto a gate and a multiplier at once, while the
		// first clone sits on a second gate: three bodies in one step.
		drag(270, 300);
		FallingGate byPlayer = gate(2.7f, 3.5f);
		powerUp(7, 2.7f, 3.5f);
		FallingGate byClone = gate(1, 7.5f);
		((Array<PlayerClone>) get(play, "playerClones")).get(0).getBody().setTransform(1, 7.5f, 0);
		hold(270, 350);
		assertFalse(gates().contains(byPlayer, true));
		assertFalse(gates().contains(byClone, true));
		assertEquals(2, (int) get(play, "multiplier"));
		assertEquals(0, powerUps().size);
	}

	@Test
	void gameOverStoresABeatenHighScoreAndRetryBanksTheEnergy() {
		Settings.setEnergy(100);
		startPlay();
		player().addScore(4000);
		touchGateEnd();
		assertEquals(4000, Settings.getHighScore());
		// 4000 / 1750 in integer division earns 2 energy, which retry adds to the stored 100.
		assertEquals(4000 / 1750, (int) get(play, "energy"));

		tap(160, 175);
		assertEquals(100 + 2, Settings.getEnergy());
		assertInstanceOf(PowerupsMenu.class, current());
	}

	@Test
	void gameOverKeepsAnUnbeatenHighScoreAndMenuBanksTheEnergy() {
		Settings.setHighScore(9000);
		Settings.setExplosionSize(4);
		startPlay();
		player().addScore(3500);
		touchGateEnd();
		assertEquals(9000, Settings.getHighScore());
		// 3500 / 1750 also earns 2, banked by the menu button onto a stored 0.
		tap(380, 175);
		assertEquals(2, Settings.getEnergy());
		assertInstanceOf(Menu.class, current());
	}

	@Test
	void clearDestroysAndScoresEveryGate() {
		startPlay();
		gate(1, 8);
		gate(4, 8);
		// Type 4 destroys both gates, 500 each.
		pickUp(4);
		step();
		assertEquals(0, gates().size);
		assertEquals(1000, score());
	}

	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	void slowHoldsTheGatesLongerWithItsBoost(boolean boosted) {
		startPlay(boosted, false, false, false, false);
		FallingGate gate = gate(1, 8);
		gate.getBody().setLinearVelocity(0, -1);
		pickUp(2);
		// Taking type 2 cuts a falling speed of 1 to 0.4.
		assertEquals(-0.4f, gate.getBody().getLinearVelocity().y, 1e-4);
		// Far below, the player meets nothing while time runs; after 7 s only the boosted slow
		// still holds.
		player().setPosition(2.7f, -5);
		run(7);
		assertEquals(boosted ? -0.4f : -1f, gate.getBody().getLinearVelocity().y, 1e-4);
	}

	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	void shieldKeepsThePlayerAliveLongerWithItsBoost(boolean boosted) {
		startPlay(false, false, boosted, false, false);
		pickUp(5);
		// Under type 5 a gate end does not end the game; after 6 s only the boosted shield is
		// still up.
		touchGateEnd();
		assertEquals(RUNNING, state());
		run(6);
		touchGateEnd();
		assertEquals(boosted ? RUNNING : GAMEOVER, state());
	}

	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	void clonesSendOutOneOrThreeWithTheBoost(boolean boosted) {
		startPlay(false, boosted, false, false, false);
		pickUp(6);
		int started = 0;
		for (PlayerClone clone : (Array<PlayerClone>) get(play, "playerClones")) {
			if (clone.getPosition().y > 0) started++;
		}
		assertEquals(boosted ? 3 : 1, started);
	}

	@Test
	void multiplierRaisesEveryScore() {
		startPlay();
		pickUp(7);
		assertEquals(2, (int) get(play, "multiplier"));
		drag(270, 300);
		gate(2.7f, 3.5f);
		hold(270, 350);
		// 2 × 500 for one gate.
		assertEquals(1000, score());
	}

	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	void boostsBringPowerupsAndMultipliersSooner(boolean boosted) {
		startPlay(false, false, false, boosted, boosted);
		player().setPosition(2.7f, -5);
		Set<PowerUp> powerups = new HashSet<>();
		Set<PowerUp> multipliers = new HashSet<>();
		// 1200 updates of 1/60 s make 20 s, with no input or drawing; the sets count each powerup
		// once however long it stays. By the times below that is one powerup (7.5 s) or two
		// boosted (7.5, 17.5), and two multipliers (5.5, 16.5) or three boosted (5.5, 12.5, 19.5).
		for (int i = 0; i < 20 * 60; i++) {
			play.update(1 / 60f);
			for (PowerUp p : powerUps()) {
				(p.getPowerupType() == 7 ? multipliers : powerups).add(p);
			}
		}
		// Powerups come at 7.5 s, then every 15 s (10 s boosted); multipliers at 5.5 s, then every
		// 11 s (7 s boosted).
		assertEquals(boosted ? 2 : 1, powerups.size());
		assertEquals(boosted ? 3 : 2, multipliers.size());
	}

	@Test
	void gatesComeFasterAsTimeGoesOn() {
		startPlay();
		player().setPosition(2.7f, -5);
		Set<FallingGate> seen = new HashSet<>();
		// Windows end at 10, 20, 30 and 50 s, so the expected new gates, within one, come to about
		// 0.6, 1, 1.3 and 1.5 a second.
		int[] windows = {10, 20, 30, 50};
		int[] expected = {6, 10, 13, 30};
		int step = 0;
		for (int w = 0; w < windows.length; w++) {
			int before = seen.size();
			for (; step < windows[w] * 60; step++) {
				play.update(1 / 60f);
				for (FallingGate gate : gates()) seen.add(gate);
			}
			assertEquals(expected[w], seen.size() - before, 1, "window " + w);
		}
	}

	@ParameterizedTest
	@CsvSource({"1, 2", "2, 3", "3, 6", "4, 8", "5, 12", "6, 0"})
	void explosionSizeSetsTheRaysOfABurst(int setting, int rays) {
		Settings.setExplosionSize(setting);
		startPlay();
		// Fixed random values leave the explosion size as the only input to the ray count; size 6
		// gives none.
		play.rand = new Random() {
			@Override
			public float nextFloat() {
				return 0.9f;
			}

			@Override
			public int nextInt() {
				return 0;
			}
		};
		call(play, "createExplosion", 2.7f, 5f, 0, false);
		assertEquals(rays, ((Array<?>) get(play, "explosions")).size);
	}

	@Test
	void androidShowsAnAdAtEveryThirdGameOverUnlessPremium() {
		Application desktop = Gdx.app;
		// A mocked Gdx.app reports Android so the ad path runs; finally restores the headless app.
		Gdx.app = mock(Application.class);
		when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Android);
		try {
			// Settings persist across these restarts: the third game over shows the ad and resets
			// the count to 0, and premium then stops any further ad.
			for (int i = 0; i < 3; i++) {
				startPlay();
				touchGateEnd();
				verify(handler, times(i < 2 ? 0 : 1)).showAds(true);
			}
			assertEquals(0, Settings.getTimesPlayed());

			Settings.setPremium(true);
			for (int i = 0; i < 3; i++) {
				startPlay();
				touchGateEnd();
			}
			verify(handler, times(1)).showAds(true);
		} finally {
			Gdx.app = desktop;
		}
	}
}
