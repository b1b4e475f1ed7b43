// Stand-in for Minecraft's Text: a literal or a translatable text, resolved through the mods' lang files.
package net.minecraft;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

public class class_2561 {
    /** en_us.json of each loaded mod, filled by the loader. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private final String literal, key;
    private final Object[] args;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String text) { return new class_2561(text, null, null); }

    public static class_2561 method_43473() { return method_43470(""); }

    public static class_2561 method_43471(String key) { return method_43469(key); }

    public static class_2561 method_43469(String key, Object... args) { return new class_2561(null, key, args); }

    /**
     * The formatting is dropped in this stub, whereas Minecraft applies it to the text's style.
     */
    public class_2561 method_27692(class_124 formatting) { return this; }

    public String getString() {
        if (key == null) return literal;
        String format = TRANSLATIONS.get(key);
        if (format == null) return key;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            resolved[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        try {
            return String.format(Locale.ROOT, format, resolved);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
