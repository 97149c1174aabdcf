package com.quabedor.asciitextart.Model;

/** One app of the more-apps list, as the database stores it. */
public class A_One_ImageUploadInfo {
    private String imageName;
    private String appURL;

    public A_One_ImageUploadInfo() {
    }

    public String getImageName() {
        return imageName;
    }

    public String getAppURL() {
        return appURL;
    }
}
