package com.belsato.own.md.net;

import com.alibaba.fastjson.JSONArray;
import com.belsato.own.md.mate.Camera;

import java.util.ArrayList;

/** The older server's camera list (dev/get): status "0" for success, the account's cameras in data. */
public class CameraBag {

    public String status;

    public JSONArray data;

    /** The listed cameras; a missing data array gives an empty list. */
    public ArrayList<Camera> onMates() {
        ArrayList<Camera> mates = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                mates.add(data.getObject(i, Camera.class));
            }
        }
        return mates;
    }
}
