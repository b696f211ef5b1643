package com.garrero.toast;

/**
 * Full permission name, prefixed with the app package com.garrero.toast.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garrero.toast.permission.C2D_MESSAGE";
    }
}
