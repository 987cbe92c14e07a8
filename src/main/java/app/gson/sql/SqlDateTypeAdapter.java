/*
 * Gson adapter that converts java.sql.Date to and from a JSON string of month abbreviation, day,
 * comma and four-digit year. JSON null and Java null map to each other in both directions.
 */
package app.gson.sql;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter<Date> {

    public static final SqlDateAdapterFactory FACTORY = new SqlDateAdapterFactory();

    /**
     * The formatter is built without a Locale, so month names follow the default locale.
     * SimpleDateFormat is not thread-safe, which is why each use is locked.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        final String dateStr = in.nextString();
        try {
            final java.util.Date date;
            synchronized (this) {
                date = dateFormat.parse(dateStr);
            }
            // Only the millisecond instant is kept. The pattern has no time fields, so this is
            // midnight in the default time zone.
            return new Date(date.getTime());
        } catch (ParseException e) {
            // getPreviousPath puts the JSON location of the bad value into the error.
            throw new JsonSyntaxException("Failed parsing '" + dateStr + "' as SQL Date; at path " + in.getPreviousPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        final String dateStr;
        synchronized (this) {
            dateStr = dateFormat.format(value);
        }
        out.value(dateStr);
    }
}
