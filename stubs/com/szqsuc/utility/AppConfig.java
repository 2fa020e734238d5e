// Stand-in for the game SDK's settings: sdk_config.properties from the classpath, read once.
package com.szqsuc.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AppConfig {
    private static AppConfig instance;
    private final Properties values = new Properties();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getResourceAsStream("/sdk_config.properties")) {
            values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("sdk_config.properties unreadable", e);
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) instance = new AppConfig();
        return instance;
    }

    public String getConfigValue(String key) { return values.getProperty(key); }

    public void setConfigValue(String key, String value) { values.setProperty(key, value); }
}
