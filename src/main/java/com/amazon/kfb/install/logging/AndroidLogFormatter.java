/*
 * Turns java.util.logging records into text: the record time as date, time and milliseconds, then
 * a one-letter level, then the message. If a throwable is attached, its stack trace follows on the
 * next lines.
 */
package com.amazon.kfb.install.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class AndroidLogFormatter extends Formatter {
    /**
     * A level missing from this map, such as OFF or a custom level, gives null, which
     * String.format prints as the text null.
     */
    private static Map levelNames = new HashMap();
    /**
     * One Date is reused for every record, so format is synchronized to keep concurrent calls from
     * overwriting it.
     */
    private final Date date = new Date();

    static {
        levelNames.put(Level.ALL, "D");
        levelNames.put(Level.CONFIG, "D");
        levelNames.put(Level.FINEST, "D");
        levelNames.put(Level.FINER, "D");
        levelNames.put(Level.FINE, "D");
        levelNames.put(Level.INFO, "I");
        levelNames.put(Level.WARNING, "W");
        levelNames.put(Level.SEVERE, "E");
    }

    @Override
    public synchronized String format(LogRecord record) {
        String srcContext;
        date.setTime(record.getMillis());
        if (record.getSourceClassName() != null) {
            srcContext = record.getSourceClassName();
            if (record.getSourceMethodName() != null)
                srcContext += " " + record.getSourceMethodName();
        } else
            srcContext = record.getLoggerName();

        String message = formatMessage(record);
        String exceptionStack = "";

        if (record.getThrown() != null) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            // Starts the trace on a new line after the message.
            pw.println();
            record.getThrown().printStackTrace(pw);
            pw.close();
            exceptionStack = sw.toString();
        }

        // %1$tF, %1$tT and %1$tL render the same date as year-month-day, hour:minute:second and
        // milliseconds, and %n ends the message line before the optional trace.
        return String.format(Locale.getDefault(), "%1$tF %1$tT.%1$tL %4$s/%5$s%n%6$s", date, srcContext, record.getLoggerName(), levelNames.get(record.getLevel()), message, exceptionStack);
    }
}
