/*
 * Runs the Linvor program as the serial sender on its own thread and emulated Bluetooth stack,
 * then runs the receiving clients on the test thread's stack and checks what they print. Before
 * each test, System.out and System.err are swapped for buffers. module() waits for Linvor's
 * "Linvor listening" line and then clears the buffer, so lines() and values() see only the
 * client's output. After each test, the streams and the linvor.pause property are restored and
 * this thread's stack is shut down.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.bluetooth.LocalDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * The receive loops against the stand-in module, on BlueCove's in-process emulated stack.
 */
public class ReceiveLoopTest {

/**
 * The console streams are kept here so shutdown can put them back.
 */
PrintStream out = System.out;
PrintStream err = System.err;
/**
 * Both the test thread and the Linvor thread print here, because System.setOut applies to the
 * whole process.
 */
ByteArrayOutputStream printed = new ByteArrayOutputStream();
ByteArrayOutputStream errors = new ByteArrayOutputStream();

@BeforeClass
public static void startEmulator() {
        // The emulator is started once per class; each test then attaches its own thread to it.
        EmulatorTestsHelper.startInProcessServer();
}

@Before
public void useEmulator() throws Exception {
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(errors, true));
        EmulatorTestsHelper.useThreadLocalEmulator();
        // Making this thread's stack the default lets threads that the test starts, such as the
        // reader thread, use the same stack.
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
}

@After
public void shutdown() {
        System.setOut(out);
        System.setErr(err);
        // Clearing the property keeps one test's pause out of the next, so Linvor falls back to
        // 100 ms.
        System.clearProperty("linvor.pause");
        BlueCoveImpl.shutdownThreadBluetoothStack();
}

/** Starts the stand-in module on a stack of its own and waits until it listens. */
void module(final String... readings) throws Exception {
        new Thread() {
                public void run() {
                        try {
                                // Linvor's stack takes the address held in rfcommclient.macLinvor.
                                EmulatorTestsHelper.useThreadLocalEmulator(null, rfcommclient.macLinvor);
                                Linvor.main(readings);
                        } catch (Exception e) {
                                e.printStackTrace();
                        } finally {
                                // This runs even when main throws, so the emulated device does not
                                // outlive the test.
                                BlueCoveImpl.shutdownThreadBluetoothStack();
                        }
                }
        }.start();
        // If Linvor fails before printing, the 10000 ms test timeout is what ends this wait.
        while (!printed.toString().contains("Linvor listening")) {
                Thread.sleep(10);
        }
        // Dropping the handshake line makes lines().get(0) the client's first line.
        printed.reset();
}

List<String> lines() {
        // \R matches any line break, so Unix and Windows endings split the same way.
        return Arrays.asList(printed.toString().split("\\R"));
}

List<String> values() {
        List<String> values = new ArrayList<String>();
        for (String line : lines()) {
                if (line.startsWith("Readed Value: ")) {
                        // 14 is the length of "Readed Value: ", so "Readed Value: 200" yields
                        // "200".
                        values.add(line.substring(14));
                }
        }
        return values;
}

@Test(timeout = 10000)
public void clientShowsAdapterAndPrintsEachReading() throws Exception {
        // The reading 200 is above 127, so the test also expects the byte to come back unsigned.
        module("12", "200", "30");
        rfcommclient.main(new String[0]);
        LocalDevice local = LocalDevice.getLocalDevice();
        assertEquals("Address:" + local.getBluetoothAddress(), lines().get(0));
        assertEquals(local.getFriendlyName(), lines().get(1));
        assertEquals(Arrays.asList("12", "200", "30"), values());
}

@Test(timeout = 10000)
public void readerThreadEndsWithTheLastReading() throws Exception {
        // 10 ms apart, two readings land in one 30 ms sleep and come back as one read.
        System.setProperty("linvor.pause", "10");
        module("7", "9", "180");
        ReadBluetooth reader = new ReadBluetooth("ReadBluetooth");
        reader.start();
        reader.join();
        assertEquals(180, reader.valueSonar1);
}

@Test(timeout = 10000)
public void mergedReadingsLeaveTheNewest() throws Exception {
        System.setProperty("linvor.pause", "0");
        module("1", "2", "250");
        new rfcommclient().startclient();
        // Sent with no pause, the readings come back in fewer reads than were sent.
        List<String> values = values();
        assertTrue(values.toString(), values.size() < 3);
        assertTrue(values.toString(), Arrays.asList("1", "2", "250").containsAll(values));
        // However the reads merged, the newest byte, 250, must be printed last.
        assertEquals("250", values.get(values.size() - 1));
}

@Test(timeout = 10000)
public void noModuleListeningPrintsTheErrorAndReturns() throws Exception {
        rfcommclient.main(new String[0]);
        assertTrue(errors.toString().contains("BluetoothConnectionException"));
        assertEquals(Arrays.asList(), values());
}
}
