/*
 * Mirrors the reply's JSON tree with private fields and getters only. Gson fills fields by
 * matching names, so each field name must equal its JSON key. A part missing from the reply stays
 * null for objects and lists, and 0 for numbers. Callers should therefore check main, weather and
 * airpollution before reading into them.
 */
package com.lorlalin.smarthome.weather;

import java.util.List;

/**
 * Reply of the weather query, read with Gson:
 * {"weather": {"main": {"temp", "humidity"}, "weather": [{"id"}],
 * "airpollution": [{"main": {"aqi"}, "components": {"pm2_5"}}]}}.
 */
public class GetWeatherResult {

    private Data weather;

    public Data getWeather() {
        return weather;
    }

    public static class Data {
        private Main main;
        private List<Weather> weather;
        private List<Airpollution> airpollution;

        public Main getMain() {
            return main;
        }

        public List<Weather> getWeather() {
            return weather;
        }

        public List<Airpollution> getAirpollution() {
            return airpollution;
        }
    }

    /** Temperature in degrees Celsius and relative humidity in percent. */
    public static class Main {
        /**
         * A double, so a reading such as 21.37 keeps its decimals; humidity is read as a whole
         * number.
         */
        private double temp;
        private int humidity;

        public double getTemp() {
            return temp;
        }

        public int getHumidity() {
            return humidity;
        }
    }

    /** Weather condition; its id picks the description shown. */
    public static class Weather {
        private long id;

        public long getId() {
            return id;
        }
    }

    public static class Airpollution {
        private AirMain main;
        private Components components;

        public AirMain getMain() {
            return main;
        }

        public Components getComponents() {
            return components;
        }
    }

    public static class AirMain {
        private long aqi;

        public long getAqi() {
            return aqi;
        }
    }

    public static class Components {
        /**
         * The name pm2_5 matches the key, underscore included, so renaming the field breaks the
         * mapping.
         */
        private double pm2_5;

        public double getPm2_5() {
            return pm2_5;
        }
    }
}
