package app.util;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * The steps that the screens take to lay out their full-width dialogs.
 */
public class DialogHelper {

    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Sets the dialog's content and returns fresh layout params for the caller to fill.
     */
    public static WindowManager.LayoutParams setContentLayout(Dialog dialog, int layoutId) {
        dialog.setContentView(layoutId);
        return new WindowManager.LayoutParams();
    }

    public static void copyWindowAttributes(Dialog dialog, WindowManager.LayoutParams params) {
        params.copyFrom(dialog.getWindow().getAttributes());
    }
}
