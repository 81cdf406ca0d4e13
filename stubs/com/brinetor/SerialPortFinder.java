package com.brinetor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the customer-display SDK's serial port lister: the device files of the serial
 * drivers named in /proc/tty/drivers (none when that file cannot be read).
 */
public class SerialPortFinder {
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] f = line.trim().split(" +");
                if (f.length < 5 || !"serial".equals(f[f.length - 1])) {
                    continue;
                }
                File[] files = new File("/dev").listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.getAbsolutePath().startsWith(f[f.length - 4])) {
                        paths.add(file.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            // no driver list: no serial ports
        }
        return paths.toArray(new String[0]);
    }
}
