/*
 * One screenshot entry, holding the image URL read from the key pic.
 */
package com.telvitix.ericwall.bean;

/**
 * 应用截图，pictures 字段里的一项 {"pic": url}
 */
public class PictureBean {
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
