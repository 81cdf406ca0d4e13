package com.fenrino.p25library;

import com.fenrino.p25library.pockdata.PocketPos;

import pos.stubs.EscPosText;

/**
 * Stand-in for the P25 pocket printer's Bluetooth session: print frames (type 68) go to the
 * device log (pos.stubs.DeviceLog), a feed is reported finished at once, and a card-read
 * request (type 72) finds no card and reports a failed read.
 */
public class P25Session {
    public interface MsrResponseListener {
        void onFinishedResponse(byte[] result);

        void onFailedResponse();

        void onEncryptedResponse(byte[] result);
    }

    public interface MagneticCardResponseListener {
        void onReadPlainTextCardRecord(MagneticCardRecord record);

        void onReadEncryptedCardRecord(MagneticCardRecord record);

        void onReadFailedResponse();
    }

    public interface FeedLineResponseListener {
        void onFinishedResponse();
    }

    private static final P25Session instance = new P25Session();

    private MsrResponseListener msrResponseListener;
    private MagneticCardResponseListener magneticCardResponseListener;
    private FeedLineResponseListener feedLineResponseListener;

    public static P25Session getInstance() {
        return instance;
    }

    public boolean sendSocketMsg(byte[] frame) {
        byte[] data = PocketPos.FrameData(frame);
        if (data == null) {
            return false;
        }
        if (frame[1] == 72) {
            if (msrResponseListener != null) {
                msrResponseListener.onFailedResponse();
            }
            return true;
        }
        EscPosText.log("p25 printer", data, "GBK");
        if (data.length == 3 && data[0] == 0x1B && data[1] == 0x64 && feedLineResponseListener != null) {
            feedLineResponseListener.onFinishedResponse();
        }
        return true;
    }

    public void setMsrResponseListener(MsrResponseListener listener) {
        this.msrResponseListener = listener;
    }

    public MagneticCardResponseListener getMagneticCardResponseListener() {
        return magneticCardResponseListener;
    }

    public void setMagneticCardResponseListener(MagneticCardResponseListener listener) {
        this.magneticCardResponseListener = listener;
    }

    public FeedLineResponseListener getFeedLineResponseListener() {
        return feedLineResponseListener;
    }

    public void setFeedLineResponseListener(FeedLineResponseListener listener) {
        this.feedLineResponseListener = listener;
    }
}
