package brisato.ccid;

import brisato.hw.HardwareInterface;

/**
 * Stand-in for the smart-card reader library's command layer: USB CCID bulk messages (header of
 * 10 bytes, then data) sent and answered through HardwareInterface.Tx/Rx. Returns 0 on success
 * and 2 when the transfer or the reader's command status failed; getCmdFailCode gives the
 * reader's error byte of the last answer.
 */
class CommandTransport {
    int levelParameter = 0;
    private byte sequence;
    private int failCode;

    private int exchange(HardwareInterface dev, int type, byte slot, int p1, int p2, int p3,
                         byte[] data, int length, byte[] out, int[] outLen, byte[] header) {
        byte[] msg = new byte[10 + length];
        msg[0] = (byte) type;
        msg[1] = (byte) length;
        msg[2] = (byte) (length >> 8);
        msg[5] = slot;
        msg[6] = sequence++;
        msg[7] = (byte) p1;
        msg[8] = (byte) p2;
        msg[9] = (byte) p3;
        if (length > 0) {
            System.arraycopy(data, 0, msg, 10, length);
        }
        if (!dev.Tx(msg, msg.length)) {
            return 2;
        }
        byte[] resp = new byte[10 + Math.max(out == null ? 0 : out.length, 300)];
        int[] n = {resp.length};
        if (!dev.Rx(resp, n) || n[0] < 10) {
            return 2;
        }
        if (header != null) {
            System.arraycopy(resp, 0, header, 0, Math.min(10, header.length));
        }
        failCode = resp[8] & 0xFF;
        int dataLen = Math.min((resp[1] & 0xFF) | (resp[2] & 0xFF) << 8, n[0] - 10);
        if (out != null) {
            dataLen = Math.min(dataLen, out.length);
            System.arraycopy(resp, 10, out, 0, dataLen);
        }
        if (outLen != null) {
            outLen[0] = out == null ? 0 : dataLen;
        }
        return (resp[7] & 0xC0) == 0 ? 0 : 2;
    }

    int escape(HardwareInterface dev, byte slot, byte[] cmd, int len, byte[] out, int[] outLen) {
        return exchange(dev, 0x6B, slot, 0, 0, 0, cmd, len, out, outLen, null);
    }

    int powerOn(HardwareInterface dev, byte slot, byte voltage, byte[] atr, int[] atrLen) {
        return exchange(dev, 0x62, slot, voltage, 0, 0, null, 0, atr, atrLen, null);
    }

    int powerOff(HardwareInterface dev, byte slot) {
        return exchange(dev, 0x63, slot, 0, 0, 0, null, 0, null, null, null);
    }

    /** status[0] and buf[0] get the slot status byte (low two bits: 0 active, 1 inactive, 2 absent). */
    int getSlotStatus(HardwareInterface dev, byte slot, byte[] buf, byte[] status) {
        byte[] header = new byte[10];
        int ret = exchange(dev, 0x65, slot, 0, 0, 0, null, 0, null, null, header);
        buf[0] = header[7];
        status[0] = header[7];
        return ret;
    }

    int getParameters(HardwareInterface dev, byte slot, byte[] params, int[] paramLen, byte[] protocol) {
        byte[] header = new byte[10];
        int ret = exchange(dev, 0x6C, slot, 0, 0, 0, null, 0, params, paramLen, header);
        protocol[0] = header[9];
        return ret;
    }

    int transferBlock(HardwareInterface dev, byte slot, byte bwi, int level, byte[] send, int len,
                      byte[] recv, int[] recvLen) {
        return exchange(dev, 0x6F, slot, bwi, level, level >> 8, send, len, recv, recvLen, null);
    }

    /** Memory-card (I2C) commands travel as reader escapes. */
    int sendI2CCommand(HardwareInterface dev, byte slot, byte[] cmd, int len, byte[] out, int[] outLen,
                       byte[] cardType) {
        return escape(dev, slot, cmd, len, out, outLen);
    }

    int getCmdFailCode() {
        return failCode;
    }
}
