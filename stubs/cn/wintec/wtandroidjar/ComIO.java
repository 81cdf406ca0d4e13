package cn.wintec.wtandroidjar;

/**
 * Stand-in for the Wintec serial-port SDK's ComIO: only the baud-rate names the app passes to
 * Printer and Drw.
 */
public class ComIO {
    public enum Baudrate {
        BAUD_9600(9600), BAUD_19200(19200), BAUD_38400(38400), BAUD_57600(57600), BAUD_115200(115200);

        private final int value;

        Baudrate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
