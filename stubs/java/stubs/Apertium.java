// Not a stand-in: Debian's apertium command (English <-> Spanish), shared by the stand-ins that translate:
// the ML Kit on-device translator (com.google.mlkit.nl.translate.Translation) and the stand-in server.
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Apertium {
    /** Two-letter codes the app sends → apertium's language names. */
    private static final Map<String, String> APERTIUM = Map.of("en", "eng", "es", "spa");

    /** Translated text, or null when apertium has no such pair or fails. */
    public static String translate(String from, String to, String text) throws IOException {
        if (!APERTIUM.containsKey(from) || !APERTIUM.containsKey(to) || from.equals(to)) {
            return null;
        }
        Process process = new ProcessBuilder("apertium", "-u", APERTIUM.get(from) + "-" + APERTIUM.get(to))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(text.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return process.waitFor() == 0 ? out.strip() : null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
