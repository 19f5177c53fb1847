/*
 * Stand-in for the Linvor Bluetooth serial module with the robot's sonar, on BlueCove's emulated
 * stack (-Dbluecove.stack=emulator -Dbluecove.deviceAddress=001212041025). It offers one serial
 * port service (channel 1), accepts one client, sends each reading given as an argument (0 to 255)
 * as one byte, linvor.pause ms apart (100 by default), then closes the link.
 */
import java.io.OutputStream;

import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public class Linvor {

public static void main(String[] args) throws Exception {
        long pause = Long.getLong("linvor.pause", 100);
        StreamConnectionNotifier notifier = (StreamConnectionNotifier) Connector.open(
                "btspp://localhost:" + new UUID(0x1101) + ";name=Linvor");
        System.out.println("Linvor listening");
        StreamConnection con = notifier.acceptAndOpen();
        OutputStream os = con.openOutputStream();
        for (String reading : args) {
                os.write(Integer.parseInt(reading));
                os.flush();
                Thread.sleep(pause);
        }
        os.close();
        con.close();
        notifier.close();
} // End of main
}
