package pos.stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the printer/device hardware: what the app sends to a device is appended to
 * printer-output.log under the directory named by the system property "pos.device.log"
 * (java.io.tmpdir when unset), so a run can read it.
 */
public final class DeviceLog {
    private DeviceLog() {
    }

    public static synchronized void append(String device, byte[] data) {
        String dir = System.getProperty("pos.device.log", System.getProperty("java.io.tmpdir"));
        File file = new File(dir, "printer-output.log");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(("[" + device + "] ").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write('\n');
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void append(String device, String text) {
        append(device, text.getBytes(StandardCharsets.UTF_8));
    }
}
