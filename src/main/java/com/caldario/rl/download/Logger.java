/*
 * Appends timestamped Info, Debug and Error entries to log files in a log folder under the
 * getRListenerDir directory. None of these methods creates that folder, so logging stays off until
 * something else makes it. Each public method builds the same header-and-message text, differing
 * only in the level word, and hands it to writeToFile. writeToFile appends the UTF-8 bytes and
 * prints the stack trace of any IOException instead of rethrowing it. The file name comes from
 * FileNameUtil.formatLogFileName for the current time, so entries that share a formatted name go
 * into the same file.
 */
package com.caldario.rl.download;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Logger {

    /**
     * Evaluated once, when Logger is first loaded; getRListenerDir creates that directory as a
     * side effect of the first use.
     */
    private static final String logDir = AppHelper.getRListenerDir();

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static FileFilter fileFilter = new DirectoryFilter();

    // 仅当日志目录已存在时才写入
    public static void logInfo(String msg) {
        File logFileDir = new File(logDir + "/log");
        if (logFileDir.exists()) {
            StringBuffer buffer = new StringBuffer();
            // Header layout: a dash run, the level word, the formatted timestamp, another dash run
            // and a line break, followed by the message and a second line break.
            buffer.append("------------------------Info:").append(FileNameUtil.formatTimestamp(System.currentTimeMillis())).append(
                    "------------------------").append(LINE_SEPARATOR);
            buffer.append(msg).append(LINE_SEPARATOR);
            // System.currentTimeMillis is read twice, so the header time and the file name can
            // come from slightly different instants.
            writeToFile(buffer.toString(), logFileDir.getAbsolutePath() + "/" + FileNameUtil.formatLogFileName(System.currentTimeMillis()) + ".log");
        }
    }

    private static void writeToFile(String msg, String fileName) {
        // Opened in append mode so successive entries accumulate in the same file; closed even when
        // the write fails.
        try (FileOutputStream os = new FileOutputStream(new File(fileName), true)) {
            os.write(msg.getBytes("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void logDebug(String msg) {
        // Same layout as logInfo, with the Debug label; keep the three methods in step when
        // changing the format.
        File logFileDir = new File(logDir + "/log");
        if (logFileDir.exists()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("------------------------Debug:").append(FileNameUtil.formatTimestamp(System.currentTimeMillis())).append(
                    "------------------------").append(LINE_SEPARATOR);
            buffer.append(msg).append(LINE_SEPARATOR);
            writeToFile(buffer.toString(), logFileDir.getAbsolutePath() + "/" + FileNameUtil.formatLogFileName(System.currentTimeMillis()) + ".log");
        }
    }

    public static void logError(String msg) {
        // Same layout again, with the Error label.
        File logFileDir = new File(logDir + "/log");
        if (logFileDir.exists()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("------------------------Error:").append(FileNameUtil.formatTimestamp(System.currentTimeMillis())).append(
                    "------------------------").append(LINE_SEPARATOR);
            buffer.append(msg).append(LINE_SEPARATOR);
            writeToFile(buffer.toString(), logFileDir.getAbsolutePath() + "/" + FileNameUtil.formatLogFileName(System.currentTimeMillis()) + ".log");
        }
    }
}
