package app.core.ui.decor;

/**
 * The weather chosen in the weather dialog.
 */
public class WeatherHolder {
    /**
     * This is static and shared app-wide; it stays null until a weather is picked.
     */
    public static String selectedWeather;
}
