// Stand-in for the platform's distributed cache: values are kept in this process's memory until their timeout.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DistributeSessionlessCache {
    private static final Map<String, Object[]> VALUES = new ConcurrentHashMap<>();
    private final String region;

    public DistributeSessionlessCache(String region) {
        this.region = region;
    }

    public void put(String key, String value, int timeoutSeconds) {
        VALUES.put(region + "/" + key, new Object[] {value, System.currentTimeMillis() + timeoutSeconds * 1000L});
    }

    public String get(String key) {
        Object[] entry = VALUES.get(region + "/" + key);
        return entry == null || (Long) entry[1] < System.currentTimeMillis() ? null : (String) entry[0];
    }
}
