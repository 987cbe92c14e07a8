/*
 * Stateless type whose protected constructor accepts a java.util.Date class and stores nothing.
 */
package app.gson.sql;

public final class SqlTypeToken {
    protected SqlTypeToken(Class<java.util.Date> dateClass) { }
}
