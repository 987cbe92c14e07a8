/*
 * Gson factory for exactly java.sql.Timestamp. It asks the Gson instance for its java.util.Date
 * adapter and wraps it, so timestamps use whatever date format that Gson is configured with.
 */
package app.gson.sql;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() == Timestamp.class) {
            return (TypeAdapter<T>) new SqlTimestampTypeAdapter(gson.getAdapter(Date.class));
        }
        return null;
    }
}
