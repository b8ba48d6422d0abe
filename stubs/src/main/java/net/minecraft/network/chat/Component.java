// Stand-in for Minecraft 1.20.1: translations come from the en_us.json files the host loads; a key with
// no entry renders as the key itself.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    /** Host side. */
    @SuppressWarnings("unchecked")
    public static void loadLanguage(String namespace) throws IOException {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Component.class.getClassLoader().getResourceAsStream(path)) {
            LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
    }

    public static Component m_237113_(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0], true);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args, true);
    }

    public String getString() {
        String pattern = LANGUAGE.get(text);
        if (!translatable || pattern == null) {
            return text;
        }
        // Arguments pass through String.format, so every Formatter conversion works; Minecraft's
        // translations understand only %s, %n$s and %%.
        return String.format(pattern, Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
    }
}
