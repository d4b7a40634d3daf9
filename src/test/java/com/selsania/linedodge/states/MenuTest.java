/*
 * Drives Menu with taps at fixed points of the 540x960 layout: a new player goes through the two
 * how-to-play pages into Play, a returning one reaches the shop, settings write music, sound and
 * explosion size, and the rate and leaderboard buttons call into the handler.
 */
package com.selsania.linedodge.states;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.selsania.linedodge.Settings;

import org.junit.jupiter.api.Test;

class MenuTest extends GameTestBase {

	/**
	 * These two stored values make the play button lead to the shop instead of the how-to pages.
	 */
	private void returningPlayer() {
		Settings.setExplosionSize(4);
		Settings.setHighScore(2000);
	}

	@Test
	void firstLaunchOpensMenuAndStoresTheDefaults() {
		start();
		// After one second on first launch the defaults must already be stored: size 4, sound and
		// music on, high score 0.
		run(1);
		assertInstanceOf(Menu.class, current());
		assertEquals(4, Settings.getExplosionSize());
		assertTrue(Settings.isSoundEffectsEnabled());
		assertTrue(Settings.isMusicEnabled());
		assertEquals(0, Settings.getHighScore());
	}

	@Test
	void firstTimePlayerPassesTheHowToPagesIntoPlay() {
		start();
		tap(270, 400);
		assertEquals(Menu.HOW_TO_PLAY1, ((Menu) current()).state);
		tap(425, 115);
		assertEquals(Menu.HOW_TO_PLAY2, ((Menu) current()).state);
		tap(425, 115);
		assertInstanceOf(Play.class, current());
	}

	@Test
	void returningPlayerReachesTheShop() {
		returningPlayer();
		start();
		tap(270, 400);
		assertInstanceOf(PowerupsMenu.class, current());
	}

	@Test
	void settingsStoreMusicSoundsAndExplosionSize() {
		returningPlayer();
		start();
		Menu menu = (Menu) current();
		tap(470, 70);
		assertEquals(Menu.SETTINGS, menu.state);
		tap(340, 595);
		assertFalse(Settings.isMusicEnabled());
		tap(200, 595);
		assertTrue(Settings.isMusicEnabled());
		tap(340, 420);
		assertFalse(Settings.isSoundEffectsEnabled());
		tap(200, 420);
		assertTrue(Settings.isSoundEffectsEnabled());
		// Tap points of the size buttons, for sizes 1 to 6 in turn.
		float[][] sizes = {{140, 245}, {270, 245}, {415, 245}, {140, 165}, {280, 165}, {415, 165}};
		for (int size = 1; size <= 6; size++) {
			tap(sizes[size - 1][0], sizes[size - 1][1]);
			assertEquals(size, Settings.getExplosionSize());
		}

		tap(505, 35);
		assertEquals(Menu.INFO_SCREEN, menu.state);
		tap(60, 900);
		assertEquals(Menu.SETTINGS, menu.state);
		tap(35, 35);
		assertEquals(Menu.HOW_TO_PLAY1, menu.state);
		// Opened from settings, the how-to pages return there after the second page rather than
		// starting Play.
		tap(425, 115);
		tap(425, 115);
		assertEquals(Menu.SETTINGS, menu.state);
		tap(60, 900);
		assertEquals(Menu.MAIN_MENU, menu.state);
		tap(270, 400);
		assertInstanceOf(PowerupsMenu.class, current());
	}

	@Test
	void rateButtonOpensTheStoreRating() {
		start();
		tap(160, 250);
		verify(handler).rateApp();
	}

	@Test
	void leaderboardSignsInFirstThenSubmitsTheHighScore() {
		returningPlayer();
		start();
		tap(380, 250);
		verify(handler).loginGPGS();
		verify(handler, never()).getLeaderboardGPGS();

		// Only once the handler reports a sign-in does the same button submit the stored 2000 and
		// open the leaderboard.
		when(handler.getSignedInGPGS()).thenReturn(true);
		tap(380, 250);
		verify(handler).submitScoreGPGS(2000);
		verify(handler).getLeaderboardGPGS();
	}
}
