/*
 * Moves a clone body through three modes: bouncing about during a timed power-up, parked off
 * screen when idle, or placed at given positions when following. The constructor picks the mode
 * from its duration argument: 0 parks it idle, -100 makes it follow, and any other value starts it
 * powered up with that countdown. update counts the countdown down and parks a powered-up clone
 * when it ends. start relaunches it at a random position and velocity with a new random colour.
 * render draws the player's white dot in follow mode and the colour dot otherwise.
 */
package com.selsania.linedodge.entities;

import static com.selsania.linedodge.handlers.B2DVars.COLOR_BLUE;
import static com.selsania.linedodge.handlers.B2DVars.COLOR_GREEN;
import static com.selsania.linedodge.handlers.B2DVars.COLOR_ORANGE;
import static com.selsania.linedodge.handlers.B2DVars.COLOR_RED;
import static com.selsania.linedodge.handlers.B2DVars.COLOR_YELLOW;
import static com.selsania.linedodge.handlers.B2DVars.PPM;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.selsania.linedodge.Assets;

import java.util.Random;

public class PlayerClone extends B2DSprite{
	
	boolean destroy = false;
	
	float stateTime = 0f;
	
	Random rand = new Random();
	
	public boolean playerInv = false;
	
	TextureRegion keyframe;
	
	public static final int CLONE_STATE_IDLE = 1;
	public static final int CLONE_STATE_POWEREDUP = 2;
	public static final int CLONE_STATE_FOLLOW= 3;
	
	int state = CLONE_STATE_POWEREDUP;
	float powerupDuration = 0;
	
	public PlayerClone(Body body, float duration) {
		super(body);
		
		powerupDuration = duration;
		// With 0 the countdown is already spent, so the clone starts parked.
		if(duration == 0){
			setIdle();
		}
		else{
			// -100 marks a clone that follows the player
			if(duration == -100){
				// The stored duration stays at -100, but update only parks clones in the
				// powered-up state, so a following clone never expires.
				state = CLONE_STATE_FOLLOW;
				body.setLinearVelocity(0, 0);
			}
			else{
				state = CLONE_STATE_POWEREDUP;
			}
		}
		
		// abs(nextInt()) % 6 gives 0 to 5, compared with the colour constants; a value matching
		// none of the five shown falls to purple.
		float randColor = (Math.abs(rand.nextInt())%6);
		if(randColor == COLOR_RED){
			keyframe = Assets.redDot;
		}
		else if(randColor == COLOR_ORANGE){
			keyframe = Assets.orangeDot;
		}
		else if(randColor == COLOR_YELLOW){
			keyframe = Assets.yellowDot;
		}
		else if(randColor == COLOR_GREEN){
			keyframe = Assets.greenDot;
		}
		else if(randColor == COLOR_BLUE){
			keyframe = Assets.blueDot;
		}
		else{
			keyframe = Assets.purpleDot;
		}
		
	}
	
	
	
	public void update(float dt){
		
		// Idle and follow clones are left alone here even when the countdown is at or below zero.
		if(powerupDuration <= 0 && state == CLONE_STATE_POWEREDUP){
			setIdle(); // resets state too
		}
		else if (powerupDuration > 0){
			powerupDuration -= dt;
		}
		
	}
	
	public void setIdle(){ // parks the clone off screen without removing it
		
		body.setLinearVelocity(0, 0);
		// A y of -20 puts the body far below the bottom edge at 0, out of view but still present.
		body.setTransform(2.7f, -20, 0);
		
		state = CLONE_STATE_IDLE;
		
	}
	
	public void start(float duration){ // random start position and velocity
		
		// The position is 30 to 509 pixels across and 30 to 929 up, converted to body units by PPM
		// below.
		float posX = (Math.abs(rand.nextInt())%480 + 30);
		float posY = (Math.abs(rand.nextInt())%900 + 30);
		
		// Speed on each axis is 4, 5 or 6 with a random sign; a remainder of 1 gives 5.
		float speedX = (Math.abs(rand.nextInt())%3 + 4);
		if(rand.nextFloat() < .5){
			speedX = -speedX;
		}
		float speedY = (Math.abs(rand.nextInt())%3 + 4);
		if(rand.nextFloat() < .5){
			speedY = -speedY;
		}
		
		body.setLinearVelocity(speedX, speedY);
		
		body.setTransform(posX/PPM, posY/PPM, 0);
		
		
		state = CLONE_STATE_POWEREDUP;
		powerupDuration = duration;
		
		float randColor = (Math.abs(rand.nextInt())%6);
		if(randColor == COLOR_RED){
			keyframe = Assets.redDot;
		}
		else if(randColor == COLOR_ORANGE){
			keyframe = Assets.orangeDot;
		}
		else if(randColor == COLOR_YELLOW){
			keyframe = Assets.yellowDot;
		}
		else if(randColor == COLOR_GREEN){
			keyframe = Assets.greenDot;
		}
		else if(randColor == COLOR_BLUE){
			keyframe = Assets.blueDot;
		}
		else{
			keyframe = Assets.purpleDot;
		}
		
	}
	
	public void follow(float x, float y){
		
		// The position changes only when this is called, so tracking a moving target needs a call
		// every frame.
		body.setTransform(x, y, 0);
		
		state = CLONE_STATE_FOLLOW;
	}

	
	@Override
	public void render(SpriteBatch sb) {
		
		
		sb.begin();
		
		if(state == CLONE_STATE_FOLLOW){
			float size = 150;
			
			// playerInv selects the same blue-tinted texture the player uses while invincible.
			if(!playerInv){
				sb.draw(Assets.whiteDot, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size,size);
			}
			else{
				sb.draw(Assets.whiteDotBlue, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size,size);
			}
		}
		else{
			float size = 150;
			sb.draw(keyframe, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size, size);
		}
		
		sb.end();
		
	}
	
}
