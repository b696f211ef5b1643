package com.garrero.toast.config;

/**
 * Only the string values identify each setting, so changing a value reads a different setting,
 * while constant names can be renamed freely.
 */
public class ConfigKeys {
    // - Emulate the API? -
    public static final String NET_EMULATION = "emulate_garrero_api";

    // Currency settings
    public static enum Currency {
        USD("USD"),
        CAD("CAD");

        /**
         * A separate field, not Enum.name(); toString returns it.
         */
        private final String name;
        private Currency(String name) {
            this.name = name;
        }
        /**
         * The passed code equals the constant name for both USD and CAD.
         */
        @Override
        public String toString() {
            return this.name;
        }
    }
    /**
     * Three-letter country codes; nothing in this file links a Country to a Currency.
     */
    public static enum Country {
        USA,
        CAN
    }

    // - Do we want to shut off SSL? -
    public static final String SHUT_OFF_SSL = "shut_off_ssl";

    // - Do we want to show special instructions to customers? -
    public static final String SHOW_INSTRUCTIONS =  "show_instructions";

    // - Do we want to show delivery information for redircted delivery users? -
    public static final String DELIVERY_REDIRECT = "redirect_delivery";

    // - Do we want to show tip inputs in the checkout process? -
    public static final String SHOW_TIP = "show_tip";

    // - Do we want to show address type preference, house or business? -
    public static final String ADDRESS_MODE = "address_mode";

    // - Do we want to show about restaurant -
    public static final String ABOUT_REST = "activate_about_restaurant";

    // - Do we want to allow Google-Plus account access? -
    public static final String GOOGLE_PLUS = "activate_google_plus";

    //- Do we want to blur our background image?
    public static final String BLUR_BG = "blur_background";
    
    // - Do we want to alter the base keep alive time -
    public static final String KEEP_ALIVE_MINUTES = "keep_alive_minutes";

}
