/*
 * Models a shop tile for one power-up type with a cost. buy moves and enlarges its hit rectangle
 * into one of three bought slots, and returnPower puts back the original 100-pixel square at (x,
 * y). render stretches the type's texture over the current rectangle, so the same rectangle
 * controls both where the tile is drawn and what contains hits. activeBox records the slot last
 * used by buy.
 */
package com.selsania.linedodge.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.selsania.linedodge.Assets;

public class PowerUpBox {

	public int type;
	
	int state;
	
	public boolean bought = false;
	float boughtX1 = 10;
	float boughtX2 = 180;
	float boughtX3 = 350;
	float boughtY = 515;
	
	public int activeBox = 0;
	
	float x,y;
	Rectangle rect;
	
	public static final int POWERUPBOX_TYPE_NORMAL = 1;
	public static final int POWERUPBOX_TYPE_SLOW = 2;
	public static final int POWERUPBOX_TYPE_POWERUP = 3;
	public static final int POWERUPBOX_TYPE_CLEAR = 4;
	public static final int POWERUPBOX_TYPE_INVINCIBLE = 5;
	public static final int POWERUPBOX_TYPE_CLONE = 6;
	public static final int POWERUPBOX_TYPE_MULTIPLY = 7;
	
	
	public int cost;

	public PowerUpBox(float x, float y, int type, int price) {
	
		this.x = x;
		this.y = y;
		this.type = type;
		this.rect = new Rectangle(x,y, 100,100);
		cost = price;
		
	}

	public void update(float dt) {  
	
		
		
	}
	
	public int getPowerupType(){
		return type;
	}
	
	// moves the box into one of the three bought slots
	public void buy(int i) {
		// Slot 0 sits at x 15, slot 1 at 185, and any other index at 355, all at y 520 with a
		// 170-pixel square.
		if(i == 0){
			rect.set(boughtX1+5, boughtY+5, 170f, 170f);
		} else if(i == 1){
			rect.set(boughtX2+5, boughtY+5, 170f, 170f);
		}else{
			rect.set(boughtX3+5, boughtY+5, 170f, 170f);
		}
		bought = true;
		activeBox = i;
	}
	
	public void returnPower(){
		rect.set(x, y, 100, 100);
		bought = false;
	}
	
	public boolean contains(float x, float y) {
		return rect.contains(x,y);
	}
	
	public void render(SpriteBatch sb) {
		
		sb.begin();
		if(type == POWERUPBOX_TYPE_CLONE){
			sb.draw(Assets.buyPowerupH, rect.x, rect.y, rect.width, rect.height);
		}
		else if(type == POWERUPBOX_TYPE_SLOW){
			sb.draw(Assets.buyPowerupT, rect.x, rect.y, rect.width, rect.height);
		}
		else if(type == POWERUPBOX_TYPE_INVINCIBLE){
			sb.draw(Assets.buyPowerupS, rect.x, rect.y, rect.width, rect.height);
		}
		else if(type == POWERUPBOX_TYPE_POWERUP){
			sb.draw(Assets.buyPowerupP, rect.x, rect.y, rect.width, rect.height);
		}
		
		else{
			sb.draw(Assets.buyPowerupX, rect.x, rect.y, rect.width, rect.height);
		}
		
		sb.end();
		
	}

	
	
}
