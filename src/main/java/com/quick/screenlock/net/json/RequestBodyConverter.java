/*
 * Turns a String into an OkHttp request body for Retrofit, encoding it as UTF-8 and labeling it
 * application/json.
 */
package com.quick.screenlock.net.json;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class RequestBodyConverter implements Converter<String, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    @Override
    public RequestBody convert(String object) throws IOException {
        return toRequestBody(object);
    }

    /**
     * Package-private, so only code in this package creates instances.
     */
    RequestBodyConverter() {
    }

    public RequestBody toRequestBody(String object) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET);
        writer.write(object);
        // Closing the writer flushes its buffered characters into the Buffer; reading before this
        // could miss bytes.
        writer.close();
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
