// Stand-in for com.googlecode.javacv's opencv_core (not served): an IplImage holds a picture read
// by opencv_highgui.cvLoadImage.
package com.googlecode.javacv.cpp;

import java.awt.image.BufferedImage;

public class opencv_core {

    public static class IplImage {
        public BufferedImage image;

        public IplImage(BufferedImage image) {
            this.image = image;
        }
    }

    public static void cvReleaseImage(IplImage image) {
        // Only drops the picture reference, while OpenCV frees the image's memory.
        image.image = null;
    }
}
