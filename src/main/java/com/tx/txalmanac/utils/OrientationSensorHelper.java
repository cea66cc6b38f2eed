/*
 * Turns orientation readings into a callback or a rotating ImageView. In mode 1 it listens to the
 * orientation sensor and passes the azimuth and a tilt pair to ValuesListener when the azimuth
 * moves by at least 1 degree. In any other mode it combines accelerometer and magnetic-field
 * readings into a rotation matrix and animates the image toward the new azimuth. start registers
 * the listeners and stop removes all of them.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.tx.txalmanac.callback.ValuesListener;

/**
 * 方向传感器，使用SensorEventListener
 */
public class OrientationSensorHelper implements SensorEventListener
{
    private SensorManager sensorManager;
    private ImageView imageView;
    private RotateAnimation rotateAnimation;
    /**
     * Holds the last applied rotation in degrees (the negated azimuth); it is the start angle of
     * the next animation.
     */
    float lastAzimuth; //旋转的角度
    private ValuesListener callback;
    private int mode; //0：图片旋转， 1：指南针预览
    /**
     * Starts at 0, so a first mode-1 reading of 0.4 differs by less than 1 and is not delivered.
     */
    private float lastValue;

    /**
     * Both start as zeros. Until each sensor has reported once, getRotationMatrix fails and leaves
     * R at zeros (its result is ignored), which gives an azimuth of 0.
     */
    float[] gravity = new float[3];
    float[] geomagnetic = new float[3];

    public OrientationSensorHelper(Context context, ImageView imageView, int mode)
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.imageView = imageView;
        this.mode = mode;
    }

    public void setCallback(ValuesListener callback) {
        this.callback = callback;
    }

    public void start()
    {
        // The orientation sensor is looked up in both modes but registered only in mode 1.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        if (mode == 1) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        } else {
            Sensor gravitys = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速度和磁场传感器是获取指南针数据的传感器
            Sensor geomagnetics = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);//分别获取两个传感器的数据
            sensorManager.registerListener(this, gravitys, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, geomagnetics, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop()
    {
        if (sensorManager != null)
        {
            // One call unregisters this listener from every sensor it was registered with.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (mode == 1) {
            //指南针预览
            if (Math.abs(lastValue - event.values[0]) >= 1) {
                // Example: with lastValue 10, a reading of 10.6 is skipped, while 11.2 is
                // delivered and becomes the new lastValue.
                lastValue = event.values[0];

                if (callback != null) {
                    // computeTilt receives values[1] as its Roll argument and values[2] as its
                    // Pitch argument.
                    callback.onValuesChanged(event.values[0], computeTilt(event.values[1], event.values[2]));
                }
            }
        } else {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // The values are copied because the system may reuse an event's array for later
                // events.
                gravity = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone();
            }

            // Either sensor's update rebuilds the matrix from the latest stored pair, so each
            // event can rotate the image.
            float R[] = new float[9];
            float values[] = new float[3];
            SensorManager.getRotationMatrix(R, null, gravity, geomagnetic);
            SensorManager.getOrientation(R, values);
            rotateImage(values);
        }
    }

    protected double[] computeTilt(float Roll, float Pitch) {
        double[] angle = new double[2];
        // Each angle becomes its sine, so 30° gives 0.5 and 90° gives 1; the results always stay
        // in -1 to 1.
        angle[0] = Math.sin(Math.toRadians(Pitch));
        angle[1] = Math.sin(Math.toRadians(Roll));

        return angle;
    }

    public void rotateImage(float[] values) {
        // getOrientation returns radians; the value is negated, so a heading of 90° rotates the
        // image to -90°.
        float azimuth = -(float) Math.toDegrees(values[0]); // 旋转的角度
        if (imageView == null) {
            lastAzimuth = azimuth;
        } else {
            //如果大于5°，就进行动画旋转
            if (Math.abs(azimuth - lastAzimuth) >= 5) {

                // While an animation is running, new readings are dropped and lastAzimuth is kept,
                // so the next animation starts where the last one ended.
                if (rotateAnimation == null || !rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) { //如果不存在，或者未开始，或者已经结束
                    rotateAnimation = new RotateAnimation(lastAzimuth, azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                    rotateAnimation.setDuration(800);
                    // fillAfter keeps the image at the end angle once the 800 ms animation
                    // finishes; otherwise it would snap back.
                    rotateAnimation.setFillAfter(true);
                    imageView.startAnimation(rotateAnimation);
                    lastAzimuth = azimuth;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }
}
