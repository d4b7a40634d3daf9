/*
 * Ties the player's dot to a Box2D body and keeps a score that grows by the amounts passed to
 * addScore until resetScore clears it. Public touch and invincibility flags are stored for
 * callers, and render reads isInv to choose between the white and the blue-tinted texture.
 * setPosition moves the body directly and resets its rotation to zero. Drawing is a 150-pixel
 * square centred on the body, converted from body units with PPM.
 */
package com.selsania.linedodge.entities;

import static com.selsania.linedodge.handlers.B2DVars.PPM;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.selsania.linedodge.Assets;

public class Player extends B2DSprite{
	
	public boolean isTouched = false;
	
	public boolean isInv = false;
	
	private int score = 0;
	
	public Player(Body body) {
		super(body);
		
	}

	public void update(float dt) {
		

	}

	public void setPosition(float x, float y) {
		this.body.setTransform(x, y, 0);
		
	}
	
	public void addScore(int score){
		this.score += score;
	}
	
	public int getScore(){
		return score;
	}
	public void resetScore(){
		score = 0;
	}
	
	public void setTouched(boolean b){
		isTouched = b;
	}
	public boolean getTouched(){
		return isTouched;
	}

	@Override
	public void render(SpriteBatch sb) {
		
		
		float size = 150;
		
		sb.begin();
		
		if(!isInv){
			sb.draw(Assets.whiteDot, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size,size);
			sb.draw(Assets.whiteDot, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size,size);
			sb.draw(Assets.whiteDot, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size,size);
		}
		else{
			// Invincibility swaps the texture to the blue-tinted dot, drawn at the same size and
			// position.
			sb.draw(Assets.whiteDotBlue, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size,size);
			sb.draw(Assets.whiteDotBlue, body.getPosition().x*PPM - size/2, body.getPosition().y*PPM - size/2, size,size);
		}
		
		
		sb.end();
		
	}

}
