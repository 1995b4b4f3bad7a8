/*
 * Describes sensor kinds for display. Each nested subclass of SensorInfo sets, in its constructor,
 * a numeric type code copied from its own static sensorType, a localized name from string
 * resources, and two icon resource ids. T_All keeps the zero icons and uses code -1 with the "all"
 * name.
 */
package com.belsato.own.box;

import android.content.Context;

import com.belsato.cloudbirds.R;

public class SensorType {

    /**
     * Base record filled in by subclass constructors; the defaults (type -1, name "All", icons 0)
     * hold until a subclass overwrites them.
     */
    public static class SensorInfo{
        public int type = -1;
        public String name="All";
        public int iconRes=0;
        public int leftIconRes=0;
        public Context context;
    }

    public static class T_All extends SensorInfo{
        /**
         * Static and not final, so every instance of the class shares one value; changing it at
         * runtime changes the type of instances built afterwards, not of those already built.
         */
        public static int sensorType=-1;

        public T_All(Context context) {
            type=sensorType;
            this.context=context;
            name = context.getString(R.string.sensor_all);
        }
    }

    public static class T_Alarm extends SensorInfo{
        public static int sensorType=14;
        /**
         * Field initializers run before the constructor body, so these per-instance ids are
         * already set when the constructor copies them into the base iconRes and leftIconRes.
         */
        public int iconRes2=R.mipmap.sensor_alarm_icon;
        public int leftIconRes2=R.drawable.sensor_alarm_left;

        public T_Alarm(Context context) {
            type=sensorType;
            name = context.getString(R.string.sensor_alarm);
            iconRes= iconRes2;
            leftIconRes=leftIconRes2;
            this.context=context;
        }
    }

    public static class T_Door extends SensorInfo{

        public static int sensorType=5;
        public int iconRes3=R.mipmap.sensor_menci_icon;
        public int leftIconRes3=R.drawable.sensor_menci_left;


        public T_Door(Context context) {
            type=sensorType;
            name = context.getString(R.string.sensor_door);
            iconRes= iconRes3;
            leftIconRes=leftIconRes3;
            this.context=context;
        }
    }

    public static class T_PIR  extends SensorInfo{
        public static int sensorType=7;
        public int iconRes4=R.mipmap.sensor_rthw_icon;
        public int leftIconRes4=R.drawable.sensor_rthw_left;


        public T_PIR(Context context) {
            type=sensorType;
            name = context.getString(R.string.sensor_pir);
            iconRes= iconRes4;
            leftIconRes=leftIconRes4;
            this.context=context;
        }
    }

    public static class T_SOS extends SensorInfo {

        /**
         * SOS uses code 0, so a type of 0 is a real sensor kind and not an unset value; the unset
         * default in SensorInfo is -1.
         */
        public static int sensorType=0;
        public int iconRes5=R.mipmap.sensor_sos_icon;
        public int leftIconRes5=R.drawable.sensor_sos_left;


        public T_SOS(Context context) {
            type=sensorType;
            iconRes= iconRes5;
            leftIconRes=leftIconRes5;
            this.context=context;
            name = context.getString(R.string.sensor_sos);
        }
    }


    public static class T_Smoke extends SensorInfo{

        public static int sensorType=6;
        public int iconRes6=R.mipmap.sensor_smock_icon;
        public int leftIconRes6=R.drawable.sensor_smock_left;


        public T_Smoke(Context context) {
            type=sensorType;
            name = context.getString(R.string.sensor_smoke);
            iconRes= iconRes6;
            leftIconRes=leftIconRes6;
            this.context=context;
        }
    }

    public static class T_Socket extends SensorInfo{

        public static int sensorType=13;
        public int iconRes7=R.mipmap.sensor_chatou_icon;
        public int leftIconRes7=R.drawable.sensor_chatou_left;


        public T_Socket(Context context) {
            type=sensorType;
            name = context.getString(R.string.sensor_socket);
            iconRes= iconRes7;
            leftIconRes=leftIconRes7;
            this.context=context;
        }
    }

    public static class T_Temperature extends SensorInfo{

        public static int sensorType=4;
        public int iconRes8=R.mipmap.sensor_sos_icon;
        public int leftIconRes8=R.drawable.sensor_sos_left;


        public T_Temperature(Context context) {
            type=sensorType;
            name = context.getString(R.string.sensor_th);
            iconRes= iconRes8;
            leftIconRes=leftIconRes8;
        }
    }

}
