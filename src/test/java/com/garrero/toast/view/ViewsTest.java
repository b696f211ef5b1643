package com.garrero.toast.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrero.toast.R;
import com.garrero.toast.view.adapters.TipCalculatorNumPadAdapter;
import com.garrero.toast.view.extension.CNEditText;
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.modal.ModalsTest;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private ModalsTest.Screen screen;
    private ViewGroup content;

    @Before
    public void setUp() {
        // Animations an earlier test left running would hold back new ones (nineoldandroids keeps them in statics).
        ValueAnimator.clearAllAnimations();
        screen = Robolectric.buildActivity(ModalsTest.Screen.class).setup().get();
        content = (ViewGroup) screen.findViewById(R.id.base_content);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void errorMessageColoursFieldAndLinkedIconUntilTyping() {
        CNIcon icon = new CNIcon(screen);
        CNEditText field = new CNEditText(screen);
        content.addView(icon);
        content.addView(field);
        icon.getErrorTextModule().linkToOtherField(field);
        int iconColor = icon.getTextColor();
        int fieldColor = field.getTextColor();
        int error = screen.getResources().getColor(R.color.app_error_color);
        settle();

        field.requestFocus();
        field.showErrorMessage("Too short");
        settle();
        assertEquals(error, field.getTextColor());
        assertEquals(error, icon.getTextColor());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Too short", ((TextView) popup.getContentView()).getText());

        field.append("x");
        settle();
        assertEquals(fieldColor, field.getTextColor());
        assertEquals(iconColor, icon.getTextColor());
        assertFalse(popup.isShowing());
    }

    private static void tap(View key) {
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            key.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                    key.getWidth() / 2f, key.getHeight() / 2f, 0));
        }
    }

    @Test
    public void numPadKeyReportsItsLabel() {
        TipCalculatorNumPadAdapter pad = new TipCalculatorNumPadAdapter();
        pad.setLayoutModule(screen.getLayoutModule());
        List<Object> taps = new ArrayList<>();
        pad.setOnItemClicked(taps::add);
        GridView grid = new GridView(screen);
        grid.setNumColumns(3);
        grid.setAdapter(pad);
        content.addView(grid);
        settle();

        tap(grid.getChildAt(4));
        tap(grid.getChildAt(9));
        tap(grid.getChildAt(11));
        assertEquals(Arrays.asList("5", TipCalculatorNumPadAdapter.BACK, TipCalculatorNumPadAdapter.DONE), taps);
    }
}
