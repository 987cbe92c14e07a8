package app.trace;

/**
 * Filters a stack trace to be smaller.
 */
public interface StackTraceTrimmer {

    /**
     * Trims the stack trace if it is longer than some specified maximum length that is set on the implementing class.
     * The maximum length only has to be followed on a best effort basis; and the length of a stack trace may be returned
     * equal to the length of the stack trace that was passed in if the stack cannot be trimmed to be smaller.
     *
     * @param stackTrace the stack trace to trim
     *
     * @return a new stack trace shorter than the stack passed in provided the original stack trace was of length greater than the
     * maximum length as specified by the implementing class
     */
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace);
}
