package com.selsania.linedodge;

import com.badlogic.gdx.tools.texturepacker.TexturePacker;

public class TextureSetup {
	/**
	 * Desktop-only build tool: repacks the source images into the textures.pack atlas that
	 * Assets.load reads; rerun it after adding or renaming images.
	 */
	public static void main (String[] args) {
		// pack the source images into the texture atlas
		TexturePacker.Settings settings = new TexturePacker.Settings();
		settings.atlasExtension = ".pack";
		TexturePacker.process(settings,
				"src/main/images",
				"src/main/resources/images/textures",
				"textures.pack");
	}
}
