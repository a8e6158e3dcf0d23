package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the ImagePicker fork's picture entry (the fork is not served): where the picture
 * is (a file path or an address) and, for one already on the server, its id there.
 */
public class ImageItem implements Serializable {

    public String path;
    public String id;
}
