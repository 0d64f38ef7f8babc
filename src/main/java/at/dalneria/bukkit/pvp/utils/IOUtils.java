/*
 * Reads a Reader to its end in 4096-character chunks and returns the text, closing the reader even
 * when a read throws; onEnable uses it to load the SQL table script.
 */
package at.dalneria.bukkit.pvp.utils;

import java.io.IOException;
import java.io.Reader;

public class IOUtils {

    // Reads the reader to its end and closes it
    public static String convertReaderToString(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        try {
            while ((read = reader.read(buffer)) != -1) {
                text.append(buffer, 0, read);
            }
        } finally {
            reader.close();
        }
        return text.toString();
    }
}
