/*
 * Checks One, the screen whose five cards start the list activities. Each card's view id must
 * start its list, closing the offline dialog must finish the screen, and a delayed review dialog
 * offers a rating, more apps and a dismissal. The review test moves Robolectric's clock forward
 * one second so the delayed dialog appears. It then idles the main looper after each button so
 * that button's effects are visible before the asserts.
 */
package com.sydeno.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OneTest {

    @Test
    public void cardsOpenTheFiveListsByViewId() {
        One screen = Robolectric.buildActivity(One.class).setup().get();
        // Each pair holds a card's view id and the activity its click must start.
        Object[][] cards = {{R.id.vdo_1, SpyActivity.class}, {R.id.vdo_2, MMTraActivity.class},
                {R.id.vdo_3, ArrTharActivity.class}, {R.id.vdo_4, BayActivities.class}, {R.id.vdo_5, MmActivity.class}};
        for (Object[] card : cards) {
            screen.findViewById((Integer) card[0]).performClick();
            assertEquals(((Class<?>) card[1]).getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offlineCloseFinishes() {
        Screens.offline();
        One screen = Robolectric.buildActivity(One.class).setup().get();
        screen.closeButton.performClick();
        assertFalse(screen.noInternetDialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reviewDialogOffersReviewNoAndMoreApp() {
        One screen = Robolectric.buildActivity(One.class).setup().get();
        // The review dialog shows only after a delay; one second of fake time is enough for it to
        // appear.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you like our app?", shadowOf(review).getTitle());

        // The negative button is the rating choice: it opens the app's store page and shows a
        // thank-you toast.
        review.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.sydeno.apk",
                shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals("Thank you for your Rating", ShadowToast.getTextOfLatestToast());

        review.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(screen.getMainLooper()).idle();
        Intent more = shadowOf(screen).getNextStartedActivity();
        // The neutral button opens storeUrl, a field of One, rather than the app's own page.
        assertEquals(screen.storeUrl, more.getDataString());

        // The dialog is shown again because the earlier buttons can close it; the positive button
        // must then leave it closed.
        review.show();
        review.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertFalse(review.isShowing());
    }
}
