package com.selsania.linedodge;

import com.badlogic.gdx.tools.imagepacker.TexturePacker2;

public class TextureSetup {
	/**
	 * Desktop-only build tool: repacks the source images into the textures.pack atlas that
	 * Assets.load reads; rerun it after adding or renaming images.
	 */
	public static void main (String[] args) {
		// pack the source images into the texture atlas
		TexturePacker2.process(
				"E:/ANDROID/Line Dodge Proj/Line Dodge/android/assets/images",
				"E:/ANDROID/Line Dodge Proj/Line Dodge/android/assets/images/textures",
				"textures.pack");
	}
}
