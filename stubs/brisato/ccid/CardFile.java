package brisato.ccid;

/**
 * Stand-in for the smart-card reader library's card-mode file (the data a reader needs to
 * switch to a memory-card mode). No such files ship with this build, so load() finds none.
 */
class CardFile {
    final byte[] deviceId;
    final byte mode;
    byte[] data = new byte[0];
    int size;

    CardFile(byte[] deviceId, byte mode) {
        this.deviceId = deviceId;
        this.mode = mode;
    }

    boolean load() {
        return false;
    }
}
