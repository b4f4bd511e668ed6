package com.calvilio.union.ad.response;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.request.UriRequest;

/**
 * Parses the JSON body with Gson into the callback's result type, type arguments included.
 */
public class ResponseParser implements org.xutils.http.app.ResponseParser {
    private static final Gson GSON = new Gson();

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        return GSON.fromJson(result, resultType);
    }
}
