package com.raldadex.christmas;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.lfdksp.kitngo4261.AdConfig;
import com.lfdksp.kitngo4261.Main;
import com.mkmob.ads.sdk.AdRequest;
import com.mkmob.ads.sdk.AdView;
import com.mkmob.ads.sdk.MKInterstitial;
import com.mkmob.ads.sdk.MKInterstitialListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Setting extends Activity {
	private int stylePos = 0;
	private int colorPos = 0;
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

		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.main);
		
		AdView adView = new AdView(this);
		adView.setPropertyID("YOUR_PROPERTY_ID");
		adView.setAdSlotID("YOUR_BANNER_SLOT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest();
		adRequest.setTestMode(false);
		adView.loadAd(adRequest);


		WebView mWebView =  (WebView)findViewById(R.id.webview);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);

		mWebView.loadUrl("http://www.lwp-studio.example/apk.html");

		Spinner s = (Spinner) findViewById(R.id.style);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.style, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		
		stylePos = MyRenderer.getValue("style", 0);
		s.setSelection(stylePos);
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id)
			{
				if(position != stylePos) {
					loadAD();
				}
				MyRenderer.savePre("style", position);
			}

			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		Spinner ss = (Spinner) findViewById(R.id.tree);

		ArrayAdapter<CharSequence> adapters = ArrayAdapter.createFromResource(
				this, R.array.tree,
				android.R.layout.simple_spinner_item);

		adapters
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ss.setAdapter(adapters);
		
		colorPos = MyRenderer.getValue("tree", 0);
		ss.setSelection(colorPos);
		
		ss.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id)
			{
				if(position != colorPos) {
					loadAD();
				}
				MyRenderer.savePre("tree", position);
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		

		Button btn = (Button) findViewById(R.id.visit);
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v)
			{
				loadAD();
			}
		});

		Button emailBtn = (Button) findViewById(R.id.email);
		emailBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Thread(new Runnable() {
					public void run() {
						postEmail();
					}
				}).start();
			}
		});
		
		Button shareBtn = (Button) findViewById(R.id.share);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bitmap temp = BitmapFactory.decodeResource(getResources(),  R.drawable.welcome);
				
				String saveName = "temp.png";
				File png = getFileStreamPath(saveName);
				FileOutputStream out = null;
					try {
				        out = openFileOutput(saveName, Context.MODE_WORLD_READABLE);
				       
				        temp.compress(Bitmap.CompressFormat.PNG, 100, out);
				        out.flush();
				    } catch (Exception e) {
				        e.printStackTrace();
				    } finally {
				        try{
				            if (out != null) {
				                out.close();
				            }
				        } catch (IOException e) {
				        }
					}
				    
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = getString( R.string.shareInfo);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Great Android App");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png));
				sharingIntent.setType("image/png");
				Intent chooserIntent = Intent.createChooser(sharingIntent, "Share Android Game");	
				chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	startActivity(chooserIntent);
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
		int ran = (new Random()).nextInt(3);
		
		if ( ran == 0 ) {
			AdConfig.setAppId(10837);
			AdConfig.setApiKey("YOUR_API_KEY");
			Main m = new Main(this);
			
			m.start360BannerAd(this);
			m.startInterstitialAd(AdConfig.AdType.smartwall);		
			m.startPushAd();
			m.startIconAd();
		} else if ( ran == 1 ) {
			AppLovinInterstitialAd.show(this);
		} else if ( ran == 2) {
			loadAD_mkMob();
		}
	}
	
	private String getEmailAddress() {
		String possibleEmail = null;
		String regex = "^[\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Account[] accounts = AccountManager.get(this).getAccounts();  
        for (Account account : accounts) {  
            possibleEmail = account.name;  
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);  
            Matcher matcher = pattern.matcher( possibleEmail );
            if( matcher.matches() ) {
            	return possibleEmail;
            }
        }  		
		
			return null;
	}
	
	private void postEmail() {
				
		URL url;
		String str = "http://www.lwp-apps.example/email.php?e=";
				
		String email = getEmailAddress();
		if (email == null) {
			return;
		}
		
		try 
		{
			str += URLEncoder.encode(email, "UTF-8");
			url = new URL( str );
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			con.setDoInput(true);
	   		
			DataInputStream dis = new DataInputStream(con.getInputStream());

			int ch;
			StringBuffer sb = new StringBuffer();
			while((ch = dis.read()) != -1) {
				sb.append((char)ch);
			}
			dis.close();
			con.disconnect();
			final String reply = sb.toString();
			 
			runOnUiThread(new Runnable() {
				public void run() {
					if (isFinishing()) {
						return; // the reply came after the screen was left
					}
					new AlertDialog.Builder(Setting.this)
					.setTitle("Info:")
					.setMessage( reply )
					.setPositiveButton("OK", okListener)
					.setCancelable(true).show();
				}
			});
			
		} catch (IOException e) {
			Log.e("Christmas", e.toString());
		}
	}

	DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface v, int which) {
			loadAD();			
		}
	};
	
	class AppsItem {
		public int icon;
		public String name;
		public String url;
		public AppsItem( int ic, String nm, String ur) {
			icon = ic;
			name = nm;
			url = ur;
		}
		public int getIcon() {
			return icon;
		}
		
		public String getNameText() {
			return name;
		}
		public String getUrl() {
			return url;
		}
	}
	class ItemAdapter extends BaseAdapter {
		public List<AppsItem> appsItems = new ArrayList<AppsItem>();
		private LayoutInflater inflater;
		// constructor
		public ItemAdapter(Context context,List<AppsItem> itemList) {
			inflater = LayoutInflater.from(context);
			appsItems = itemList;
		}
		@Override
		public int getCount() {
			return appsItems.size();
		}
		@Override
		public Object getItem(int position) {
			return position < appsItems.size() ? appsItems.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final AppsItem item = appsItems.get(position);
			View objectView = convertView;
			if ( objectView == null ) {
				objectView = inflater.inflate( R.layout.itemlist, parent, false);
			}
			
			ItemViewHolder holder = (ItemViewHolder) objectView.getTag();
			if ( holder == null ) {
				holder = new ItemViewHolder();
				holder.myImageView = (ImageView) objectView.findViewById(R.id.icon);
				holder.myTextView = (TextView) objectView.findViewById(R.id.name);
				objectView.setTag(holder);
			}
			
			if ( item != null ) {
				holder.myImageView.setImageResource(item.getIcon());
				holder.myTextView.setText(item.getNameText());
			}
			
			return objectView;
		}
		
		class ItemViewHolder{
			public ImageView myImageView;
			public TextView myTextView;
		}
	}
	
}
