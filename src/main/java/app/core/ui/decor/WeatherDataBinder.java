/*
 * Binds the weather options dialog. Each of the five option views is marked selected when its text
 * equals the current weather. Tapping an option stores its text in WeatherHolder, passes it to the
 * add screen and dismisses the layer.
 */
package app.core.ui.decor;

import android.widget.TextView;

import com.raldator.lovediary.R;
import com.raldator.lovediary.ui.LoveDiaryAddActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Marks the current weather among the options; picking one sets it on the add screen and closes
 * the dialog.
 */
public class WeatherDataBinder implements LayerManager.IDataBinder {

    public static final int[] OPTION_IDS = {R.id.tv_weather_sunny, R.id.tv_weather_cloudy, R.id.tv_weather_overcast, R.id.tv_weather_rain, R.id.tv_weather_snow};

    public final String selectedWeather;
    public final LoveDiaryAddActivity activity;

    public WeatherDataBinder(String selectedWeather, LoveDiaryAddActivity activity) {
        this.selectedWeather = selectedWeather;
        this.activity = activity;
    }

    @Override
    public void bind(AnyLayer anyLayer) {
        for (int id : OPTION_IDS) {
            TextView option = anyLayer.getView(id);
            // The option's displayed text is itself the weather value, so matching and storing
            // both depend on the layout's text.
            String weather = option.getText().toString();
            option.setSelected(weather.equals(selectedWeather));
            // weather and anyLayer are captured per option, so each click sends its own text.
            option.setOnClickListener(v -> {
                WeatherHolder.selectedWeather = weather;
                activity.setWeather(weather);
                anyLayer.dismiss();
            });
        }
    }
}
