/*
 * Keeps the latest accelerometer reading in three floats that callers poll with getX, getY and
 * getZ. The constructor fetches the SensorManager and, only when an accelerometer is listed,
 * stores the default one and registers through resume at game-rate delay. onSensorChanged
 * overwrites the cached values on each event, swapping X and Y when BaseApplication.isLandSpace is
 * set. disposal unregisters the listener, and resume registers it again.
 */
package com.zenlerix.framework.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.zenlerix.framework.app.base.BaseApplication;

/**
 * 传感器（加速度计）
 */
public class AccelerometerHandler implements SensorHandler
{
    /**
     * Each axis stays 0 until the first sensor event arrives, and stays 0 for good on a device
     * without an accelerometer.
     */
    private float accelX;
    private float accelY;
    private float accelZ;
    private SensorManager mSensorManager;
    private Sensor sensor;

    public AccelerometerHandler(Context context)
    {
        mSensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        // With no accelerometer listed, sensor stays null, so resume skips registration and the
        // getters keep returning 0.
        if (mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0)
        {
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            resume();
        }
    }

    @Override
    public float getX()
    {
        return accelX;
    }

    @Override
    public float getY()
    {
        return accelY;
    }

    @Override
    public float getZ()
    {
        return accelZ;
    }


    /**
     * 恢复
     */
    @Override
    public void resume()
    {
        if (sensor != null)
        {
            mSensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 处理
     */
    @Override
    public void disposal()
    {
        // Removes this listener from every sensor it was registered for, so resume is needed
        // before values update again.
        mSensorManager.unregisterListener(this);
    }

    /**
     * 精度改变
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    /**
     * 传感器更改
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // In landscape the X and Y axes swap; Z always reads values[2].
        if (BaseApplication.isLandSpace)
        {// 横向
            accelX = event.values[1];
            accelY = event.values[0];
        } else
        {
            accelX = event.values[0];
            accelY = event.values[1];
        }
        accelZ = event.values[2];
    }

}
