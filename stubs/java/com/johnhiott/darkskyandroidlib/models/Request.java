// Stand-in for the Dark Sky client's com.johnhiott.darkskyandroidlib.models.Request: the position
// and options of a forecast request (see RequestBuilder for the HTTP request made from it).
package com.johnhiott.darkskyandroidlib.models;

/**
 * Latitude, longitude, units and language of a forecast request.
 */
public class Request {

    /**
     * Unit systems; the value is the service's "units" query value.
     */
    public enum Units {
        SI("si");

        private final String value;

        Units(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Summary languages; the value is the service's "lang" query value.
     */
    public enum Language {
        ENGLISH("en");

        private final String value;

        Language(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String lat;
    private String lng;
    private Units units;
    private Language language;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Units getUnits() {
        return units;
    }

    public void setUnits(Units units) {
        this.units = units;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }
}
