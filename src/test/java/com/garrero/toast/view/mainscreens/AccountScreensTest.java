/*
 * End-to-end tests of the account screens against a local API server. They cover logging in from
 * the hub's sidebar, the login screen's field checks, the phone book's list, selection, add, edit
 * and delete, number validation and session expiry, the promotions opt-out switch, and password
 * reset. Screens are driven as a user would: helpers walk the shown view trees of the activity and
 * its dialog fragments to read texts, tap the last view with a given text and type into CNEditText
 * fields. Each next screen is built from the intent the previous one started. The credentials
 * controller singleton and its user are used directly, to set up state and to read results after
 * the UI acts.
 */
package com.garrero.toast.view.mainscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrero.toast.R;
import com.garrero.toast.WithApiServer;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.config.Icon;
import com.garrero.toast.controller.app.AppCredentialsController;
import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.model.CNUser;
import com.garrero.toast.util.TypeFacesCache;
import com.garrero.toast.view.extension.CNEditText;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AccountScreensTest extends WithApiServer {
    private final AppCredentialsController creds = AppCredentialsController.getInstance();
    /**
     * The controller's own user object, so changes made here are what the screens see, and what
     * they change is read back here.
     */
    private final CNUser user = creds.getUser();

    @Before
    public void stopAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    /**
     * Also used after a screen changed the account, to fetch the user again from the server and
     * check what was stored there.
     */
    private Result login(String password) {
        user.getCredentials().setEmail("ada@example.com");
        user.getCredentials().setPassword(password);
        return await(creds::login);
    }

    /** The screen the last one started, as the system would start it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent the activity started. Checking its class before building the
        // screen catches a navigation to the wrong one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown text views of the screen and of the dialogs over it, the top dialog last. */
    private static List<TextView> views(FragmentActivity a) {
        // Runs pending work first so that layouts and newly shown dialogs are in place before the
        // walk.
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> views = new ArrayList<>();
        collect(a.getWindow().getDecorView(), views);
        // Dialogs have their own windows apart from the activity's decor view, so each shown
        // dialog fragment's window is walked separately.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), views);
            }
        }
        return views;
    }

    private static void collect(View view, List<TextView> views) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // as a whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) views.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    private static List<String> texts(FragmentActivity a) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(a)) texts.add(view.getText().toString());
        return texts;
    }

    private static void shows(FragmentActivity a, String text) {
        waitFor(() -> texts(a).contains(text));
    }

    /** Taps the last shown view with that text, as a touch on it would. */
    private static void tap(FragmentActivity a, String text) {
        View view = null;
        // Later matches overwrite earlier ones, so the last shown view with the text wins. If none
        // matches, view stays null and the next line throws.
        for (TextView v : views(a)) if (v.getText().toString().equals(text)) view = v;
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Types into the field of that id, or into the top dialog's field. */
    private static CNEditText type(FragmentActivity a, int id, String text) {
        CNEditText field = null;
        // An id of 0 matches any CNEditText, and the last one found wins, which is the top
        // dialog's field when one is open.
        for (TextView v : views(a)) if (v instanceof CNEditText && (id == 0 || v.getId() == id)) field = (CNEditText) v;
        field.setText(text);
        return field;
    }

    private static boolean marked(EditText field) {
        // 400 ms of fake time lets the error colour change finish before the colour is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return field.getCurrentTextColor() == RuntimeEnvironment.getApplication().getResources().getColor(R.color.app_error_color);
    }

    @Test
    public void loginFromTheSidebarThenItOffersLogout() {
        await(AppDataController.getInstance()::downloadRestaurants);
        ActivityController<MobileHubActivity> hub = Robolectric.buildActivity(MobileHubActivity.class).setup();
        // The left button opens the sidebar, where the Login entry is tapped.
        hub.get().findViewById(R.id.base_left_button).performClick();
        tap(hub.get(), "Login");

        LoginActivity screen = next(hub.get(), LoginActivity.class);
        type(screen, R.id.login_email, "ada@example.com");
        type(screen, R.id.login_password, "toast123");
        tap(screen, "Log In");
        waitFor(screen::isFinishing);

        // Pausing and resuming the hub, as on returning from the login screen, is what the test
        // relies on to see the sidebar switch to Logout.
        hub.pause().resume();
        assertTrue(texts(hub.get()).contains("Logout"));
        assertFalse(texts(hub.get()).contains("Login"));
    }

    @Test
    public void loginMarksEmptyFieldsAndRefusesWrongCredentials() {
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        // Opening Promotions while logged out leads to the login screen.
        tap(settings, "Promotions");
        LoginActivity screen = next(settings, LoginActivity.class);
        tap(screen, "Log In");
        assertTrue(marked((EditText) screen.findViewById(R.id.login_email)));
        assertTrue(marked((EditText) screen.findViewById(R.id.login_password)));
        // Empty fields are refused on the device: no login request reaches the server.
        assertFalse(server.getLog().contains("POST /login"));

        type(screen, R.id.login_email, "ada@example.com");
        // Wrong password: the account's password here is "toast123".
        CNEditText password = type(screen, R.id.login_password, "toast");
        tap(screen, "Log In");
        shows(screen, "Wrong email or password");
        assertTrue(marked(password));
        // A refused login neither logs in nor closes the screen.
        assertFalse(creds.isLoggedIn() || screen.isFinishing());
    }

    @Test
    public void phoneBookListsSelectsAddsEditsAndDeletes() {
        login("toast123");
        user.setSelectedPhone(user.getPhoneNumbers()[0]);
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        tap(settings, "Phone Book");
        PhoneBookActivity screen = next(settings, PhoneBookActivity.class);
        assertSelected(screen, "(415) 555-0123");

        // The right button toggles edit mode. Adding and row edits happen in edit mode; outside it
        // a tap selects a row.
        View edit = screen.findViewById(R.id.base_right_button);
        edit.performClick();
        screen.addButton.performClick();
        // Typed with spaces, the number is listed formatted as (510) 555-0188.
        type(screen, 0, "510 555 0188");
        tap(screen, "OK");
        shows(screen, "(510) 555-0188");
        // Tapping a row in edit mode opens it for editing. The saved number replaces the old row
        // instead of adding one.
        tap(screen, "(510) 555-0188");
        type(screen, 0, "5105550199");
        tap(screen, "OK");
        shows(screen, "(510) 555-0199");
        assertFalse(texts(screen).contains("(510) 555-0188"));
        // Leaving edit mode shows the edited number as the selected one.
        edit.performClick();
        assertSelected(screen, "(510) 555-0199");

        tap(screen, "(415) 555-0123");
        assertSelected(screen, "(415) 555-0123");
        // A fresh user loaded from disk proves the selection was saved, not just held in memory.
        CNUser saved = new CNUser();
        saved.loadFromDisk();
        assertEquals(user.getPhoneNumbers()[0].getCnID(), saved.getSelectedPhoneNumberId());

        edit.performClick();
        // a delete called off leaves a later edit an edit
        row(screen, "(510) 555-0199").findViewById(R.id.ac_item_icon).performClick();
        tap(screen, "Cancel");
        tap(screen, "(510) 555-0199");
        type(screen, 0, "5105550177");
        tap(screen, "OK");
        shows(screen, "(510) 555-0177");
        // The row's icon asks for a delete, which the dialog's Delete button confirms.
        row(screen, "(510) 555-0177").findViewById(R.id.ac_item_icon).performClick();
        tap(screen, "Delete");
        waitFor(() -> !texts(screen).contains("(510) 555-0177"));
        assertEquals(1, screen.items.getChildCount());
        // Logging in again fetches the user from the server, so the count shows that the deletion
        // reached it.
        login("toast123");
        assertEquals(1, user.getPhoneNumbers().length);
    }

    private static View row(PhoneBookActivity screen, String number) {
        // The row is taken as the matching text view's grandparent. Returns null when no shown
        // text matches.
        for (TextView v : views(screen)) if (v.getText().toString().equals(number)) return (View) v.getParent().getParent();
        return null;
    }

    /** Only that row is bold with its check. */
    private static void assertSelected(PhoneBookActivity screen, String number) {
        // Each titled row must be bold with a check icon exactly when it holds the number. The
        // typeface check is by identity, so it relies on TypeFacesCache returning the same
        // instance.
        for (int i = 0; i < screen.items.getChildCount(); i++) {
            View row = screen.items.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.pb_item_title);
            if (title == null) continue;
            boolean selected = title.getText().toString().equals(number);
            TextView check = (TextView) row.findViewById(R.id.ac_item_icon);
            assertEquals(selected, check.isShown() && check.getText().toString().equals(Icon.CHECK.getUnicode()));
            assertEquals(selected, title.getTypeface() == TypeFacesCache.get(screen, CustomFonts.BERNINASANS_CONDENSED_BOLD));
        }
    }

    @Test
    public void aRejectedNumberIsMarkedAndAnExpiredSessionClosesThePhoneBook() {
        login("toast123");
        PhoneBookActivity screen = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        screen.findViewById(R.id.base_right_button).performClick();
        screen.addButton.performClick();
        // Too few digits: the server's refusal is shown as the field's own error, not in an
        // "Errors" dialog.
        CNEditText field = type(screen, 0, "555-01");
        tap(screen, "OK");
        waitFor(() -> "Enter a 10-digit phone number".equals(field.getErrorTextModule().getErrorMessage()));
        assertTrue(marked(field));
        assertFalse(texts(screen).contains("Errors"));

        // With sessions expired, the next save brings up a timeout dialog. Confirming it closes
        // the screen and logs the user out.
        server.expireSessions();
        type(screen, 0, "5105550188");
        tap(screen, "OK");
        shows(screen, "Session Timed Out");
        tap(screen, "OK");
        waitFor(screen::isFinishing);
        assertFalse(creds.isLoggedIn());
    }

    @Test
    public void promotionsShowTheStoredOptOutAndSaveAFlip() {
        login("toast123");
        // The opt-out is stored on the server before the screen opens, so the switch starts from
        // true.
        user.setIsOptOut(true);
        await(creds::updateUser);
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        tap(settings, "Promotions");
        PromotionsActivity screen = next(settings, PromotionsActivity.class);

        screen.findViewById(R.id.pms_switch).performClick();
        // Two PUT /user requests: one from the setup's updateUser, one from the flip.
        waitFor(() -> server.getLog().stream().filter("PUT /user"::equals).count() == 2);
        // Fetching the user again shows that the flip to false was saved on the server.
        login("toast123");
        assertFalse(user.getIsOptOut());

        // a flip the server never gets goes back
        server.stop();
        screen.findViewById(R.id.pms_switch).performClick();
        shows(screen, "No Connection");
        // With no server, the failed save leaves the user's value at false.
        assertFalse(user.getIsOptOut());
    }

    private void reset(ResetPasswordActivity screen, String code, String password, String confirm) {
        type(screen, R.id.reset_key, code);
        type(screen, R.id.reset_password1, password);
        type(screen, R.id.reset_password2, confirm);
        tap(screen, "Set Password");
    }

    @Test
    public void resetThePasswordWithTheMailedCodeThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "Forgot your password?");
        ResetPasswordActivity screen = next(login, ResetPasswordActivity.class);
        type(screen, R.id.reset_email, "ada@example.com");
        tap(screen, "Send Code");
        shows(screen, "A reset code was sent to ada@example.com.");
        // The code is taken as the last six characters of the server's latest log entry.
        String mail = server.getLog().get(server.getLog().size() - 1);
        reset(screen, mail.substring(mail.length() - 6), "pancake9", "pancake9");
        shows(screen, "Your password was reset. You can now log in.");
        tap(screen, "OK");
        // Once the reset screen closes, the login screen under it is used with the new password.
        waitFor(screen::isFinishing);

        type(login, R.id.login_email, "ada@example.com");
        type(login, R.id.login_password, "pancake9");
        tap(login, "Log In");
        waitFor(login::isFinishing);
        assertTrue(creds.isLoggedIn());
    }

    @Test
    public void resetRefusesAMissingOrUnknownEmailShortOrUnmatchedPasswordsAndAWrongCode() {
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        tap(screen, "Send Code");
        shows(screen, "Please enter your email address.");
        // A missing email is refused on the device, before any request is sent.
        assertFalse(server.getLog().contains("POST /password/forgot"));
        CNEditText email = type(screen, R.id.reset_email, "nobody@example.com");
        tap(screen, "Send Code");
        shows(screen, "No account was found for that email address.");
        assertTrue(marked(email));

        reset(screen, "123456", "pan", "pan");
        // A too-short password becomes the field's error message rather than a dialog.
        assertEquals("The password is too short.", ((CNEditText) screen.findViewById(R.id.reset_password1)).getErrorTextModule().getErrorMessage());
        reset(screen, "123456", "pancake9", "pancake8");
        shows(screen, "The passwords do not match.");
        // The email is switched back to the real account, so the only fault left is the wrong
        // code.
        type(screen, R.id.reset_email, "ada@example.com");
        reset(screen, "wrong", "pancake9", "pancake9");
        shows(screen, "That reset code is not valid");
        assertTrue(marked((EditText) screen.findViewById(R.id.reset_key)));
        // Only the wrong-code attempt reached the reset endpoint; the short and unmatched
        // passwords were refused on the device.
        assertEquals(1, server.getLog().stream().filter("POST /password/reset"::equals).count());
    }
}
