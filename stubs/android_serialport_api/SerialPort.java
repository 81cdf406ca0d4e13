/*
 * Wraps a device file in input and output streams until close.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for android_serialport_api's SerialPort: reads and writes the given device file. The
 * line settings (baud rate, parity, data and stop bits) would be set by the library's native
 * code; the stand-in can't apply them to a plain file.
 */
public class SerialPort {
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(String device, int baudrate, int flags) throws SecurityException, IOException {
        this(new File(device), baudrate, 'N', 8, 1);
    }

    public SerialPort(File device, int baudrate, char parity, int dataBits, int stopBits) throws SecurityException, IOException {
        // The library first tries chmod through su; this stub throws at once.
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("No read/write access to " + device);
        }
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
