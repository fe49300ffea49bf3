/*
 * Describes an image folder by directory, display name, first image path and image count. Sorting
 * orders folders by count, largest first. Setting the directory also overwrites the name.
 */
package com.unicom.common.model;

/**
 * 功能：图片文件夹
 */

public class ImageFolder implements Comparable<ImageFolder> {
    private String name;
    private String dir;
    private String firstImagePath;
    private int imgCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public String getDir() {
        return dir;
    }

    /**
     * dir must be non-null and contain "/". Otherwise lastIndexOf returns -1 and substring throws.
     * The slash stays in the name: "/sdcard/DCIM" gives "/DCIM".
     */
    public void setDir(String dir) {
        this.dir = dir;
        int lastIndexOf = this.dir.lastIndexOf("/");
        this.name = this.dir.substring(lastIndexOf);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    /**
     * Sorting puts folders with more images first. Equal counts return 0.
     */
    @Override
    public int compareTo(ImageFolder imageFolder) {
        return Integer.compare(imageFolder.getImgCount(), imgCount);
    }
}
