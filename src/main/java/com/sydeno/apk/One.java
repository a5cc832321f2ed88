/*
 * Home menu of five cards, each opening a list activity and then an interstitial ad. onCreate
 * shows a non-cancelable no-connection dialog when no active network is reported, but still
 * finishes its setup. It then starts the ad SDK and, one second later, shows a review prompt whose
 * three buttons are handled by separate listener classes. onStart runs an update check against a
 * fixed URL.
 */
package com.sydeno.apk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.OneDismissClickListener;
import app.ui.RateClickListener;
import app.ui.CancelClickListener;
import app.ui.OpenUrlClickListener;
import app.update.UpdateChecker;
import app.update.UpdateTask;
import app.util.DialogHelper;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class One extends AppCompatActivity implements View.OnClickListener {
	public CardView cardSpy;
	public CardView cardMmTra;
	public CardView cardArrTha;
	public CardView cardMm;
	public CardView cardBay;
	public AlertDialog.Builder reviewDialogBuilder;
	public String storeUrl = "https://play.google.com/store/apps/developer?id=Example+Studio&hl=en&gl=US";
	public Dialog noInternetDialog;
	public Button closeButton;
	public StartAppAd startAppAd =  new StartAppAd(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one);
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null;
		// There is no early return: the ad setup, review prompt and card listeners below run
		// whether or not this dialog is shown.
		if (isConnected == false) {

			noInternetDialog = new Dialog(One.this);
			DialogHelper.setWindowBackground(Color.TRANSPARENT, noInternetDialog.getWindow());
			noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
			WindowManager.LayoutParams lw = DialogHelper.setContentLayout(noInternetDialog, R.layout.internet);
			DialogHelper.copyWindowAttributes(noInternetDialog, lw);
			lw.width = WindowManager.LayoutParams.MATCH_PARENT;
			lw.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lw.gravity = Gravity.CENTER;
			noInternetDialog.getWindow().setAttributes(lw);
			noInternetDialog.setCancelable(false);
			closeButton = noInternetDialog.findViewById(R.id.bt_close);
			closeButton.setOnClickListener(new OneDismissClickListener(this));
			noInternetDialog.show();

		}


		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.disableSplash();

		// The review prompt appears 1000 ms after every creation; no stored flag suppresses it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				reviewDialogBuilder = new AlertDialog.Builder(One.this);

				reviewDialogBuilder.setTitle("Do you like our app?");
				reviewDialogBuilder.setMessage("More App and Write some review on Play Store.");
				// The labels follow the listeners, not the button roles: Review sits on the
				// negative button and No on the positive one.
				reviewDialogBuilder.setNegativeButton("Review", new RateClickListener(One.this));
				reviewDialogBuilder.setPositiveButton("No", new CancelClickListener(One.this));
				reviewDialogBuilder.setNeutralButton("More app", new OpenUrlClickListener(One.this));
				reviewDialogBuilder.show();
			}},1000);


		// Fields are bound out of name order: cardBay holds vdo_5 and cardMm holds vdo_4. onClick
		// dispatches by id, so vdo_4 opens BayActivities and vdo_5 opens MmActivity.
		cardBay=findViewById(R.id.vdo_5);
		cardSpy=findViewById(R.id.vdo_1);
		cardMmTra=findViewById(R.id.vdo_2);
		cardArrTha=findViewById(R.id.vdo_3);
		cardMm=findViewById(R.id.vdo_4);
		cardSpy.setOnClickListener(this);
		cardMmTra.setOnClickListener(this);
		cardArrTha.setOnClickListener(this);
		cardMm.setOnClickListener(this);
		cardBay.setOnClickListener(this);
	}

	@SuppressLint("MissingPermission")
	@Override
	public void onStart() {
		// The update check runs before super.onStart and only when the checker reports a network,
		// so it repeats each time this screen becomes visible.
		UpdateChecker updateChecker = new UpdateChecker(this, "https://content.example/andrupd/gbox.html");
		if (updateChecker.isNetworkAvailable()) {
			new UpdateTask(updateChecker).execute();

		}

		super.onStart();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.vdo_1:
				startActivity(new Intent(this, SpyActivity.class));
				// Each case starts the target activity first and then shows the interstitial
				// through the single StartAppAd instance held by this activity.
				startAppAd.showAd(One.this);
				break;
			case R.id.vdo_2:
				startActivity(new Intent(this, MMTraActivity.class));
				startAppAd.showAd(One.this);
				break;
			case R.id.vdo_3:
				startActivity(new Intent(this, ArrTharActivity.class));
				startAppAd.showAd(One.this);
				break;
			case R.id.vdo_4:
				startActivity(new Intent(this, BayActivities.class));
				startAppAd.showAd(One.this);
				break;
			case R.id.vdo_5:
				startActivity(new Intent(this, MmActivity.class));
				startAppAd.showAd(One.this);
				break;
		}
	}

}
