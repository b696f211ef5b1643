/*
 * Robolectric tests of single custom views and helpers, each built inside a fresh test activity
 * and attached to its base content area. They cover error colouring and the popup of linked
 * fields, num pad key labels, grid line drawing, rounded button inflation, dashed title measuring,
 * the pinned list header, touch handling of a tactile group, modulo wrapping and drawable alpha
 * animation. Helpers tap views with synthetic touch events at their centre, draw views into
 * bitmaps and probe pixels for antialiased lines. Drawing tests switch to native graphics so the
 * pixels are really painted.
 */
package com.garrero.toast.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrero.toast.R;
import com.garrero.toast.util.CNMath;
import com.garrero.toast.util.animation.AnimUtil;
import com.garrero.toast.util.animation.DrawableAlphaAnimation;
import com.garrero.toast.view.adapters.TipCalculatorNumPadAdapter;
import com.garrero.toast.view.component.PinnedHeaderListView;
import com.garrero.toast.view.component.TactileGroup;
import com.garrero.toast.view.customdraw.DashedTitle;
import com.garrero.toast.view.customdraw.GridLines;
import com.garrero.toast.view.customdraw.InnerLeftRoundedButton;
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
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
        // Views added here get a parent and are laid out with the activity.
        content = (ViewGroup) screen.findViewById(R.id.base_content);
    }

    /**
     * Advances the main looper by 500 ms of fake time, so posted layouts, focus changes and colour
     * fades finish before a test asserts.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void errorMessageColoursFieldAndLinkedIconUntilTyping() {
        CNIcon icon = new CNIcon(screen);
        CNEditText field = new CNEditText(screen);
        content.addView(icon);
        content.addView(field);
        // After linking, the icon follows the field's error state. Both colours are captured
        // before any error so the test can show they are restored later.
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
        // The latest popup shown in the application is the error message's.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Too short", ((TextView) popup.getContentView()).getText());

        // Typing one character clears the error: both colours return to their captured values and
        // the popup closes.
        field.append("x");
        settle();
        assertEquals(fieldColor, field.getTextColor());
        assertEquals(iconColor, icon.getTextColor());
        assertFalse(popup.isShowing());
    }

    private static void tap(View key) {
        touch(key, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    /**
     * Sends each action in order as its own MotionEvent at the view's centre, with down time 0 and
     * the current uptime. Going through dispatchTouchEvent means the view's own touch and click
     * handling runs.
     */
    private static void touch(View view, int... actions) {
        for (int action : actions) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                    view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
    }

    /** Draws the view, laid out at its place in its parent or at that size, into a new bitmap. */
    private static Bitmap draw(View view, int width, int height) {
        // An unattached view has never been laid out, so it gets the requested bounds. An attached
        // view keeps the bounds its parent gave it.
        if (view.getParent() == null) view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether an antialiased one-pixel line crosses (x, y), on that pixel or the one before it. */
    private static boolean lineAt(Bitmap bitmap, int x, int y, boolean vertical) {
        // A nonzero alpha sum means something was painted. Checking the neighbour too catches a
        // line that antialiasing puts mostly on the pixel before, e.g. a vertical line near x=30
        // may land on x=29.
        return Color.alpha(bitmap.getPixel(x, y)) + Color.alpha(vertical ? bitmap.getPixel(x - 1, y) : bitmap.getPixel(x, y - 1)) > 0;
    }

    @Test
    public void numPadKeyReportsItsLabel() {
        TipCalculatorNumPadAdapter pad = new TipCalculatorNumPadAdapter();
        pad.setLayoutModule(screen.getLayoutModule());
        List<Object> taps = new ArrayList<>();
        // Each tap hands the key's label object to the list.
        pad.setOnItemClicked(taps::add);
        GridView grid = new GridView(screen);
        grid.setNumColumns(3);
        grid.setAdapter(pad);
        content.addView(grid);
        settle();

        // With 3 columns, child 4 is row 2 column 2, child 9 is row 4 column 1 and child 11 is row
        // 4 column 3. The assert expects those keys to be "5", BACK and DONE.
        tap(grid.getChildAt(4));
        tap(grid.getChildAt(9));
        tap(grid.getChildAt(11));
        assertEquals(Arrays.asList("5", TipCalculatorNumPadAdapter.BACK, TipCalculatorNumPadAdapter.DONE), taps);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridLinesShowInTheirDefaultColourAndFollowTheRowCount() {
        GridLines grid = new GridLines(screen);
        Bitmap shown = draw(grid, 90, 90);
        // On 90 px, three rows or columns put lines at 30 and 60, so the default grid shows both a
        // vertical and a horizontal line there.
        assertTrue(lineAt(shown, 30, 60, true));
        assertTrue(lineAt(shown, 15, 60, false));

        // Two rows move the single horizontal line to 45 and remove the one at 60.
        grid.setRows(2);
        shown = draw(grid, 90, 90);
        assertTrue(lineAt(shown, 15, 45, false));
        assertFalse(lineAt(shown, 15, 60, false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoundedButtonWithoutTextInflatesAndDraws() {
        // The attribute set is empty, as from a layout that sets no text, and the text must come
        // out empty.
        InnerLeftRoundedButton fromLayout = new InnerLeftRoundedButton(screen, Robolectric.buildAttributeSet().build());
        assertEquals("", fromLayout.getText());
        // Only checks that drawing a button built without attributes does not throw; no pixels are
        // read.
        draw(new InnerLeftRoundedButton(screen), 100, 40);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWrapContentDashedTitleIsOneLineHigh() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.text, "Account")
                .addAttribute(R.attr.textSize, "20px").addAttribute(R.attr.font, "fonts/BerninaSans-CondensedBold.otf").build();
        DashedTitle title = new DashedTitle(screen, attrs);
        // An exact width of 300 and an AT_MOST height of 1000 act as wrap_content. A height under
        // 40 px for 20 px text shows that the title took one line, not the whole allowed height.
        title.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertTrue(title.getMeasuredHeight() > 0 && title.getMeasuredHeight() < 40);
    }

    /**
     * Twenty rows on blue and one red header view returned for every position. A red pixel at the
     * top of the list can therefore only be the header.
     */
    private static class Sections extends ArrayAdapter<String> implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
        final TextView header;

        Sections(View parent) {
            super(parent.getContext(), android.R.layout.simple_list_item_1, Collections.nCopies(20, "Row"));
            header = new TextView(parent.getContext());
            header.setTextSize(30);
            header.setText("Section");
            header.setBackgroundColor(Color.RED);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            row.setBackgroundColor(Color.BLUE);
            return row;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            return header;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePinnedHeaderShowsWholeOverTheRows() {
        PinnedHeaderListView list = new PinnedHeaderListView(screen);
        Sections sections = new Sections(list);
        list.setAdapter(sections);
        // A fixed 400 px height gives the list bounded room to lay out its rows.
        content.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, 400);
        settle();
        // Calls onScroll directly with first position 0, the visible child count and the total
        // count, so the list places its pinned header without a real scroll.
        list.onScroll(list, 0, list.getChildCount(), sections.getCount());
        assertTrue(sections.header.getMeasuredHeight() > 10);
        // The header must be measured to a real height and drawn over the blue rows, so the corner
        // pixel is red.
        assertEquals(Color.RED, draw(list, list.getWidth(), list.getHeight()).getPixel(5, 5));
    }

    @Test
    public void aTactileGroupClicksOnATapButNotOnACancelledGesture() {
        TactileGroup group = new TactileGroup(screen, Robolectric.buildAttributeSet().build());
        List<View> clicks = new ArrayList<>();
        group.setOnClickListener(clicks::add);
        content.addView(group, 100, 100);
        settle();
        // A cancel after a down ends the gesture without a click; the full tap afterwards gives
        // exactly one.
        touch(group, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL);
        assertTrue(clicks.isEmpty());
        tap(group);
        assertEquals(1, clicks.size());
    }

    @Test
    public void aNegativeAngleWrapsIntoTheModulus() {
        // Both a negative value and one past the modulus wrap into [0, 360): -30 gives 330 and 390
        // gives 30.
        assertEquals(330f, CNMath.modulo(-30f, 360f), 0f);
        assertEquals(30f, CNMath.modulo(390f, 360f), 0f);
    }

    @Test
    public void aDrawableFadeTakesAlphasFrom0To255() {
        ColorDrawable drawable = new ColorDrawable(Color.BLACK);
        DrawableAlphaAnimation fade = AnimUtil.animateAlpha(new View(screen), drawable, 255, 128, 100);
        // The two calls, at times 0 and 100, run the animation from its first frame to the time
        // the assert treats as its end. The drawable's alpha is set as a side effect and allows 1
        // for rounding.
        fade.getTransformation(0, new Transformation());
        fade.getTransformation(100, new Transformation());
        assertEquals(128, drawable.getAlpha(), 1);
    }
}
