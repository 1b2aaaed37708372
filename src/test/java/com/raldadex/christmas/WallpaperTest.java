/*
 * Checks two things. The package manager must resolve exactly one wallpaper service for the
 * package, and its metadata must name MyWallpaperService and Setting and require the bind
 * permission. Two seconds of continuous rendering must give over 100 frames, and the last frame
 * must draw each texture the expected number of times.
 */
package com.raldadex.christmas;

import static com.raldadex.christmas.Wallpaper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Test
	public void chooserFindsTheWallpaperWithItsSettings() throws Exception {
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage("com.raldadex.christmas");
		List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentServices(intent, 128 /* GET_META_DATA */);
		assertEquals(1, services.size());
		// WallpaperInfo parses the service's wallpaper metadata, which is only present because of
		// the meta-data flag passed above.
		WallpaperInfo info = new WallpaperInfo(RuntimeEnvironment.getApplication(), services.get(0));
		assertEquals(MyWallpaperService.class.getName(), info.getServiceName());
		assertEquals(Setting.class.getName(), info.getSettingsActivity());
		// Without this permission on the service, any app could bind to the wallpaper.
		assertEquals("android.permission.BIND_WALLPAPER", services.get(0).serviceInfo.permission);
	}

	@Test
	public void eachFrameDrawsTheWholeScene() throws Exception {
		Wallpaper wallpaper = new Wallpaper();
		List<Sprite> frame = wallpaper.run(Duration.ofSeconds(2));
		// Frames are posted 1000 / 60 = 16 ms apart, so 2 s allows about 125; requiring over 100
		// leaves room for start-up.
		assertTrue(wallpaper.frames.size() > 100);
		assertEquals(1, count(frame, BG, BG));
		assertEquals(160, count(frame, LEAF, LEAF));
		assertEquals(1, count(frame, BOTTOM, BOTTOM));
		assertEquals(1, count(frame, LIGHT, LIGHT));
		// The four snow textures, names 6 to 9, are counted as one group of 200.
		assertEquals(200, count(frame, SNOW0, SNOW3));
		// The tree-top star, the tree's body on 9 rings, the 419-star spiral and the year's 63.
		assertEquals(1 + 310 + 419 + 63, count(frame, STAR, STAR));
	}
}
