/*
 * Describes one ad placement and carries its latest lifecycle event. Config values such as id,
 * screen, format, ctr and enable come from setters or from Gson when AdxConfig parses JSON.
 * setEvent stamps the three enum fields and the next flag each time an ad wrapper reports a step,
 * and the same object is then handed to an AdxEvent callback. toEvent turns those enums plus
 * screen and id into a dotted key. The enums start at Error when the Adx(String) constructor runs.
 */
package ads.obj;

import java.io.Serializable;

public class Adx implements Serializable {
    /**
     * Used by AppNext as the SDK placement id, and appended last by toEvent.
     */
    private String id;
    private String pk;
    private String screen;
    private String format;
    /**
     * Stored as given by either setCtr overload (the int one widens to double); only getCtr scales
     * it.
     */
    private double ctr;
    private double max_load;
    private boolean enable;
    private String network;
    Adx.AdxFormat adxFormat;
    Adx.AdxState adxState;
    Adx.AdxNet adxNet;
    /**
     * Set by setNext or setEvent. AppNext passes the current value back into every setEvent, so
     * reporting an event leaves it unchanged.
     */
    boolean isHasNext;
    private double index;
    private Object tag;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    private String note;

    public void setMax_load(double max_load) {
        this.max_load = max_load;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Divides the stored value by 100, so a stored 25 reads back as 0.25.
     */
    public double getCtr() {
        return ctr/100;
    }


    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }
    /**
     * Only screen is taken here; the enums start at Error so toEvent has names to print before any
     * event arrives.
     */
    public Adx(String screen) {
        this.adxFormat = AdxFormat.Error;
        this.adxState = AdxState.Error;
        this.adxNet = AdxNet.Error;
        this.screen = screen;
    }

    public void setCtr(double ctr) {
        this.ctr = ctr;
    }
    public void setNext(boolean hasNext) {
        isHasNext = hasNext;
    }

    public void setCtr(int ctr) {
        this.ctr = ctr;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHasNext() {
        return isHasNext;
    }
    /**
     * Negation of isHasNext, so a new object counts as last because the boolean defaults to false.
     */
    public boolean isLast(){
        return !isHasNext;
    }

    public double getIndex() {
        return index;
    }

    public void setIndex(double index) {
        this.index = index;
    }

    /**
     * Returns the same field as isEnable.
     */
    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * Prints every field except tag, with ctr raw rather than divided by 100.
     */
    @Override
    public String toString() {
        return "Adx{" +
                "id='" + id + '\'' +
                ", pk='" + pk + '\'' +
                ", index='" + index + '\'' +
                ", screen='" + screen + '\'' +
                ", format='" + format + '\'' +
                ", ctr=" + ctr +
                ", max_load=" + max_load +
                ", enable=" + enable +
                ", network='" + network + '\'' +
                ", adxFormat=" + adxFormat +
                ", adxState=" + adxState +
                ", adxNet=" + adxNet +
                ", isHasNext=" + isHasNext +
                ", note=" + note +
                '}';
    }

    /**
     * Builds adx.<screen>.<net>.<format>.<state>.<id>. In each part except screen, dots become
     * underscores and spaces and apostrophes are removed, so each part stays one segment; screen
     * goes in unchanged. Example: screen home, admob, Banner, Loaded, id "ca app.1" gives
     * adx.home.admob.Banner.Loaded.caapp_1.
     */
    public String toEvent() {
        try {

            String format = adxFormat.name().replaceAll("\\.", "_").replaceAll(" ", "").replaceAll("'", "");
            String state = adxState.name().replaceAll("\\.", "_").replaceAll(" ", "").replaceAll("'", "");
            String net = adxNet.name().replaceAll("\\.", "_").replaceAll(" ", "").replaceAll("'", "");
            // A null id or a null enum throws in these lines, and the catch turns that into the
            // fixed key adx.null.
            String id = this.id.replaceAll("\\.", "_").replaceAll(" ", "").replaceAll("'", "");

            return "adx." + screen + "." + net + "." + format + "." + state + "." + id;
        }catch (Exception ignored){
        }
        return "adx." + "null";

    }

    public Adx.AdxFormat getAdxFormat() {
        return adxFormat;
    }

    public void setAdxFormat(Adx.AdxFormat adxFormat) {
        this.adxFormat = adxFormat;
    }

    public Adx.AdxState getAdxState() {
        return adxState;
    }

    public void setAdxState(Adx.AdxState adxState) {
        this.adxState = adxState;
    }

    public Adx.AdxNet getAdxNet() {
        return adxNet;
    }

    public void setAdxNet(Adx.AdxNet adxNet) {
        this.adxNet = adxNet;
    }

    public double getMax_load() {
        return max_load;
    }

    public void setMax_load(int max_load) {
        this.max_load = max_load;
    }

    /**
     * Sets all four values in one call, so an event never keeps part of the previous event's
     * values.
     */
    public void setEvent(AdxFormat format,AdxState state,AdxNet net,boolean isHasNext) {
        adxFormat = format;
        adxState = state;
        adxNet = net;
        this.isHasNext = isHasNext;
    }


    public enum AdxFormat {
        Native,Banner,Interstial,Reward,Error
    }
    public enum AdxState {
        Loaded,Error,Show,Dismiss,Done,AdClick,Cancel
    }
    public enum AdxNet {
        facebook,admob,appnext,unity,cross,Error
    }


}
