/*
 * Holds four location strings (an address, a city, a state and a country code) as a mutable value
 * object. It can be built empty and filled by setters, or built whole by the four-argument
 * constructor. No field is checked, trimmed or defaulted, so each stays null until set.
 */
package com.selbetix.fingpay.data;

public class CardAcceptorNameORLocation {
    private String bankCorrespondentAddress;
    private String cityName;
    private String state;
    private String countryCode;

    /**
     * Leaves every field null until the setters fill them.
     */
    public CardAcceptorNameORLocation() {
    }

    /**
     * Arguments follow the field order; all four are Strings, so swapped arguments still compile.
     */
    public CardAcceptorNameORLocation(String bankCorrespondentAddress, String cityName, String state, String countryCode) {
        this.bankCorrespondentAddress = bankCorrespondentAddress;
        this.cityName = cityName;
        this.state = state;
        this.countryCode = countryCode;
    }

    public String getBankCorrespondentAddress() {
        return bankCorrespondentAddress;
    }

    public void setBankCorrespondentAddress(String bankCorrespondentAddress) {
        this.bankCorrespondentAddress = bankCorrespondentAddress;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null'.
        return "CardAcceptorNameORLocation{" +
                "bankCorrespondentAddress='" + bankCorrespondentAddress + '\'' +
                ", cityName='" + cityName + '\'' +
                ", state='" + state + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
