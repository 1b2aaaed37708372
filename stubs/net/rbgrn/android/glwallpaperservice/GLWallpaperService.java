/*
 * Stand-in for GLWallpaperService (net.rbgrn.android.glwallpaperservice), a library that no registry
 * serves. Its GLEngine drives a Renderer from the engine's own lifecycle, one onDrawFrame a frame on
 * the engine's looper while visible. The GPU is a device and is not rebuilt: the renderer gets a GL10
 * that draws nothing.
 */
package net.rbgrn.android.glwallpaperservice;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	public class GLEngine extends Engine {
		public static final int RENDERMODE_CONTINUOUSLY = 1;

		private GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				});
		private Renderer renderer;
		private int renderMode = RENDERMODE_CONTINUOUSLY;
		private boolean visible, surface;
		private final Handler handler = new Handler();
		private final Runnable frame = new Runnable() {
			public void run() {
				renderer.onDrawFrame(gl);
				// Frames are spaced by a fixed 1000 / 60 = 16 ms delay on the looper, while the
				// real library paces frames with its own GL thread and buffer swaps rather than a
				// timer.
				schedule(1000 / 60);
			}
		};

		public void setRenderer(Renderer renderer) {
			this.renderer = renderer;
		}

		public void setRenderMode(int renderMode) {
			this.renderMode = renderMode;
			schedule(0);
		}

		private void schedule(long delay) {
			handler.removeCallbacks(frame);
			if (visible && surface && renderMode == RENDERMODE_CONTINUOUSLY) {
				handler.postDelayed(frame, delay);
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// The renderer gets a null EGLConfig, where the real library passes the config it
			// chose.
			renderer.onSurfaceCreated(gl, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(gl, width, height);
			surface = true;
			schedule(0);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			surface = false;
			schedule(0);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			schedule(0);
		}
	}
}
