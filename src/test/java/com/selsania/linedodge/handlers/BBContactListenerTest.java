package com.selsania.linedodge.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.jupiter.api.Test;

class BBContactListenerTest {

	private final World world = new World(new Vector2(0, 0), true);
	private final BBContactListener cl = new BBContactListener();

	BBContactListenerTest() {
		world.setContactListener(cl);
	}

	/** A body at x (world units) whose overlapping sensor fixtures carry the user data given. */
	private Body body(float x, String... fixtures) {
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		def.position.set(x, 0);
		Body body = world.createBody(def);
		CircleShape shape = new CircleShape();
		// With radius 0.2, bodies at the same x overlap, while bodies 10 units apart never meet.
		shape.setRadius(0.2f);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		// Sensors report the overlap without pushing the bodies apart.
		fdef.isSensor = true;
		for (String data : fixtures) body.createFixture(fdef).setUserData(data);
		shape.dispose();
		return body;
	}

	@Test
	void playerTouchingAGateEndDies() {
		body(0, "playerTouch", "player");
		body(0, "gate", "gateEndLeft");
		world.step(1 / 60f, 6, 2);
		assertTrue(cl.isPlayerDead());
		// The gate body is recorded too, since its gate fixture meets the player fixture.
		assertEquals(1, cl.getBodies().size);
	}

	@Test
	void gatesAndPowerupsAreRecordedOnceAndNothingElseCounts() {
		// A gate passed by the player and a clone in the same step.
		body(0, "player");
		body(0, "clone");
		Body gate = body(0, "gate");
		// The player takes a multiplier.
		body(10, "player");
		Body multi = body(10, "powerupMulti");
		// The grab circle meets everything, and a clone meets a powerup and a gate end.
		body(20, "playerTouch");
		body(20, "gate", "gateEndLeft", "powerup");
		body(30, "clone");
		body(30, "powerup", "gateEndRight");
		// A wall, with no user data.
		body(40, "player");
		// The cast passes one null element. A bare null would be the array itself, and the loop
		// would throw.
		body(40, (String) null);
		world.step(1 / 60f, 6, 2);

		assertFalse(cl.isPlayerDead());
		// Only the gate at 0, taken once although two bodies met it, and the multiplier are
		// recorded.
		assertEquals(2, cl.getBodies().size);
		assertTrue(cl.getBodies().contains(gate, true));
		assertTrue(cl.getBodies().contains(multi, true));
	}
}
