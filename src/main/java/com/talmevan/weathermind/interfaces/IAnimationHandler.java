/*
 * Callbacks to swap simple and detailed views and apply a font.
 */
package com.talmevan.weathermind.interfaces;

import android.view.View;

public interface IAnimationHandler {

    void loadSimpleFromDetailed();
    void loadDetailedFromSimple();

    void setUIFont(View v);

}
