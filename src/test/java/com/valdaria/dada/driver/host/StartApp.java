package com.valdaria.dada.driver.host;

import android.os.Environment;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's start under Robolectric: runs AppHost on commands from standard input (or the file named by
 * -Dapp.commands), printing each screen. Runs only with -Dapp.start=true (start.sh); its name keeps it out
 * of surefire's test run. -Dapp.deny=READ_PHONE_STATE,... denies permissions instead of granting them;
 * -Dapp.photos=<folder> puts its pictures on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Assume.assumeTrue("run by start.sh (-Dapp.start=true)", Boolean.getBoolean("app.start"));
        String file = System.getProperty("app.commands");
        InputStream in = file != null ? new FileInputStream(file) : new FileInputStream(FileDescriptor.in);
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        AppHost host = new AppHost(out, false);
        host.deny(System.getProperty("app.deny", "").split(","));
        // -Dapp.photos=<folder>: its pictures are put on the device (its Pictures folder) for the photo picker
        File[] photos = new File(System.getProperty("app.photos", "-")).listFiles();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (int i = 0; photos != null && i < photos.length; i++) {
            pictures.mkdirs();
            Files.copy(photos[i].toPath(), new File(pictures, photos[i].getName()).toPath());
        }
        out.println("commands: tap <id> | tap \"<text>\" | type <id> <text> | back | wait <seconds> | screen | shot <file.png> | quit");
        host.start();
        try {
            host.runAll(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } finally {
            host.stop();
        }
    }
}
