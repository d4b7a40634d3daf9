/*
 * Moves an object that falls forever: once it drops below the screen, update puts it back at the
 * top with a new random velocity instead of removing it. Each update also keeps its vertical
 * motion downward at a bounded speed and pushes its horizontal speed away from near zero.
 */
package com.selsania.linedodge.entities;

import static com.selsania.linedodge.handlers.B2DVars.PPM;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.Random;

public class FallingObj extends B2DSprite{
	
	Random rand = new Random();
	

	public FallingObj(Body body) {
		super(body);
		
	}

	public void update(float dt) {
		
		// respawn at the top once it falls off the screen
		if(getPosition().y < -.05f){
			// x is 20 to 539 pixels, converted to body units by PPM; y is 10 body units, with
			// rotation reset.
			body.setTransform((Math.abs(rand.nextInt()) % 520 + 20)/PPM, 10, 0);
			float speedX = rand.nextFloat() + rand.nextFloat();
			if(rand.nextFloat() < .5) speedX = -speedX;
			// Fall speed lies in [0.9, 1.9).
			float speedY = rand.nextFloat()+.9f;
			body.setLinearVelocity(speedX, -speedY);
		}
		
		// Upward motion, for example after a collision, is replaced by a fresh downward speed.
		if(body.getLinearVelocity().y > 0){
			float speedY = rand.nextFloat()+.9f;
			body.setLinearVelocity(body.getLinearVelocity().x, -speedY);
		}
		
		// Falls faster than 2 are also reset into [0.9, 1.9), which keeps the downward speed
		// bounded.
		if(body.getLinearVelocity().y < -2f){
			float speedY = rand.nextFloat()+.9f;
			body.setLinearVelocity(body.getLinearVelocity().x, -speedY);
		}
		
		
		// Horizontal speed within 0.1 of zero gets a new magnitude in [0, 2) with a random sign.
		if(body.getLinearVelocity().x <= 0 && body.getLinearVelocity().x > -.1f){
			float speedX = rand.nextFloat() + rand.nextFloat();
			if(rand.nextFloat() < .5) speedX = -speedX;
			body.setLinearVelocity(speedX, body.getLinearVelocity().y);
		}
		if(body.getLinearVelocity().x >= 0 && body.getLinearVelocity().x < .1f){
			float speedX = rand.nextFloat() + rand.nextFloat();
			if(rand.nextFloat() < .5) speedX = -speedX;
			body.setLinearVelocity(speedX, body.getLinearVelocity().y);
		}
		
	}

}
