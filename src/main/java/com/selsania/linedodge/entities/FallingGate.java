/*
 * Drives a spinning gate falling down the screen. In the normal state each update keeps the spin
 * from dying out and turns any upward motion back down. slowGate scales spin and velocity by a
 * factor and starts a countdown; when it runs out, update calls setNormal, which divides by the
 * same factor. The gate flags itself for removal once below y -1, and render draws a looping
 * animation frame rotated by the body angle.
 */
package com.selsania.linedodge.entities;

import static com.selsania.linedodge.handlers.B2DVars.PPM;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.selsania.linedodge.Assets;

import java.util.Random;

public class FallingGate extends B2DSprite{
	
	// secondary gate entity
	
	Random rand = new Random();
	
	

	boolean destroy = false;
	float powerDuration = 0;
	float stateTime = 0;
	
	/**
	 * Starts at 1 so setNormal on a gate that was never slowed leaves its speed unchanged.
	 */
	float slowPer = 1;
	
	int state = GATE_STATE_NORMAL;
	public static final int GATE_STATE_NORMAL = 1;
	public static final int GATE_STATE_SLOW = 2;
	public static final int GATE_STATE_FREEZE = 3;
	
	public FallingGate(Body body) {
		super(body);
		
	}

	public void update(float dt) {
		
		if(getPosition().y < -1){
			destroy = true;
		}

		
		if(state == GATE_STATE_NORMAL){
			// keep the gate spinning
			if(body.getAngularVelocity() <= 0 && body.getAngularVelocity() > -.1f
					|| body.getAngularVelocity() >= 0 && body.getAngularVelocity() < .1f){
				// Two floats in [0, 1) give a magnitude in [0, 2), with a random sign.
				float angVel = rand.nextFloat() + rand.nextFloat();
				if(rand.nextFloat() < .5){
					angVel = -angVel;
				}
				body.setAngularVelocity(angVel);
			}
			if(body.getLinearVelocity().y > 0){
				// New fall speed lies in [0.9, 2.9).
				float speedY = rand.nextFloat() + rand.nextFloat() + .9f;
				body.setLinearVelocity(body.getLinearVelocity().x, -speedY);
			}
		}
		else{
			// While slowed, the spin and fall corrections above are skipped; once the countdown
			// ends, setNormal undoes the factor before the state returns to normal.
			if(powerDuration <= 0 && state != GATE_STATE_NORMAL){
				setNormal();
				state = GATE_STATE_NORMAL;
			}
			else if(powerDuration > 0 && state != GATE_STATE_NORMAL){
				powerDuration -= dt;
			}
		}
		
		
		
		stateTime += dt;
		
	}

	@Override
	public void render(SpriteBatch sb) {
		
		float width = 120;
		float height = 24;
		
		TextureRegion keyFrame = Assets.orangeGateAnim.getKeyFrame(stateTime, true);
		
		sb.begin();
		// Draws about a rotation origin at the gate's centre shifted by 0.8 pixels, scaled by 2.52
		// and 5.5, with the body angle converted from radians to degrees.
		sb.draw(keyFrame, body.getPosition().x*PPM - width/2 - 0.8f, body.getPosition().y*PPM - height/2, 
				0.8f + width/2, height/2, width, height, 2.52f, 5.5f, (float) Math.toDegrees(body.getAngle()));
		sb.end();
		
	}
	
	public boolean getDestroy(){
		
		return destroy;
		
	}
	
	public void slowGate(float slow, float duration){
		
		// A gate already slowed keeps its speed and only takes the new duration, so setNormal's
		// one division restores it.
		if(state != GATE_STATE_SLOW){
			slowPer = slow;
			
			body.setAngularVelocity(body.getAngularVelocity() * slow);
			body.setLinearVelocity(body.getLinearVelocity().x * slow, body.getLinearVelocity().y*slow);
		}
		
		powerDuration = duration;
		// Restarts the animation from its first frame.
		stateTime = 0;
		state = GATE_STATE_SLOW;
		
		
	}
	
	public void setNormal(){
		// With slowPer 0.5, a velocity of (0.5, -1) returns to (1, -2).
		body.setAngularVelocity(body.getAngularVelocity() / slowPer);
		body.setLinearVelocity(body.getLinearVelocity().x / slowPer, body.getLinearVelocity().y / slowPer);
	}

}
