/*
 * Robolectric tests of the app's modal dialogs, each shown over a minimal BaseActivity subclass.
 * After a dialog is shown the main looper is idled, the newest dialog is fetched through
 * ShadowDialog, and its title and message views are compared with the expected strings; a button
 * is then clicked to check that the dialog closes and that only the expected listener ran, which
 * the listeners record in heard. The cases cover one-button messages, the yes/no dialog and the
 * loading dialog shown through the fragment manager.
 */
package com.garrero.toast.view.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.garrero.toast.R;
import com.garrero.toast.view.mainscreens.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModalsTest {
    /**
     * The smallest concrete BaseActivity: it only supplies a screen name, so the modals have a
     * real activity to attach to.
     */
    public static class Screen extends BaseActivity {
        @Override
        public String getScreenName() {
            return "test";
        }
    }

    private Screen screen;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume before any dialog is shown
        // over it.
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    private Dialog shown(String title, String text) {
        // Idling runs pending main-thread work first, so the newest dialog is the one just shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.bm_title)).getText());
        // The message view is found by MessageDialog.MESSAGE_ID, while the title uses the layout
        // id bm_title.
        assertEquals(text, ((TextView) dialog.findViewById(MessageDialog.MESSAGE_ID)).getText());
        return dialog;
    }

    private void tap(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // Idling again lets the click's dismissal take effect before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Turns the resource ids into strings through the screen, then checks as with literal text.
     */
    private void okConfirms(MessageDialog modal, int title, int text) {
        okConfirms(modal, screen.getString(title), screen.getString(text));
    }

    private void okConfirms(MessageDialog modal, String title, String text) {
        // heard is cleared first, so only this dialog's listener calls count.
        heard.clear();
        modal.setOnConfirmListener(() -> heard.add("confirm"));
        tap(shown(title, text), R.id.bm_ok);
        // OK must fire the confirm listener exactly once: heard is exactly ["confirm"].
        assertEquals(Arrays.asList("confirm"), heard);
    }

    @Test
    public void messagesShowTheirTitleAndTextAndOkConfirms() {
        // MessageDialog.show takes the message id before the title id, the reverse of okConfirms'
        // order.
        okConfirms(MessageDialog.show(screen, R.string.modal_fp_no_user, R.string.modal_fp_title),
                R.string.modal_fp_title, R.string.modal_fp_no_user);
        okConfirms(new GenericOopsMessage().showError(screen), R.string.modal_oops, R.string.modal_oops_msg);
        okConfirms(new GenericNetworkFailMessage().showError(screen),
                R.string.views_network_fail_title, R.string.views_network_fail_msg);
        // The two payment messages are compared with literal English text rather than resource
        // strings.
        okConfirms(new GenericPaymentDeclinedMessage().showError(screen),
                "Payment Declined", "Payment declined, please review your payment info.");
        okConfirms(new GenericUnknownPaymentMessage().showError(screen),
                "Unknown Error", "We can't access your payment status, please check your emails.");
    }

    @Test
    public void yesAndNoReachOnlyTheirOwnListeners() {
        // Runs once per button, OK then cancel, with a new dialog and new listeners each time.
        for (int answer : new int[] { R.id.bm_ok, R.id.bm_cancel }) {
            heard.clear();
            YesNoDialog modal = new YesNoDialog();
            modal.setOnConfirmListener(() -> heard.add("yes"));
            modal.setOnCancelListener(() -> heard.add("no"));
            modal.showMessage(screen, R.string.modal_cancel_order_message, R.string.modal_cancel_order_title);
            Dialog dialog = shown(screen.getString(R.string.modal_cancel_order_title),
                    screen.getString(R.string.modal_cancel_order_message));
            // On the yes/no dialog the OK and cancel buttons carry the yes and no labels.
            assertEquals(screen.getString(R.string.views_modal_yes), ((TextView) dialog.findViewById(R.id.bm_ok)).getText());
            assertEquals(screen.getString(R.string.views_modal_no), ((TextView) dialog.findViewById(R.id.bm_cancel)).getText());
            tap(dialog, answer);
            // Exactly one listener runs: yes for OK, no for cancel, never both.
            assertEquals(Arrays.asList(answer == R.id.bm_ok ? "yes" : "no"), heard);
        }
    }

    @Test
    public void loadingDialogShowsUntilDismissed() {
        LoadingDialog loading = new LoadingDialog();
        // Shown as a fragment under the tag LOADING; its Dialog is read only after idling lets the
        // fragment transaction run.
        loading.show(screen.getSupportFragmentManager(), "LOADING");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = loading.getDialog();
        assertTrue(dialog.isShowing());
        // Dismissing and idling must close the same Dialog object captured above.
        loading.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
