package calsalio.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The game's text table. The resource file is UTF-8 text: a line "[xx]" opens the section of
 * the next language (sections in language index order), "KEY=text" lines follow, and lines
 * starting with '#' are comments. Only the texts of one language are kept, with language 0
 * filling the keys that language lacks.
 */
public final class TextResources {
    public static int currentLanguage;

    private Hashtable texts = new Hashtable();
    private int languages;

    public static TextResources load(String path, int language) {
        TextResources res = new TextResources();
        // A missing or unreadable file leaves no texts. getText then returns the keys, and the
        // count is one language.
        String data = "";
        try {
            InputStream in = TextResources.class.getResourceAsStream(path);
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                data = new String(out.toByteArray(), "UTF-8");
            }
        } catch (Exception e) {
        }
        int section = -1;
        int pos = 0;
        while (pos < data.length()) {
            int end = data.indexOf('\n', pos);
            if (end < 0) {
                end = data.length();
            }
            String line = data.substring(pos, end);
            pos = end + 1;
            // Any line starting with '[' opens the next section. Its order, not its tag, gives the
            // language index.
            if (line.startsWith("[")) {
                section++;
                continue;
            }
            int eq = line.indexOf('=');
            // Lines without '=', or starting with it, are skipped. The key is trimmed; the text is
            // kept as written.
            if (eq <= 0 || line.startsWith("#")) {
                continue;
            }
            // Language 0 comes first, so the chosen language overwrites its texts.
            if (section == 0 || section == language) {
                res.texts.put(line.substring(0, eq).trim(), line.substring(eq + 1));
            }
        }
        // Three section lines end at section 2, giving 3 languages. A file without sections counts
        // as 1.
        res.languages = section < 1 ? 1 : section + 1;
        // reloadTexts compares the chosen language with this value.
        currentLanguage = language;
        return res;
    }

    /**
     * The text of the key in the loaded language; the language argument is not read. A missing
     * key returns the key itself.
     */
    public String getText(int language, String key) {
        String s = (String) texts.get(key);
        return s != null ? s : key;
    }

    public int languageCount() {
        return languages;
    }
}
