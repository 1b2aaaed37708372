/*
 * The single call every drawable makes; StarModel implements it with client-side vertex arrays.
 */
package com.raldadex.christmas;

import javax.microedition.khronos.opengles.GL10;

/**
 * A model that draws itself with the GL state its caller has set.
 */
public interface DrawModel {
	void draw(GL10 gl);
}
