package com.fennovo.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates read from the server's texts.
 */
public class DateFormatUtil {

    /**
     * The date that the text gives in the pattern, or the current time when it can't be read.
     */
    public static Date getDateTimeBy(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }
}
