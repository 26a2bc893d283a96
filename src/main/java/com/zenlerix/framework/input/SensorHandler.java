/*
 * Sensor listener whose three axis values are polled, with explicit registration control.
 */
package com.zenlerix.framework.input;

import android.hardware.SensorEventListener;

public interface SensorHandler extends SensorEventListener
{
    float getX();

    float getY();

    float getZ();

    void resume();

    void disposal();
}
