/*
 * Replaces the engine's private gl field, by reflection, with a recording proxy before the
 * lifecycle calls, so every renderer call lands in frames. glClear opens a new frame,
 * glBindTexture and glColor4f update the current state, and glDrawArrays appends a Sprite that
 * holds that state. run advances the main looper and returns the newest frame, and count and
 * colorOf query a frame by texture name.
 */
package com.raldadex.christmas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

import org.robolectric.Robolectric;

/**
 * Starts the wallpaper as Android does (service, engine, surface created and changed, visible),
 * with a GL10 that records each sprite drawn: the texture bound and the colour set.
 */
class Wallpaper {
	/** Texture names in the order the renderer loads them. */
	static final int STAR = 1, BG = 2, LEAF = 3, BOTTOM = 4, LIGHT = 5, SNOW0 = 6, SNOW3 = 9;

	record Sprite(int texture, float[] color) {
	}

	final WallpaperService.Engine engine;
	final List<List<Sprite>> frames = new ArrayList<>();
	/**
	 * textures counts the names handed out so far, so the nth generated name is n; texture is the
	 * name bound last.
	 */
	private int texture, textures;
	private float[] color;

	Wallpaper() throws Exception {
		engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
		// The field is swapped before onCreate and the surface callbacks, because the engine
		// passes gl to the renderer in those calls.
		Field gl = GLWallpaperService.GLEngine.class.getDeclaredField("gl");
		gl.setAccessible(true);
		gl.set(engine, Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "glClear" -> frames.add(new ArrayList<>());
					// Writes one name at the given offset, counting up from 1, so names follow
					// load order and match the constants above.
					case "glGenTextures" -> ((int[]) args[1])[(Integer) args[2]] = ++textures;
					case "glBindTexture" -> texture = (Integer) args[1];
					// Alpha is not kept; a Sprite holds only red, green and blue.
					case "glColor4f" -> color = new float[] { (Float) args[0], (Float) args[1], (Float) args[2] };
					// The sprite goes into the latest frame, so glClear must have come first;
					// otherwise frames is empty and get(-1) throws.
					case "glDrawArrays" -> frames.get(frames.size() - 1).add(new Sprite(texture, color));
					}
					return null;
				}));
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		// The surface is 480 by 800, and surface-changed must come before visibility for frames to
		// start.
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onVisibilityChanged(true);
	}

	/** Lets the renderer run for the given time and returns the last frame drawn. */
	List<Sprite> run(Duration time) {
		// idleFor moves the looper clock forward and runs every frame due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(time);
		return frames.get(frames.size() - 1);
	}

	static long count(List<Sprite> frame, int from, int to) {
		// Both bounds are inclusive, so SNOW0 to SNOW3 counts names 6, 7, 8 and 9 together.
		return frame.stream().filter(s -> s.texture() >= from && s.texture() <= to).count();
	}

	static float[] colorOf(List<Sprite> frame, int texture) {
		// Returns the colour of the first sprite with that texture; get throws if the frame has
		// none.
		return frame.stream().filter(s -> s.texture() == texture).findFirst().get().color();
	}
}
