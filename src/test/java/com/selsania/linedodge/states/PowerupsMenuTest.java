/*
 * Opens the shop as a returning player with a chosen stored energy and checks its bookkeeping:
 * each chosen box adds its cost to totalCost and comes off balance, three slots hold at most three
 * boxes, tapping a slot gives its box back, and the stored energy is left alone until play is
 * pressed.
 */
package com.selsania.linedodge.states;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.selsania.linedodge.Settings;
import com.selsania.linedodge.handlers.GameStateManager;

import org.junit.jupiter.api.Test;

class PowerupsMenuTest extends GameTestBase {

	// Centres of the five boxes (700, 950, 1100, 1500, 1750) and of the three bought slots.
	private static final float[] BOX_X = {70, 170, 270, 370, 470};
	private static final float BOX_Y = 295;
	private static final float[] SLOT_X = {100, 270, 440};
	private static final float SLOT_Y = 605;

	private PowerupsMenu openShop(int energy) {
		Settings.setExplosionSize(4);
		Settings.setHighScore(2000);
		Settings.setEnergy(energy);
		start();
		current().gsm.setState(GameStateManager.POWERUPS);
		return (PowerupsMenu) current();
	}

	@Test
	void choosingBoostsMovesTheirCostIntoTheTotalThreeAtMost() {
		PowerupsMenu shop = openShop(10000);
		// 700 + 950 + 1100 = 2750, leaving 7250 of 10000.
		tap(BOX_X[0], BOX_Y);
		tap(BOX_X[1], BOX_Y);
		tap(BOX_X[2], BOX_Y);
		assertEquals(2750, shop.totalCost);
		assertEquals(7250, shop.balance);

		// A fourth box is refused while the three slots are full.
		tap(BOX_X[3], BOX_Y);
		assertFalse(shop.powerups[3].bought);
		assertEquals(2750, shop.totalCost);

		// Emptying the middle slot gives back 950, for 1800 and 8200, and the next box fills that
		// freed slot, index 1.
		tap(SLOT_X[1], SLOT_Y);
		assertFalse(shop.powerups[1].bought);
		assertEquals(1800, shop.totalCost);
		assertEquals(8200, shop.balance);
		tap(BOX_X[3], BOX_Y);
		assertTrue(shop.powerups[3].bought);
		assertEquals(1, shop.powerups[3].activeBox);
		assertEquals(10000, Settings.getEnergy());
	}

	@Test
	void playStoresTheEnergyLessTheTotalAndStartsPlayWithTheBoosts() {
		openShop(10000);
		tap(BOX_X[0], BOX_Y);
		tap(BOX_X[1], BOX_Y);
		// Play spends 700 + 950 = 1650.
		tap(270, 126);
		assertEquals(10000 - 1650, Settings.getEnergy());
		Play play = (Play) current();
		assertArrayEquals(new boolean[] {true, true, false, false, false}, get(play, "powers"));
		// The second box, "+2 helper clones", gives three clones.
		assertEquals(3, (int) get(play, "numClones"));
	}

	@Test
	void backLeadsToMenuAndSpendsNothing() {
		openShop(10000);
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		// Choosing the 1750 box and leaving must not charge for it.
		tap(BOX_X[4], BOX_Y);
		tap(80, 125);
		assertInstanceOf(Menu.class, current());
		assertEquals(10000, Settings.getEnergy());
		// The shop frees its renderers as the menu makes its own.
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	void buyEnergyMenuKeepsTheChosenBoostsOffTheBalance() {
		PowerupsMenu shop = openShop(1000);
		// 1000 - 700 leaves 300.
		tap(BOX_X[0], BOX_Y);
		assertEquals(300, shop.balance);

		tap(388, 763);
		assertTrue(shop.buyMenuOpen);
		assertEquals(300, shop.balance);
		// A pack bought through the platform layer raises the stored energy.
		Settings.setEnergy(6000);
		// Closing recomputes the balance from the stored 6000 less the 700 still chosen; no
		// purchase goes through the handler.
		tap(80, 865);
		assertFalse(shop.buyMenuOpen);
		assertEquals(5300, shop.balance);
		verify(handler, never()).startBuyEnergy(anyInt());
	}

	@Test
	void boxCostingMoreThanTheBalanceOpensTheBuyEnergyMenu() {
		PowerupsMenu shop = openShop(1000);
		// The 950 box exceeds the 300 left, so instead of being chosen it opens the buy-energy
		// menu.
		tap(BOX_X[0], BOX_Y);
		tap(BOX_X[1], BOX_Y);
		assertTrue(shop.buyMenuOpen);
		assertFalse(shop.powerups[1].bought);
		assertEquals(700, shop.totalCost);
	}
}
