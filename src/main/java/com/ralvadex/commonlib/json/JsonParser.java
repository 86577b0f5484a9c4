/*
 * Turns JSON text into nested Maps, Lists and plain values. read looks at the next token and
 * recurses once for each nested object or array, so deep nesting uses a matching depth of Java
 * stack.
 */
package com.ralvadex.commonlib.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text into plain Java values: objects become Map&lt;String, Object&gt; (keys in
 * document order), arrays List&lt;Object&gt;, strings String, whole numbers Long, other numbers
 * Double, booleans Boolean and null null.
 */
public class JsonParser {

    public static Object parse(Reader reader) throws IOException {
        JsonReader in = new JsonReader(reader);
        // Lenient mode also accepts looser input, such as unquoted names and single-quoted
        // strings.
        in.setLenient(true);
        return read(in);
    }

    private static Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    // A repeated name keeps its first position in the map but takes the later
                    // value.
                    map.put(name, read(in));
                }
                in.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case NUMBER:
                // Reading the number as text keeps its exact literal, so the type can be chosen
                // from it.
                String number = in.nextString();
                try {
                    // "12" becomes Long 12. "1.5", "1e3" and integers beyond the long range fail
                    // here and become Double.
                    return Long.valueOf(number);
                } catch (NumberFormatException e) {
                    return Double.valueOf(number);
                }
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            case STRING:
                return in.nextString();
            default:
                // Reached for tokens such as END_DOCUMENT, for example on empty input.
                throw new IOException("Unexpected JSON token " + token);
        }
    }
}
