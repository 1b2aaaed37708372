/*
 * Live wallpaper service in which each engine owns its own MyRenderer, draws it continuously and
 * passes every touch event straight to that renderer.
 */
package com.raldadex.christmas;

import android.view.MotionEvent;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public class MyWallpaperService extends GLWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new MyEngine();
	}

	class MyEngine extends GLEngine {
		private MyRenderer renderer;

		public MyEngine() {
			// The outer service is passed as the Context because the inner engine class is not
			// one.
			renderer = new MyRenderer(MyWallpaperService.this);
			// The renderer is set before the render mode, so any frame the mode change schedules
			// already has a renderer to call.
			setRenderer(renderer);
			setRenderMode(RENDERMODE_CONTINUOUSLY);
			// Without this call the engine receives no onTouchEvent calls, so the renderer would
			// never see touches.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			renderer.touchEvent(event);
		}
	}
}
