/*
 * Groups the picker's three choices in one object with plain getters and setters. A reader must
 * allow cityInfo to be null, because it is only filled when the province has cities.
 */
package com.lorlalin.smarthome.data;

/**
 * A chosen location: country, province and, when the province has cities, the city. Stored as
 * JSON by WeatherSettingUnit.
 */
public class MatchCountryProvinceInfo {

    private CountryInfo countryInfo;
    private ProvincesInfo provincesInfo;
    /**
     * Stays null unless a city was set.
     */
    private CityInfo cityInfo;

    public CountryInfo getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public ProvincesInfo getProvincesInfo() {
        return provincesInfo;
    }

    public void setProvincesInfo(ProvincesInfo provincesInfo) {
        this.provincesInfo = provincesInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }
}
