/*
 * Keeps a private running total of the frame times passed to update.
 */
package com.selsania.linedodge.entities;

public class GateSpawner {
	
	private float stateTime = 0;

	public GateSpawner() {
	
		
	}

	public void update(float dt) {
	
		stateTime += dt;
		
	}

}
