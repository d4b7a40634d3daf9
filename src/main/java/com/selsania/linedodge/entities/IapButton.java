/*
 * Holds a purchase button's price and energy amount with a fixed 114 by 60 hit rectangle placed at
 * (x, y). contains tests a touch point against that rectangle, while update and render do nothing.
 */
package com.selsania.linedodge.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class IapButton {

	public int type;
	public int price;
	public int energy;
	
	int state;
	float x,y;
	public Rectangle rect;

	public IapButton(float x, float y, int price, int energy) {
	
		this.x = x;
		this.y = y;
		this.rect = new Rectangle(x,y, 114f,60.000004f);
		this.price = price;
		this.energy = energy;
		
	}

	public void update(float dt) {  
	
		
		
	}
	
	
	public boolean contains(float x, float y) {
		return rect.contains(x,y);
	}
	
	public void render(SpriteBatch sb) {
		
	}

}
