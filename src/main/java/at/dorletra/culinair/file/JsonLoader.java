/*
 * Reads a UTF-8 text file from the app's assets and parses it with Gson into the requested class,
 * using a date pattern set once in the constructor.
 */
package at.dorletra.culinair.file;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonLoader {
    /**
     * The trailing Z expects a numeric offset such as +0200 after the seconds.
     */
    private static final String FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ssZ";

    private Context mContext;
    private Gson mGson;

    public JsonLoader(Context context) {
        this.mContext = context;
        this.mGson = new GsonBuilder().setDateFormat(FORMAT_ISO8601).create();
    }

    /**
     * If the asset cannot be read, the data is an empty string, for which Gson returns null rather
     * than throwing.
     */
    public <T> T load(Class<T> clazz, String file) {
        String data = loadFile(file);
        return mGson.fromJson(data, clazz);
    }

    /**
     * Lines are joined without their line breaks, which still leaves valid JSON outside string
     * literals. On an IOException the text read so far is returned, possibly empty.
     */
    private String loadFile(String file) {
        String data = "";
        BufferedReader reader = null;
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(file), "UTF-8"));
            line = reader.readLine();
            while (line != null) {
                data += line;
                line = reader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
