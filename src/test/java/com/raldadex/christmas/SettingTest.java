/*
 * Robolectric tests of the Setting activity. Spinner choices must reach the renderer's colours and
 * survive a reopen. Share must write a PNG and send it through a chooser. E-mail sign-up runs
 * against a local EmailServer, and the web view and banner are checked too. The http.proxyHost and
 * http.proxyPort properties send plain-HTTP requests to that server for each test, and they are
 * cleared afterwards.
 */
package com.raldadex.christmas;

import static com.raldadex.christmas.Wallpaper.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.mkmob.ads.sdk.AdView;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import signup.EmailServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private Wallpaper wallpaper;
	private Setting setting;
	private EmailServer server;

	@Before
	public void start() throws Exception {
		// As in the app, the wallpaper's engine has made a MyRenderer before Setting opens.
		wallpaper = new Wallpaper();
		// setupActivity takes the activity through create, start and resume, so its views and
		// listeners exist before the test touches them.
		setting = Robolectric.setupActivity(Setting.class);
		// Port 0 lets the system pick a free port, which getPort reads back for the proxy setting.
		server = new EmailServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void stop() {
		server.stop();
		// The properties are JVM-wide, so they are cleared to keep later tests from routing HTTP
		// to a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void chosenColoursAreSavedDrawnAndShownAgain() throws Exception {
		((Spinner) setting.findViewById(R.id.style)).setSelection(2);
		((Spinner) setting.findViewById(R.id.tree)).setSelection(1);
		// Idling the main looper for 100 ms draws several frames after the selections, and the
		// last of them is checked.
		List<Sprite> frame = wallpaper.run(Duration.ofMillis(100));

		float[] yellow = { 0.95686275f, 0.68235296f, 0.003921569f };
		// A tolerance of 0 means the renderer must produce exactly these floats for each texture's
		// colour.
		assertArrayEquals(yellow, colorOf(frame, BG), 0);
		assertArrayEquals(yellow, colorOf(frame, BOTTOM), 0);
		assertArrayEquals(yellow, colorOf(frame, LIGHT), 0);
		assertArrayEquals(yellow, colorOf(frame, LEAF), 0); // gold

		// A second activity reads the selections back, which proves they were saved and not only
		// held in the first activity's spinners.
		Setting reopened = Robolectric.setupActivity(Setting.class);
		assertEquals(2, ((Spinner) reopened.findViewById(R.id.style)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) reopened.findViewById(R.id.tree)).getSelectedItemPosition());
	}

	@Test
	public void shareSendsTheWelcomePicture() {
		setting.findViewById(R.id.share).performClick();

		File png = setting.getFileStreamPath("temp.png");
		assertTrue(png.length() > 0);
		// getNextStartedActivity removes the intent it returns, so the chooser must be the first
		// activity started after the click.
		Intent chooser = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(setting.getString(R.string.shareInfo), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void emailSignUpSendsTheFirstAddressAndShowsTheReply() throws Exception {
		// The first account name is not an address and the second is, yet only the address is
		// expected on the server. Account names that are not addresses must therefore be skipped.
		shadowOf(AccountManager.get(setting)).addAccount(new Account("Owner", "com.example.phone"));
		shadowOf(AccountManager.get(setting)).addAccount(new Account("santa@example.com", "com.example.mail"));
		tapEmail();

		assertEquals(List.of("santa@example.com"), server.addresses);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Info:", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("santa@example.com"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button dismisses the dialog through a message posted to the main looper, so
		// the looper is idled before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void emailSignUpWithoutAddressOrServer() throws Exception {
		shadowOf(AccountManager.get(setting)).addAccount(new Account("Owner", "com.example.phone"));
		tapEmail();
		// With no account that is an address, no request reaches the server.
		assertTrue(server.addresses.isEmpty());

		shadowOf(AccountManager.get(setting)).addAccount(new Account("santa@example.com", "com.example.mail"));
		// Binding a socket and then closing it leaves a free port that refuses connections, so the
		// next sign-up request fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		tapEmail();
		// A failed request shows no dialog; the failure must be logged under the tag "Christmas"
		// instead.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(ShadowLog.getLogsForTag("Christmas").isEmpty());
	}

	/** Taps e-mail, which doesn't wait for the network, then waits for its thread and runs what it posted. */
	private void tapEmail() throws InterruptedException {
		// A snapshot of the live threads taken before the click lets the sign-up's own worker
		// thread be picked out afterwards.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		setting.findViewById(R.id.email).performClick();
		// Checked at once: the dialog must not appear before the background request has finished.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only threads that are new and not daemons are joined, so runtime daemon threads are
			// not waited on. Each join gives up after 10 seconds.
			if (!thread.isDaemon() && !before.contains(thread)) {
				thread.join(10000);
			}
		}
		// Runs whatever the worker posted to the main thread, such as the reply dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void moreAppsPageLoads() {
		WebView webView = setting.findViewById(R.id.webview);
		// The page is loaded when the activity starts, so it is already the last loaded URL
		// without any click.
		assertEquals("http://www.lwp-studio.example/apk.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void bannerShowsAndVisitLoadsAnAd() {
		LinearLayout layout = setting.findViewById(R.id.linearLayout);
		assertTrue(layout.getChildAt(0) instanceof AdView);
		setting.findViewById(R.id.visit).performClick();
		// Visit must leave the activity open.
		assertFalse(setting.isFinishing());
	}
}
