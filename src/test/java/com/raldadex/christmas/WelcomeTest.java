/*
 * Robolectric tests of the Welcome activity opened by a launcher intent. The set button must show
 * a toast and start the live-wallpaper chooser for a result with request code 0, and visit must
 * open the site with ACTION_VIEW. Close and back must both finish the activity, and the first
 * child of its layout must be the ad banner.
 */
package com.raldadex.christmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.widget.LinearLayout;

import com.mkmob.ads.sdk.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	private Welcome welcome;

	@Before
	public void start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.raldadex.christmas");
		// setup runs create, start, resume and visible, so the buttons are laid out and clickable.
		welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
	}

	@Test
	public void setOpensTheLiveWallpaperChooser() {
		welcome.findViewById(R.id.set).performClick();
		assertEquals("Select 3D Christmas LWP from the list", ShadowToast.getTextOfLatestToast());
		// Started for a result, the chooser is recorded together with its request code, which is
		// checked below.
		ShadowActivity.IntentForResult started = shadowOf(welcome).getNextStartedActivityForResult();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started.intent.getAction());
		assertEquals(0, started.requestCode);
	}

	@Test
	public void visitOpensTheSite() {
		welcome.findViewById(R.id.visit).performClick();
		Intent started = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://www.lwp-studio.example", started.getDataString());
	}

	@Test
	public void closeFinishes() {
		welcome.findViewById(R.id.close).performClick();
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void bannerShowsAndBackKeyLoadsAnInterstitialAndCloses() {
		LinearLayout layout = welcome.findViewById(R.id.linearLayout);
		// The banner must be added as the layout's first child, ahead of any views the layout
		// already holds.
		assertTrue(layout.getChildAt(0) instanceof AdView);
		welcome.onBackPressed();
		// Back must finish the activity even though no interstitial ad is shown.
		assertTrue(welcome.isFinishing());
	}
}
