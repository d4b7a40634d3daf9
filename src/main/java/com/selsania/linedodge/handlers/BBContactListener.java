package com.selsania.linedodge.handlers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;

/**
 * Records what the player meets: touching a gate end kills it; the gates that the player or a
 * clone passes and the powerups that the player takes are collected, each body once, for Play to
 * handle and clear after the step.
 */
public class BBContactListener implements ContactListener {

	/**
	 * Set once the player meets a gate end, and nothing here clears it but setPlayerDead.
	 */
	private boolean playerDead = false;
	private Array<Body> bodies = new Array<Body>();

	@Override
	public void beginContact(Contact contact) {
		// Box2D gives the two fixtures in either order, so both roles are tried.
		check(contact.getFixtureA(), contact.getFixtureB());
		check(contact.getFixtureB(), contact.getFixtureA());
	}

	private void check(Fixture own, Fixture other) {
		// Each literal is compared with equals, so a fixture with no user data matches no rule.
		Object ownData = own.getUserData();
		Object otherData = other.getUserData();
		if ("player".equals(ownData) && ("gateEndLeft".equals(otherData) || "gateEndRight".equals(otherData))) {
			playerDead = true;
		} else if (("player".equals(ownData) || "clone".equals(ownData)) && "gate".equals(otherData)) {
			record(other.getBody());
		} else if ("player".equals(ownData) && ("powerup".equals(otherData) || "powerupMulti".equals(otherData))) {
			record(other.getBody());
		}
	}

	// Play destroys every body it reads, so a body must not be listed twice.
	private void record(Body body) {
		if (!bodies.contains(body, true)) bodies.add(body);
	}

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

	public Array<Body> getBodies() {
		return bodies;
	}

	public boolean isPlayerDead() {
		return playerDead;
	}

	public void setPlayerDead(boolean playerDead) {
		this.playerDead = playerDead;
	}
}
