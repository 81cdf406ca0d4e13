package brisato.ccid;

/**
 * Stand-in for the smart-card reader library's session bookkeeping: whether a card session is
 * open and when the reader was last used.
 */
class SessionGuard {
    private final byte timeoutSeconds;
    private boolean open;
    private long lastUse;

    SessionGuard(Object reader, Object listener, byte timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    void begin() {
        open = true;
        lastUse = System.currentTimeMillis();
    }

    void end() {
        open = false;
    }

    void markTransfer() {
        lastUse = System.currentTimeMillis();
    }

    void markStatusChecked() {
        lastUse = System.currentTimeMillis();
    }
}
