/*
 * Drives CheckActivity under Robolectric. It covers the notice dialog gated by the CheckItem
 * preference, code entry by the submit button and by keyboard actions, the star button's store
 * intent and the offline close. Each test builds a fresh activity through start(). Shared
 * preferences persist across starts within one test, which is what lets the notice test flip its
 * flag and start again.
 */
package com.sydeno.apk;

import static com.sydeno.apk.Screens.dialogWith;
import static com.sydeno.apk.Screens.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    /** The code that CheckActivity holds. */
    static final String CODE = "\u1045\u1045\u1045\u1045\u1045\u1045";

    /**
     * setup() runs create, start and resume, so the dialogs and listeners made in onCreate exist
     * before any assertion runs.
     */
    CheckActivity start() {
        return Robolectric.buildActivity(CheckActivity.class).setup().get();
    }

    @Test
    public void firstDialogFollowsTheCheckItemRule() {
        start();
        assertTrue(dialogWith(R.id.checkBox).isShowing());
        // commit() writes synchronously, so the second start below reads item as true and keeps
        // the notice hidden.
        RuntimeEnvironment.getApplication().getSharedPreferences("CheckItem", Context.MODE_PRIVATE)
                .edit().putBoolean("item", true).commit();
        start();
        assertFalse(dialogWith(R.id.checkBox).isShowing());
    }

    @Test
    public void theHeldCodeIsVerifiedAndOpensOne() {
        CheckActivity screen = start();
        screen.codeInput.setText(CODE);
        screen.submitButton.performClick();
        // preferences is a static field on CheckActivity, so it is read through the class; State
        // holds Verified only after CODE is submitted.
        assertEquals("Verified", CheckActivity.preferences.getString("State", null));
        assertEquals(One.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void doneKeySendsTheCodeNextKeyDoesNotAndAnyOtherCodeEmptiesTheField() {
        CheckActivity screen = start();
        // Any six characters other than CODE are rejected: the field is emptied and State stays
        // unset.
        screen.codeInput.setText("555555");
        screen.submitButton.performClick();
        assertEquals("", screen.codeInput.getText().toString());
        assertNull(CheckActivity.preferences.getString("State", null));

        screen.codeInput.setText(CODE);
        // The NEXT action must start nothing, while the DONE action below submits the code the
        // same way the button does.
        screen.codeInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.codeInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(One.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void starOpensTheStorePage() {
        CheckActivity screen = start();
        screen.starButton.performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.sydeno.apk", store.getDataString());
    }

    @Test
    public void offlineCloseFinishes() {
        // offline() clears the active network before the activity is built, so onCreate shows
        // internetDialog.
        offline();
        CheckActivity screen = start();
        screen.closeButton.performClick();
        assertFalse(screen.internetDialog.isShowing());
        assertTrue(screen.isFinishing());
    }
}
