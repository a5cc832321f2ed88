/*
 * Asks for a numeric code before opening the Bay detail screen for a locked row. A tap builds a
 * dialog holding a number-only text field. Its Enter button stores the text in the adapter's
 * password field and compares it with a fixed code. On a match it starts HdDetailBay with the
 * link, img, title and check extras and shows a StartApp ad; otherwise it opens a separate
 * try-again dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.sydeno.apk.HdDetailBay;
import com.sydeno.apk.R;
import com.startapp.sdk.adsbase.StartAppAd;

public class PasswordClickListener implements View.OnClickListener {


    public final LockedAdapter adapter;
    public final String link, image, title, check;
    public PasswordClickListener(LockedAdapter ctx, String lnk, String img, String ttl, String chk) {
        adapter = ctx;
        link = lnk;
        image = img;
        title = ttl;
        check = chk;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Enter Your Password");
        builder.setIcon(R.mipmap.icon);
        // A message of one newline leaves a blank line between the title and the input field.
        builder.setMessage("\n");

        final EditText input;
        input = new EditText(adapter.context);
        input.setHint("           \u1041 \u1004\u102b\u1038 \u101c\u102f\u1036\u1038\u1011\u100a\u1037\u103a\u1015\u102b");
        // Only the number keyboard is offered, but the text is still read as a string and compared
        // exactly.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(input);

        DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.password = input.getText().toString();
                // Only an exact match passes, so leading spaces or one digit too few fail.
                if(adapter.password.equals("11111")){
                    Intent intent = new Intent(adapter.context, HdDetailBay.class);
                    intent.putExtra("link", link);
                    intent.putExtra("img", image);
                    intent.putExtra("title", title);
                    intent.putExtra("check", check);
                    adapter.context.startActivity(intent);

                    StartAppAd.showAd(adapter.context.getApplicationContext());
                } else {
                    // This inner builder shadows the outer one and shows a message with no
                    // buttons, so the user closes it with Back or by tapping outside.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                    builder.setTitle("     Try Again!!!     ");
                    builder.setMessage(" \n\n   Your password is incorrect \n\n");
                    builder.show();
                }
            }
        };
        builder.setPositiveButton("Enter", positiveClickListener);
        builder.show();
    }
}
