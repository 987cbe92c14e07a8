/*
 * Checks once, at class load, whether java.sql is available, and exposes the three SQL adapter
 * factories only in that case. Otherwise each factory field is null, so callers must check
 * sqlTypesSupported or null before registering them.
 */
package app.gson.sql;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeAdapters {

    public static final boolean sqlTypesSupported;

    static {
        boolean supported;
        try {
            Class.forName("java.sql.Date");
            supported = true;
        } catch (ClassNotFoundException e) {
            supported = false;
        }
        sqlTypesSupported = supported;
    }

    /* - sql date adapter factories --------------------------------------------------------------------------------------------- */

    public static final SqlDateAdapterFactory dateFactory;

    public static final SqlTimeAdapterFactory timeFactory;

    public static final SqlTimestampAdapterFactory timestampFactory;

    static {
        if(sqlTypesSupported) {
            // The cast goes through raw Class because Class<java.sql.Date> is not a
            // Class<java.util.Date>. The constructed tokens are discarded.
            new SqlTypeToken((Class<java.util.Date>) (Class) Date.class);
            new SqlTypeToken((Class<java.util.Date>) (Class) Timestamp.class);
            dateFactory = SqlDateTypeAdapter.FACTORY;
            timeFactory = SqlTimeTypeAdapter.FACTORY;
            timestampFactory = SqlTimestampTypeAdapter.FACTORY;
        } else {
            dateFactory = null;
            timeFactory = null;
            timestampFactory = null;
        }
    }
}
