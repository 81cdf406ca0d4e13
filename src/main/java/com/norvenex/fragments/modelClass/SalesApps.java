/*
 * An immutable value: the constructor sets all four strings and they are only read afterwards.
 * RecylerviewMyAdapter opens image as an asset path and parses url as a Uri.
 */
package com.norvenex.fragments.modelClass;

/**
 * One companion app offered on the other-apps screen: title, description, store link and the
 * asset image shown for it.
 */
public class SalesApps {
    private final String title;
    private final String body;
    private final String url;
    private final String image;

    public SalesApps(String title, String body, String url, String image) {
        this.title = title;
        this.body = body;
        this.url = url;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
