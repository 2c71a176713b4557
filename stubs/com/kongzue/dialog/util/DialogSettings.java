// Small replacement for Kongzue DialogV3 (served by no registry): just what GDTAdManagerHolder calls.
package com.kongzue.dialog.util;

public class DialogSettings {
    /** How long a TipDialog stays on screen, in milliseconds. */
    public static long tipTime;

    static {
        init();
    }

    /** Sets the settings to their defaults. */
    public static void init() {
        tipTime = 1500;
    }
}
