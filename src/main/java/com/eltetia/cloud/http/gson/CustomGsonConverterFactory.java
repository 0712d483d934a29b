/*
 * Converts Retrofit HTTP bodies with Gson. Responses are read whole into a JSON tree and bound to
 * the declared return type, and request @Body objects are streamed out as UTF-8 JSON. Both
 * converters use the TypeAdapter that the factory looks up for the requested type. A response
 * whose data value does not fit the declared type is retried once without data, so the envelope
 * fields still reach the caller with data left empty. Anything still unreadable becomes an
 * IOException, which Retrofit reports through the failure callback.
 */
package com.eltetia.cloud.http.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 的 Gson 转换：响应 JSON 转成接口声明的 bean，请求 @Body 对象转成 JSON。
 * 服务器出错时常把 data 写成 "" 或类型不符的值，此时去掉 data 再解析，
 * 保证 statusCode / msg 仍能交给回调处理。
 */
public final class CustomGsonConverterFactory extends Converter.Factory {

    /**
     * Declares the same UTF-8 charset that RequestConverter's writer uses.
     */
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    public static CustomGsonConverterFactory create() {
        return create(new Gson());
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        // Fails when the factory is created rather than later, on the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new CustomGsonConverterFactory(gson);
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so this factory accepts every type and Retrofit consults no
        // converter factory added after it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestConverter<>(gson, adapter);
    }

    static final class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        ResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            String body;
            try {
                // string() reads the whole body at once, and a body can be read only once; this is
                // why the retry reuses the parsed tree and not the body. The finally block
                // releases the body even if reading throws.
                body = value.string();
            } finally {
                value.close();
            }
            JsonElement tree;
            try {
                tree = JsonParser.parseString(body);
            } catch (JsonSyntaxException e) {
                throw new IOException("响应不是 JSON: " + e.getMessage(), e);
            }
            try {
                return adapter.fromJsonTree(tree);
            } catch (RuntimeException e) {
                // data 与声明的类型不符（例如出错时返回 ""），去掉 data 后再解析一次
                if (tree.isJsonObject() && tree.getAsJsonObject().has("data")) {
                    // Removes data from a deep copy, leaving the parsed tree unchanged. Example:
                    // {"statusCode":1,"msg":"x","data":""} fails first for a bean whose data is an
                    // object, then binds from {"statusCode":1,"msg":"x"} with data null.
                    JsonObject copy = tree.getAsJsonObject().deepCopy();
                    copy.remove("data");
                    try {
                        // A second failure is dropped, so the message thrown below describes the
                        // first error.
                        return adapter.fromJsonTree(copy);
                    } catch (RuntimeException ignored) {
                    }
                }
                // Reached when the tree is not an object, has no data key, or still fails without
                // data.
                throw new IOException("JSON 转换失败: " + e.getMessage(), e);
            }
        }
    }

    static final class RequestConverter<T> implements Converter<T, RequestBody> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        RequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // Buffer collects the encoded bytes in memory, so the finished body has a known
            // length.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter's pending characters into the buffer. Reading
            // the buffer before this could give a truncated body.
            jsonWriter.close();
            return RequestBody.create(buffer.readByteString(), MEDIA_TYPE);
        }
    }
}
