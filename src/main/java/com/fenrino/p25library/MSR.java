/*
 * Reads magnetic cards through the shared P25Session. readMagneticCard sends a timed read request,
 * and the listener registered in the constructor parses the reply into a MagneticCardRecord for
 * the session's magnetic-card listener. Plain replies carry length-prefixed tracks; encrypted
 * replies carry a KSN, three length-prefixed encrypted tracks and fixed-size trailer fields. A
 * reply that runs short is reported as a failed read.
 */
package com.fenrino.p25library;

import android.util.Log;

import com.fenrino.p25library.pockdata.PocketPos;
import com.fenrino.p25library.util.GlobalVariable;
import com.fenrino.p25library.util.NumberUtil;
import com.fenrino.p25library.util.StringUtil;

public class MSR {
    private P25Session session = P25Session.getInstance();

    public MSR() {
        session.setMsrResponseListener(new P25Session.MsrResponseListener() {
            @Override
            public void onFinishedResponse(byte[] result) {
                // Scratch buffer that readTrack reuses for each track's four length digits.
                byte[] len = new byte[4];
                MagneticCardRecord record = new MagneticCardRecord();
                // Scanning starts at index 1. A byte whose StringUtil.toHexChar is '1', '2' or '3'
                // starts that track: four ASCII digits give its length, then the data follows. For
                // a marker, then "0012" and 12 bytes, i moves past the marker and then by 4 + 12.
                // Any other byte is skipped singly.
                for (int i = 1; i < result.length; ) {
                    if (StringUtil.toHexChar(result[i]) == '1') {
                        byte[] temp = readTrack(result, ++i, len);
                        // A track that runs past the end of the reply fails the whole read, so no
                        // partial record is delivered.
                        if (temp == null) {
                            onFailedResponse();
                            return;
                        }
                        record.track1 = new String(temp);
                        i += 4 + temp.length;
                    } else if (StringUtil.toHexChar(result[i]) == '2') {
                        byte[] temp = readTrack(result, ++i, len);
                        if (temp == null) {
                            onFailedResponse();
                            return;
                        }
                        record.track2 = new String(temp);
                        i += 4 + temp.length;
                    } else if (StringUtil.toHexChar(result[i]) == '3') {
                        byte[] temp = readTrack(result, ++i, len);
                        if (temp == null) {
                            onFailedResponse();
                            return;
                        }
                        record.track3 = new String(temp);
                        i += 4 + temp.length;
                    }else {
                        i++;
                        continue;
                    }
                }

                // Name is taken between the first two '^' of track 1; without a second '^' the
                // name stays empty.
                if(!record.track1.equals("")){
                    // For track 1 "A^B C^D", the text after the first '^' is "B C^D", and cutting
                    // at the next '^' leaves "B C".
                    int position = record.track1.indexOf("^");
                    record.cardHolderName = record.track1.substring(position+1);
                    position = record.cardHolderName.indexOf("^");
                    record.cardHolderName = position < 0 ? "" : record.cardHolderName.substring(0, position);
                }

                if(!record.track2.equals("")){
                    // Only a track 2 with '=' followed by at least four characters gives the expiry
                    // (those four) and the number (the part before '=' with ';' removed).
                    String[] track2Parts = record.track2.split("=");
                    if (track2Parts.length > 1 && track2Parts[1].length() >= 4) {
                        record.expireDate = track2Parts[1].substring(0,4);
                        record.cardNumber = track2Parts[0].replace(";","");
                    }
                }

                if(session.getMagneticCardResponseListener() != null){
                    session.getMagneticCardResponseListener().onReadPlainTextCardRecord(record);
                }
            }

            @Override
            public void onFailedResponse() {
                if(session.getMagneticCardResponseListener() != null){
                    session.getMagneticCardResponseListener().onReadFailedResponse();
                }
            }

            @Override
            public void onEncryptedResponse(byte[] result) {
                MagneticCardRecord record = new MagneticCardRecord();

                // Offsets 4 to 13 must hold the 10-byte KSN and offset 14 the track 1 length byte.
                if (!fits(result, 4, 10) || !fits(result, 16 - 2, 1)) {
                    onFailedResponse();
                    return;
                }
                record.ksn = new byte[10];
                System.arraycopy(result, 4, record.ksn, 0, 10);
                int cursor = 16 - 2;
                // Lengths are read as signed bytes, so a value above 127 turns negative and is
                // rejected. Each check covers the track data plus the next length byte, so the
                // following read stays in bounds.
                int len1 = result[cursor];
                if (len1 < 0 || !fits(result, cursor + 1, len1 + 1)) {
                    onFailedResponse();
                    return;
                }
                record.encryptedTrack1 = new byte[len1];
                System.arraycopy(result, cursor + 1, record.encryptedTrack1, 0, len1);
                cursor += 1 + len1;
                int len2 = result[cursor];
                if (len2 < 0 || !fits(result, cursor + 1, len2 + 1)) {
                    onFailedResponse();
                    return;
                }
                record.encryptedTrack2 = new byte[len2];
                System.arraycopy(result, cursor + 1, record.encryptedTrack2, 0, len2);
                cursor += 1 + len2;
                int len3 = result[cursor];
                // For track 3 the check covers the 34-byte trailer instead: 4 bytes of PAN tail,
                // 26 of name and 4 of expiry.
                if (len3 < 0 || !fits(result, cursor + 1, len3 + 4 + 26 + 4)) {
                    onFailedResponse();
                    return;
                }
                record.encryptedTrack3 = new byte[len3];
                System.arraycopy(result, cursor + 1, record.encryptedTrack3, 0, len3);
                cursor += 1 + len3;

                // Tracks 1, 2 and 3 concatenated in order; lengths 16, 0 and 8 give 24 bytes, with
                // track 3 at offset 16.
                record.encryptedMergedTracks = new byte[len1 + len2 + len3];
                System.arraycopy(record.encryptedTrack1, 0, record.encryptedMergedTracks, 0, len1);
                System.arraycopy(record.encryptedTrack2, 0, record.encryptedMergedTracks, len1, len2);
                System.arraycopy(record.encryptedTrack3, 0, record.encryptedMergedTracks, len1 + len2, len3);

                byte[] panLastFour = new byte[4];
                System.arraycopy(result, cursor, panLastFour, 0, 4);
                record.lastFourPAN = new String(panLastFour);

                byte[] holderName = new byte[26];
                System.arraycopy(result, cursor + 4, holderName, 0, holderName.length);
                // The name keeps all 26 bytes, including any padding, decoded with the default
                // charset.
                record.cardHolderName = new String(holderName);


                byte[] expiddate = new byte[4];
                System.arraycopy(result, cursor + 4 + 26, expiddate, 0, expiddate.length);
                record.expireDate = new String(expiddate);

                if(session.getMagneticCardResponseListener() != null){
                    session.getMagneticCardResponseListener().onReadEncryptedCardRecord(record);
                }
            }
        });
    }

