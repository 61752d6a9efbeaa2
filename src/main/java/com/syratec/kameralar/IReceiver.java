/*
 * Receives response bodies from ConnectionUrl, which reports thrown JSONExceptions as errors.
 */
package com.syratec.kameralar;

import org.json.JSONException;

public interface IReceiver {
    void fillList(String json) throws JSONException;
}
