// Stand-in for the platform's localized texts: every text is given in its one language.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String module, Object... args) {
        return text;
    }
}
