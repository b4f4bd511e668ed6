package com.calvilio.union.ad.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * The ad platform's reply: {"code":0,"msg":"...","data":...}; code 0 means success.
 */
@HttpResponse(parser = ResponseParser.class)
public class Response<T> {
    public int code;
    public String msg;
    public T data;
}
