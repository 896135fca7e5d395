// Stand-in for GsonFactory (com.github.getActivity:GsonFactory, not served): told when a JSON value does not fit the
// type it is parsed into (the value is then skipped).
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface ParseExceptionCallback {

    /** An object (or a plain value) at fieldName could not be read as typeToken. */
    void onParseObjectException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);

    /** A list at fieldName could not be read as typeToken. */
    void onParseListException(TypeToken<?> typeToken, String fieldName, JsonToken listItemJsonToken);

    /** A map at fieldName could not be read as typeToken. */
    void onParseMapException(TypeToken<?> typeToken, String fieldName, String mapItemKey, JsonToken mapItemJsonToken);
}
