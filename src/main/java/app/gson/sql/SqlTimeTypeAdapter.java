/*
 * Gson adapter that reads and writes java.sql.Time as a 12-hour clock string with seconds and an
 * AM/PM marker. JSON null and Java null map to each other.
 */
package app.gson.sql;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {

    public static final SqlTimeAdapterFactory FACTORY = new SqlTimeAdapterFactory();

    /**
     * hh is the hour from 1 to 12, so the marker from "a" is needed to tell morning from
     * afternoon. The shared formatter is not thread-safe, which is why each use is synchronized.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        final String timeString = in.nextString();
        try {
            final java.util.Date date;
            synchronized (this) {
                date = timeFormat.parse(timeString);
            }
            // The pattern has no date fields, so the date part of this value comes from the
            // formatter's defaults.
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + timeString + "' as SQL Time; at path " + in.getPreviousPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        final String timeString;
        synchronized (this) {
            timeString = timeFormat.format(value);
        }
        out.value(timeString);
    }
}
