package app.trace;

/**
 * Composes multiple {@link StackTraceTrimmer} implementations to one and filters them until one of the trimming results
 * has a size smaller than a specified maximum, using a {@link HeadTailTrimmer} as the last trimmer inside.
 */
public final class CompositeTrimmer implements StackTraceTrimmer {

    /**
     * Maximum length of a composed array of stack trace element
     */
    private final int maxDepth;
    /**
     * Makes the maximum depth of the final result equal to the length of the first half appended to the length of the second half.
     */
    private final HeadTailTrimmer headTailTrimmer;

    /**
     * All the {@link StackTraceTrimmer}s to use in a specified order
     */
    private final StackTraceTrimmer[] trimmers;

    /**
     * Constructs a {@link CompositeTrimmer} with the specified trimmer implementations.
     *
     * @param maxDepth the maximum possible length that can be returned by the {@link #getTrimmedStackTrace(StackTraceElement[])} method
     * @param trimmers the trimmers to compose to one single trimmer to be used in the specified order
     *
     * @see StackTraceTrimmer
     */
    public CompositeTrimmer(final int maxDepth, final StackTraceTrimmer... trimmers) {
        this.maxDepth = maxDepth;
        this.trimmers = trimmers;
        this.headTailTrimmer = new HeadTailTrimmer(maxDepth);
    }

    /**
     * Trims the stack trace if it is longer than {@link #maxDepth}.
     *
     * <p>
     * If during the trimming all the filters of the backing composite filter return a result bigger than {@link #maxDepth} stop the current
     * trimming operation and apply {@link HeadTailTrimmer} onto the last {@link StackTraceTrimmer} result.
     * </p>
     *
     * @param stackTrace the stack trace to trim
     *
     * @return a new stack trace shorter than the stack passed in provided the original stack trace was of length greater than the
     * maximum length as specified by the implementing class
     */
    @Override
    public StackTraceElement[] getTrimmedStackTrace(final StackTraceElement[] stackTrace) {
        // A trace already within maxDepth is returned as the same array, and no trimmer runs.
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }

        StackTraceElement[] trimmedStackTrace = stackTrace;
        for (final StackTraceTrimmer trimmer : trimmers) {
            // Stops at the first result that fits, so later trimmers are not called.
            if (trimmedStackTrace.length <= maxDepth) {
                break;
            }

            // Each trimmer gets the previous result, so the trimmers compose into one.
            trimmedStackTrace = trimmer.getTrimmedStackTrace(trimmedStackTrace);
        }

        // Runs when no trimmer got within maxDepth, or none were given; the head/tail cut then
        // makes the length exactly maxDepth.
        if (trimmedStackTrace.length > maxDepth) {
            trimmedStackTrace = headTailTrimmer.getTrimmedStackTrace(trimmedStackTrace);
        }

        return trimmedStackTrace;
    }
}
