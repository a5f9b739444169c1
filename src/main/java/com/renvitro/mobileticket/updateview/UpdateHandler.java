package com.renvitro.mobileticket.updateview;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the version check's answer and decides what to do with a newer version.
 */
public abstract class UpdateHandler {

    protected UpdateAppBean parseJson(String json) {
        JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
        if (!"1".equals(answer.get("code").getAsString()) || !answer.has("data")) {
            return null;
        }
        return new Gson().fromJson(answer.get("data"), UpdateAppBean.class);
    }

    protected abstract void checkAndUpdate(UpdateAppBean updateApp, UpdateManager manager);
}
