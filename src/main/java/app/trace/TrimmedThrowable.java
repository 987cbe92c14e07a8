package app.trace;

/**
 * A light weight {@link Throwable} representation to wrap the stack trace of a {@link Throwable} and trim it to a reasonable size.
 */
public final class TrimmedThrowable {

    /**
     * Localized message of the throwable
     */
    @SuppressWarnings("unused")
    public final String message;

    /**
     * The class name of the throwable
     */
    @SuppressWarnings("unused")
    public final String className;

    /**
     * Cause of the throwable, if one exists
     */
    @SuppressWarnings("unused")
    public final TrimmedThrowable cause;

    /**
     * The trimmed version of a stack trace determined by the provided {@link StackTraceTrimmer} when this instance was constructed
     */
    @SuppressWarnings("unused")
    public final StackTraceElement[] stackTrace;

    /**
     * Constructs a {@link TrimmedThrowable} with the provided {@code throwable} and trims the throwable's stack trace with the specified
     * {@link StackTraceTrimmer}.
     *
     * @param throwable the throwable to extract the data from
     * @param trimmer the stack trace trimmer to trim the stack trace of the throwable
     */
    public TrimmedThrowable(final Throwable throwable, final StackTraceTrimmer trimmer) {
        // Stored as returned, so it is null when the throwable has no message.
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();

        // The same trimmer is applied to each throwable in the cause chain, and each trace is
        // trimmed on its own.
        this.stackTrace = trimmer.getTrimmedStackTrace(throwable.getStackTrace());

        final Throwable cause = throwable.getCause();
        // Recurses once per cause, so the recursion depth equals the chain length, and the chain
        // must end in null.
        this.cause = cause != null ? new TrimmedThrowable(cause, trimmer) : null;
    }
}
