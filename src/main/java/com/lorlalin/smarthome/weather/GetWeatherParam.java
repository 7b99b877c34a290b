/*
 * Plain holder of three location codes with getters and setters, serialized field by field into
 * the query's JSON body. The field names are used as they stand, so renaming one changes the key
 * that is sent. Any code that is never set stays null.
 */
package com.lorlalin.smarthome.weather;

/**
 * Body of the weather query, sent as JSON: the location's country, province and city codes.
 */
public class GetWeatherParam {

    private String countrycode;
    private String provincecode;
    private String citycode;

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
}
