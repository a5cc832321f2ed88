/*
 * Full-screen WebView that shows the URL from the intent's "link" extra, with pull-to-refresh,
 * back navigation through page history and a long-press "Save Image" action. Network state is
 * checked on create, on each refresh and after each page finishes. Offline cases show one of two
 * top-anchored dialogs, either instead of the load or after it. loadPage both configures the
 * WebView and loads the page, so every refresh repeats the whole setup. ImageDownloadTask streams
 * a long-pressed image into the public Downloads folder and reports the outcome with a toast.
 */
package com.sydeno.apk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.PlayWaitClickListener;
import app.util.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PlayView extends AppCompatActivity {

	public WebView webView;
	public String link;
	public Dialog noInternetDialog;
	public Button closeButton;

	public SwipeRefreshLayout swipeRefresh;

	@Override
	public void onBackPressed() {
		// Back steps through WebView history first and closes the activity only when there is no
		// earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_view);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		swipeRefresh = findViewById(R.id.swiperefresh1);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (!isConnected(PlayView.this)) {
					showNoInternetDialog();
				} else {
					loadPage();
				}

			}
		});

		if (!checkNetwork()) {
			showNoInternetDialog();
		} else {
			loadPage();
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		final WebView.HitTestResult hitTestResult = webView.getHitTestResult();

		// The listener captures the hit result taken when the menu opened, so the saved URL is the
		// one that was long-pressed.
		final MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				// Download the image
				new ImageDownloadTask().execute(hitTestResult.getExtra());
				return true;
			}
		};

		// Only plain images and linked images get the menu item. 666 is the item's id within this
		// menu, and the header shows the image URL.
		if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
				hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			// If the long-click is on an image
			menu.setHeaderTitle(hitTestResult.getExtra());
			menu.add(Menu.NONE, 666, 0, "Save Image").setOnMenuItemClickListener(handler);
		}


	}

	public class ImageDownloadTask extends AsyncTask<String, Void, Boolean> {
		@Override
		public Boolean doInBackground(String... params) {
			try {
				// The name is built from the current time in milliseconds and always ends in .png,
				// whatever format the server sends.
				String fileName = "img_" + System.currentTimeMillis() + ".png";

				URL url = new URL(params[0]);
				InputStream inputStream = url.openStream();

				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName);

				OutputStream outputStream = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				int bytesRead;
				// read returns -1 at end of stream, which ends the loop; e.g. a 2500-byte image is
				// copied as 1024, 1024 and 452 bytes.
				while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) >= 0) {
					outputStream.write(buffer, 0, bytesRead);
				}

				inputStream.close();
				outputStream.close();

				return true;

			} catch (Exception e) {
				// Any failure, from a malformed URL to a write error, becomes false and produces
				// the error toast.
				return false;
			}
		}


		@Override
		public void onPostExecute(Boolean result) {
			if (result) {
				Toast.makeText(getApplicationContext(), "File download complete.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "Error downloading file.", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Counts the device as online whenever an active network is reported, without asking whether
	 * it is connected.
	 */
	public final boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return activeNetwork != null;
	}

	/**
	 * Static wrapper used by the refresh listener; it gives the same result as checkNetwork on the
	 * given activity.
	 */
	public static boolean isConnected(PlayView activity) {
		return activity.checkNetwork();
	}

	public void loadPage() {

		// When offline, the dialog is shown but the method does not return, so the WebView is
		// still configured and asked to load.
		if (!checkNetwork()) {
			showNoInternetDialog();

		}

		webView = findViewById(R.id.wv1);
		registerForContextMenu(webView);
		// The link is re-read from the launching intent on every call, so a refresh reloads the
		// original URL rather than the page currently shown.
		link = getIntent().getStringExtra("link");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// 1024 * 1024 * 8 = 8,388,608 bytes of application cache, stored under the app's cache
		// directory.
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		webView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.loadUrl(link);
		// The spinner is forced on here and turned off in onPageFinished, which also covers the
		// first load that no swipe started.
		swipeRefresh.setRefreshing(true);
		webView.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {

				swipeRefresh.setRefreshing(false);
				// A second check after each page finishes. This dialog uses layout internet2 and
				// PlayWaitClickListener, unlike the one from showNoInternetDialog, whose close
				// button finishes the activity.
				if (!checkNetwork()) {

					noInternetDialog = new Dialog(PlayView.this);
					DialogHelper.setWindowBackground(Color.TRANSPARENT, noInternetDialog.getWindow());
					noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
					WindowManager.LayoutParams lp = DialogHelper.setContentLayout(noInternetDialog, R.layout.internet2);
					DialogHelper.copyWindowAttributes(noInternetDialog, lp);
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					lp.gravity = Gravity.TOP;
					noInternetDialog.getWindow().setAttributes(lp);
					noInternetDialog.setCancelable(false);
					closeButton = noInternetDialog.findViewById(R.id.bt_close);
					closeButton.setOnClickListener(new PlayWaitClickListener(PlayView.this));
					noInternetDialog.show();
				}


			}
		});

	}


	public void showNoInternetDialog() {


		// Each call builds a new dialog and overwrites the field; an earlier dialog that is still
		// showing is not closed here.
		noInternetDialog = new Dialog(PlayView.this);
		DialogHelper.setWindowBackground(Color.TRANSPARENT, noInternetDialog.getWindow());
		noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
		WindowManager.LayoutParams lp = DialogHelper.setContentLayout(noInternetDialog, R.layout.internet);
		DialogHelper.copyWindowAttributes(noInternetDialog, lp);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.TOP;
		noInternetDialog.getWindow().setAttributes(lp);
		noInternetDialog.setCancelable(false);
		closeButton = noInternetDialog.findViewById(R.id.bt_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		noInternetDialog.show();

	}
}
