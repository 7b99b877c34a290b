/*
 * Fetches current weather for a saved location in the background and writes the figures into the
 * home page's weather unit. doInBackground turns the location's country, province and optional
 * city codes into a JSON request, posts it and parses the reply. onPostExecute then runs on the
 * main thread, formats temperature, PM2.5, humidity, AQI with a quality label and a weather label,
 * and calls showWeather.
 */
package app.ui.handlers;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.MatchCountryProvinceInfo;
import com.lorlalin.smarthome.data.http.HttpPost;
import com.lorlalin.smarthome.weather.GetWeatherParam;
import com.lorlalin.smarthome.weather.GetWeatherResult;
import com.lorlalin.smarthome.weather.WeatherSettingUnit;

public final class WeatherQueryTask extends AsyncTask {
  public final HomePageActivity homeActivity;

  public WeatherQueryTask(HomePageActivity activity) { this.homeActivity = activity; }

  @Override
  public final Object doInBackground(Object[] params) {
    MatchCountryProvinceInfo localInfo = (MatchCountryProvinceInfo) params[0];
    GetWeatherParam request = new GetWeatherParam();
    request.setCountrycode(localInfo.getCountryInfo().getCode());
    request.setProvincecode(localInfo.getProvincesInfo().getCode());
    // The city code is optional and left unset when the location has none.
    if (localInfo.getCityInfo() != null) {
      request.setCitycode(localInfo.getCityInfo().getCode());
    }
    // The check is a substring search of the list, so provinces 82, 71 and 81 switch the country
    // code to 11, and so would a shorter piece such as 8.
    if ("82,71,81".indexOf(request.getProvincecode()) != -1) {
      request.setCountrycode("11");
    }
    Gson gson = new Gson();
    String jsonResult = new HttpPost(AppUtils.buildUrl("/base/weather/v1/query?tok=WEATHER_API_TOKEN"), gson.toJson(request)).exec();
    // If the body is null or empty, Gson returns null, which onPostExecute handles as no data.
    return gson.fromJson(jsonResult, GetWeatherResult.class);
  }

  @Override
  public final void onPostExecute(Object result) {
    GetWeatherResult response = (GetWeatherResult) result;
    super.onPostExecute(response);
    HomePageActivity homeActivity = this.homeActivity;
    try {
      if (response != null) {
        // Temperature is rounded to the nearest whole number, so 21.6 shows as 22.
        homeActivity.weatherUnit.putTemp(String.valueOf((int) Math.round(response.getWeather().getMain().getTemp())));
        // Only the first air-pollution entry is read; an empty list throws, the catch below
        // absorbs it, and showWeather is then skipped.
        GetWeatherResult.Airpollution airQuality = response.getWeather().getAirpollution().get(0);
        homeActivity.weatherUnit.putPoint(String.valueOf(airQuality.getComponents().getPm2_5()));
        homeActivity.weatherUnit.putHumidify(String.valueOf(response.getWeather().getMain().getHumidity()));
        homeActivity.weatherUnit.putAqi(airQuality.getMain().getAqi());
        WeatherSettingUnit weatherUnit = homeActivity.weatherUnit;
        long aqi = airQuality.getMain().getAqi();
        // Bands include their upper end: 50 gives the first label, 51 the second, 300 the last,
        // and anything above 300 an empty string; values at or below 50, negatives included, share
        // the first label.
        weatherUnit.putQuality(aqi <= 50L ? "优"
                : 50L < aqi && aqi <= 100L ? "良"
                : 100L < aqi && aqi <= 150L ? "轻度污染"
                : 150L < aqi && aqi <= 200L ? "中度污染"
                : 200L < aqi && aqi <= 300L ? "重度污染" : "");
        WeatherSettingUnit weatherUnit2 = homeActivity.weatherUnit;
        long conditionId = response.getWeather().getWeather().get(0).getId();
        String desc;
        // Only the first weather entry's id is used; each listed id maps to a fixed label and any
        // other id gets the default label.
        switch ((int) conditionId) {
          case 200:
          case 201:
          case 202:
          case 210:
          case 211:
          case 212:
          case 221:
          case 230:
          case 231:
          case 232:
            desc = "雷阵雨";
            break;
          case 500: desc = "小雨"; break;
          case 501:
          case 520:
          case 521:
          case 522:
          case 531: desc = "中雨"; break;
          case 502:
          case 503:
          case 504: desc = "大雨"; break;
          case 511:
          case 600:
          case 601:
          case 602:
          case 611:
          case 612:
          case 613:
          case 615:
          case 616:
          case 620:
          case 621:
          case 622: desc = "下雪"; break;
          case 701:
          case 711:
          case 721:
          case 741: desc = "有雾"; break;
          case 731:
          case 751:
          case 761:
          case 762: desc = "沙尘暴"; break;
          case 771:
          case 781: desc = "龙卷风"; break;
          case 800: desc = "晴天"; break;
          case 801:
          case 802: desc = "少云"; break;
          case 803:
          case 804: desc = "阴天"; break;
          default: desc = "无法获取天气"; break;
        }
        weatherUnit2.putWeather(desc);
      } else {
        // With no reply, a temperature already on screen keeps all old values and showWeather is
        // not called; only an empty screen gets dashes.
        if (!homeActivity.tempText.getText().toString().isEmpty()) {
          return;
        }
        homeActivity.weatherUnit.putTemp("---");
        homeActivity.weatherUnit.putPoint("---");
        homeActivity.weatherUnit.putHumidify("---");
        homeActivity.weatherUnit.putWeather("---");
        homeActivity.weatherUnit.putQuality("---");
      }
      homeActivity.showWeather();
    } catch (Exception e) { e.printStackTrace(); }
  }
}
