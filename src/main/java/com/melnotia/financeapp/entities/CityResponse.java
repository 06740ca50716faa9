package com.melnotia.financeapp.entities;

import java.util.List;

/**
 * 热门城市: {"success":true,"city":[{"cityname":".."}, ...]}
 */
public class CityResponse {

    private boolean success;
    private List<City> city;

    public boolean getSuccess() {
        return success;
    }

    public List<City> getCity() {
        return city;
    }

    public static class City {
        private String cityname;

        public String getCityname() {
            return cityname;
        }
    }
}
