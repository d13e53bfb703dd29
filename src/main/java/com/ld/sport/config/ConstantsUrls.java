package com.ld.sport.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Build-time settings of this app: tenant type, splash style, default colour and the built-in line
 * hosts. When the Java system property {@code sport.lines} (comma-separated base URLs) is set, it
 * replaces every built-in API/H5 line, so a run can be pointed at a local server.
 */
public class ConstantsUrls {
    /** Tenant (app) type, sent as the appType header and compared with the server's appType. */
    public static final String APPTYPE = "1";
    /** true: the splash keeps its static picture instead of playing the splash video. */
    public static final boolean isModifySplash = false;
    /** Theme colour used when the server sends no skin. */
    public static final String appColor = "#CB222F";
    /** Date of the bundled translations; the server returns only newer language entries. */
    public static final String update_time = "";

    private static final List<String> OVERRIDE = override();

    /** API lines probed with /notice/speed when no line list is cached. */
    public static final List<String> LINES = lines("https://line-a.example", "https://line-b.example", "https://line-c.example", "https://line-a.example");
    /** OSS hosts (fixed domains and IP) that serve the encrypted line list. */
    public static final List<String> OSS = lines("http://oss-encrypt.example", "https://oss-storage.example", "http://203.0.113.10:8090");
    /** Last-resort API/H5 hosts. */
    public static final String SPARE_ONE = OVERRIDE.isEmpty() ? "https://spare-one.example" : OVERRIDE.get(0);
    public static final String SPARE_TWO = OVERRIDE.isEmpty() ? "https://spare-two.example" : OVERRIDE.get(OVERRIDE.size() - 1);

    private static List<String> override() {
        List<String> list = new ArrayList<>();
        String value = System.getProperty("sport.lines");
        if (value == null) return list;
        for (String line : value.split(",")) {
            line = line.trim();
            while (line.endsWith("/")) line = line.substring(0, line.length() - 1);
            if (!line.isEmpty()) list.add(line);
        }
        return list;
    }

    private static List<String> lines(String... defaults) {
        return OVERRIDE.isEmpty() ? Arrays.asList(defaults) : OVERRIDE;
    }
}
