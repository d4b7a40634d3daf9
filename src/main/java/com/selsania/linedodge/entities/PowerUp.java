/*
 * Moves a collectible power-up on a Box2D body. type picks the effect and artwork, while state
 * holds the effect currently active. pickUp stops and parks the body, copies type into state and
 * starts a countdown. update flags the pickup for removal once it falls below y -0.2 and returns
 * state to normal when the countdown ends, but does nothing once isDestroyed is set. render draws
 * the animation for the type, or, for any other type, the multiplier badge with an "x" label.
 */
package com.selsania.linedodge.entities;

import static com.selsania.linedodge.handlers.B2DVars.PPM;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.selsania.linedodge.Assets;

import java.util.Random;

public class PowerUp extends B2DSprite{
	

	float stateTime = 0f;
	float duration = 0f;
	
	Random rand = new Random();
	
	public boolean destroy = false;
	public boolean isDestroyed = false;
	
	public int multiValue = 0;
	
	public static final int POWERUP_STATE_NORMAL = 1;
	public static final int POWERUP_STATE_SLOW = 2;
	public static final int POWERUP_STATE_FREEZE = 3;
	public static final int POWERUP_STATE_CLEAR = 4;
	public static final int POWERUP_STATE_INVINCIBLE = 5;
	public static final int POWERUP_STATE_CLONE = 6;
	public static final int POWERUP_STATE_MULTIPLY = 7;
	
	int state = POWERUP_STATE_NORMAL;
	
	int type = POWERUP_STATE_NORMAL;
	
	public PowerUp(Body body) {
		super(body);
		
		destroy = false;
		
		isDestroyed = false;
		
	}
	
	public void update(float dt){
		
		if(!isDestroyed){
		
		// Checked only while !destroy, so the flag is set once.
		if(body.getPosition().y < -0.2f && !destroy){
			
			destroy = true;
			
		}
		
		
		stateTime += dt;
		
		// The state reverts on the update after the countdown passes zero: with 1 and dt 0.4 it
		// reads 0.6, 0.2 and -0.2, then resets.
		if(state != POWERUP_STATE_NORMAL && duration <= 0){
			
			state = POWERUP_STATE_NORMAL;
		}
		else if(duration > 0){
			duration -= dt;
		}
		
		}
		
	}
	
	public void pickUp(float duration){
		
		body.setLinearVelocity(0, 0);
		// Zero velocity and a fixed spot at (2.7, 10) keep the collected body from moving or
		// hitting anything in the play area.
		body.setTransform(2.7f, 10, 0);
		
		state = type;
		
		this.duration = duration;
		
		// Restarts the animation timer.
		stateTime = 0;
		
	}
	
	public int getPowerupState(){
		return state;
	}
	
	public void setPowerupType(int type){
		this.type = type;
	}
	
	public int getPowerupType(){
		return type;
	}

	@Override
	public void render(SpriteBatch sb) {
		
		float size = 100;
		
		sb.begin();
		if(type == POWERUP_STATE_SLOW){
			TextureRegion keyFrame = Assets.powerUpTAnim.getKeyFrame(stateTime, true);
			sb.draw(keyFrame, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size, size);
		}
		else if(type == POWERUP_STATE_CLEAR){
			TextureRegion keyFrame = Assets.powerUpCAnim.getKeyFrame(stateTime, true);
			sb.draw(keyFrame, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size, size);
		}
		else if(type == POWERUP_STATE_INVINCIBLE){
			TextureRegion keyFrame = Assets.powerUpSAnim.getKeyFrame(stateTime, true);
			sb.draw(keyFrame, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size, size);
		}
		else if(type == POWERUP_STATE_CLONE){
			TextureRegion keyFrame = Assets.powerUpHAnim.getKeyFrame(stateTime, true);
			sb.draw(keyFrame, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size, size);
		}
		else{
			
			// text offsets for centring the multiplier label
			float xFontSize = 0;
			float yFontSize = 0;
			
			// Offsets pull the label left by its width: values below 10 use -15, and 11 is tested
			// before the 10 to 19 range so it uses -15 as well. 10, 12 to 19 and 21, 31, up to 91
			// use -20; other values from 20 to 99, such as 25, use -30; 100 and above use -35. The
			// y offset is always 15.
			if(multiValue < 10){
				xFontSize = -15;
				yFontSize = 15;
			} 
			else if(multiValue == 11){
				xFontSize = -15;
				yFontSize = 15;
			}
			else if(multiValue >= 10 && multiValue < 20 || multiValue == 21 || multiValue == 31
					|| multiValue == 41 || multiValue == 51 || multiValue == 61 || multiValue == 71 || multiValue == 81 || multiValue == 91){
				xFontSize = -20;
				yFontSize = 15;
			}
			else if(multiValue >= 20 && multiValue < 100){
				xFontSize = -30;
				yFontSize = 15;
			}
			else{
				xFontSize = -35;
				yFontSize = 15;
			}
			
			TextureRegion keyFrame = Assets.powerUpMAnim.getKeyFrame(stateTime, true);
			sb.draw(keyFrame, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size, size);
			// The label is drawn after the icon so it sits on top.
			Assets.purpleFont.draw(sb, "x" + multiValue, body.getPosition().x*PPM + xFontSize, body.getPosition().y*PPM + yFontSize);
			
		}
		sb.end();
		
	}
	
}
