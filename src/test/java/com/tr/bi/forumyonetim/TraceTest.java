/*
 * Tests the app.trace stack trimmers on synthetic traces. t makes one frame per character with
 * that character as the method name, and s joins the method names back, so a trimmed trace
 * compares as a short string. CompositeTrimmer applies its trimmers in order and then cuts the
 * result to maxDepth. TrimmedThrowable copies the message, class and trimmed trace of each
 * throwable down the cause chain.
 */
package com.tr.bi.forumyonetim;

import static org.junit.Assert.*;

import app.trace.*;
import org.junit.Test;

public class TraceTest {

    static StackTraceElement[] t(String frames) {
        StackTraceElement[] r = new StackTraceElement[frames.length()];
        for (int i = 0; i < r.length; i++) r[i] = new StackTraceElement("C", frames.substring(i, i + 1), "C.java", 1);
        return r;
    }

    static String s(StackTraceElement[] trace) {
        StringBuilder b = new StringBuilder();
        for (StackTraceElement e : trace) b.append(e.getMethodName());
        return b.toString();
    }

    // A deep recursion: f calls itself 20 times, called from g, h, i, m.
    static final StackTraceElement[] DEEP = t("ffffffffffffffffffffghim");

    @Test
    public void compositeTrimsADeepRecursion() {
        // 24 frames: the repeat trimmer leaves "ffghim", and its 6 frames fit within 10.
        assertEquals("ffghim", s(new CompositeTrimmer(10, new RepeatedFrameTrimmer(1)).getTrimmedStackTrace(DEEP)));
        // not enough: head and tail to exactly maxDepth, the odd frame to the head
        assertEquals("ffg" + "im", s(new CompositeTrimmer(5, new RepeatedFrameTrimmer(1)).getTrimmedStackTrace(DEEP)));
        // the second trimmer trims the first one's result
        assertEquals("fhim", s(new CompositeTrimmer(4, new HeadTailTrimmer(6), new RepeatedFrameTrimmer(0)).getTrimmedStackTrace(DEEP)));
        StackTraceElement[] shortTrace = t("abc");
        // A trace that is short enough and has no repeats comes back as the very same array.
        assertSame(shortTrace, new CompositeTrimmer(3, new RepeatedFrameTrimmer(0)).getTrimmedStackTrace(shortTrace));
    }

    @Test
    public void repeatedFrameTrimmerKeepsMaxRepeatsCyclesAfterTheFirst() {
        // The cycle "ab" occurs five times. maxRepeats 0 keeps one cycle, 1 keeps two and 2 keeps
        // three.
        StackTraceElement[] trace = t("xabababababy");
        assertEquals("xaby", s(new RepeatedFrameTrimmer(0).getTrimmedStackTrace(trace)));
        assertEquals("xababy", s(new RepeatedFrameTrimmer(1).getTrimmedStackTrace(trace)));
        assertEquals("xabababy", s(new RepeatedFrameTrimmer(2).getTrimmedStackTrace(trace)));
        // a broken or unfinished cycle is kept; a new run counts afresh
        assertEquals("ababaxcbcbc", s(new RepeatedFrameTrimmer(1).getTrimmedStackTrace(t("abababaxcbcbcbc"))));
        StackTraceElement[] distinct = t("abcab");
        // With nothing to trim the input array itself is returned, not a copy.
        assertSame(distinct, new RepeatedFrameTrimmer(0).getTrimmedStackTrace(distinct));
    }

    @Test
    public void trimmedThrowableKeepsMessageClassTraceAndCauses() {
        Exception root = new IllegalStateException("root");
        root.setStackTrace(t("ffffffghim"));
        // Chain: top, then an Exception with a null message, then root. Only root's trace is long
        // enough to trim.
        RuntimeException top = new RuntimeException("top", new Exception(null, root));
        top.setStackTrace(t("xy"));

        // root's "ffffffghim" becomes "ffghim" after repeats. That is 6 frames over 4, so it is
        // cut to "ff"+"im". top's "xy" is left as is.
        TrimmedThrowable tt = new TrimmedThrowable(top, new CompositeTrimmer(4, new RepeatedFrameTrimmer(1)));
        assertEquals("top", tt.message);
        assertEquals("java.lang.RuntimeException", tt.className);
        assertEquals("xy", s(tt.stackTrace));
        assertNull(tt.cause.message);
        assertEquals("java.lang.IllegalStateException", tt.cause.cause.className);
        assertEquals("root", tt.cause.cause.message);
        assertEquals("ffim", s(tt.cause.cause.stackTrace));
        assertNull(tt.cause.cause.cause);
    }
}
