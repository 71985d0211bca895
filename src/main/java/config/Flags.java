/*
 * Always reports enabled; there is no state behind the switch.
 */
package config;

/** The switch for the tabs' icons and the settings panel's guideline at 25 %. */
public final class Flags {
    private Flags() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
