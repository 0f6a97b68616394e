/*
 * Holds an app name and its list of Adx placements, and converts the whole object to and from JSON
 * with Gson. The JSON keys follow the field names app and configs, and each Adx's own field names.
 */
package ads.obj;

import com.google.gson.Gson;

import java.util.ArrayList;

public class AdxConfig {

    String app;
    ArrayList<Adx> configs;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String toJson() {

        Gson gson = new Gson();
        return gson.toJson(this);

    }
    /**
     * Gson builds the Adx entries without running the Adx(String) constructor, so any enum field
     * missing from the JSON stays null, not Error.
     */
    public static AdxConfig fromJson(String data) {

        Gson gson = new Gson();

        return gson.fromJson(data,AdxConfig.class);

    }

    public ArrayList<Adx> getConfigs() {
        return configs;
    }

    @Override
    public String toString() {
        if (configs != null)
            for (Adx asd : configs) {
            }

        // ArrayList's toString calls each Adx's toString in turn.
        return "AdxConfig{" +
                "app='" + app + '\'' +
                ", configs=" + configs +
                '}';
    }

    public void setConfigs(ArrayList<Adx> configs) {
        this.configs = configs;
    }

}
