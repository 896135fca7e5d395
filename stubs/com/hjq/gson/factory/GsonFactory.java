// Stand-in for GsonFactory (com.github.getActivity:GsonFactory, not served): one shared Gson that tolerates values of
// the wrong type: such a value is reported to the ParseExceptionCallback and read as null instead of failing the parse.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Wraps every non-JsonElement adapter so that a value its delegate cannot read becomes null and is
 * reported, instead of failing the whole parse.
 */
public final class GsonFactory {

    private static volatile Gson sGson;
    private static volatile ParseExceptionCallback sCallback;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder().registerTypeAdapterFactory(new TolerantFactory()).create();
                }
            }
        }
        return sGson;
    }

    public static void setParseExceptionCallback(ParseExceptionCallback callback) {
        sCallback = callback;
    }

    private static final class TolerantFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            Class<? super T> raw = type.getRawType();
            if (raw == JsonElement.class || JsonElement.class.isAssignableFrom(raw)) {
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    String path = in.getPath();
                    JsonToken token = in.peek();
                    JsonElement element = JsonParser.parseReader(in);
                    try {
                        return delegate.fromJsonTree(element);
                    } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                        // fieldName receives the reader's full JSON path, such as $.user.age,
                        // rather than the bare field name the library reports.
                        report(type, path, token);
                        return null;
                    }
                }
            };
        }

        private static void report(TypeToken<?> type, String path, JsonToken token) {
            ParseExceptionCallback callback = sCallback;
            if (callback == null) {
                return;
            }
            Class<?> raw = type.getRawType();
            if (Collection.class.isAssignableFrom(raw) || raw.isArray()) {
                callback.onParseListException(type, path, token);
            } else if (Map.class.isAssignableFrom(raw)) {
                // The map key is always null here, unlike the library, which names the entry that
                // failed.
                callback.onParseMapException(type, path, null, token);
            } else {
                callback.onParseObjectException(type, path, token);
            }
        }
    }
}
