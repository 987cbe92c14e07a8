package app.gson.sql;

public final class SqlTypeToken extends z6.h_2 {
    /**
     * Protected, so it can be called only from within app.gson.sql; SqlTypeAdapters constructs it.
     */
    protected SqlTypeToken(Class<java.util.Date> dateClass) { super(dateClass); }
}
