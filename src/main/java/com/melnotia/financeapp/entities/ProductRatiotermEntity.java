package com.melnotia.financeapp.entities;

/**
 * A product's rate for a term of three, six, nine and twelve months.
 */
public class ProductRatiotermEntity {

    private String three;
    private String six;
    private String nine;
    private String twelve;

    public String getThree() {
        return three;
    }

    public String getSix() {
        return six;
    }

    public String getNine() {
        return nine;
    }

    public String getTwelve() {
        return twelve;
    }
}
