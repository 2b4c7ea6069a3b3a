/*
 * Each response converter first checks the body's declared length and returns null when it is
 * zero. Otherwise it hands the body to Gson's converter for the same type. Request bodies go
 * straight to Gson.
 */
package com.fennovo.baselibrary.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion in which an empty reply body gives null instead of an error.
 */
public class NullOnErrorConverterFactory extends Converter.Factory {
    private final GsonConverterFactory mGson = GsonConverterFactory.create();

    public static NullOnErrorConverterFactory create() {
        return new NullOnErrorConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The Gson converter is made once per type here, not on every conversion.
        final Converter<ResponseBody, ?> delegate = mGson.responseBodyConverter(type, annotations, retrofit);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // contentLength gives -1 when the length is unknown, so only a declared length of
                // zero gives null and a body of unknown length is still parsed.
                if (body.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return mGson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