    /**
     * True when length bytes from offset lie within data; comparing against data.length - length
     * avoids the int overflow that offset + length could hit.
     */
    private static boolean fits(byte[] data, int offset, int length) {
        return offset >= 0 && length >= 0 && offset <= data.length - length;
    }

    /**
     * Reads four ASCII digits at start, parsed by NumberUtil.parseInt as a length, and returns
     * that many following bytes; it returns null if the digits or the data run out of range.
     */
    private static byte[] readTrack(byte[] result, int start, byte[] len) {
        if (!fits(result, start, 4)) {
            return null;
        }
        System.arraycopy(result, start, len, 0, 4);
        int size = NumberUtil.parseInt(len, 0, 4, 10);
        if (!fits(result, start + 4, size)) {
            return null;
        }
        byte[] temp = new byte[size];
        System.arraycopy(result, start + 4, temp, 0, size);
        return temp;
    }

    /**
     * read magnetic card
     * @param delay(0~30,unit s)
     * @return
     */
    public boolean readMagneticCard(int delay) {
        if (delay > 30 || delay < 0) {
            Log.e("P25Library", "MSR.readMagneticCard(..):timeout range must be 0~30(includes 0 and 30)");
            return false;
        }

        // The timeout goes out as two ASCII digits: 25 becomes '2' and '5', and 5 becomes '0' and
        // '5'.
        byte[] data = new byte[]{
                (byte) (delay / 10 + 0x30),
                (byte) (delay % 10 + 0x30),
        };

        // Framed with command byte 72; MSR is set only when the send succeeds.
        byte[] frame = PocketPos.FramePack((byte) 72, data, 0, data.length);
        boolean isOk = session.sendSocketMsg(frame);
        if (isOk) {
            GlobalVariable.MSR = true;
        }
        return isOk;
    }

}
