/*
 * Draws an animated OpenGL ES 1.0 wallpaper scene: a tinted backdrop, a spinning tree of leaf
 * quads, a floor, a light, falling snow, pulsing stars including a spiral that grows frame by
 * frame, and four point sets parsed from strings. The constructor reads the colour indices from
 * preferences. onSurfaceCreated stores the GL handle, sets blending and builds the inner scene
 * objects, whose constructors upload textures through loadGLTexture. Each onDrawFrame advances the
 * camera in CameraMove, then asks each object to draw in a fixed order. The inner classes share
 * the outer fields gl, rotX, rotY, zoom, _zoom and the colour indices, and all but the leaves draw
 * through the single starModel instance after setting their own texture, matrix and colour.
 */
package com.raldadex.christmas;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

/**
 * Acts both as the wallpaper renderer and as a listener on the "setting" preferences, so values
 * saved through savePre reach the colour indices while the scene runs.
 */
public class MyRenderer implements GLWallpaperService.Renderer, SharedPreferences.OnSharedPreferenceChangeListener {

	private Context context;
	private GL10 gl;
	private int screenHeight, screenWidth;

	/**
	 * rotX is the camera tilt in degrees about X. rotY is the scene spin about Y, and both
	 * Tree.draw and TreeStar.draw add 1, so the scene turns 2 degrees per frame.
	 */
	private float rotX, rotY, rotZ;
	public static float xOffset;
	public static boolean scroll;
	private boolean first;

	/**
	 * Row indices into colors (0 to 3) and treeColors (0 or 1), read on every frame, so stored
	 * values must stay inside those ranges.
	 */
	private int styleIndex, treeColorIndex;

	private boolean debug = true;

	private float[][] colors;
	private float[][] treeColors;
	/**
	 * Base sizes a Star picks at random; the last entry, 0.22, is the largest and is forced onto
	 * the spiral's head stars.
	 */
	private float[] scaleArray;
	private int[] starTex;
	private static GestureDetector mGestureDetector;

	/**
	 * Which half of the camera swing comes next; each change flips both, so exactly one is true at
	 * any time.
	 */
	private boolean moveFar, moveNear;
	/**
	 * Frames since the last swing ended; the swing runs while this holds 300.
	 */
	private int interval;

	/**
	 * zoom is the base scene depth, eased from -5 toward -25 at startup; _zoom is the extra depth
	 * the swing adds and then removes.
	 */
	private float zoom,_zoom;
	private ArrayList<DrawModel> bgArrayList;

	public static SharedPreferences preferences;
	
	private StarModel starModel;
	private BackGround background;
	private Tree ChristmasTree;
	private _2012 text2012;
	private Ground ground;
	private Light light;
	private SnowFlakes snowFlakes;
	private TreeStar treeStar;

	public MyRenderer(Context context) {
		this.context = context;
		
		// preferences is static, so building another renderer rebinds every static savePre and
		// getValue call to the newest one.
		preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(this);

		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		scroll = true;
		first = true;

		bgArrayList = new ArrayList<DrawModel>();

		mGestureDetector = new GestureDetector(new FlingGestureDetector());

		starTex = new int[1];

		colors = new float[][] { { 0.85490197f, 0.14509805f, 0.11764706f },
				{ 0.007843138f, 0.17254902f, 0.56078434f },
				{ 0.95686275f, 0.68235296f, 0.003921569f },
				{ 0.0f, 0.57254905f, 0.25490198f } };// 红、蓝、黄、绿

		treeColors = new float[][] { { 0.003921569f, 0.61960787f, 0.003921569f, 1.0f },
				{ 0.95686275f, 0.68235296f, 0.003921569f }, };

		scaleArray = new float[] { 0.1f, 0.1f, 0.1f, 0.2f, 0.22f };
		// Starting at 10 degrees makes the first downward swing longer than later ones (see
		// CameraMove).
		rotX = 10;
		moveFar = false;
		moveNear = true;
		interval = 0;

		styleIndex = getValue("style", 0);
		treeColorIndex = getValue("tree", 0);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		styleIndex = getValue("style", 0);
		treeColorIndex = getValue("tree", 0);
	}

