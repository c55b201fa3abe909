package org.apache.net;

/**
 * One row of the maps list: the world's file name and its picture.
 */
public class MyListData {
    private final String name;
    private final int imgId;

    public MyListData(String name, int imgId) {
        this.name = name;
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public int getImgId() {
        return imgId;
    }
}
