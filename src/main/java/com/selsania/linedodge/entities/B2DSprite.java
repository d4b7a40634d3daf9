package com.selsania.linedodge.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Entity drawn over a Box2D body; positions are in world units (pixels / 100).
 */
public class B2DSprite {

	protected Body body;

	public B2DSprite(Body body) {
		this.body = body;
	}

	/**
	 * Draws nothing here, so an entity shows only through an override.
	 */
	public void render(SpriteBatch sb) {

	}

	public Body getBody() {
		return body;
	}

	/**
	 * Returns world units, so 2.7 here is 270 pixels.
	 */
	public Vector2 getPosition() {
		return body.getPosition();
	}
}
