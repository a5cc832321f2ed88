/*
 * Displays the page named by the "link" intent extra in a WebView, with pull-to-refresh, back
 * navigation through page history and a long-press "Save Image" menu. onCreate and each refresh
 * check connectivity, then either show a no-internet dialog or call loadPage. loadPage configures
 * and loads the WebView and installs a client that stops the spinner and shows a second dialog if
 * the network is gone when a page finishes. The webView field is assigned only in loadPage, so
 * back handling and the context menu depend on it having run.
 */
package com.sydeno.apk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.BunchWaitClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public     class BunchViewActivity extends AppCompatActivity
{
    public SwipeRefreshLayout swipeRefresh;
  
    public WebView webView;
    public String url;
	public Dialog internetDialog;
	public Button closeButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bunch_view);
		

		// Registered before the first load, so pulling still retries after an offline start.
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {

					if (!isActivityOnline(BunchViewActivity.this)) {
						showNoInternetDialog();
					} else {
						loadPage();	
					}
				}
			});
		if(!isOnline()){
			showNoInternetDialog();
		}else{
			loadPage();	
		}
		
		
	}



	/**
	 * Static wrapper so the refresh listener can query the activity's connectivity.
	 */
	public static boolean isActivityOnline(BunchViewActivity activity) {
		return activity.isOnline();
	}


	/**
	 * Closes the screen directly, skipping page history, unlike onBackPressed.
	 */
	public void _Back_Click2(View _view) {
		finish();

	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history first and finishes only when there is nothing
		// to go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
			
		}
	}


	public void loadPage()
	{
		// The dialog is shown without returning, so the WebView setup and load below still run
		// behind it.
		if (!isOnline())
		{
			showNoInternetDialog();
		}
		webView = (WebView) findViewById(R.id.wv);
		// Registration makes a long press on the WebView call onCreateContextMenu.
		registerForContextMenu(webView);
		url = getIntent().getStringExtra("link");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB cap for the app cache stored under the app's
		// cache directory.
		webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		webView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);


		webView.loadUrl(url);
		// The spinner stays on until the client's onPageFinished turns it off.
		swipeRefresh.setRefreshing(true);


		webView.setWebViewClient(new WebViewClient(){

				@Override
				public void onPageFinished(WebView view, String url) {

					swipeRefresh.setRefreshing(false);

					// Checks connectivity again after each page finishes; if it dropped, a
					// top-aligned non-cancelable dialog with a different layout appears, its
					// button handled by BunchWaitClickListener.
					if(!isOnline()){

						internetDialog = new Dialog(BunchViewActivity.this);
						internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						internetDialog.setContentView(R.layout.internet2);

						Window window2 = internetDialog.getWindow();
						WindowManager.LayoutParams wlp2 = new WindowManager.LayoutParams();
						wlp2.copyFrom(window2.getAttributes());

						wlp2.width = WindowManager.LayoutParams.MATCH_PARENT;
						wlp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
						wlp2.gravity = Gravity.TOP;
						window2.setAttributes(wlp2);

						internetDialog.setCancelable(false);
						closeButton = internetDialog.findViewById(R.id.bt_close);
						closeButton.setOnClickListener(new BunchWaitClickListener(BunchViewActivity.this));

						internetDialog.show();
					} }
			});
			

	}


	/**
	 * Online means any non-null active network info, with no check of its connected state.
	 */
	public final boolean isOnline() {
		ConnectivityManager cm =
			(ConnectivityManager) BunchViewActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
			return true;
		}
		return false;
	}


	// Saves the image at the given URL into the public Downloads folder.
	public class ImageDownloadTask extends AsyncTask<String, Void, Boolean> {

		@Override
		public Boolean doInBackground(String[] params) {
			try {

				// The timestamp keeps names distinct across saves, e.g. 12345 gives img_12345.png;
				// the extension is png whatever the image format.
				String imageName = "img_" + System.currentTimeMillis() + ".png";

				URL url = new URL(params[0]);
				InputStream input = url.openStream();
				OutputStream output = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), imageName));
				byte buf[] = new byte[1024];
				int len;
				// Copies up to 1024 bytes per read until read returns -1; a 2500-byte image is
				// written as 1024, 1024 and 452 bytes.
				while ((len = input.read(buf, 0, 1024)) >= 0) {
					output.write(buf, 0, len);
				}
				input.close();
				output.close();

				return true;

			} catch (Exception e) {
				return false;
			}
		}

		@Override
		public void onPostExecute(Boolean result) {
			// Runs on the main thread, so it can show a toast directly.
			if (result) {
				Toast.makeText(getApplicationContext(), "File download complete.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "Error downloading file.", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}


	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo); 

		// The hit test describes the element last touched, which is what the long press targeted.
		final WebView.HitTestResult result = webView.getHitTestResult();


		MenuItem.OnMenuItemClickListener saveImageClick = new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				ImageDownloadTask task = new ImageDownloadTask();
				task.execute(result.getExtra()); 

				return true;
			}
		};


		// Only images and images inside links get the menu; for both types getExtra holds the
		// image URL, used as the header and as the download source.
		if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
            result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
        {

            menu.setHeaderTitle(result.getExtra());

            menu.add(0, 666, 0, "Save Image").setOnMenuItemClickListener(saveImageClick);

        }
    }

	public void showNoInternetDialog(){

		// Unlike the dialog in onPageFinished, this one is centred at the top and its close button
		// finishes the activity.
		internetDialog = new Dialog(this);
		internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		internetDialog.setContentView(R.layout.internet);

		Window window2 = internetDialog.getWindow();
		WindowManager.LayoutParams wlp2 = new WindowManager.LayoutParams();
		wlp2.copyFrom(window2.getAttributes());

		wlp2.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp2.gravity = Gravity.TOP;
		window2.setAttributes(wlp2);

		internetDialog.setCancelable(false);
		closeButton = internetDialog.findViewById(R.id.bt_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View p1) {
					finish();	}
			});
		internetDialog.show();

	}
}
