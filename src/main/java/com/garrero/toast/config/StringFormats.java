/*
 * Builds display text for prices and phone numbers from string and color resources fetched through
 * ResourceUtil. A zero price becomes the free label. The additive, subtractive and range
 * formatters tint that label through getFreeString, but formatPrice returns it plain. Non-zero
 * prices are filled into format resources under Locale.US, and phone numbers are regrouped by
 * length alone.
 */
package com.garrero.toast.config;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.garrero.toast.R;
import com.garrero.toast.util.ResourceUtil;

import java.util.Locale;

public class StringFormats {

    /**
     * Spans the whole label with the free color, with flags 0, so the returned CharSequence keeps
     * its color only when it is set on a view as styled text.
     */
    public static CharSequence getFreeString() {
        int color = ResourceUtil.getColor(R.color.menu_item_option_free);
        String free = ResourceUtil.getString(R.string.mp_free);
        SpannableString formattedFree = new SpannableString(free);
        formattedFree.setSpan(new ForegroundColorSpan(color), 0, free.length(), 0);
        return formattedFree;
    }

    public static CharSequence formatAdditivePrice(double price) {
        // An exact double compare: 0.0 gives the tinted label, while a tiny non-zero result such
        // as 0.001 still goes to the price format.
        if (price == 0) {
            return getFreeString();
        } else {
            // Locale.US makes any numeric conversion in the resource use US separators whatever
            // the device locale.
            return String.format(Locale.US, ResourceUtil.getString(R.string.mp_additive_price), price);
        }
    }

    public static CharSequence formatSubtractivePrice(double price) {
        if (price == 0) {
            return getFreeString();
        } else {
            return String.format(Locale.US, ResourceUtil.getString(R.string.mp_subtractive_price), price);
        }
    }

    public static CharSequence formatPrice(double price) {
        if (price == 0) {
            // Unlike the additive and subtractive forms, a free price here comes back as an
            // untinted plain String.
            return ResourceUtil.getString(R.string.mp_free);
        } else {
            return String.format(Locale.US, ResourceUtil.getString(R.string.mp_price), price);
        }
    }

    public static CharSequence getFormattedPhoneNumber(String phoneNumber) {
        // Only the trimmed length is checked, not the digits: "4165550123" gives "(416) 555-0123",
        // "5550123" gives "555-0123", and any other length comes back trimmed but otherwise
        // unchanged. A null argument throws NullPointerException at trim.
        String phoneNumberTrim = phoneNumber.trim();
        if (phoneNumberTrim.length() == 10) {
            phoneNumberTrim = String.format(Locale.US, "(%s) %s-%s",
                    phoneNumberTrim.substring(0, 3),
                    phoneNumberTrim.substring(3, 6),
                    phoneNumberTrim.substring(6, 10)
            );
        } else if (phoneNumberTrim.length() == 7) {
            phoneNumberTrim = String.format(Locale.US, "%s-%s",
                    phoneNumberTrim.substring(0, 3),
                    phoneNumberTrim.substring(3, 7)
            );
        }
        return phoneNumberTrim;
    }

    /**
     * Follows the same length rules as getFormattedPhoneNumber but joins the groups with dots, so
     * "4165550123" gives "416.555.0123".
     */
    public static CharSequence getFormattedPhoneNumber2(String phoneNumber) {
        String phoneNumberTrim = phoneNumber.trim();
        if (phoneNumberTrim.length() == 10) {
            phoneNumberTrim = String.format(Locale.US, "%s.%s.%s",
                    phoneNumberTrim.substring(0, 3),
                    phoneNumberTrim.substring(3, 6),
                    phoneNumberTrim.substring(6, 10)
            );
        } else if (phoneNumberTrim.length() == 7) {
            phoneNumberTrim = String.format(Locale.US, "%s.%s",
                    phoneNumberTrim.substring(0, 3),
                    phoneNumberTrim.substring(3, 7)
            );
        }
        return phoneNumberTrim;
    }


    public static CharSequence formatAdditivePriceRange(double min, double max) {
        // ranges from $0 - $0 | $0 - N | N - M

        // $0 - $0 (both prices are free)
        if (min == 0 && max == 0) {
            return getFreeString();
        }

        // $0 - $X (one price is free)
        if (min == 0){
            int color = ResourceUtil.getColor(R.color.menu_item_option_free);
            String free = ResourceUtil.getString(R.string.mp_free);
            // The free label is passed into the range-end format as an argument, so where it lands
            // depends on the resource text.
            String freeToX = String.format(Locale.US, ResourceUtil.getString(R.string.mp_range_end), free, max);
            SpannableString formattedFreeToX = new SpannableString(freeToX);
            // indexOf finds where the label landed in the formatted string so that only it is
            // tinted; if the label appears more than once, only the first occurrence is tinted.
            int freeStart = freeToX.indexOf(free);
            formattedFreeToX.setSpan(new ForegroundColorSpan(color), freeStart, freeStart + free.length(), 0);
            return formattedFreeToX;
        }

        // Reached whenever min is non-zero, including a non-zero min with a max of 0, which is
        // formatted as numbers rather than as free.
        return String.format(Locale.US, ResourceUtil.getString(R.string.mp_range), min, max);
    }
}
