/*
 * Keeps which metric type is shown in each of seven dashboard slots and maps slots and types to
 * view and string resources. init loads the slot-to-type map from the velo_smart preferences or
 * builds the default layout. It must run before any other instance method, because get() does not
 * call it. changeControl swaps two types and saves the map back as JSON, which the next init
 * reads.
 */
package com.rennetix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennetix.R;
import com.rennetix.RenneTix;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MetricSwitchUtils {

    private static MetricSwitchUtils instance;

    /**
     * The key is a slot position, 0 to 6 or -1, and the value is a control type; the lookup
     * methods scan the values to find a type's slot.
     */
    private HashMap<Integer, Integer> controlPositions;

    private SharedPreferences sharedPrefs;

    private Gson gson;

    /**
     * A saved map is restored as it is from the control_positions JSON; the default below is used
     * only when none has been saved.
     */
    public void init(){
        gson = new Gson();
        sharedPrefs = RenneTix.get().getSharedPreferences("velo_smart", Context.MODE_PRIVATE);
        String pref = sharedPrefs.getString("control_positions", null);

        Type type = new TypeToken<HashMap<Integer, Integer>>(){}.getType();

        if(pref != null){
            controlPositions = gson.fromJson(pref, type);
        }else{
            // position -> control type; -1 holds a type that is not shown
            controlPositions = new HashMap<>();
            controlPositions.put(0, 0);
            controlPositions.put(1, 3);
            controlPositions.put(2, 2);
            controlPositions.put(3, 1);
            controlPositions.put(4, 4);
            controlPositions.put(5, 5);
            controlPositions.put(6, 6);
            controlPositions.put(-1, 13);
            controlPositions.put(-1, 7);
            controlPositions.put(-1, 8);
            controlPositions.put(-1, 9);
            controlPositions.put(-1, 11);
            controlPositions.put(-1, 12);
        }
    }

    /**
     * Swaps two types: the slot that currently holds type receives the type now at positionOfType.
     * With the default map, changeControl(1, 6) reads slot 6 and type 3, then stores 6→3 and 1→6.
     * positionOfType must already be a key, because unboxing a missing value throws
     * NullPointerException. The map is saved with apply, so the disk write runs asynchronously.
     */
    public void changeControl(int positionOfType, int type){
        int currentPositionForType = getPositionForType(type);
        int currentTypeOfPosition = controlPositions.get(positionOfType);

        controlPositions.put(currentPositionForType, currentTypeOfPosition);
        controlPositions.put(positionOfType, type);

        Type t = new TypeToken<HashMap<Integer, Integer>>(){}.getType();
        String json = gson.toJson(controlPositions, t);

        SharedPreferences.Editor editor =sharedPrefs.edit();
        editor.putString("control_positions", json);
        editor.apply();
    }

    /**
     * Returns the value view id of the slot holding type, or -1 when that type sits under key -1
     * or is not in the map.
     */
    public int getIdForType(int type){
        for(Integer position: controlPositions.keySet()){
            if(controlPositions.get(position) == type){
                switch(position){
                    case 0:
                        return R.id.txtPosition0;
                    case 1:
                        return R.id.txtPosition1;
                    case 2:
                        return R.id.txtPosition2;
                    case 3:
                        return R.id.txtPosition3;
                    case 4:
                        return R.id.txtPosition4;
                    case 5:
                        return R.id.txtPosition5;
                    case 6:
                        return R.id.txtPosition6;
                }
            }
        }
        return -1;
    }

    /**
     * Runs the same scan as getIdForType but returns the label view of the slot.
     */
    public int getLabelIdForType(int type){
        for(Integer position: controlPositions.keySet()){
            if(controlPositions.get(position) == type){
                switch(position){
                    case 0:
                        return R.id.lblPosition0;
                    case 1:
                        return R.id.lblPosition1;
                    case 2:
                        return R.id.lblPosition2;
                    case 3:
                        return R.id.lblPosition3;
                    case 4:
                        return R.id.lblPosition4;
                    case 5:
                        return R.id.lblPosition5;
                    case 6:
                        return R.id.lblPosition6;
                }
            }
        }
        return -1;
    }

    /**
     * Unboxing throws NullPointerException if position is not a key.
     */
    public int getTypeForPosition(int position){
        return controlPositions.get(position);
    }

    /**
     * Scans in HashMap order and returns the first slot holding type, or -1 if there is none; -1
     * is also the result for a type stored under key -1.
     */
    public int getPositionForType(int type){
        for(Integer position: controlPositions.keySet()){
            if(controlPositions.get(position) == type){
                return position;
            }
        }
        return -1;
    }

    /**
     * Maps a type to its name string; 10 and any unknown type give -1.
     */
    public int getTypeLabel(int type){
        switch(type){
            case 0:
                return R.string.temperature;
            case 1:
                return R.string.distance;
            case 2:
                return R.string.heart_rate;
            case 3:
                return R.string.speed;
            case 4:
                return R.string.time;
            case 5:
                return R.string.elevation;
            case 6:
                return R.string.avg_speed;
            case 7:
                return R.string.elevation_gain;
            case 8:
                return R.string.elevation_loss;
            case 9:
                return R.string.grade;
            case 11:
                return R.string.heart_rate_zones;
            case 12:
                return R.string.power;
            case 13:
                return R.string.max_speed;
            default:
                return -1;
        }
    }

    /**
     * Types 0, 3, 4, 6 and 13 have their own zero text, three of them sharing zero_speed, and
     * every other type shows the plain zero string.
     */
    public int getDefaultValueForType(int type){
        switch(type){
            case 0:
                return R.string.zero_temperature;
            case 3:
                return R.string.zero_speed;
            case 4:
                return R.string.zero_time;
            case 6:
                return R.string.zero_speed;
            case 13:
                return R.string.zero_speed;
            default:
                return R.string.zero;
        }
    }

    public HashMap<Integer, Integer> getControlPositions() {
        return controlPositions;
    }

    /**
     * Lazily creates the single instance without locking and without calling init.
     */
    public static MetricSwitchUtils get() {
        if (instance == null) {
            instance = new MetricSwitchUtils();
        }
        return instance;
    }
}
