package com.evrilia.report.utils;

import java.util.List;

/**
 * The report library's settings, given by its host: the report server's address ("http://ip:port/")
 * and token, the theme colour, the title of the opened report, where exports are saved, whether the
 * M report's free type picks a start/end range (dynamic) and which cycles (12 day, 14 month, 17 year)
 * its cycle chooser offers.
 */
public class ReportConfig {
    public static String url = "";
    public static String token = "";
    public static Integer themeColor = null;
    public static String title = null;
    public static String saveFilePath = null;
    public static boolean dynamicChoose = false;
    public static List<Integer> reportCycleList = null;

    public static String getUrl() {
        return url;
    }

    public static String getTitle() {
        return title;
    }

    public static Integer getThemeColor() {
        return themeColor;
    }

    public static boolean isDynamicChoose() {
        return dynamicChoose;
    }

    public static List<Integer> getReportCycleList() {
        return reportCycleList;
    }
}
