/*
 * Regenerates the atlas with TextureSetup and checks it against the game: the new pack file must
 * match the shipped one, and every region Assets loads, in TextureRegion fields or as key frames
 * of Animation fields, must be non-null and found by name in the new atlas.
 */
package com.selsania.linedodge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.selsania.linedodge.states.GameTestBase;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class TextureSetupTest extends GameTestBase {

	@Test
	void packsEveryRegionThatAssetsLoadLooksUp() throws Exception {
		TextureSetup.main(new String[0]);
		String pack = "images/textures/textures.pack";
		// The same images give the same atlas as the one the game ships.
		assertEquals(Gdx.files.internal(pack).readString(), Gdx.files.local("src/main/resources/" + pack).readString());

		TextureAtlas packed = new TextureAtlas(Gdx.files.local("src/main/resources/" + pack));
		Assets.load();
		// getFields returns only public fields, and get(null) reads them as static ones.
		for (Field f : Assets.class.getFields()) {
			if (f.getType() == TextureRegion.class) {
				assertPacked(packed, f.get(null), f.getName());
			} else if (f.getType() == Animation.class) {
				for (Object frame : ((Animation<?>) f.get(null)).getKeyFrames()) assertPacked(packed, frame, f.getName());
			}
		}
	}

	private void assertPacked(TextureAtlas packed, Object region, String field) {
		assertNotNull(region, field);
		// The cast requires each region to have been loaded from an atlas.
		assertNotNull(packed.findRegion(((AtlasRegion) region).name), field);
	}
}
