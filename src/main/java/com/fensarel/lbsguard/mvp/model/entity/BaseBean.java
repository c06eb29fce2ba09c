/*
 * Gives subclasses Gson serialization of their own fields, either as compact JSON or passed
 * through JsonFormatter.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import com.google.gson.Gson;
import com.fensarel.lbsguard.app.util.JsonFormatter;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String toFormatJson() {
        return JsonFormatter.format(toJson());
    }
}
