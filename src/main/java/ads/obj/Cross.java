/*
 * Plain holder for five strings: an app id, a url and three strings named for full, banner and
 * native ads. Each has a getter and a setter and nothing is validated, so any of them may be null.
 */
package ads.obj;

public class Cross {
    private String appId;

    private String fullAd;

    private String bannerAd;

    private String url;

    private String nativeAd;

    public String getAppId ()
    {
        return appId;
    }

    public void setAppId (String appId)
    {
        this.appId = appId;
    }

    public String getFullAd ()
    {
        return fullAd;
    }

    public void setFullAd (String fullAd)
    {
        this.fullAd = fullAd;
    }

    public String getBannerAd ()
    {
        return bannerAd;
    }

    public void setBannerAd (String bannerAd)
    {
        this.bannerAd = bannerAd;
    }

    public String getUrl ()
    {
        return url;
    }

    public void setUrl (String url)
    {
        this.url = url;
    }

    public String getNativeAd ()
    {
        return nativeAd;
    }

    public void setNativeAd (String nativeAd)
    {
        this.nativeAd = nativeAd;
    }

    /**
     * Prints all five fields under the label ClassPojo, showing null for any field left unset.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [appId = "+appId+", fullAd = "+fullAd+", bannerAd = "+bannerAd+", url = "+url+", nativeAd = "+nativeAd+"]";
    }
}
