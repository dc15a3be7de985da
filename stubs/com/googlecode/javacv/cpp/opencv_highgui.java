// Stand-in for com.googlecode.javacv's opencv_highgui (not served): reads a picture file.
package com.googlecode.javacv.cpp;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class opencv_highgui {

    /** The picture in the file, or null when it can't be read. */
    public static opencv_core.IplImage cvLoadImage(String filename) {
        try {
            // Keeps the file's own pixel type, while OpenCV by default loads three-channel color.
            BufferedImage image = ImageIO.read(new File(filename));
            return image == null ? null : new opencv_core.IplImage(image);
        } catch (IOException e) {
            return null;
        }
    }
}
