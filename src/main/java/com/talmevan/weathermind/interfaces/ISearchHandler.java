/*
 * One callback that receives a location string to search for.
 */
package com.talmevan.weathermind.interfaces;

public interface ISearchHandler {

    void searchForCity(String location);

}
