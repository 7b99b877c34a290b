/*
 * Stand-in for the weather server (it can't be had here), part of the stand-in cloud server (see
 * StandInServer): /base/weather/v1/query answers the last observation reported for the location
 * asked for (countrycode, provincecode, citycode) with the fields the home page reads; a location
 * with no observation gets an error and no weather. Observations live in memory.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Weather {
    static final int NO_OBSERVATION = -4001;

    /** "country/province/city" -> the weather record of that place. */
    private static final Map<String, JSONObject> OBSERVED = new ConcurrentHashMap<>();

    private Weather() {
    }

    static void register(StandInServer server) {
        server.route("/base/weather/v1/query", r -> query(r.json()));
    }

    /** Reports the weather at a place (a null city for a province without cities). */
    public static void observe(String country, String province, String city, double temp, int humidity,
                               long aqi, double pm25, long conditionId) {
        JSONObject main = new JSONObject();
        main.put("temp", temp);
        main.put("humidity", humidity);
        JSONObject condition = new JSONObject();
        condition.put("id", conditionId);
        JSONObject airMain = new JSONObject();
        airMain.put("aqi", aqi);
        JSONObject components = new JSONObject();
        components.put("pm2_5", pm25);
        JSONObject air = new JSONObject();
        air.put("main", airMain);
        air.put("components", components);
        JSONObject weather = new JSONObject();
        weather.put("main", main);
        weather.put("weather", new JSONArray().fluentAdd(condition));
        weather.put("airpollution", new JSONArray().fluentAdd(air));
        OBSERVED.put(key(country, province, city), weather);
    }

    /** Forgets every observation. */
    public static void clear() {
        OBSERVED.clear();
    }

    private static JSONObject query(JSONObject body) {
        JSONObject weather = OBSERVED.get(key(body.getString("countrycode"), body.getString("provincecode"),
                body.getString("citycode")));
        if (weather == null) {
            return StandInServer.reply(NO_OBSERVATION, "no weather for this place");
        }
        JSONObject reply = StandInServer.reply(0, "ok");
        reply.put("weather", weather);
        return reply;
    }

    private static String key(String country, String province, String city) {
        return country + "/" + province + "/" + (city == null ? "" : city);
    }
}
