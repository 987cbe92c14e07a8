/*
 * Adapts Timestamp by delegating to a java.util.Date adapter. Writing passes the Timestamp on as a
 * Date, and reading turns the resulting Date's milliseconds back into a Timestamp.
 */
package app.gson.sql;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp>  {

    public static final SqlTimestampAdapterFactory FACTORY = new SqlTimestampAdapterFactory();

    private final TypeAdapter<Date> dateAdapter;

    public SqlTimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        final Date date = dateAdapter.read(in);
        // A null from the delegate stays null. Nanoseconds beyond the millisecond value are not
        // carried through.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        dateAdapter.write(out, value);
    }
}
