package com.raldadex.christmas;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mkmob.ads.sdk.AdRequest;
import com.mkmob.ads.sdk.AdView;
import com.mkmob.ads.sdk.MKInterstitial;
import com.mkmob.ads.sdk.MKInterstitialListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Welcome extends Activity {
	ImageView imgViewAD;
	private static final int UPDATE_VIEW = 0x101;

	public static RemoteData rData;
	private static int adWidth;
	private static int adHeight;

	class RemoteData {
		public int type;
		public String click;
		public String text;
		public Bitmap banner;
	}

	void getRemoteSeverData() {

		new Thread(new Runnable() {
			public void run() {

				Looper.prepare();
				rData = new RemoteData();

				try {
					String httpURL = "http://api.mobpartner.mobi/?pool=YOUR_POOL_ID&output=param";
					URL url = new URL(httpURL);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					DataInputStream dis = new DataInputStream(
							con.getInputStream());
					StringBuffer buffer = new StringBuffer();
					while (true) {
						int ch = dis.read();
						if (ch < 0)
							break;
						buffer.append((char) ch);
					}
					dis.close();
					con.disconnect();

					// Response fields are separated by "><": type, click URL, banner URL, text
					String[] fields = buffer.toString().split("><");
					if (fields.length == 4) {
						rData.type = Integer.parseInt(fields[0]);
						rData.click = fields[1];
						rData.banner = getBitmapFromURL(fields[2]);
						rData.text = fields[3];

						Message m = new Message();
						m.what = UPDATE_VIEW;
						myViewUpdateHandler.sendMessage(m);

					} else {
						rData = null;
					}

				} catch (Exception e) {
					Log.e("ChristmasNotify", "Exception In getRemoteSeverData(): "
							+ e.toString());
					rData = null;
				}

				Looper.loop();
			}
		}).start();
	}
	public Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			
			return Bitmap.createScaledBitmap(myBitmap, adWidth, adHeight, false);
	    } catch (IOException e) {
	        return null;
	    }
	}

	Handler myViewUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_VIEW:
				imgViewAD.setImageBitmap(rData.banner);
				imgViewAD.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						doAdLink();
					}
				});
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void doAdLink() {
		try {
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rData.click));
			startActivity(myIntent);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.welcome);
		AdView adView = new AdView(this);
		adView.setPropertyID("YOUR_PROPERTY_ID");
		adView.setAdSlotID("YOUR_BANNER_SLOT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
		layout.addView(adView);
		
		AdRequest adRequest = new AdRequest();
		adRequest.setTestMode(false);
		adView.loadAd(adRequest);

		Button btn = (Button) findViewById(R.id.set);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
		        Intent intent = new Intent();
		        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		        Toast.makeText(getBaseContext(), "Select 3D Christmas LWP from the list", Toast.LENGTH_SHORT).show(); 
		        startActivityForResult(intent, 0);
			}
		});
		
		Button btn2 = (Button) findViewById(R.id.visit);
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				String url = "http://www.lwp-studio.example";		
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		Button btn3 = (Button) findViewById(R.id.close);
		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();				
			}
		});
	}

	public void loadAD_mkMob() {
		final MKInterstitial interstitial = new MKInterstitial(this, "YOUR_PROPERTY_ID", "YOUR_INTERSTITIAL_SLOT_ID");
		
		AdRequest adRequest = new AdRequest();
		adRequest.setTestMode(false);
		interstitial.loadInterstitial(adRequest);
       
        interstitial.setAdListener(new MKInterstitialListener() {

			public void onInterstitialFailed(int arg0) {
			}

			public void onInterstitialLoaded() {
				if ( "ready".equals(interstitial.getState()) ){
					interstitial.show();
				}
				
			}

			public void onLeaveApplication() {
				
			}

			public void onShowInterstitialScreen() {
				
			}

			public void onDismissInterstitialScreen() {
				
			}
        	
        });
	}
	
	private void loadAD() {
				loadAD_mkMob();
	}
	
	@Override
	public void onBackPressed() {
		loadAD();	
		super.onBackPressed();
	}
	
}
