/*
 * Moves a coloured dot on a Box2D body that bounces inside the play area and expires after a set
 * lifetime. update advances the timer and sets the destroy flag, counts down any slow effect, and
 * turns the velocity back inward at the edges; callers poll getDestroy to know when to remove it.
 * render picks a texture by color and draws it centred on the body, converting body units to
 * pixels with PPM. slowExplosion scales the velocity and starts the countdown that update later
 * ends.
 */
package com.selsania.linedodge.entities;

import static com.selsania.linedodge.handlers.B2DVars.COLOR_BLUE;
import static com.selsania.linedodge.handlers.B2DVars.COLOR_GREEN;
import static com.selsania.linedodge.handlers.B2DVars.COLOR_ORANGE;
import static com.selsania.linedodge.handlers.B2DVars.COLOR_RED;
import static com.selsania.linedodge.handlers.B2DVars.COLOR_WHITE;
import static com.selsania.linedodge.handlers.B2DVars.COLOR_YELLOW;
import static com.selsania.linedodge.handlers.B2DVars.PPM;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.selsania.linedodge.Assets;

public class Explosion extends B2DSprite{
	

	boolean destroy = false;
	
	float stateTime = 0f;
	
	int color;
	
	public static final int EXPLOSION_STATE_NORMAL = 1;
	public static final int EXPLOSION_STATE_SLOW = 2;
	public static final int EXPLOSION_STATE_FREEZE = 3;
	
	int state = EXPLOSION_STATE_NORMAL;
	float powerupDuration = 0;
	Vector2 ogVel;
	
	
	
	float lastingLength = 1.25f;
	
	public Explosion(Body body, int color) {
		super(body);
		
		ogVel = new Vector2();
		this.color = color;
		// Same default as the field initialiser; the three-argument constructor sets a custom
		// lifetime instead.
		lastingLength = 1.25f;
		
	}
	
	public Explosion(Body body, int color, float length) {
		super(body);
		
		ogVel = new Vector2();
		this.color = color;
		lastingLength = length;
		
	}
	
	public void update(float dt){
		
		// The test runs before stateTime grows, so the flag sets one frame after the lifetime
		// passes: with 1.25 and dt 0.5, stateTime reads 0.5, 1.0, 1.5 and the fourth update sets
		// destroy. Nothing clears it again.
		if(stateTime > lastingLength){
			destroy = true;
		}
		
		
		// Only the state flag returns to normal when the countdown ends; this branch leaves the
		// velocity as it is.
		if(powerupDuration > 0){
			powerupDuration -= dt;
		}
		else if(powerupDuration <= 0 && state != EXPLOSION_STATE_NORMAL){
			state = EXPLOSION_STATE_NORMAL;
		}
	
		
		// bounce off the screen edges
		if(body.getPosition().y <= 0){
			// Math.abs forces the sign toward the inside rather than flipping it, so a body still
			// past the edge next frame keeps heading inward instead of turning back and forth.
			// Bounds are 0 to 5.4 across and 0 to 9.6 up, in body units.
			body.setLinearVelocity(body.getLinearVelocity().x, Math.abs(body.getLinearVelocity().y));
		}
		if(body.getPosition().y >= 9.6f){
			body.setLinearVelocity(body.getLinearVelocity().x, -Math.abs(body.getLinearVelocity().y));
		}
		if(body.getPosition().x <= 0){
			body.setLinearVelocity(Math.abs(body.getLinearVelocity().x), body.getLinearVelocity().y);
		}
		if(body.getPosition().x >= 5.4f){
			body.setLinearVelocity(-Math.abs(body.getLinearVelocity().x), body.getLinearVelocity().y);
		}
		
		
		
		stateTime += dt;
		
	}

	@Override
	public void render(SpriteBatch sb) {
		
		// Coloured dots are 65 pixels square, offset by half to centre; white dots draw at 162
		// pixels, offset by 81.
		float size = 65;
		
		TextureRegion keyframe;
		
		if(color == COLOR_RED){
			keyframe = Assets.redDot;
		}
		else if(color == COLOR_ORANGE){
			keyframe = Assets.orangeDot;
		}
		else if(color == COLOR_YELLOW){
			keyframe = Assets.yellowDot;
		}
		else if(color == COLOR_GREEN){
			keyframe = Assets.greenDot;
		}
		else if(color == COLOR_BLUE){
			keyframe = Assets.blueDot;
		}
		else if(color == COLOR_WHITE){
			keyframe = Assets.whiteDot;
		}
		else{
			keyframe = Assets.purpleDot;
		}
		
		sb.begin();
		if(color != COLOR_WHITE){
			sb.draw(keyframe, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size, size);
		}
		else{
			sb.draw(keyframe, body.getPosition().x*PPM - 81, body.getPosition().y*PPM - 81, 162, 162);
		}
		
		sb.end();
		
	}

	public boolean getDestroy() {
		
		return destroy;
		
	}
	
	/**
	 * slow is a factor: 0.5 turns a velocity of (2, -4) into (1, -2). Zeroing linear damping and
	 * the first fixture's friction stops physics from slowing the body further; the body needs at
	 * least one fixture.
	 */
	public void slowExplosion(float slow, float duration){ // 0-1
		state = EXPLOSION_STATE_SLOW;
		
		ogVel = body.getLinearVelocity();
		body.setLinearDamping(0);
		body.getFixtureList().get(0).setFriction(0);
		body.setLinearVelocity(body.getLinearVelocity().x*slow, body.getLinearVelocity().y*slow);
		
		powerupDuration = duration;
	}
	
	public void setState(int state){
		
		this.state = state;
	}
	
	public int getState(){
		
		return state;
		
	}
	
}