	/**
	 * Every constructor here uploads textures through loadGLTexture, so this must run on the GL
	 * thread after the gl field is set.
	 */
	private void init() {
		loadGLTexture(starTex, R.drawable.star, 0);

		starModel = new StarModel();
		background = new BackGround();
		ChristmasTree = new Tree();
		ground = new Ground();
		light = new Light();
		snowFlakes = new SnowFlakes();
		treeStar = new TreeStar();
		text2012 = new _2012();
		
		zoom = -5.0f;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Only the first surface sets GL state and builds the objects; later surfaces keep using
		// the objects made then.
		if (first) {
			// Stored before init because loadGLTexture and all draw methods use this field rather
			// than a parameter.
			this.gl = gl;
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glShadeModel(GL10.GL_SMOOTH);
			gl.glClearColor(0, 0, 0, 0.5f);
			gl.glClearDepthf(1.0f);
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
			// Additive blending with depth testing off: overlapping quads add their colours
			// instead of hiding each other.
			gl.glEnable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			first = false;

			init();
			// Re-reads both indices; the listener ignores its key argument, so null is accepted.
			onSharedPreferenceChanged(preferences, null);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// A zero height would make the aspect ratio below divide by zero.
		if (height == 0) {
			height = 1;
		}
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The far plane of 500 leaves room for the backdrop at z = -50.
		GLU.gluPerspective(gl, 45.0f, (float) width / (float) height, 0.1f,
				500.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// The camera moves before anything is drawn, so all objects in a frame share one rotX and
		// zoom.
		CameraMove();

		background.draw();

		ChristmasTree.draw();
		ground.draw();
		light.draw();
		snowFlakes.draw();
		treeStar.draw();
		text2012.draw();
	}

	private void CameraMove() {

		// Example: from rotX = 10, the tilt drops 0.7 per frame and passes -45 after 79 frames
		// (about -45.3, with _zoom near 7.9). Climbing back past 0 takes 65 frames, leaving _zoom
		// near 1.4. Later swings start near 0.2 and take 65 frames each way.
		if (interval >= 300) {
			if (moveNear) {
				rotX -= 0.7f;
				_zoom += 0.1f;
				if (rotX < -45.0f) {
					moveFar = true;
					moveNear = false;
				}
			} else if (moveFar) {
				rotX += 0.7f;
				_zoom -= 0.1f;
				if (rotX > 0.0f) {
					moveFar = false;
					moveNear = true;
					interval = 0;
				}
			}
		}

		// From -5 in steps of 0.3, zoom passes -25 after 67 frames and stops near -25.1.
		if(zoom>-25){
			zoom-=0.3f;
		}
		
		// During a swing interval already holds 300 and does not move; the swing's end resets it
		// to 0, which gives a 300-frame pause before the next swing.
		if (interval < 300) {
			interval++;
		}
	}

	/**
	 * Fixed-function GL applies the last call first, so vertices are tilted about the scene origin
	 * by rotX and then pushed to depth zoom + _zoom. Callers load the identity before calling
	 * this.
	 */
	private void worldProject() {
		gl.glTranslatef(0, 0, zoom+_zoom); // World
		gl.glRotatef(rotX, 1.0f, 0, 0);
	}

	/**
	 * Handles the user touch event
	 * 
	 * @param event
	 */
	public void touchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
	}

	/**
	 * onFling returns false, so touches change no scene state.
	 */
	private class FlingGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}
	}

	/**
	 * Decodes a raw resource, creates one texture name in texture[index] and uploads the bitmap as
	 * level 0 with linear filtering. The new texture is still bound on return. The stream is
	 * closed even if decoding throws, and the bitmap is recycled once GL holds the pixels.
	 */
	public void loadGLTexture(int[] texture, int resource, int index) {
		Bitmap bitmap = null;
		InputStream is = context.getResources().openRawResource(resource);
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		gl.glGenTextures(1, texture, index);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[index]);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	/*****************************************************************************************************************
	 * SharePreferences
	 ****************************************************************************************************************/
	public static void savePre(String key, int value) {
		// commit writes synchronously, and because this renderer listens on the same preferences,
		// saving "style" or "tree" updates the colour indices at once.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void savePre(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void savePre(String key, Boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static int getValue(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public static String getValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public static Boolean getValue(String key, Boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * Drawn without worldProject, so the backdrop stays fixed in view at z = -50, scaled 50 times
	 * and tinted with the style colour.
	 */
	class BackGround {
		private int[] texture = new int[1];

		public BackGround() {
			loadGLTexture(texture, R.drawable.bg, 0);
		}

		private void draw() {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
			gl.glLoadIdentity();
			gl.glTranslatef(0.0f, 0.0f, -50f);
			gl.glScalef(50f, 50f, 0);
			gl.glColor4f(colors[styleIndex][0], colors[styleIndex][1],
					colors[styleIndex][2], 1.0f);
			starModel.draw(gl);
		}
	}

	class TreeStar {
		private ArrayList<Star> treeBodyStars;
		private ArrayList<Star> surroundStars;
		private int surroundIndex = 0;
		private ArrayList<Star> headStars;
		private Star highestStar;

		public TreeStar() {
			treeBodyStars = new ArrayList<Star>();
			int num = 10;
			for (int i = 0; i < num; i++) {
				int layer = i * 3;
				if (i > 0) {
					float cx, cy, cz;
					float c = 0.0f;
					do {
						// c advances by π/(3i+2) until it passes a full turn, so ring i gets about
						// 6i+4 stars; ring 1 gets about 10 at radius 0.4. The random height 4 - i
						// + [0,1) is passed as the Star's y, and cy becomes its z.
						c = (float) (c + Math.PI / (layer + 2));
						float radius = 0.4f;
						cx = (float) (i * Math.sin(c) * radius);
						cy = (float) (i * Math.cos(c) * radius);
						cz = (float) (4 - i + Math.random());
						treeBodyStars.add(new Star(cx, cz, cy));
					} while (c < Math.PI * 2);

				} else {
					// Ring 0 is only the top star, on the axis at height 4.5.
					float cy = 4.5f - i;
					highestStar = new Star(0, cy, 0);
				}
			}

			surroundStars = new ArrayList<Star>();
			headStars = new ArrayList<Star>();
			for (int k = 0; k < 3; k++) {
				headStars.add(new Star(0, 0, 0));
			}
			int count = 10;
			for (int i = 0; i < count; i++) {
				// Turn i holds floor(3πi) stars: 0 for i = 0, 9 for i = 1, 84 for i = 9, 419 in
				// all. As j counts down, p1 falls toward 0, so the radius widens from (i-1)/2
				// toward i/2 and the height drops from 5-i toward 4-i. Each turn therefore meets
				// the next in one descending spiral.
				int n = (int) Math.floor((i * Math.PI * 3));
				for (int j = n; j > 0; j--) {
					float p1 = j / (n * 1.0f);
					double p2 = Math.PI * 2 * j / (n * 1.0f);

					float x = (float) ((i - p1) * Math.sin(p2) * 0.5);
					float z = (float) ((i - p1) * Math.cos(p2) * 0.5);
					float y = 4 - i + p1;
					surroundStars.add(new Star(x, y, z));
				}
			}
		}

		private void draw() {
			highestStar.drawTop();
			// Second rotY step this frame; the leaves were drawn after the first.
			rotY += 1;

			for (int i = 0; i < treeBodyStars.size(); i++) {
				treeBodyStars.get(i).angleAdd();
				treeBodyStars.get(i).draw();
			}

			final int speed = 5;
			// The spiral grows by 5 stars per frame. With 419 stars the index reaches 415 after 83
			// frames, then is set to 419 and stays there, after which no head stars are drawn.
			if ((surroundIndex + speed) < surroundStars.size()) {
				surroundIndex += speed;

				// surroundIndex is at least 5 here, so surroundIndex - k is never below 3.
				for (int k = 0; k < headStars.size(); k++) {
					Star star = headStars.get(k);
					star.x = surroundStars.get(surroundIndex - k).x;
					star.y = surroundStars.get(surroundIndex - k).y;
					star.z = surroundStars.get(surroundIndex - k).z;
					// Largest base size at angle π/2, where sin is 1, fixes head stars at 4 × 0.22
					// = 0.88. draw() does not advance the angle, so they do not pulse.
					star.scaleIndex = scaleArray.length - 1;
					star.returnScale(Math.PI / 2);
					star.draw();
				}

			} else {
				surroundIndex = surroundStars.size();
			}

			for (int i = 0; i < surroundIndex; i++) {
				surroundStars.get(i).angleAdd();
				surroundStars.get(i).draw();
			}
		}

	}

	/**
	 * All 200 flakes are drawn without worldProject, so the camera swing and spin do not move
	 * them.
	 */
	class SnowFlakes {
		private ArrayList<SnowFlake> snowFlakes;
		private int[] snowTextures;

		public SnowFlakes() {
			snowTextures = new int[4];
			loadGLTexture(snowTextures, R.drawable.snow0, 0);
			loadGLTexture(snowTextures, R.drawable.snow1, 1);
			loadGLTexture(snowTextures, R.drawable.snow2, 2);
			loadGLTexture(snowTextures, R.drawable.snow3, 3);

			snowFlakes = new ArrayList<SnowFlake>();
			int N = 200;
			for (int i = 0; i < N; i++) {
				snowFlakes.add(new SnowFlake());
			}
		}

		private void draw() {
			for (int i = 0; i < snowFlakes.size(); i++) {
				snowFlakes.get(i).draw();
			}
		}

		class SnowFlake {
			private float x, y, z;
			private int index;
			private float rot;
			
			public SnowFlake() {
				// The start box spans x in [-4, 4), y in [-8, 8) and z in [-15, 15). Because z is
				// shifted by -20 when drawn, flakes sit 5 to 35 units in front of the camera.
				x = (float) (8 * Math.random() - 4);
				y = (float) (16 * Math.random() - 8);
				z = (float) (30 * Math.random() - 15);
				index = (int) (Math.random() * snowTextures.length);
				rot = (float) (2 * Math.PI * Math.random());
			}

			private void draw() {
				rot += 0.04f;
				// Sideways sway of ±2. The same rot drives the spin, -457 × 0.04 ≈ -18.3 degrees
				// per frame.
				float _x = (float) (Math.sin(rot) * 2);
				y -= 0.03f;
				// The wrap limit scales with depth: a flake drawn at -20 falls to y = -7.4 and
				// reappears at 7.4, while one at -35 uses ±13.0.
				if (y < (z - 20) / 2.7f) {
					y = -(z - 20) / 2.7f;
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, snowTextures[index]);
				gl.glLoadIdentity();
				gl.glTranslatef(x + _x, y, z - 20);
				gl.glRotatef(-457 * rot, 0, 0, 1);
				gl.glScalef(0.1f, 0.1f, 0f);
				gl.glColor4f(1, 1, 1, 1.0f);
				starModel.draw(gl);
			}

		}

	}
	
	/**
	 * Fixed in view at (-2, 6, -20), stretched 8 by 15 and tinted with the style colour.
	 */
	class Light {
		private float x, y, z, angleZ;
		private int[] texture;

		public Light() {
			texture = new int[1];
			loadGLTexture(texture, R.drawable.light, 0);

			y = 6;
			x = -2;
		}

		private void draw() {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
			gl.glLoadIdentity();
			gl.glTranslatef(x, y, -20f);
			gl.glScalef(8f, 15f, 0f);
			gl.glColor4f(colors[styleIndex][0], colors[styleIndex][1],
					colors[styleIndex][2], 1.0f);
			starModel.draw(gl);
		}
	}

	class Ground {
		private int[] texture;

		public Ground() {
			texture = new int[1];
			loadGLTexture(texture, R.drawable.bottom, 0);
		}

		private void draw() {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
			gl.glLoadIdentity();
			worldProject();
			// Moving along Y is unchanged by a turn about Y, so the rotY pair cancels, and -rotX
			// undoes the camera tilt. The floor therefore keeps a fixed 90-degree orientation,
			// while its position 6.5 below the origin still follows the tilt and depth.
			gl.glRotatef(rotY, 0, 1, 0);
			gl.glTranslatef(0, -6.5f, 0);
			gl.glRotatef(-rotY, 0, 1, 0);
			gl.glRotatef(-rotX, 1.0f, 0, 0);
			gl.glRotatef(90, 1, 0, 0);

			gl.glScalef(15f, 15f, 0f);
			gl.glColor4f(colors[styleIndex][0], colors[styleIndex][1], colors[styleIndex][2], 1.0f);
			starModel.draw(gl);
		}
	}
	
	class Tree {
		private int[] texture;
		private StarModel leafDrawModel;
		private ArrayList<Leaf> leafs;

		public Tree() {
			texture = new int[1];
			leafDrawModel = new StarModel();
			loadGLTexture(texture, R.drawable.leaf, 0);
			leafs = new ArrayList<Leaf>();
			int size1 = 8;
			int size2 = 20;
			for (int i = 0; i < size1; i++) {
				for (int k = 0; k < size2; k++) {
					// Example: i = 0, k = 0 gives scale about 3.15 at y = -3.5, while i = 7, k =
					// 19 gives about 0.14 at y = 2.55, so the 160 leaves narrow toward the top.
					float scale = (10 - k) / 20f + (9 - i) / 3.4f;
					float y = i + (10 - k) / 20.0f - 4f;
					Leaf leaf = new Leaf(y, scale);
					leafs.add(leaf);
				}
			}
		}

		private void draw() {
			// First rotY step this frame; TreeStar.draw adds the second after these leaves are
			// drawn.
			rotY += 1;
			for (int i = 0; i < leafs.size(); i++) {
				leafs.get(i).draw();
			}
		}

		class Leaf {
			private float angleZ, y, scale;

			public Leaf(float y, float scale) {
				this.angleZ = (float) (Math.random() * 360);
				this.y = y;
				this.scale = scale;
			}

			/**
			 * Places the leaf at its height on the spinning axis, lays it flat, turns it to angleZ
			 * around the trunk, tips it 20 degrees and stretches it 4:1. Only the first three
			 * values of a treeColors row are read.
			 */
			private void draw() {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
				gl.glLoadIdentity();
				worldProject();
				gl.glRotatef(rotY, 0, 1, 0);
				gl.glTranslatef(0, y, 0);
				gl.glRotatef(90, 1, 0, 0);
				gl.glRotatef(angleZ, 0, 0, 1);
				gl.glRotatef(-20, 1, 0, 0);
				gl.glScalef(scale / 2, scale * 2, 0f);
				gl.glColor4f(treeColors[treeColorIndex][0],
						treeColors[treeColorIndex][1],
						treeColors[treeColorIndex][2], 1.0f);
				leafDrawModel.draw(gl);
			}
		}
	}
	
	/**
	 * Each string is a '#'-separated list of x,y pairs, drawn as small pulsing stars fixed in view
	 * at z = -4, at x offsets -0.6, -0.2, 0.2 and 0.6.
	 */
	class _2012 {
		private ArrayList<Star> _0A, _1A, _2A, _3A;

		public _2012() {
			String _0 = "-35.0,-6.5#-34.8,-13.0#-34.4,-19.5#-33.2,-25.9#-31.4,-32.2#-28.9,-38.2#-25.8,-43.9#-22.0,-49.2#-17.3,-53.7#-11.8,-57.2#-5.7,-59.4#0.7,-60.4#7.2,-60.3#13.6,-59.2#19.8,-57.0#25.2,-53.6#29.9,-49.0#33.3,-43.5#36.0,-37.5#38.2,-31.4#39.9,-25.1#41.2,-18.8#42.0,-12.3#42.3,-5.8#42.2,0.7#42.5,7.2#42.2,13.7#41.5,20.2#40.3,26.6#38.6,32.9#36.4,39.0#33.4,44.8#29.4,49.9#24.6,54.2#6.5,60.9#-0.1,60.8#-6.5,59.8#-12.6,57.6#-18.1,54.1#-22.8,49.7#-26.5,44.3#-29.1,38.4#-31.5,32.3#-32.8,25.9#-33.8,19.5#-34.4,13.0#-34.7,6.5#-31.5,32.3#-32.8,25.9#-33.8,19.5#-34.4,13.0#-34.7,6.5";
			String _1 = "27.7,-55.9#27.7,-51.5#27.7,-47.0#27.7,-42.6#27.7,-38.2#27.7,-33.7#27.7,-29.3#27.7,-24.9#27.7,-20.4#27.7,-16.0#27.7,-11.6#27.7,-7.2#27.7,-2.7#27.7,1.7#27.7,6.1#27.7,10.6#27.7,15.0#27.7,19.4#27.7,23.9#27.7,28.3#27.7,32.7#27.7,37.2#27.7,41.6#27.7,46.0#27.7,50.5#27.7,54.9#27.7,59.3#24.9,61.0#20.5,61.0#17.2,59.4#15.2,55.5#12.4,52.0#9.1,49.1#5.9,46.1#2.6,43.0#-0.8,40.3#-4.6,37.9#-8.4,35.6#-12.2,33.4";
			String _2 = "32.9,-59.2#26.8,-59.2#20.6,-59.2#14.5,-59.2#8.3,-59.2#2.2,-59.2#-3.9,-59.2#-10.1,-59.2#-16.2,-59.2#-22.3,-59.2#-28.5,-59.2#-34.6,-59.2#-33.3,-56.6#-28.7,-52.6#-24.0,-48.6#-19.5,-44.5#-15.0,-40.3#-10.6,-36.0#-6.3,-31.6#-1.9,-27.4#2.8,-23.4#7.4,-19.3#12.0,-15.3#16.6,-11.2#21.3,-7.2#25.6,-2.9#29.5,1.9#32.7,7.0#35.4,12.6#37.4,18.4#38.8,24.3#39.0,30.4#37.9,36.5#35.7,42.2#32.4,47.3#28.1,51.8#23.1,55.3#17.5,57.7#11.5,59.2#5.5,60.0#-0.7,60.1#-6.8,59.5#-12.8,58.2#-18.5,56.0#-23.7,52.8#-28.1,48.6#-31.7,43.6#-34.2,38.0#-35.6,32.0";
			String _3 = "-37.3,-33.5#-34.7,-39.7#-31.0,-45.4#-26.4,-50.4#-21.0,-54.5#-15.0,-57.6#-8.5,-59.5#-1.7,-60.4#5.0,-60.0#11.6,-58.4#17.8,-55.7#23.5,-52.0#28.4,-47.3#32.4,-41.8#35.4,-35.7#37.2,-29.2#37.9,-22.5#37.6,-15.7#35.7,-9.2#32.0,-3.5#26.8,0.8#20.5,3.3#13.8,4.5#7.3,5.7#14.0,6.2#20.3,8.7#25.7,12.8#29.5,18.4#31.7,24.8#32.2,31.6#31.2,38.2#28.6,44.5#24.5,49.9#19.4,54.3#13.5,57.6#7.1,59.8#0.4,60.8#-6.4,60.8#-13.1,59.8#-19.5,57.4#-25.2,53.8#-30.0,49.0#-33.6,43.3#-36.3,37.1";

			_0A = parseNum(_0);
			_1A = parseNum(_1);
			_2A = parseNum(_2);
			_3A = parseNum(_3);
		}

		private ArrayList<Star> parseNum(String num) {
			ArrayList<Star> arrayList = new ArrayList<Star>();
			String[] strings = num.split("#");
			// Only every third pair is kept, so a string of 40 pairs gives 14 stars.
			for (int i = 0; i < strings.length; i += 3) {
				String[] split = strings[i].split(",");
				if (split.length == 2 && split[0] != "" && split[1] != "") {
					// Example: "-35.0,-6.5" becomes x ≈ -0.130 and y ≈ -3.018. With the offsets
					// (-0.2, 1.8) used for _0A, it lands near (-0.33, -1.22).
					float x = Float.valueOf(split[0]) / 270;
					float y = Float.valueOf(split[1]) / 360;
					arrayList.add(new Star(x, y - 3, 0));
				}
			}
			return arrayList;
		}

		private void draw() {
			draw(_2A, -0.6f, 1.8f);
			draw(_0A, -0.2f, 1.8f);
			draw(_1A, 0.2f, 1.8f);
			draw(_3A, 0.6f, 1.8f);
		}

		private void draw(ArrayList<Star> arrayList, float x, float y) {
			for (int i = 0; i < arrayList.size(); i++) {
				arrayList.get(i).draw(x, y, 0.25f);
			}
		}
	}

	/**
	 * Holds a position, a pulse phase and a random base-size index. draw() places the star in
	 * world space facing the viewer, draw(x, y, s) places it fixed in view, and drawTop() places
	 * it in world space without the spin.
	 */
	class Star {
		private float x, y, z;
		private double angle;
		private int scaleIndex;

		public Star(float x, float y, float z) {
			this.x = x;
			this.y = y;
			this.z = z;

			scaleIndex = (int) (Math.random() * scaleArray.length);
			angle = Math.random() * Math.PI * 2;
		}

		public float returnScale(double angle) {
			this.angle = angle;
			// The pulse factor sin(angle) + 3 lies between 2 and 4, so a star's size swings
			// between 2x and 4x its scaleArray entry. Each angleAdd step is 1/14 of a full
			// turn, so one pulse takes 14 frames.
			return (float) (Math.sin(angle) + 3) * scaleArray[scaleIndex];
		}

		public float returnScale() {
			return (float) (Math.sin(angle) + 3) * scaleArray[scaleIndex];
		}

		private void angleAdd() {
			angle += Math.PI / 7;
		}

		/**
		 * The position turns with rotY and the camera, then -rotY and -rotX undo both rotations
		 * for the quad itself, so the star faces the viewer. The pulse is not advanced here, so
		 * callers call angleAdd first.
		 */
		private void draw() {
			float scale = returnScale(angle);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, starTex[0]);
			gl.glLoadIdentity();
			worldProject();
			gl.glRotatef(rotY, 0, 1, 0);
			gl.glTranslatef(x, y, z);
			gl.glRotatef(-rotY, 0, 1, 0);
			gl.glRotatef(-rotX, 1.0f, 0, 0);
			gl.glScalef(scale, scale, 0);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			starModel.draw(gl);
		}

		/**
		 * Advances its own pulse and skips worldProject, so these stars ignore the camera swing; z
		 * is replaced by -4.
		 */
		private void draw(float _x, float _y, float _scale) {
			angleAdd();

			float scale = returnScale(angle);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, starTex[0]);
			gl.glLoadIdentity();
			gl.glTranslatef(x + _x, y + _y, -4f);
			gl.glScalef(scale * _scale, scale * _scale, 0f);
			gl.glColor4f(1, 1, 1, 1.0f);
			starModel.draw(gl);
		}

		/**
		 * Drawn 4.3 times its pulsed size; with base 0.22 that swings between about 1.9 and 3.8.
		 */
		private void drawTop() {
			angleAdd();
			float scale = returnScale(angle);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, starTex[0]);
			gl.glLoadIdentity();
			worldProject();
			gl.glTranslatef(x, y, z);
			gl.glRotatef(-rotX, 1.0f, 0, 0);
			gl.glScalef(scale * 4.3f, scale * 4.3f, 0);
			gl.glColor4f(1, 1, 1, 1.0f);
			starModel.draw(gl);
		}
	}

	/**
	 * Log only while debug is true, which is its starting value.
	 */
	private void d(String key, String value) {
		if (debug)
			Log.i(key, value);
	}

	private void d(String key, String[] value) {
		if (debug)
			Log.i(key, value.toString());
	}

	private void d(String key, float value) {
		if (debug)
			Log.i(key, value + "");
	}

	private void d(String key, Boolean value) {
		if (debug)
			Log.i(key, value + "");
	}

}
