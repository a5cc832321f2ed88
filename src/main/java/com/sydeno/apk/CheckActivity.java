/*
 * Gate screen that unlocks the app with a fixed code. onCreate shows a no-internet dialog when
 * offline, though setup continues either way. It fades in the input and shows an intro dialog
 * whose check box stores a flag that hides the dialog later. Submit and keyboard done both run the
 * same check: a match stores State=Verified, opens One and finishes, and a mismatch clears the
 * field. The star button opens the app's store listing.
 */
package com.sydeno.apk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.CheckDismissClickListener;

public     class CheckActivity extends AppCompatActivity
{
    public View fadeView;
	public EditText codeInput;
	public Button submitButton;
	public ImageButton starButton;
	/**
	 * Static, so it is shared by every instance and reassigned on each onCreate.
	 */
	public static SharedPreferences preferences;
	public SharedPreferences.Editor editor;

	
	public Dialog internetDialog;
	public Button closeButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
		
		
		
		ConnectivityManager cm =
			(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null;
		
		// No return follows, so the rest of onCreate still builds the screen behind this dialog.
		if(isConnected == false){

		
		internetDialog = new Dialog(this);
		internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		internetDialog.setContentView(R.layout.internet);

		Window window2 = internetDialog.getWindow();
		WindowManager.LayoutParams wlp2 = new WindowManager.LayoutParams();
		wlp2.copyFrom(window2.getAttributes());

		wlp2.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp2.gravity = Gravity.CENTER;
		window2.setAttributes(wlp2);

		internetDialog.setCancelable(false);
		closeButton=internetDialog.findViewById(R.id.bt_close);
		closeButton.setOnClickListener(new CheckDismissClickListener(this));

		internetDialog.show();
		
		}
		
		
		
		
		fadeView = findViewById(R.id.view);
		codeInput = (EditText) findViewById(R.id.et);
		submitButton = (Button) findViewById(R.id.btn);
		starButton = (ImageButton) findViewById(R.id.star);

	// Mode 0 is MODE_PRIVATE; State lives here, separate from the "CheckItem" file used for the
	// check box flag.
	preferences = getSharedPreferences((String) null, 0);
		editor = preferences.edit();

		

		// One Animation object drives all three views so they fade in together.
		Animation splashAnim = AnimationUtils.loadAnimation(this, R.anim.fade);
		fadeView.setAnimation(splashAnim);
		codeInput.setAnimation(splashAnim);
		submitButton.setAnimation(splashAnim);

		
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		View mView = getLayoutInflater().inflate(R.layout.first_dialog, null);
		CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
		mBuilder.setView(mView);

		
		mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});

		
		final AlertDialog dialog = mBuilder.create();
		// Shown unconditionally here; the stored flag below then decides whether it stays.
		dialog.show();

		
		// Each toggle is saved immediately but only affects the dialog the next time this screen
		// is created.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (buttonView.isChecked())
					{
						saveCheckState(CheckActivity.this, true);
					}
					else
					{

						saveCheckState(CheckActivity.this, false);
					}
				}
			});

		// The first dialog stays hidden once the user has ticked its check box.
		SharedPreferences prefs = this.getSharedPreferences("CheckItem", Context.MODE_PRIVATE);
		boolean itemChecked = prefs.getBoolean("item", false);

		// The dialog is already visible, so true dismisses it at once and false calls show again
		// on the dialog that is already visible.
		if (itemChecked == true)
		{

			dialog.dismiss();
		}
		else
		{


			dialog.show();
		}



		submitButton.setOnClickListener(new View.OnClickListener() {  
				@Override
				public void onClick(View v) {


					// Exact, case-sensitive match against a fixed six-character code with no
					// trimming, so a stray space fails; the editor-action listener repeats this
					// check and must be kept in step.
					if (codeInput.getText().toString().equals("\u1045\u1045\u1045\u1045\u1045\u1045")) {
	

						editor.putString("State", "Verified");
						// commit writes synchronously, so State is stored before One starts.
						editor.commit();

						Intent i = new Intent(CheckActivity.this, One.class);
						startActivity(i);

						// No enter animation for One; this screen leaves with the fadeout
						// animation.
						overridePendingTransition(0, R.anim.fadeout);
						submitButton.setVisibility(View.INVISIBLE);
						finish();

					}
					else {
						codeInput.setText("");
					}
				}
			});



		
		starButton.setOnClickListener(new View.OnClickListener() {  
				@Override  
				public void onClick(View v) {


					// Store listing URL built from this app's package name.
					String url = "https://play.google.com/store/apps/details?id=" + getPackageName();  
					openUrl(CheckActivity.this, url);


				}  
			}); 

		
		codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Accepts the keyboard's done action or an Enter key-down; event can be null
					// for keyboard actions, so it is checked before use.
					if (actionId == EditorInfo.IME_ACTION_DONE ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {

						if (codeInput.getText().toString().equals("\u1045\u1045\u1045\u1045\u1045\u1045")) {
							

							editor.putString("State", "Verified");
							editor.commit();

							Intent i = new Intent(CheckActivity.this, One.class);
							startActivity(i);
							overridePendingTransition(0, R.anim.fadeout);

							submitButton.setVisibility(View.INVISIBLE);
							finish();

						}
						else
						{
							codeInput.setText("");
						}
						// Returning true consumes the action; any other action or key falls
						// through with false.
						return true;
					}
					return false;
				}
			});
    }

	
	/**
	 * apply writes asynchronously, to key item in the private "CheckItem" file.
	 */
	public static void saveCheckState(CheckActivity context, boolean checked) {
		SharedPreferences.Editor edits = context.getSharedPreferences("CheckItem", Context.MODE_PRIVATE).edit();
		edits.putBoolean("item", checked);
		edits.apply();

	}

	/**
	 * Starting a VIEW intent throws ActivityNotFoundException if no installed app can open the
	 * URL.
	 */
	public static void openUrl(CheckActivity activity, String url)
	{
		Uri webpage = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
		activity.startActivity(intent);
	}

}
