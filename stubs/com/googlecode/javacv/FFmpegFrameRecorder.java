// Stand-in for com.googlecode.javacv's FFmpegFrameRecorder (not served): hands each call on to
// org.bytedeco.javacv's FFmpegFrameRecorder, which does the encoding.
package com.googlecode.javacv;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import org.bytedeco.javacv.Java2DFrameConverter;

public class FFmpegFrameRecorder {
    private final org.bytedeco.javacv.FFmpegFrameRecorder recorder;
    private final Java2DFrameConverter converter = new Java2DFrameConverter();

    public FFmpegFrameRecorder(String filename, int imageWidth, int imageHeight) {
        recorder = new org.bytedeco.javacv.FFmpegFrameRecorder(filename, imageWidth, imageHeight);
    }

    /**
     * Takes a codec number of the FFmpeg that com.googlecode.javacv was built on, where
     * MPEG2VIDEO_XVMC (3) still stood before H261; the video codecs after it are one lower now, so
     * MPEG-4 is 13 there and 12 here.
     */
    public void setVideoCodec(int videoCodec) {
        recorder.setVideoCodec(videoCodec > 3 ? videoCodec - 1 : videoCodec);
    }

    public void setFormat(String format) {
        recorder.setFormat(format);
    }

    public void setPixelFormat(int pixelFormat) {
        recorder.setPixelFormat(pixelFormat);
    }

    public void setFrameRate(double frameRate) {
        recorder.setFrameRate(frameRate);
    }

    public void setVideoBitrate(int videoBitrate) {
        recorder.setVideoBitrate(videoBitrate);
    }

    public void start() throws Exception {
        recorder.start();
    }

    /** Encodes the picture as the next frame, scaled to the recorder's size. */
    public void record(IplImage image) throws Exception {
        recorder.record(converter.convert(image.image));
    }

    public void stop() throws Exception {
        recorder.stop();
    }
}
