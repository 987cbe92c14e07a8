/*
 * Checks that the three SQL adapter factories give Gson adapters for java.sql.Date, Time and
 * Timestamp. The adapters must write and read locale-formatted strings, pass JSON null through
 * unchanged, and report bad text with both the value and the JSON path. The default locale and
 * time zone are pinned before each test and restored after it, because every expected string
 * depends on both.
 */
package com.tr.bi.forumyonetim;

import static org.junit.Assert.*;

import app.gson.sql.*;
import com.google.gson.*;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.*;

public class GsonSqlTest {

    /**
     * Captured when the instance is built, before pin runs, so restore can put back whatever JVM
     * defaults were in place; JUnit makes a fresh instance for each test.
     */
    Locale locale = Locale.getDefault();
    TimeZone zone = TimeZone.getDefault();
    Gson gson;

    @Before
    public void pin() {
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        gson = new GsonBuilder().registerTypeAdapterFactory(SqlTypeAdapters.dateFactory)
                .registerTypeAdapterFactory(SqlTypeAdapters.timeFactory)
                .registerTypeAdapterFactory(SqlTypeAdapters.timestampFactory).create();
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void writesAndReadsSqlTypes() {
        // Each factory must supply the adapter for its own type, so a mixed-up registration fails
        // here before any formatting is compared.
        assertTrue(gson.getAdapter(Date.class) instanceof SqlDateTypeAdapter);
        assertTrue(gson.getAdapter(Time.class) instanceof SqlTimeTypeAdapter);
        assertTrue(gson.getAdapter(Timestamp.class) instanceof SqlTimestampTypeAdapter);

        Date d = Date.valueOf("2024-03-05");
        Time t = Time.valueOf("15:04:05");
        Timestamp ts = Timestamp.valueOf("2024-03-05 15:04:05");
        assertEquals("\"Mar 5, 2024\"", gson.toJson(d));
        assertEquals("\"03:04:05 PM\"", gson.toJson(t));
        assertEquals("\"Mar 5, 2024, 3:04:05 PM\"", gson.toJson(ts));
        assertEquals(d, gson.fromJson("\"Mar 5, 2024\"", Date.class));
        assertEquals(t, gson.fromJson("\"03:04:05 PM\"", Time.class));
        assertEquals(ts, gson.fromJson("\"Mar 5, 2024, 3:04:05 PM\"", Timestamp.class));
    }

    @Test
    public void nullStaysNullAndBadTextNamesValueAndPath() throws Exception {
        for (Class<?> c : new Class<?>[] {Date.class, Time.class, Timestamp.class}) {
            assertEquals("null", gson.getAdapter(c).toJson(null));
            assertNull(gson.getAdapter(c).fromJson("null"));
            try {
                // An empty array of the target type yields its array class, so the bad string sits
                // at index 0 and the expected error path reads $[0].
                gson.fromJson("[\"nope\"]", java.lang.reflect.Array.newInstance(c, 0).getClass());
                fail(c.getName());
            } catch (JsonSyntaxException e) {
                assertTrue(e.getMessage(), e.getMessage().matches("Failed parsing 'nope' as .*; at path \\$\\[0\\]"));
            }
        }
    }
}
