package com.vr9.cv62.tvl.bean;

/**
 * One banner page: a drawable resource id with its title and content.
 */
public class FragmentC7Banner {
    /**
     * A drawable resource id, 0 until set; 0 is never a valid resource id.
     */
    public int src;
    public String title;
    public String content;

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
