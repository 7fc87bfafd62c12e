/*
 * Holds one attachment as three strings, each with a getter and setter, so text can be rewritten
 * in place while name and url keep their set values.
 */
package net.galbemex.syy.bean;

/**
 * 附件：名称、地址，text 为下载状态提示
 */
public class FJBean {

    private String name;
    private String url;
    private String text;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
