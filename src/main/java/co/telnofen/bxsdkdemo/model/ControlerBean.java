/*
 * Holds the config server's JSON reply, and each field stays a string, so flags arrive as text
 * such as "true" or "1".
 */
package co.telnofen.bxsdkdemo.model;

/**
 * 配置服务器的回复
 */
public class ControlerBean {

    private String success;
    private String showWeb;
    private String url;

    public String getSuccess() {
        return success;
    }

    public String getShowWeb() {
        return showWeb;
    }

    public String getUrl() {
        return url;
    }
}
