package ads.obj;

import com.google.gson.Gson;

/**
 * What initAdxConfig asks the server for: the app's id and version.
 */
public class AdxQuery {

    String id;
    String ver;

    public AdxQuery(String id, String ver) {
        this.id = id;
        this.ver = ver;
    }

    public String getId() {
        return id;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
