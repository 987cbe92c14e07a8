package app.trace;

/**
 * Keeps the head and tail of a stack trace and cuts the frames in between.
 */
public final class HeadTailTrimmer implements StackTraceTrimmer {

    /**
     * Maximum number of frames to make the end result equal to the length of the first half appended to the length of the second half
     */
    private final int maxFrames;

    /**
     * Constructs a {@link HeadTailTrimmer} with the specified {@code maxFrames} parameter.
     *
     * @param maxFrames the maximum possible length that can be returned by the {@link #getTrimmedStackTrace(StackTraceElement[])} method
     *
     * @see StackTraceTrimmer#getTrimmedStackTrace(StackTraceElement[])
     */
    public HeadTailTrimmer(final int maxFrames) {
        this.maxFrames = maxFrames;
    }

    /**
     * Trims the stack trace if it is longer than {@link #maxFrames}.
     *
     * <p>
     * Only keeps the first {@code maxFrames - maxFrames / 2} frames of the deepest part of the stack trace and the last {@code maxFrames / 2}
     * frames of the calling (surface) part of the stack trace. All other frames in between get dismissed.
     * </p>
     *
     * @param stackTrace the stack trace to trim
     *
     * @return a new stack trace with a length equal to {@code maxFrames}, unless the passed in {@code stackTrace} argument's depth is not
     * greater than {@code maxFrames} in which case the unmodified {@code stackTrace} is returned
     */
    @Override
    public StackTraceElement[] getTrimmedStackTrace(final StackTraceElement[] stackTrace) {
        // A negative maxFrames passes this check and throws NegativeArraySizeException at the
        // allocation below.
        if (stackTrace.length <= maxFrames) {
            return stackTrace;
        }

        // An odd count gives the extra frame to the head: maxFrames 5 gives tail 2 and head 3.
        final int tailDepth = maxFrames / 2;
        final int headDepth = maxFrames - tailDepth;

        final StackTraceElement[] newStackTrace = new StackTraceElement[maxFrames];
        // Index 0 is the innermost frame. For 10 frames and maxFrames 5, this keeps frames 0 to 2
        // here and frames 8 and 9 below.
        System.arraycopy(stackTrace, 0, newStackTrace, 0, headDepth);
        System.arraycopy(stackTrace, stackTrace.length - tailDepth, newStackTrace, headDepth, tailDepth);
        return newStackTrace;
    }
}
